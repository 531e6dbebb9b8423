/*
 * Gives Koin one shared AccountManager, created lazily on first request from the Android
 * application context.
 */
package app.base.core.common.di

import app.account.AccountManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The account server client, registered under this app's id.
 */
val appModule = module {
    single { AccountManager(androidContext(), "YOUR_APP_ID") }
}
