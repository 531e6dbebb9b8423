/*
 * Decodes a SendGetOobConfirmationCodeEmailAidlRequest by walking field headers until the object's
 * end. Ids 1 and 3 are strings, id 2 is rebuilt through ActionCodeSettings.CREATOR, and other ids
 * are skipped by their recorded size. Each value starts null, so any field the writer omitted
 * stays null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.ActionCodeSettings;

/**
 * Rebuilds SendGetOobConfirmationCodeEmailAidlRequest from a Parcel by the field ids that its
 * writeToParcel writes.
 */
public class SendGetOobConfirmationCodeEmailAidlRequestCreator
    implements Parcelable.Creator<SendGetOobConfirmationCodeEmailAidlRequest> {

  @Override
  public SendGetOobConfirmationCodeEmailAidlRequest createFromParcel(Parcel parcel) {
    // Reads the header and returns the end position of this object.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String email = null;
    ActionCodeSettings actionCodeSettings = null;
    String tenantId = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          email = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          // Reading stays within the field's recorded size, so the loop resumes at the next
          // header.
          actionCodeSettings = SafeParcelReader.createParcelable(parcel, header, ActionCodeSettings.CREATOR);
          break;
        case 3:
          tenantId = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the reads went past end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SendGetOobConfirmationCodeEmailAidlRequest(email, actionCodeSettings, tenantId);
  }

  @Override
  public SendGetOobConfirmationCodeEmailAidlRequest[] newArray(int size) {
    return new SendGetOobConfirmationCodeEmailAidlRequest[size];
  }
}
