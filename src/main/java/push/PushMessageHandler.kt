/*
 * Builds and posts a notification from a Firebase RemoteMessage. Title and body come from the
 * notification payload first and the data map second, the channel is one the app knows, and a tap
 * opens the app's launch activity.
 */
package push

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.R
import app.notifications.permission.NotificationChannelManager.NotificationChannelSpec
import com.google.firebase.messaging.RemoteMessage

/**
 * Shows a received push message as a notification. The channel is the one the message names
 * (its notification's channel, else the "channel_id" data field) when the app created it, else News.
 */
object PushMessageHandler {

    fun handleMessage(context: Context, message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"]
        val body = message.notification?.body ?: message.data["body"]
        // A message with neither a title nor a body is dropped, and so is any message while the
        // notification permission is not granted.
        if (title == null && body == null) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        val requestedChannel = message.notification?.channelId ?: message.data["channel_id"]
        // A channel id that no NotificationChannelSpec has, or no id at all, falls back to News.
        val channel = NotificationChannelSpec.values().firstOrNull { it.id == requestedChannel } ?: NotificationChannelSpec.News
        val openApp = PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(R.drawable.iconNotification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        // Without a messageId, the id is hashed from the joined text, where a null part prints as
        // "null": title "A" with no body hashes "Anull". An equal id replaces the notification
        // already shown.
        NotificationManagerCompat.from(context).notify((message.messageId ?: "$title$body").hashCode(), notification)
    }
}
