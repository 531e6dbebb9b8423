package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Rebuilds zzma from a Parcel by the field ids that its writeToParcel writes. */
public class LinkFederatedCredentialAidlRequestCreator implements Parcelable.Creator<zzma> {

  @Override
  public zzma createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String cachedState = null;
    zzxg verifyAssertionRequest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          cachedState = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          verifyAssertionRequest = SafeParcelReader.createParcelable(parcel, header, zzxg.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzma(cachedState, verifyAssertionRequest);
  }

  @Override
  public zzma[] newArray(int size) {
    return new zzma[size];
  }
}
