/*
 * Decodes a SendEmailVerificationWithSettingsAidlRequest by reading field headers up to the
 * object's end. Id 1 becomes the token, id 2 is rebuilt through ActionCodeSettings.CREATOR, and
 * unknown ids are skipped. Missing fields leave their arguments null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

/**
 * Rebuilds SendEmailVerificationWithSettingsAidlRequest from a Parcel by the field ids that its
 * writeToParcel writes.
 */
public class SendEmailVerificationWithSettingsAidlRequestCreator
    implements Parcelable.Creator<SendEmailVerificationWithSettingsAidlRequest> {

  @Override
  public SendEmailVerificationWithSettingsAidlRequest createFromParcel(Parcel parcel) {
    // Reads the object header and returns where the payload ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String token = null;
    ActionCodeSettings actionCodeSettings = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          token = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          // Reads the nested settings within the field's recorded size, so the next header starts
          // right after them.
          actionCodeSettings = SafeParcelReader.createParcelable(parcel, header, ActionCodeSettings.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if decoding went past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SendEmailVerificationWithSettingsAidlRequest(token, actionCodeSettings);
  }

  @Override
  public SendEmailVerificationWithSettingsAidlRequest[] newArray(int size) {
    return new SendEmailVerificationWithSettingsAidlRequest[size];
  }
}
