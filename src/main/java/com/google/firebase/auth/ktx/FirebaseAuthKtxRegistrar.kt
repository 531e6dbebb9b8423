/*
 * Gives Firebase one component that publishes this library's name and version label for platform
 * info reporting.
 */
package com.google.firebase.auth.ktx

/** @suppress */
class FirebaseAuthKtxRegistrar : com.google.firebase.components.ComponentRegistrar {
    override fun getComponents() =
        listOf(
            com.google.firebase.platforminfo.LibraryVersionComponent.create(
                "fire-auth-ktx",
                "20.0.1"
            )
        )
}
