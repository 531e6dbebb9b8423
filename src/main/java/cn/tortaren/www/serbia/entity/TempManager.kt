/*
 * Keeps session and device state in memory and mirrors it into preferences through PrefsUtils.
 * Construction reads the stored values through AppController.instance, so that instance must exist
 * first. login and logout always update the fields but write preferences only when the context is
 * non-null.
 */
package cn.tortaren.www.serbia.entity

import android.content.Context
import android.text.TextUtils

import cn.tortaren.www.serbia.AppController

import app.helper.DataCache
import app.helper.DeviceUtils
import app.helper.PrefsUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TempManager{

    var session = ""
    var username = ""
    var avatar = ""
    var videoListId = 0
    var audioListId = 0
    var date = ""
    var uuid = ""
    val cache: DataCache = DataCache.get(AppController.instance)
    var testMode = false

    /**
     * A session of "" means logged out; logout sets exactly that.
     */
    val isLogin: Boolean
        get() = !session.isEmpty()

    fun login(context: Context?, session: String, username: String, avatar: String) {
        this.username = username
        this.session = session
        this.avatar = avatar
        context?.let {
            PrefsUtils.putString(it, "username", username)
            PrefsUtils.putString(it, "session", session)
            PrefsUtils.putString(it, "avatar", avatar)
        }
    }

    fun logout(context: Context?) {
        session = ""
        username = ""
        avatar = ""

        context?.let {
            PrefsUtils.putString(it, "username", "")
            PrefsUtils.putString(it, "session", "")
            PrefsUtils.putString(it, "avatar", "")
        }
    }


    init {
        session = PrefsUtils.getString(AppController.instance, "session") ?: ""
        username = PrefsUtils.getString(AppController.instance, "username") ?: ""
        avatar = PrefsUtils.getString(AppController.instance, "avatar") ?: ""
        videoListId = PrefsUtils.getInt(AppController.instance, "videoContentList")
        audioListId = PrefsUtils.getInt(AppController.instance, "audioContentList")
        // Set once at construction as eight digits of year, month and day, and never refreshed
        // afterwards.
        date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        testMode = PrefsUtils.getBoolean(AppController.instance, "testMode", false)
        uuid = PrefsUtils.getString(AppController.instance, "UUID") ?: ""
        // The UUID is generated only when none is stored, then saved, so later instances reuse it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.generateUuid()
            PrefsUtils.putString(AppController.instance, "UUID", uuid)
        }
    }

}
