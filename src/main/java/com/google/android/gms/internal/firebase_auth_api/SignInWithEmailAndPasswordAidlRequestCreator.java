/*
 * Finds the object's end from its header, then reads ids 1, 2 and 3 as the email, the password and
 * the tenant id, in any order. It skips other ids by their size and passes the three values to the
 * SignInWithEmailAndPasswordAidlRequest constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SignInWithEmailAndPasswordAidlRequest from a Parcel by the field ids that its
 * writeToParcel writes.
 */
public class SignInWithEmailAndPasswordAidlRequestCreator
    implements Parcelable.Creator<SignInWithEmailAndPasswordAidlRequest> {

  @Override
  public SignInWithEmailAndPasswordAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each of the three stays null if its id never appears, and a repeated id keeps the last value
    // read.
    String email = null;
    String password = null;
    String tenantId = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          email = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          password = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          tenantId = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Ids other than 1 to 3 are stepped over by their recorded size, so extra fields don't
          // break the read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException unless reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInWithEmailAndPasswordAidlRequest(email, password, tenantId);
  }

  @Override
  public SignInWithEmailAndPasswordAidlRequest[] newArray(int size) {
    return new SignInWithEmailAndPasswordAidlRequest[size];
  }
}
