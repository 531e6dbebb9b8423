/*
 * Carries an EmailAuthCredential across a Parcel. writeToParcel nests the credential's own parcel
 * form as field 1 inside this object's header. SignInWithEmailLinkAidlRequestCreator, behind
 * CREATOR, rebuilds it with EmailAuthCredential.CREATOR and passes it to the constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Holds one EmailAuthCredential under id 1, which must stay equal across Field, Param and the
 * write below.
 */
@SafeParcelable.Class(creator = "SignInWithEmailLinkAidlRequestCreator")
public final class SignInWithEmailLinkAidlRequest extends AbstractSafeParcelable {

  /**
   * The static field that Parcel reads to rebuild instances, backed by the separate creator class.
   */
  public static final Parcelable.Creator<SignInWithEmailLinkAidlRequest> CREATOR =
      new SignInWithEmailLinkAidlRequestCreator();

  @SafeParcelable.Field(getter = "getCredential", id = 1)
  private final EmailAuthCredential credential;

  @SafeParcelable.Constructor
  public SignInWithEmailLinkAidlRequest(
      @SafeParcelable.Param(id = 1) EmailAuthCredential credential) {
    this.credential = credential;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // The credential writes itself with the caller's flags. If it is null, no field is written.
    SafeParcelWriter.writeParcelable(parcel, 1, this.credential, flags, false);
    // Records the size of everything since the header, including the nested credential, so that
    // the reader knows where this object ends.
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  /**
   * Returns the credential, which is null when the parcel it was rebuilt from had no field 1.
   */
  public final EmailAuthCredential getCredential() {
    return this.credential;
  }
}
