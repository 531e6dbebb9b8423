/*
 * Finds the object's end from its header, then rebuilds a nested EmailAuthCredential from field 1
 * and skips other ids by their size. The result goes to the SignInWithEmailLinkAidlRequest
 * constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Rebuilds SignInWithEmailLinkAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SignInWithEmailLinkAidlRequestCreator
    implements Parcelable.Creator<SignInWithEmailLinkAidlRequest> {

  @Override
  public SignInWithEmailLinkAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Stays null if field 1 is missing, and a repeated id 1 keeps the last credential read.
    EmailAuthCredential credential = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          // createParcelable reads the field's size, lets EmailAuthCredential.CREATOR rebuild the
          // object, and then leaves the position at the field's end.
          credential = SafeParcelReader.createParcelable(parcel, header, EmailAuthCredential.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException unless the reads ended exactly at the recorded end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInWithEmailLinkAidlRequest(credential);
  }

  @Override
  public SignInWithEmailLinkAidlRequest[] newArray(int size) {
    return new SignInWithEmailLinkAidlRequest[size];
  }
}
