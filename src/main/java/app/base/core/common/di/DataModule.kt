/*
 * Registers one lazily created TempManager and one RadioDatabase, so every injection point shares
 * the same instance of each.
 */
package app.base.core.common.di

import app.radio.db.RadioDatabase

import cn.tortaren.www.serbia.entity.TempManager

import org.koin.dsl.module

/**
 * The session/prefs holder and the history database.
 */
val dataModule = module {
    single { TempManager() }
    single { RadioDatabase() }
}
