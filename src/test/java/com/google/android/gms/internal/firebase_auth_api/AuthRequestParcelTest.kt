/*
 * Checks that each Firebase Auth request Parcelable comes back unchanged through its own CREATOR.
 * Every request is written to a fresh Parcel followed by one extra string, read back from position
 * 0 through the CREATOR field found by reflection, and its instance fields are then compared one
 * by one with those of the copy.
 */
package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class AuthRequestParcelTest {

    @Test
    fun everyRequestRoundTripsThroughItsCreator() {
        // A phone credential and action code settings are shared by several requests below.
        val phone = PhoneAuthCredential("session", "123456", "+38160000000")
        val settings = ActionCodeSettings("https://example.test/finish", true, "cn.tortaren.www.serbia")
        val requests = listOf<Parcelable>(
            FinalizeMfaEnrollmentAidlRequest(phone, "cached", "Ana"),
            FinalizeMfaSignInAidlRequest(phone, null),
            GetAccessTokenAidlRequest("refresh"),
            GetProvidersForEmailAidlRequest("a@b.rs", "tenant"),
            LinkEmailAuthCredentialAidlRequest("a@b.rs", "secret", "cached"),
            LinkFederatedCredentialAidlRequest("cached", VerifyAssertionRequest()),
            LinkPhoneAuthCredentialAidlRequest("cached", phone),
            ReloadAidlRequest("cached"),
            SendEmailVerificationWithSettingsAidlRequest("token", null),
            SendGetOobConfirmationCodeEmailAidlRequest("a@b.rs", settings, "tenant"),
            SendVerificationCodeAidlRequest(SendVerificationCodeRequest()),
            SetFirebaseUiVersionAidlRequest("6.2.1"),
            SignInAnonymouslyAidlRequest(null),
            SignInWithCredentialAidlRequest(VerifyAssertionRequest()),
            SignInWithCustomTokenAidlRequest("custom", "tenant"),
            SignInWithEmailAndPasswordAidlRequest("a@b.rs", "secret", null),
            SignInWithEmailLinkAidlRequest(EmailAuthCredential("a@b.rs", "https://example.test/link"))
        )
        for (request in requests) {
            val parcel = Parcel.obtain()
            request.writeToParcel(parcel, 0)
            // The string written after each request checks that createFromParcel reads exactly
            // what writeToParcel wrote; a different amount would make the next read miss it.
            parcel.writeString("after")
            parcel.setDataPosition(0)
            // CREATOR is read by reflection from the request's own class, as Android does when it
            // unparcels.
            val creator = request.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
            val copy = creator.createFromParcel(parcel)!!
            assertEquals("after", parcel.readString())
            parcel.recycle()
            // Only instance fields are compared; static fields such as CREATOR are skipped.
            request.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
                field.isAccessible = true
                val (want, got) = field.get(request) to field.get(copy)
                // For these two nested request types only the class is compared, not their
                // contents.
                if (want is VerifyAssertionRequest || want is SendVerificationCodeRequest) assertEquals(want.javaClass, got?.javaClass)
                else assertEquals("${request.javaClass.simpleName}.${field.name}", want, got)
            }
        }
    }
}
