/*
 * Reads the object header to learn where the object ends, then walks the field headers up to that
 * end. It keeps a SendVerificationCodeRequest found under id 1, steps over any other id, and
 * passes the result to the SendVerificationCodeAidlRequest constructor.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SendVerificationCodeAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SendVerificationCodeAidlRequestCreator
    implements Parcelable.Creator<SendVerificationCodeAidlRequest> {

  @Override
  public SendVerificationCodeAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Stays null if no field 1 appears, so the request is then built with null; if id 1 repeats,
    // the last value read wins.
    SendVerificationCodeRequest sendVerificationCodeRequest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          sendVerificationCodeRequest =
              SafeParcelReader.createParcelable(parcel, header, SendVerificationCodeRequest.CREATOR);
          break;
        default:
          // Skipping by the size in the header keeps the loop moving, and fields with ids this
          // class doesn't know are ignored rather than failing the read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws SafeParcelReader.ParseException when reading did not stop exactly at the recorded
    // end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SendVerificationCodeAidlRequest(sendVerificationCodeRequest);
  }

  @Override
  public SendVerificationCodeAidlRequest[] newArray(int size) {
    return new SendVerificationCodeAidlRequest[size];
  }
}
