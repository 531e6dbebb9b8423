/*
 * Bundles an email, a password and a cached-state string into one immutable SafeParcelable for
 * transport in a Parcel. The constructor stores the three values unchecked. writeToParcel lays
 * them out as string fields 1, 2 and 3 between beginObjectHeader and finishObjectHeader, and
 * LinkEmailAuthCredentialAidlRequestCreator rebuilds the object from those ids. Any null value is
 * dropped on write and comes back as null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three string fields with ids 1 to 3. Each id must match across Field, Param and writeToParcel
 * for the creator to rebuild the request.
 */
@SafeParcelable.Class(creator = "LinkEmailAuthCredentialAidlRequestCreator")
public final class LinkEmailAuthCredentialAidlRequest extends AbstractSafeParcelable {

  /**
   * Must stay public, static and named CREATOR so that Parcel can find it when rebuilding this
   * type.
   */
  public static final Parcelable.Creator<LinkEmailAuthCredentialAidlRequest> CREATOR =
      new LinkEmailAuthCredentialAidlRequestCreator();

  @SafeParcelable.Field(getter = "getEmail", id = 1)
  private final String email;

  @SafeParcelable.Field(getter = "getPassword", id = 2)
  private final String password;

  @SafeParcelable.Field(getter = "getCachedState", id = 3)
  private final String cachedState;

  @SafeParcelable.Constructor
  public LinkEmailAuthCredentialAidlRequest(
      @SafeParcelable.Param(id = 1) String email,
      @SafeParcelable.Param(id = 2) String password,
      @SafeParcelable.Param(id = 3) String cachedState) {
    this.email = email;
    this.password = password;
    this.cachedState = cachedState;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i is the position of the reserved size slot that finishObjectHeader fills later.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The order of fields in the Parcel follows these calls, but the creator matches by id, so
    // reordering the writes alone does not change what is decoded.
    SafeParcelWriter.writeString(parcel, 1, this.email, false);
    SafeParcelWriter.writeString(parcel, 2, this.password, false);
    // A null cachedState is left out of the parcel.
    SafeParcelWriter.writeString(parcel, 3, this.cachedState, false);
    // Backfills the size reserved by beginObjectHeader so readers can skip the whole object.
    // Without this call the header keeps no valid size.
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final String getPassword() {
    return this.password;
  }

  public final String getCachedState() {
    return this.cachedState;
  }

  public final String getEmail() {
    return this.email;
  }
}
