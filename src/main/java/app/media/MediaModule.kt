/*
 * Koin module registering one shared MediaManager, created on first injection.
 */
package app.media

import cn.tortaren.www.serbia.media.MediaManager

import org.koin.core.module.Module
import org.koin.dsl.module

val mediaModule: Module = module {
    single {
        MediaManager()
    }
}
