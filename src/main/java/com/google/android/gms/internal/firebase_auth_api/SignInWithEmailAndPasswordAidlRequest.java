/*
 * Groups an email, a password and an optional tenant id for Parcel transport. writeToParcel writes
 * the three as string fields inside one object header.
 * SignInWithEmailAndPasswordAidlRequestCreator, reached through CREATOR, reads each back by its id
 * and calls the constructor with them in id order.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Ids 1 to 3 bind email, password and tenantId. The creator restores each by id, so the ids must
 * match in Field, Param and writeToParcel.
 */
@SafeParcelable.Class(creator = "SignInWithEmailAndPasswordAidlRequestCreator")
public final class SignInWithEmailAndPasswordAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel reads this static field to rebuild instances, and it hands the work to the separate
   * creator class.
   */
  public static final Parcelable.Creator<SignInWithEmailAndPasswordAidlRequest> CREATOR =
      new SignInWithEmailAndPasswordAidlRequestCreator();

  @SafeParcelable.Field(getter = "getEmail", id = 1)
  private final String email;

  @SafeParcelable.Field(getter = "getPassword", id = 2)
  private final String password;

  @SafeParcelable.Field(getter = "getTenantId", id = 3)
  @Nullable
  private final String tenantId;

  /**
   * Stores the three values as given, with no checks. The creator calls it with the values it
   * read, and passes null for any id that was absent.
   */
  @SafeParcelable.Constructor
  public SignInWithEmailAndPasswordAidlRequest(
      @SafeParcelable.Param(id = 1) String email,
      @SafeParcelable.Param(id = 2) String password,
      @Nullable @SafeParcelable.Param(id = 3) String tenantId) {
    this.email = email;
    this.password = password;
    this.tenantId = tenantId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Header position for finishObjectHeader to fill with the object size.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.email, false);
    SafeParcelWriter.writeString(parcel, 2, this.password, false);
    // Only tenantId is annotated nullable, but any of the three strings that is null is skipped
    // rather than written.
    SafeParcelWriter.writeString(parcel, 3, this.tenantId, false);
    // Must come after all three writes, since it records the size of everything written since the
    // header; a field written after it would fall outside the object.
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final String getPassword() {
    return this.password;
  }

  @Nullable
  public final String getTenantId() {
    return this.tenantId;
  }

  public final String getEmail() {
    return this.email;
  }
}
