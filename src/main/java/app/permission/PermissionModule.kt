/*
 * Registers one shared PermissionRequesterImpl with Koin under the PermissionRequester interface,
 * injecting its second dependency by the "main" qualifier.
 */
package app.permission

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * 声明请求权限的模块
 */
val permissionModule = module {
    single {
        PermissionRequesterImpl(
            get(),
            get(named("main"))
        )
    } bind PermissionRequester::class
}
