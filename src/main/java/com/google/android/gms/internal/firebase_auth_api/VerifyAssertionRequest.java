/*
 * CREATOR and writeToParcel work as a pair. writeToParcel writes only an object header with no
 * fields in it, and CREATOR reads that header and discards anything inside it. A parcelled copy is
 * therefore always a new empty instance.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The request value that LinkFederatedCredentialAidlRequest and SignInWithCredentialAidlRequest
 * carry. They use it only as a value, so it holds no fields: it writes an empty object header and
 * reads one back.
 */
public final class VerifyAssertionRequest extends AbstractSafeParcelable {

  /**
   * Declared inline because no separate creator class exists, and Parcel finds it by this public
   * static CREATOR name.
   */
  public static final Parcelable.Creator<VerifyAssertionRequest> CREATOR =
      new Parcelable.Creator<VerifyAssertionRequest>() {
        @Override
        public VerifyAssertionRequest createFromParcel(Parcel parcel) {
          int end = SafeParcelReader.validateObjectHeader(parcel);
          while (parcel.dataPosition() < end) {
            // Every field present, whatever its id, is skipped by its size, so a parcel that
            // carries fields still reads as an empty request.
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
          }
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new VerifyAssertionRequest();
        }

        @Override
        public VerifyAssertionRequest[] newArray(int size) {
          return new VerifyAssertionRequest[size];
        }
      };

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader returns the header position, and finishObjectHeader back-fills a size that
    // covers nothing beyond the header itself.
    SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
  }
}
