/*
 * Decodes a ReloadAidlRequest by scanning field headers up to the object's end, keeping id 1 as
 * cachedState and skipping any other id. An object with no fields yields a request whose
 * cachedState is null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Rebuilds ReloadAidlRequest from a Parcel by the field ids that its writeToParcel writes. */
public class ReloadAidlRequestCreator implements Parcelable.Creator<ReloadAidlRequest> {

  @Override
  public ReloadAidlRequest createFromParcel(Parcel parcel) {
    // end bounds the scan to this object's payload.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String cachedState = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          cachedState = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the reads went past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ReloadAidlRequest(cachedState);
  }

  @Override
  public ReloadAidlRequest[] newArray(int size) {
    return new ReloadAidlRequest[size];
  }
}
