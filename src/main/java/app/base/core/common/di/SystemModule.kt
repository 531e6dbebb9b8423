/*
 * Binds one MainThreadDispatcher as a CoroutineDispatcher under the "main" qualifier, so only a
 * lookup that asks for that name receives it.
 */
package app.base.core.common.di

import app.lifecycle.MainThreadDispatcher

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The main-thread dispatcher that PermissionRequesterImpl delivers its results on.
 */
val systemModule = module {
    single<CoroutineDispatcher>(named("main")) { MainThreadDispatcher() }
}
