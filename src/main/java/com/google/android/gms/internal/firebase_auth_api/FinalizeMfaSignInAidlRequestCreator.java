/*
 * Decodes a FinalizeMfaSignInAidlRequest from a Parcel by walking its field headers until the
 * object's end position, then calling the two-argument constructor. Fields may arrive in any
 * order. Unknown ids are skipped by their recorded size, and any id that never appears leaves its
 * argument null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Rebuilds FinalizeMfaSignInAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class FinalizeMfaSignInAidlRequestCreator
    implements Parcelable.Creator<FinalizeMfaSignInAidlRequest> {

  @Override
  public FinalizeMfaSignInAidlRequest createFromParcel(Parcel parcel) {
    // end is the position where this object's payload stops, taken from the header that
    // beginObjectHeader wrote; the loop reads fields only up to it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PhoneAuthCredential phoneAuthCredential = null;
    String pendingCredential = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          phoneAuthCredential = SafeParcelReader.createParcelable(parcel, header, PhoneAuthCredential.CREATOR);
          break;
        case 2:
          pendingCredential = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the reads ran past end, so a request is never built from misaligned data.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FinalizeMfaSignInAidlRequest(phoneAuthCredential, pendingCredential);
  }

  @Override
  public FinalizeMfaSignInAidlRequest[] newArray(int size) {
    return new FinalizeMfaSignInAidlRequest[size];
  }
}
