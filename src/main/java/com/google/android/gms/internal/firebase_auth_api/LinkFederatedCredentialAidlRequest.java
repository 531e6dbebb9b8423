/*
 * Pairs a cached-state string with a VerifyAssertionRequest as one immutable SafeParcelable value.
 * writeToParcel writes the string as field 1 and nests the VerifyAssertionRequest as field 2.
 * LinkFederatedCredentialAidlRequestCreator rebuilds both, using VerifyAssertionRequest.CREATOR
 * for the nested value. A null in either field is omitted on write and read back as null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * cachedState is declared first, then verifyAssertionRequest of type VerifyAssertionRequest. Their
 * ids, not their order, bind them to the constructor arguments.
 */
@SafeParcelable.Class(creator = "LinkFederatedCredentialAidlRequestCreator")
public final class LinkFederatedCredentialAidlRequest extends AbstractSafeParcelable {

  /**
   * Parcel finds this field by name, and the creator it holds must handle ids 1 and 2 as they are
   * written below.
   */
  public static final Parcelable.Creator<LinkFederatedCredentialAidlRequest> CREATOR =
      new LinkFederatedCredentialAidlRequestCreator();

  @SafeParcelable.Field(getter = "getCachedState", id = 1)
  private final String cachedState;

  @SafeParcelable.Field(getter = "getVerifyAssertionRequest", id = 2)
  private final VerifyAssertionRequest verifyAssertionRequest;

  @SafeParcelable.Constructor
  public LinkFederatedCredentialAidlRequest(
      @SafeParcelable.Param(id = 1) String cachedState,
      @SafeParcelable.Param(id = 2) VerifyAssertionRequest verifyAssertionRequest) {
    this.cachedState = cachedState;
    this.verifyAssertionRequest = verifyAssertionRequest;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Every field write must come between this call and finishObjectHeader, which fills in the
    // size slot at i.
    int i = SafeParcelWriter.beginObjectHeader(parcel);
    // A null cachedState writes no field 1.
    SafeParcelWriter.writeString(parcel, 1, this.cachedState, false);
    // writeParcelable calls the value's own writeToParcel with the caller's flags. A null value is
    // omitted because writeNull is false.
    SafeParcelWriter.writeParcelable(parcel, 2, this.verifyAssertionRequest, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, i);
  }

  public final VerifyAssertionRequest getVerifyAssertionRequest() {
    return this.verifyAssertionRequest;
  }

  public final String getCachedState() {
    return this.cachedState;
  }
}
