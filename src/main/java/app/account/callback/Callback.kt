/*
 * Two-method result listener; in T lets a callback for a wider type accept narrower replies.
 */
package app.account.callback

/**
 * Result of an account-server call: the parsed reply, or the error that stopped it.
 */
interface Callback<in T> {
    fun onSuccess(response: T?)
    fun onError(t: Throwable?)
}
