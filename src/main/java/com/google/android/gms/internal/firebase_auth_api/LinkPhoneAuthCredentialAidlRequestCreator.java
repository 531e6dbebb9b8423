/*
 * Decodes a LinkPhoneAuthCredentialAidlRequest by reading field headers until the object's end. It
 * stores id 1 as cachedState and rebuilds id 2 through PhoneAuthCredential.CREATOR. Unknown ids
 * are skipped by their size, and absent ids leave their value null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Rebuilds LinkPhoneAuthCredentialAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class LinkPhoneAuthCredentialAidlRequestCreator
    implements Parcelable.Creator<LinkPhoneAuthCredentialAidlRequest> {

  @Override
  public LinkPhoneAuthCredentialAidlRequest createFromParcel(Parcel parcel) {
    // Reads the object header and returns the end position that stops the loop.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String cachedState = null;
    PhoneAuthCredential credential = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          cachedState = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          // The nested credential is read within this field's recorded size, so the loop resumes
          // at the next header.
          credential = SafeParcelReader.createParcelable(parcel, header, PhoneAuthCredential.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the loop went past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LinkPhoneAuthCredentialAidlRequest(cachedState, credential);
  }

  @Override
  public LinkPhoneAuthCredentialAidlRequest[] newArray(int size) {
    return new LinkPhoneAuthCredentialAidlRequest[size];
  }
}
