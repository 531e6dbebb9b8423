/*
 * Registers one shared ApiRepository, created with no constructor arguments on first request.
 */
package app.base.core.common.di

import app.net.request.ApiRepository

import org.koin.dsl.module

/**
 * The content API repository; AppController hands it the TempManager after Koin starts.
 */
val netModule = module {
    single { ApiRepository() }
}
