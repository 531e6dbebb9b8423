/*
 * Carries a VerifyAssertionRequest across a Parcel. writeToParcel writes it as a nested parcelable
 * inside this object's header. SignInWithCredentialAidlRequestCreator, found through CREATOR,
 * reads the nested object back with VerifyAssertionRequest.CREATOR and passes it to the
 * constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The same VerifyAssertionRequest field as in LinkFederatedCredentialAidlRequest, but alone under
 * id 1 with no cached state. The id must agree across Field, Param and write.
 */
@SafeParcelable.Class(creator = "SignInWithCredentialAidlRequestCreator")
public final class SignInWithCredentialAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel finds this static field to rebuild instances, and it delegates to the separate creator
   * class.
   */
  public static final Parcelable.Creator<SignInWithCredentialAidlRequest> CREATOR =
      new SignInWithCredentialAidlRequestCreator();

  @SafeParcelable.Field(getter = "getVerifyAssertionRequest", id = 1)
  private final VerifyAssertionRequest verifyAssertionRequest;

  @SafeParcelable.Constructor
  public SignInWithCredentialAidlRequest(
      @SafeParcelable.Param(id = 1) VerifyAssertionRequest verifyAssertionRequest) {
    this.verifyAssertionRequest = verifyAssertionRequest;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The nested object's own header and body are written inside this bracket, so the size that
    // finishObjectHeader records covers them.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // Because writeNull is false, null is omitted rather than marked.
    SafeParcelWriter.writeParcelable(parcel, 1, this.verifyAssertionRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  /**
   * Returns the held request, which is null when the object was rebuilt from a parcel with no
   * field 1.
   */
  public final VerifyAssertionRequest getVerifyAssertionRequest() {
    return this.verifyAssertionRequest;
  }
}
