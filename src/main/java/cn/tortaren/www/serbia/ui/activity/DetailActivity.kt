/*
 * Hosts the detail screen and hands its work to a DetailPresenter built from the activity, an
 * ApiRepository and a TempManager from Koin. The presenter needs contentItem set from the "item"
 * extra before initView and then loadContent run.
 */
package cn.tortaren.www.serbia.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.entity.ContentItem
import cn.tortaren.www.serbia.entity.TempManager
import cn.tortaren.www.serbia.ui.BaseActivity

import app.account.recovery.DetailPresenter
import app.net.request.ApiRepository

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class DetailActivity : BaseActivity() {

    private lateinit var presenter: DetailPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        val repository by inject<ApiRepository>()
        val manager = get<TempManager>()
        presenter = DetailPresenter(this, repository, manager)
        // The non-null cast throws if the "item" extra is missing or is not a ContentItem, so the
        // caller must always supply it.
        presenter.contentItem = intent.getSerializableExtra("item") as ContentItem
        presenter.initView()
        presenter.loadContent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button closes the screen.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
