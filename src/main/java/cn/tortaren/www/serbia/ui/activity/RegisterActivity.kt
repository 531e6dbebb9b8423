/*
 * Builds the registration screen by resolving TempManager, AccountManager and ApiRepository from
 * Koin and handing them with itself to RegisterPresenter, which sets up the views.
 */
package cn.tortaren.www.serbia.ui.activity

import android.os.Bundle
import android.view.MenuItem

import app.net.request.ApiRepository
import app.account.recovery.RegisterPresenter

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.BaseActivity

import org.koin.android.ext.android.get

import app.account.AccountManager

class RegisterActivity : BaseActivity() {

    private lateinit var registerPresenter: RegisterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        val tempManager = get<TempManager>()
        val accountManager = get<AccountManager>()
        val apiRepository = get<ApiRepository>()

        registerPresenter = RegisterPresenter(this, tempManager, accountManager, apiRepository)
        registerPresenter.initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button finishes the activity, and the item is still passed to the
        // superclass, whose result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
