/*
 * Bundles an email, an ActionCodeSettings and an optional tenant id into one immutable
 * SafeParcelable. writeToParcel writes the email as field 1, nests the settings as field 2 and
 * writes tenantId as field 3, all inside one sized object header.
 * SendGetOobConfirmationCodeEmailAidlRequestCreator rebuilds the request from those ids. The
 * values are stored unchecked, and any null is omitted on write.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.ActionCodeSettings;

/**
 * Ids 1 to 3 map email, settings and tenantId. The creator relies on each id being the same in
 * Field, Param and writeToParcel.
 */
@SafeParcelable.Class(creator = "SendGetOobConfirmationCodeEmailAidlRequestCreator")
public final class SendGetOobConfirmationCodeEmailAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel finds this static field by name to rebuild the request.
   */
  public static final Parcelable.Creator<SendGetOobConfirmationCodeEmailAidlRequest> CREATOR =
      new SendGetOobConfirmationCodeEmailAidlRequestCreator();

  @SafeParcelable.Field(getter = "getEmail", id = 1)
  private final String email;

  @SafeParcelable.Field(getter = "getActionCodeSettings", id = 2)
  private final ActionCodeSettings actionCodeSettings;

  /**
   * Only tenantId is annotated nullable here, yet actionCodeSettings is written under the same
   * skip-on-null rule, so either one comes back as null.
   */
  @Nullable
  @SafeParcelable.Field(getter = "getTenantId", id = 3)
  private final String tenantId;

  @SafeParcelable.Constructor
  public SendGetOobConfirmationCodeEmailAidlRequest(
      @SafeParcelable.Param(id = 1) String email,
      @SafeParcelable.Param(id = 2) ActionCodeSettings actionCodeSettings,
      @Nullable @SafeParcelable.Param(id = 3) String tenantId) {
    this.email = email;
    this.actionCodeSettings = actionCodeSettings;
    this.tenantId = tenantId;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i is the reserved size slot, which finishObjectHeader fills after field 3.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null email writes no field 1 and reads back as null.
    SafeParcelWriter.writeString(parcel, 1, this.email, false);
    // The settings object writes itself nested in field 2, using the caller's flags.
    SafeParcelWriter.writeParcelable(parcel, 2, this.actionCodeSettings, flags, false);
    // Written last, but readers dispatch on id, so the order here does not change decoding.
    SafeParcelWriter.writeString(parcel, 3, this.tenantId, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final ActionCodeSettings getActionCodeSettings() {
    return this.actionCodeSettings;
  }

  public final String getTenantId() {
    return this.tenantId;
  }

  public final String getEmail() {
    return this.email;
  }
}
