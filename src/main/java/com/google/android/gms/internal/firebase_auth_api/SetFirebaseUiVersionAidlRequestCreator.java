/*
 * Finds the object's end from its header, reads field 1 as a string wherever it sits in that
 * range, and skips every other field by its recorded size. It then builds
 * SetFirebaseUiVersionAidlRequest from what it found.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds SetFirebaseUiVersionAidlRequest from a Parcel by the field ids that its writeToParcel
 * writes.
 */
public class SetFirebaseUiVersionAidlRequestCreator
    implements Parcelable.Creator<SetFirebaseUiVersionAidlRequest> {

  @Override
  public SetFirebaseUiVersionAidlRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Null unless a field 1 is read; if id 1 repeats, the last one wins.
    String firebaseUiVersion = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          firebaseUiVersion = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails with SafeParcelReader.ParseException when the reads did not end exactly at the
    // object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SetFirebaseUiVersionAidlRequest(firebaseUiVersion);
  }

  @Override
  public SetFirebaseUiVersionAidlRequest[] newArray(int size) {
    return new SetFirebaseUiVersionAidlRequest[size];
  }
}
