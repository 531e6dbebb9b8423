/*
 * Wraps one cached-state string as a SafeParcelable so it can be sent in a Parcel. writeToParcel
 * writes it as field 1, and ReloadAidlRequestCreator reads it back into the one-argument
 * constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds only cachedState under id 1. The id must agree across Field, Param and the write below.
 */
@SafeParcelable.Class(creator = "ReloadAidlRequestCreator")
public final class ReloadAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel finds this field by its exact name when reading the request.
   */
  public static final Parcelable.Creator<ReloadAidlRequest> CREATOR =
      new ReloadAidlRequestCreator();

  @SafeParcelable.Field(getter = "getCachedState", id = 1)
  private final String cachedState;

  @SafeParcelable.Constructor
  public ReloadAidlRequest(@SafeParcelable.Param(id = 1) String cachedState) {
    this.cachedState = cachedState;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // i records the reserved size slot, which finishObjectHeader fills even when no field follows.
    int i = SafeParcelWriter.beginObjectHeader(out);
    // A null cachedState produces an object header with no fields.
    SafeParcelWriter.writeString(out, 1, this.cachedState, false);
    SafeParcelWriter.finishObjectHeader(out, i);
  }

  public final String getCachedState() {
    return this.cachedState;
  }
}
