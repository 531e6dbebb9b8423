/*
 * Decodes a LinkEmailAuthCredentialAidlRequest by reading field headers until the object's end and
 * routing ids 1, 2 and 3 to email, password and cachedState. Unknown ids are skipped, so a parcel
 * carrying extra fields can still be read. Missing ids leave their value null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds LinkEmailAuthCredentialAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class LinkEmailAuthCredentialAidlRequestCreator
    implements Parcelable.Creator<LinkEmailAuthCredentialAidlRequest> {

  @Override
  public LinkEmailAuthCredentialAidlRequest createFromParcel(Parcel parcel) {
    // Consumes the object header and returns where this object's payload ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String email = null;
    String password = null;
    String cachedState = null;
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
          cachedState = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the last field read went past end, so no request is returned from misaligned data.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LinkEmailAuthCredentialAidlRequest(email, password, cachedState);
  }

  @Override
  public LinkEmailAuthCredentialAidlRequest[] newArray(int size) {
    return new LinkEmailAuthCredentialAidlRequest[size];
  }
}
