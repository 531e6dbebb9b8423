/*
 * Decodes a LinkFederatedCredentialAidlRequest by walking field headers until the object's end. Id
 * 1 becomes cachedState, id 2 is rebuilt through VerifyAssertionRequest.CREATOR, and other ids are
 * skipped. A field that never appears leaves its argument null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds LinkFederatedCredentialAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class LinkFederatedCredentialAidlRequestCreator
    implements Parcelable.Creator<LinkFederatedCredentialAidlRequest> {

  @Override
  public LinkFederatedCredentialAidlRequest createFromParcel(Parcel parcel) {
    // end marks where this object stops, which keeps the nested VerifyAssertionRequest apart from
    // any Parcel data that follows.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String cachedState = null;
    VerifyAssertionRequest verifyAssertionRequest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          cachedState = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          // createParcelable reads the nested object within this field's recorded size and hands
          // it to the given creator, so the loop resumes at the next header.
          verifyAssertionRequest =
              SafeParcelReader.createParcelable(parcel, header, VerifyAssertionRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading ended beyond end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LinkFederatedCredentialAidlRequest(cachedState, verifyAssertionRequest);
  }

  @Override
  public LinkFederatedCredentialAidlRequest[] newArray(int size) {
    return new LinkFederatedCredentialAidlRequest[size];
  }
}
