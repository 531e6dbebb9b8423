/*
 * Sets up and tears down every test that runs the app: servers and Firebase start before each
 * test, Koin stops after it, and two helpers start the manifest's init providers that Robolectric
 * does not start on its own.
 */
package testutil

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Base of the tests that run the app: the stand-ins are started before each test, and Koin, which every test's
 * AppController starts anew, is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServers() {
        // Runs before every test, so the servers and Firebase exist before any activity starts.
        Servers.start()
        startFirebase()
    }

    @After
    fun stopApp() {
        // Stopped so that the next test's AppController can start Koin again.
        stopKoin()
    }
}

/**
 * Robolectric does not start the manifest's content providers at launch as a device does; this starts the manifest's
 * FirebaseInitProvider (through the content resolver), which initializes the default FirebaseApp.
 */
fun startFirebase() {
    // Acquiring a client creates the provider, which initializes Firebase; the client is closed
    // right away because only that creation is needed.
    RuntimeEnvironment.getApplication().contentResolver
        .acquireContentProviderClient("cn.tortaren.www.serbia.firebaseinitprovider")?.close()
}

/** As a device does before the app starts, runs the manifest's Facebook SDK init provider (for the sign-in screens). */
fun startFacebook() {
    // Same pattern: acquiring the client creates the provider that initializes the SDK.
    RuntimeEnvironment.getApplication().contentResolver
        .acquireContentProviderClient("cn.tortaren.www.serbia.FacebookInitProvider")?.close()
}
