/*
 * Checks that the default FirebaseApp's user agent lists the core and auth Kotlin extension
 * libraries at the versions expected.
 */
package com.google.firebase.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.platforminfo.UserAgentPublisher
import org.junit.Assert.assertTrue
import org.junit.Test
import testutil.AppTest

class KtxUserAgentTest : AppTest() {

    @Test
    fun userAgentCarriesTheKtxVersions() {
        // AppTest has started Firebase through the manifest's provider.
        val userAgent = FirebaseApp.getInstance().get(UserAgentPublisher::class.java).userAgent
        // The whole user agent is the assertion message, so a failure shows what it held.
        assertTrue(userAgent, userAgent.contains("fire-core-ktx/19.5.0"))
        assertTrue(userAgent, userAgent.contains("fire-auth-ktx/20.0.1"))
    }
}
