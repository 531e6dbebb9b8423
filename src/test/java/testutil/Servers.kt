/*
 * Tests call start() before any request; it starts ContentServer first, then AccountServer.
 */
package testutil

import stub.account.AccountServer
import stub.content.ContentServer

/** Starts the two server stand-ins of stubs/server on loopback, once per test JVM. */
object Servers {
    fun start() {
        ContentServer.start()
        AccountServer.start()
    }
}
