/*
 * Holds a token and an optional ActionCodeSettings as one immutable SafeParcelable value.
 * writeToParcel writes the token as string field 1 and nests the settings as field 2.
 * SendEmailVerificationWithSettingsAidlRequestCreator restores them by id, using
 * ActionCodeSettings.CREATOR for the nested value.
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
 * token is id 1 and the settings are id 2. These ids, kept equal across Field, Param and
 * writeToParcel, are how the creator restores each value.
 */
@SafeParcelable.Class(creator = "SendEmailVerificationWithSettingsAidlRequestCreator")
public final class SendEmailVerificationWithSettingsAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel locates this static field by name, so it must hold the creator that reads ids 1 and 2.
   */
  public static final Parcelable.Creator<SendEmailVerificationWithSettingsAidlRequest> CREATOR =
      new SendEmailVerificationWithSettingsAidlRequestCreator();

  @SafeParcelable.Field(getter = "getToken", id = 1)
  private final String token;

  /**
   * actionCodeSettings may be null. The writer then skips field 2, and the creator passes null
   * back in.
   */
  @SafeParcelable.Field(getter = "getActionCodeSettings", id = 2)
  @Nullable
  private final ActionCodeSettings actionCodeSettings;

  @SafeParcelable.Constructor
  public SendEmailVerificationWithSettingsAidlRequest(
      @SafeParcelable.Param(id = 1) String token,
      @Nullable @SafeParcelable.Param(id = 2) ActionCodeSettings actionCodeSettings) {
    this.token = token;
    this.actionCodeSettings = actionCodeSettings;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i marks the size slot, which finishObjectHeader fills once both fields are in.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null token is omitted and comes back as null.
    SafeParcelWriter.writeString(parcel, 1, this.token, false);
    // The settings write themselves with the caller's flags, nested inside field 2.
    SafeParcelWriter.writeParcelable(parcel, 2, this.actionCodeSettings, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  @Nullable
  public final ActionCodeSettings getActionCodeSettings() {
    return this.actionCodeSettings;
  }

  public final String getToken() {
    return this.token;
  }
}
