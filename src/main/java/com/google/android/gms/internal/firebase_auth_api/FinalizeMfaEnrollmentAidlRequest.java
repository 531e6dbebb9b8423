/*
 * Carries a phone credential, a cached token state string and a display name through a Parcel.
 * writeToParcel writes them under ids 1 to 3 inside one object header.
 * FinalizeMfaEnrollmentAidlRequestCreator reads the same ids back and passes them to the
 * constructor, and the getters named in the Field annotations expose the values.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Parcelable request. The creator class named here is generated, and CREATOR below must keep this
 * exact name.
 */
@SafeParcelable.Class(creator = "FinalizeMfaEnrollmentAidlRequestCreator")
public final class FinalizeMfaEnrollmentAidlRequest extends AbstractSafeParcelable {

  /**
   * Android finds a Parcelable's creator through this public static CREATOR field when
   * unparcelling.
   */
  public static final Parcelable.Creator<FinalizeMfaEnrollmentAidlRequest> CREATOR =
      new FinalizeMfaEnrollmentAidlRequestCreator();

  /**
   * Field ids are the keys on the wire: changing one stops the reader from matching parcels
   * written under the old id.
   */
  @SafeParcelable.Field(getter = "getPhoneAuthCredential", id = 1)
  private final PhoneAuthCredential phoneAuthCredential;

  @SafeParcelable.Field(getter = "getCachedTokenState", id = 2)
  private final String cachedTokenState;

  @SafeParcelable.Field(getter = "getDisplayName", id = 3)
  private final String displayName;

  /**
   * Param ids must match the Field ids and the ids written below, because the creator matches
   * values to arguments by id.
   */
  @SafeParcelable.Constructor
  public FinalizeMfaEnrollmentAidlRequest(
      @SafeParcelable.Param(id = 1) PhoneAuthCredential phoneAuthCredential,
      @SafeParcelable.Param(id = 2) String cachedTokenState,
      @SafeParcelable.Param(id = 3) String displayName) {
    this.phoneAuthCredential = phoneAuthCredential;
    this.cachedTokenState = cachedTokenState;
    this.displayName = displayName;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Returns the header position that finishObjectHeader fills with the written size, so every
    // field write belongs between the two calls.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The final false makes a null value be skipped rather than written, so the reader leaves that
    // field null.
    SafeParcelWriter.writeParcelable(parcel, 1, this.phoneAuthCredential, flags, false);
    SafeParcelWriter.writeString(parcel, 2, this.cachedTokenState, false);
    SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
    // Fills the reserved header slot with the byte count written since beginObjectHeader, which
    // the reader uses as its end position.
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final PhoneAuthCredential getPhoneAuthCredential() {
    return this.phoneAuthCredential;
  }

  public final String getCachedTokenState() {
    return this.cachedTokenState;
  }

  public final String getDisplayName() {
    return this.displayName;
  }
}
