/*
 * Holds one string for Parcel transport. writeToParcel writes it as field 1 inside an object
 * header, and SetFirebaseUiVersionAidlRequestCreator, reached through CREATOR, reads it back by
 * that id and passes it to the constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Carries one string under id 1, stored exactly as passed in.
 */
@SafeParcelable.Class(creator = "SetFirebaseUiVersionAidlRequestCreator")
public final class SetFirebaseUiVersionAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel looks up this static field to rebuild instances, and it hands the work to the separate
   * creator class named in the Class annotation.
   */
  public static final Parcelable.Creator<SetFirebaseUiVersionAidlRequest> CREATOR =
      new SetFirebaseUiVersionAidlRequestCreator();

  /**
   * This id must match the Param id and the id that writeToParcel uses. Otherwise the creator
   * would skip the written field, and the rebuilt object would hold null.
   */
  @SafeParcelable.Field(getter = "getFirebaseUiVersion", id = 1)
  private final String firebaseUiVersion;

  @SafeParcelable.Constructor
  public SetFirebaseUiVersionAidlRequest(@SafeParcelable.Param(id = 1) String firebaseUiVersion) {
    this.firebaseUiVersion = firebaseUiVersion;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader and finishObjectHeader must bracket the write so that the object size is
    // recorded.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null version writes no field, and the rebuilt object then holds null.
    SafeParcelWriter.writeString(parcel, 1, this.firebaseUiVersion, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  /**
   * The getter that the Field annotation names; it returns the stored string, null when the parcel
   * had no field 1.
   */
  public final String getFirebaseUiVersion() {
    return this.firebaseUiVersion;
  }
}
