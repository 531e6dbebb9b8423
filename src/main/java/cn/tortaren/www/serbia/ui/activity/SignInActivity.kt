/*
 * Hosts sign-in. After the layout is set, a SignInPresenter is built from the shared TempManager
 * and AccountManager taken from Koin, and it sets up the views. Activity results are handed on to
 * that presenter, and Up in the action bar closes the screen.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.BaseActivity

import app.account.AccountManager
import app.account.recovery.SignInPresenter

import org.koin.android.ext.android.get

class SignInActivity : BaseActivity() {

    private lateinit var presenter: SignInPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        // Built after setContentView, so the presenter receives an activity whose layout is
        // already in place.
        presenter = SignInPresenter(this, get<TempManager>(), get<AccountManager>())
        presenter.initViews()
    }

    /**
     * presenter is lateinit and set in onCreate, which runs before any onActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google and Facebook sign-in report back here.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing still falls through to super, whose result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
