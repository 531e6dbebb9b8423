/*
 * Finds the object's end from its header, then reads ids 1 and 2 as the token and the tenant id in
 * whatever order they appear. It skips other ids by their size and builds
 * SignInWithCustomTokenAidlRequest from the two values.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SignInWithCustomTokenAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SignInWithCustomTokenAidlRequestCreator
    implements Parcelable.Creator<SignInWithCustomTokenAidlRequest> {

  @Override
  public SignInWithCustomTokenAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Both start null, and either stays null when its id is absent; a repeated id keeps the last
    // value read.
    String token = null;
    String tenantId = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          token = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          tenantId = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException unless reading ended exactly at the recorded end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInWithCustomTokenAidlRequest(token, tenantId);
  }

  @Override
  public SignInWithCustomTokenAidlRequest[] newArray(int size) {
    return new SignInWithCustomTokenAidlRequest[size];
  }
}
