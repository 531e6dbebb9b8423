/*
 * Finds the object's end from its header, then rebuilds a nested VerifyAssertionRequest from field
 * 1 and skips other ids by their size. It then constructs SignInWithCredentialAidlRequest from the
 * result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SignInWithCredentialAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SignInWithCredentialAidlRequestCreator
    implements Parcelable.Creator<SignInWithCredentialAidlRequest> {

  @Override
  public SignInWithCredentialAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Remains null if no field 1 is present; a repeated id 1 keeps the last object read.
    VerifyAssertionRequest verifyAssertionRequest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          // createParcelable reads the field's size, lets the nested CREATOR rebuild the object,
          // and then leaves the position at the field's end.
          verifyAssertionRequest =
              SafeParcelReader.createParcelable(parcel, header, VerifyAssertionRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException if the reads stopped short of, or past, the recorded
    // end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInWithCredentialAidlRequest(verifyAssertionRequest);
  }

  @Override
  public SignInWithCredentialAidlRequest[] newArray(int size) {
    return new SignInWithCredentialAidlRequest[size];
  }
}
