/*
 * Finds the object's end from its header, then takes field 1 as a string and skips other ids by
 * their size until that end. The result goes to the SignInAnonymouslyAidlRequest constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SignInAnonymouslyAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SignInAnonymouslyAidlRequestCreator
    implements Parcelable.Creator<SignInAnonymouslyAidlRequest> {

  @Override
  public SignInAnonymouslyAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Remains null when field 1 is absent, which is how a null tenantId comes back; a repeated id
    // 1 keeps the last value.
    String tenantId = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          tenantId = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException unless reading ended exactly at the object's recorded
    // end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInAnonymouslyAidlRequest(tenantId);
  }

  @Override
  public SignInAnonymouslyAidlRequest[] newArray(int size) {
    return new SignInAnonymouslyAidlRequest[size];
  }
}
