/*
 * CREATOR and writeToParcel are a matched pair. writeToParcel emits only an object header whose
 * recorded size covers no fields, and CREATOR reads that header and discards whatever lies inside
 * it. Every parcelled copy therefore comes back as a new empty instance.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The request value that SendVerificationCodeAidlRequest carries. They use it only as a value, so
 * it holds no fields: it writes an empty object header and reads one back.
 */
public final class SendVerificationCodeRequest extends AbstractSafeParcelable {

  /**
   * Declared inline because the class has no separate creator class, and Parcel finds it by this
   * public static CREATOR name.
   */
  public static final Parcelable.Creator<SendVerificationCodeRequest> CREATOR =
      new Parcelable.Creator<SendVerificationCodeRequest>() {
        @Override
        public SendVerificationCodeRequest createFromParcel(Parcel parcel) {
          int end = SafeParcelReader.validateObjectHeader(parcel);
          while (parcel.dataPosition() < end) {
            // Any field present, whatever its id, is read only to get its size and skipped, so a
            // parcel that does carry fields still reads as an empty request.
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
          }
          SafeParcelReader.ensureAtEnd(parcel, end);
          return new SendVerificationCodeRequest();
        }

        @Override
        public SendVerificationCodeRequest[] newArray(int size) {
          return new SendVerificationCodeRequest[size];
        }
      };

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader returns the header's position, and finishObjectHeader back-fills the size
    // from there to the current position, which here is just past the header.
    SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
  }
}
