package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Wraps one zzwt value under id 1. The id must match the Field and Param ids.
 */
@SafeParcelable.Class(creator = "SendVerificationCodeAidlRequestCreator")
public final class zzmk extends AbstractSafeParcelable {

  public static final Parcelable.Creator<zzmk> CREATOR =
      new SendVerificationCodeAidlRequestCreator();

  @SafeParcelable.Field(getter = "getSendVerificationCodeRequest", id = 1)
  private final zzwt sendVerificationCodeRequest;

  @SafeParcelable.Constructor
  public zzmk(
      @SafeParcelable.Param(id = 1) zzwt sendVerificationCodeRequest) {
    this.sendVerificationCodeRequest = sendVerificationCodeRequest;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The wrapped value writes itself with the caller's flags. A null value adds no field.
    SafeParcelWriter.writeParcelable(parcel, 1, this.sendVerificationCodeRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final zzwt getSendVerificationCodeRequest() {
    return this.sendVerificationCodeRequest;
  }
}
