/*
 * Decodes a GetAccessTokenAidlRequest by reading field headers up to the object's end, keeping
 * field 1 as the token and skipping any other id. If no field 1 is present, the request is built
 * with a null token.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds GetAccessTokenAidlRequest from a Parcel by the field ids that its writeToParcel writes.
 */
public class GetAccessTokenAidlRequestCreator
    implements Parcelable.Creator<GetAccessTokenAidlRequest> {

  @Override
  public GetAccessTokenAidlRequest createFromParcel(Parcel parcel) {
    // Reads and checks the object header, and returns the end position that bounds the loop.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String refreshToken = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          refreshToken = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if decoding ran past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new GetAccessTokenAidlRequest(refreshToken);
  }

  @Override
  public GetAccessTokenAidlRequest[] newArray(int size) {
    return new GetAccessTokenAidlRequest[size];
  }
}
