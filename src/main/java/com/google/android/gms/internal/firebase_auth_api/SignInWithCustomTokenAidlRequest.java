/*
 * Pairs a custom token with an optional tenant id for Parcel transport. writeToParcel writes both
 * as string fields inside one object header, and SignInWithCustomTokenAidlRequestCreator, behind
 * CREATOR, reads them back by id into the constructor. Because the reader matches by id, the order
 * of the fields in the parcel does not matter to it.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * token is id 1 and the nullable tenantId is id 2. Keep both ids equal across Field, Param and
 * writeToParcel.
 */
@SafeParcelable.Class(creator = "SignInWithCustomTokenAidlRequestCreator")
public final class SignInWithCustomTokenAidlRequest extends AbstractSafeParcelable {

  /**
   * The static field that Parcel reads to rebuild instances, backed by the separate creator class.
   */
  public static final Parcelable.Creator<SignInWithCustomTokenAidlRequest> CREATOR =
      new SignInWithCustomTokenAidlRequestCreator();

  @SafeParcelable.Field(getter = "getToken", id = 1)
  private final String token;

  @SafeParcelable.Field(getter = "getTenantId", id = 2)
  @Nullable
  private final String tenantId;

  @SafeParcelable.Constructor
  public SignInWithCustomTokenAidlRequest(
      @SafeParcelable.Param(id = 1) String token, @Nullable @SafeParcelable.Param(id = 2) String tenantId) {
    // Both values are kept as passed, and nothing is checked here.
    this.token = token;
    this.tenantId = tenantId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Returns the header position, so that finishObjectHeader can record the size of both string
    // fields written after it.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null token is skipped in the same way, so the reader then gets null for the token just as
    // it does for a missing tenantId.
    SafeParcelWriter.writeString(parcel, 1, this.token, false);
    // A null tenantId adds no field, and the creator rebuilds with tenantId null.
    SafeParcelWriter.writeString(parcel, 2, this.tenantId, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  @Nullable
  public final String getTenantId() {
    return this.tenantId;
  }

  /**
   * Returns the token as stored; it is null if the parcel it was rebuilt from had no field 1.
   */
  public final String getToken() {
    return this.token;
  }
}
