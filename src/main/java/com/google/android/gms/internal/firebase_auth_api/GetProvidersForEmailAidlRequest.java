/*
 * Holds an email and an optional tenant id as an immutable SafeParcelable for passing through a
 * Parcel. writeToParcel writes email as field 1 and tenantId as field 2 inside one sized object
 * header, and GetProvidersForEmailAidlRequestCreator maps those ids back onto the constructor's
 * parameters. Neither value is checked, and a null email is omitted in the same way as a null
 * tenantId.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Ids 1 and 2 are shared by the Field, Param and write calls, so renumbering one alone breaks the
 * creator.
 */
@SafeParcelable.Class(creator = "GetProvidersForEmailAidlRequestCreator")
public final class GetProvidersForEmailAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel finds this field by name when reading, and it ties this class to the creator that reads
   * ids 1 and 2.
   */
  public static final Parcelable.Creator<GetProvidersForEmailAidlRequest> CREATOR =
      new GetProvidersForEmailAidlRequestCreator();

  @SafeParcelable.Field(getter = "getEmail", id = 1)
  private final String email;

  @SafeParcelable.Field(getter = "getTenantId", id = 2)
  @Nullable
  private final String tenantId;

  @SafeParcelable.Constructor
  public GetProvidersForEmailAidlRequest(
      @SafeParcelable.Param(id = 1) String email, @Nullable @SafeParcelable.Param(id = 2) String tenantId) {
    this.email = email;
    this.tenantId = tenantId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i must be passed to finishObjectHeader once both fields are written, so that the header
    // records the payload size.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.email, false);
    // When tenantId is null this write emits nothing, so the reader sees no field 2 and rebuilds
    // with tenantId null.
    SafeParcelWriter.writeString(parcel, 2, this.tenantId, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  @Nullable
  public final String getTenantId() {
    return this.tenantId;
  }

  public final String getEmail() {
    return this.email;
  }
}
