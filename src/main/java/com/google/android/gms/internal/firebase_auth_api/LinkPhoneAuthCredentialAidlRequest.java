/*
 * Carries a cached-state string and a PhoneAuthCredential in one immutable SafeParcelable.
 * writeToParcel writes the string as field 1 and the nested credential as field 2 in one sized
 * object header. LinkPhoneAuthCredentialAidlRequestCreator restores them into the constructor by
 * those ids. The constructor stores both values without checks.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Id 1 is the string and id 2 the phone credential, the reverse of FinalizeMfaEnrollmentAidlRequest
 * and FinalizeMfaSignInAidlRequest. Keep this assignment of ids in the Field, Param and write
 * calls.
 */
@SafeParcelable.Class(creator = "LinkPhoneAuthCredentialAidlRequestCreator")
public final class LinkPhoneAuthCredentialAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel locates this static field by name to rebuild the request.
   */
  public static final Parcelable.Creator<LinkPhoneAuthCredentialAidlRequest> CREATOR =
      new LinkPhoneAuthCredentialAidlRequestCreator();

  @SafeParcelable.Field(getter = "getCachedState", id = 1)
  private final String cachedState;

  @SafeParcelable.Field(getter = "getCredential", id = 2)
  private final PhoneAuthCredential credential;

  @SafeParcelable.Constructor
  public LinkPhoneAuthCredentialAidlRequest(
      @SafeParcelable.Param(id = 1) String cachedState,
      @SafeParcelable.Param(id = 2) PhoneAuthCredential credential) {
    this.cachedState = cachedState;
    this.credential = credential;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // i is the reserved size slot, which finishObjectHeader closes after field 2.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null cachedState is left out because writeNull is false.
    SafeParcelWriter.writeString(parcel, 1, this.cachedState, false);
    // A null credential writes no field, so the reader constructs the request with credential
    // null.
    SafeParcelWriter.writeParcelable(parcel, 2, this.credential, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final PhoneAuthCredential getCredential() {
    return this.credential;
  }

  public final String getCachedState() {
    return this.cachedState;
  }
}
