/*
 * A Firebase messaging service that turns the notification part of an incoming push into a system
 * notification that opens MainActivity. onMessageReceived passes the title and body to
 * sendNotification, with "0" for the message type, episode and program extras. sendNotification
 * builds the launch intent and wraps it in a one-shot PendingIntent. It then makes sure the
 * channel exists on Android O and later, and posts the notification under a fixed ID.
 */
package cn.tortaren.www.serbia.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.ui.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessageService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        if (data.isNotEmpty()) {

        }

        // A message with no notification part posts nothing. A null title or body turns into the
        // text "null" through toString.
        remoteMessage.notification?.let {
            sendNotification(
                it.title.toString(),
                it.body.toString(),
                "0",
                "0",
                "0"
            )
        }
    }

    private fun sendNotification(
        messageTitle: String,
        messageBody: String,
        episodeID: String,
        programID: String,
        messageType: String
    ) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP reuses an existing MainActivity by removing the activities above it, and
        // NEW_TASK is required when starting an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // These extras travel with the intent under the given keys.
        intent.putExtra("messageType", messageType)
        intent.putExtra("episodeID", episodeID)
        intent.putExtra("programID", programID)
        intent.putExtra("title", messageTitle)

        val pendingIntent = PendingIntent.getActivity(
            this,
            0 /* Request code */,
            intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val channelId = getString(R.string.notificationChannel)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O, and on those versions a notification
        // posted to a missing channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "SwahiliFM", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed ID 0 makes each new push replace the notification shown before it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

}
