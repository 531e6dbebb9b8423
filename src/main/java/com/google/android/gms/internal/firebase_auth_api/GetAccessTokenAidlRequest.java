/*
 * Wraps a single refresh-token string so it can cross a Parcel as a SafeParcelable. writeToParcel
 * puts it in field 1 of one object header, and GetAccessTokenAidlRequestCreator reads it back into
 * the one-argument constructor, so a null token comes back as null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Single-field request. refreshToken is stored as given, without checks.
 */
@SafeParcelable.Class(creator = "GetAccessTokenAidlRequestCreator")
public final class GetAccessTokenAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel looks this field up by name during unparceling, and the creator it holds handles id 1
   * the way the write below emits it.
   */
  public static final Parcelable.Creator<GetAccessTokenAidlRequest> CREATOR =
      new GetAccessTokenAidlRequestCreator();

  @SafeParcelable.Field(getter = "getRefreshToken", id = 1)
  private final String refreshToken;

  @SafeParcelable.Constructor
  public GetAccessTokenAidlRequest(@SafeParcelable.Param(id = 1) String refreshToken) {
    this.refreshToken = refreshToken;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i marks the reserved size slot, which finishObjectHeader fills after the field is written.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // Id 1 must stay in step with the Field and Param ids. A null token is omitted rather than
    // written.
    SafeParcelWriter.writeString(parcel, 1, this.refreshToken, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final String getRefreshToken() {
    return this.refreshToken;
  }
}
