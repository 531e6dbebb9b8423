/*
 * Gives Firebase one component carrying the core ktx library name and version label; @Keep stops
 * shrinking from removing this registrar, which Firebase instantiates reflectively.
 */
package com.google.firebase.ktx

import androidx.annotation.Keep
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

/** @suppress */
@Keep
class FirebaseCommonKtxRegistrar : ComponentRegistrar {
    override fun getComponents() =
        listOf(
            LibraryVersionComponent.create(
                "fire-core-ktx",
                "19.5.0"
            )
        )
}
