/*
 * Receives a request's outcome: a nullable result on success or a nullable error.
 */
package app.net.request

interface ResponseCallback<in T> {
    fun onSuccess(response: T?)
    fun onError(throwable: Throwable?)
}
