/*
 * Wraps one SendVerificationCodeRequest as a SafeParcelable so it can be passed in a Parcel.
 * writeToParcel nests it as field 1 inside an object header.
 * SendVerificationCodeAidlRequestCreator is the named creator that rebuilds it through the
 * one-argument constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Wraps one SendVerificationCodeRequest value under id 1. The id must match the Field and Param
 * ids.
 */
@SafeParcelable.Class(creator = "SendVerificationCodeAidlRequestCreator")
public final class SendVerificationCodeAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel locates this static field by name when rebuilding the wrapper.
   */
  public static final Parcelable.Creator<SendVerificationCodeAidlRequest> CREATOR =
      new SendVerificationCodeAidlRequestCreator();

  @SafeParcelable.Field(getter = "getSendVerificationCodeRequest", id = 1)
  private final SendVerificationCodeRequest sendVerificationCodeRequest;

  @SafeParcelable.Constructor
  public SendVerificationCodeAidlRequest(
      @SafeParcelable.Param(id = 1) SendVerificationCodeRequest sendVerificationCodeRequest) {
    this.sendVerificationCodeRequest = sendVerificationCodeRequest;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i is the reserved size slot, which finishObjectHeader fills after the nested value is
    // written.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The wrapped value writes itself with the caller's flags. A null value adds no field.
    SafeParcelWriter.writeParcelable(parcel, 1, this.sendVerificationCodeRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final SendVerificationCodeRequest getSendVerificationCodeRequest() {
    return this.sendVerificationCodeRequest;
  }
}
