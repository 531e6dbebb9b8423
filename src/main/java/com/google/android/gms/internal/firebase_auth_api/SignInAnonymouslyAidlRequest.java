/*
 * Wraps an optional tenant id for Parcel transport. writeToParcel writes it as string field 1
 * inside an object header, and the SignInAnonymouslyAidlRequestCreator behind CREATOR reads field
 * 1 back into the constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The only field, tenantId, may be null. In that case an empty object is written, and the rebuilt
 * copy also holds null.
 */
@SafeParcelable.Class(creator = "SignInAnonymouslyAidlRequestCreator")
public final class SignInAnonymouslyAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel reads this static field to rebuild instances, and it passes the work to the separate
   * creator class.
   */
  public static final Parcelable.Creator<SignInAnonymouslyAidlRequest> CREATOR =
      new SignInAnonymouslyAidlRequestCreator();

  @SafeParcelable.Field(getter = "getTenantId", id = 1)
  @Nullable
  private final String tenantId;

  /**
   * Param id 1 must equal the Field id and the id written below.
   */
  @SafeParcelable.Constructor
  public SignInAnonymouslyAidlRequest(@Nullable @SafeParcelable.Param(id = 1) String tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Returns where the header sits, so that finishObjectHeader can back-fill the size of
    // everything written after it.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.tenantId, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  /**
   * Returns the tenant id as stored, null both when none was given and when the parcel had no
   * field 1.
   */
  @Nullable
  public final String getTenantId() {
    return this.tenantId;
  }
}
