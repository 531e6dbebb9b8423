/*
 * Walks the parcel's field headers from the object header up to the end position it records, so
 * fields may arrive in any order; a repeated id keeps the last value read.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Rebuilds FinalizeMfaEnrollmentAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class FinalizeMfaEnrollmentAidlRequestCreator
    implements Parcelable.Creator<FinalizeMfaEnrollmentAidlRequest> {

  @Override
  public FinalizeMfaEnrollmentAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // All start null, so a field the writer skipped stays null.
    PhoneAuthCredential phoneAuthCredential = null;
    String cachedTokenState = null;
    String displayName = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          phoneAuthCredential = SafeParcelReader.createParcelable(parcel, header, PhoneAuthCredential.CREATOR);
          break;
        case 2:
          cachedTokenState = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          displayName = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Unknown ids are stepped over by their recorded size, so a parcel with extra fields
          // still reads.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the end the header gave.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FinalizeMfaEnrollmentAidlRequest(phoneAuthCredential, cachedTokenState, displayName);
  }

  @Override
  public FinalizeMfaEnrollmentAidlRequest[] newArray(int size) {
    // Entries start null; the caller fills them.
    return new FinalizeMfaEnrollmentAidlRequest[size];
  }
}
