/*
 * Shows a contact screen with an up-navigating toolbar; tapping the email, phone or website text
 * hands off to another app through an implicit intent. onCreate must bind the three text views and
 * register this activity as their click listener before any tap, because onClick tells them apart
 * by comparing the clicked view against those fields.
 */
package cn.tortaren.www.serbia.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.ui.BaseActivity

class AboutUsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var textEmail: TextView
    private lateinit var textTel: TextView
    private lateinit var textWeb: TextView

    override fun onClick(v: View?) {
        // A view that is none of the three falls through every branch and does nothing.
        if (v == textEmail) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:feedback@mail.example")
            intent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example")
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            // resolveActivity returns null when no installed app handles mailto, and the email
            // intent is then not started and nothing is shown.
            if (packageManager?.let { intent.resolveActivity(it) } != null) {
                startActivity(intent)
            }
        } else if (v == textTel) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is requested here.
            startActivity(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000"))
            )
        } else if (v == textWeb) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage")
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let { bar ->
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowHomeEnabled(true)
            bar.setDisplayShowTitleEnabled(true)
            bar.title = getString(R.string.about_us)
        }

        textEmail = findViewById(R.id.text_email)
        textEmail.setOnClickListener(this)
        textTel = findViewById(R.id.text_tel)
        textTel.setOnClickListener(this)
        textWeb = findViewById(R.id.text_website)
        textWeb.setOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; the screen finishes
            // and the item is still passed on to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
