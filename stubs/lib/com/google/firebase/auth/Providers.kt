// Stand-in for OAuthProvider and FacebookAuthProvider of Firebase Auth (com.google.firebase:firebase-auth),
// which no registry here serves.
package com.google.firebase.auth

class OAuthProvider private constructor(val providerId: String, val customParameters: Map<String, String>) {

    /**
     * Unlike Firebase's builder, this one has no setScopes and keeps only custom parameters.
     */
    class Builder internal constructor(private val providerId: String) {
        private val parameters = HashMap<String, String>()

        fun addCustomParameter(key: String, value: String): Builder = apply { parameters[key] = value }

        fun build() = OAuthProvider(providerId, HashMap(parameters))
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = FacebookAuthCredential(accessToken)
}
