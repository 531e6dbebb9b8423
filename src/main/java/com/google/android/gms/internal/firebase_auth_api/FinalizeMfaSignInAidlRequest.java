/*
 * Carries a PhoneAuthCredential and a pending-credential string across a Parcel as one immutable
 * SafeParcelable value. The constructor stores both values as given. writeToParcel emits them as
 * fields 1 and 2 inside one object header, and FinalizeMfaSignInAidlRequestCreator reads them back
 * through CREATOR into the same constructor. Both fields are final, so an instance never changes
 * after construction and the getters return the stored references.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Two-field request. Ids 1 and 2 bind the credential and the pending credential across Field,
 * Param and writeToParcel.
 */
@SafeParcelable.Class(creator = "FinalizeMfaSignInAidlRequestCreator")
public final class FinalizeMfaSignInAidlRequest extends AbstractSafeParcelable {

  /**
   * Android finds this static field by its exact name CREATOR when unparceling, so renaming it or
   * making it non-static stops the type from being read back.
   */
  public static final Parcelable.Creator<FinalizeMfaSignInAidlRequest> CREATOR =
      new FinalizeMfaSignInAidlRequestCreator();

  @SafeParcelable.Field(getter = "getPhoneAuthCredential", id = 1)
  private final PhoneAuthCredential phoneAuthCredential;

  @SafeParcelable.Field(getter = "getPendingCredential", id = 2)
  private final String pendingCredential;

  @SafeParcelable.Constructor
  public FinalizeMfaSignInAidlRequest(
      @SafeParcelable.Param(id = 1) PhoneAuthCredential phoneAuthCredential,
      @SafeParcelable.Param(id = 2) String pendingCredential) {
    this.phoneAuthCredential = phoneAuthCredential;
    this.pendingCredential = pendingCredential;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader reserves a size slot and returns its position in i, which
    // finishObjectHeader needs after the last field, so every field write must sit between the two
    // calls.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The flags are passed on, so the credential writes itself under the same parcel flags.
    SafeParcelWriter.writeParcelable(parcel, 1, this.phoneAuthCredential, flags, false);
    // Because writeNull is false, a null pendingCredential is skipped rather than written, and the
    // reader then passes null to the constructor.
    SafeParcelWriter.writeString(parcel, 2, this.pendingCredential, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final PhoneAuthCredential getPhoneAuthCredential() {
    return this.phoneAuthCredential;
  }

  public final String getPendingCredential() {
    return this.pendingCredential;
  }
}
