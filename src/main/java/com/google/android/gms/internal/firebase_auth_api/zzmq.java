package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The same zzxg field as in zzma, but alone under id 1 with no cached state. The id must agree
 * across Field, Param and write.
 */
@SafeParcelable.Class(creator = "SignInWithCredentialAidlRequestCreator")
public final class zzmq extends AbstractSafeParcelable {

  public static final Parcelable.Creator<zzmq> CREATOR =
      new SignInWithCredentialAidlRequestCreator();

  @SafeParcelable.Field(getter = "getVerifyAssertionRequest", id = 1)
  private final zzxg verifyAssertionRequest;

  @SafeParcelable.Constructor
  public zzmq(
      @SafeParcelable.Param(id = 1) zzxg verifyAssertionRequest) {
    this.verifyAssertionRequest = verifyAssertionRequest;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // Because writeNull is false, null is omitted rather than marked.
    SafeParcelWriter.writeParcelable(parcel, 1, this.verifyAssertionRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final zzxg getVerifyAssertionRequest() {
    return this.verifyAssertionRequest;
  }
}
