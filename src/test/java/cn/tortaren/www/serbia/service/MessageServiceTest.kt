/*
 * Checks that MessageService turns a notification message into exactly one posted notification
 * whose title, text and tap intent all come from that message.
 */
package cn.tortaren.www.serbia.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import cn.tortaren.www.serbia.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest

class MessageServiceTest : AppTest() {

    @Test
    fun notificationMessagePostsANotificationOpeningMainActivity() {
        // The service is created directly, and onMessageReceived is then called by hand as the
        // messaging library would call it.
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        // RemoteMessage reads the notification's title and body from these gcm.n keys.
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "News")
            putString("gcm.n.body", "Today")
        }
        service.onMessageReceived(RemoteMessage(bundle))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification or more than one was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("News", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Today", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // savedIntent is the intent inside the PendingIntent, so tapping the notification opens
        // MainActivity with the title as an extra.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("News", intent.getStringExtra("title"))
    }
}
