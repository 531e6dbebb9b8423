/*
 * Hosts the password recovery screen by building a PasswordRecoveryHandler from the activity, a
 * TempManager and the AccountManager from Koin, then calling initViews once the layout has been
 * set.
 */
package cn.tortaren.www.serbia.ui.activity

import android.os.Bundle
import android.view.MenuItem

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.BaseActivity

import app.account.AccountManager
import app.account.recovery.PasswordRecoveryHandler

import org.koin.android.ext.android.get

class ForgetPasswordActivity : BaseActivity() {

    private lateinit var presenter: PasswordRecoveryHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        val tempManager = get<TempManager>()
        val account = get<AccountManager>()
        // The handler is created only after setContentView, so the layout is already in place when
        // initViews runs.
        presenter = PasswordRecoveryHandler(this, tempManager, account)
        presenter.initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button closes the screen.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
