// Stand-in for the credential classes of Firebase Auth (com.google.firebase:firebase-auth), which no
// registry here serves. They are Parcelable like the real ones, so the auth request parcels of
// com.google.android.gms.internal.firebase_auth_api can carry them.
package com.google.firebase.auth

import android.os.Parcel
import android.os.Parcelable

abstract class AuthCredential : Parcelable {
    /** The id of the provider that issued the credential, e.g. "password" or "facebook.com". */
    abstract val provider: String

    override fun describeContents() = 0
}

data class EmailAuthCredential(val email: String?, val password: String?) : AuthCredential() {
    override val provider get() = "password"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailAuthCredential> {
            override fun createFromParcel(source: Parcel) = EmailAuthCredential(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<EmailAuthCredential>(size)
        }
    }
}

data class PhoneAuthCredential(val sessionInfo: String?, val smsCode: String?, val phoneNumber: String?) : AuthCredential() {
    override val provider get() = "phone"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionInfo)
        dest.writeString(smsCode)
        dest.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneAuthCredential> {
            override fun createFromParcel(source: Parcel) =
                PhoneAuthCredential(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<PhoneAuthCredential>(size)
        }
    }
}

data class FacebookAuthCredential(val accessToken: String?) : AuthCredential() {
    override val provider get() = "facebook.com"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FacebookAuthCredential> {
            override fun createFromParcel(source: Parcel) = FacebookAuthCredential(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<FacebookAuthCredential>(size)
        }
    }
}

/** Where an e-mail action link leads and whether the app opens it itself. */
data class ActionCodeSettings(val url: String?, val handleCodeInApp: Boolean, val androidPackageName: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Only the URL, the handle-in-app flag and the package name are parcelled here; Firebase's
     * ActionCodeSettings also carries iOS and Android install settings and is built through
     * ActionCodeSettings.newBuilder().
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(if (handleCodeInApp) 1 else 0)
        dest.writeString(androidPackageName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionCodeSettings> {
            override fun createFromParcel(source: Parcel) =
                ActionCodeSettings(source.readString(), source.readInt() != 0, source.readString())
            override fun newArray(size: Int) = arrayOfNulls<ActionCodeSettings>(size)
        }
    }
}
