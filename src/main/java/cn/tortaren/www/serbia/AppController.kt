/*
 * Application subclass that runs once per process start: it stores itself as a global instance,
 * starts Koin with the app's dependency modules and then gives the Koin-provided TempManager to
 * the ApiRepository. The order matters, because both get() calls need the Koin context that
 * startKoin creates.
 */
package cn.tortaren.www.serbia

import android.app.Application

import cn.tortaren.www.serbia.entity.TempManager

import app.base.core.common.di.appModule
import app.base.core.common.di.dataModule
import app.base.core.common.di.netModule
import app.permission.permissionModule
import app.base.core.common.di.systemModule
import app.media.mediaModule
import app.net.request.ApiRepository
import app.base.core.common.player.exoPlayerModule

import kotlin.properties.Delegates

import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        //Global context
        instance = this
        val koinModules = listOf(
            permissionModule,
            netModule,
            mediaModule,
            systemModule,
            exoPlayerModule,
            dataModule,
            appModule
        )
        startKoin {
            androidContext(this@AppController)
            modules(koinModules)
        }
        // get() resolves from the Koin context started just above, and fails if no loaded module
        // defines TempManager or ApiRepository.
        val tempManager: TempManager = this.get()
        val apiRepository: ApiRepository = this.get()
        apiRepository.setTempManager(tempManager)
    }

    companion object {
        /**
         * With the notNull delegate, reading instance before onCreate has assigned it throws
         * IllegalStateException.
         */
        var instance: AppController by Delegates.notNull()
    }

}
