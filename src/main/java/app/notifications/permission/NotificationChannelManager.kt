/*
 * Registers one Android notification channel for each NotificationChannelSpec entry, using
 * localized names and descriptions from the application's resources. Adding an enum entry is
 * enough to create a new channel the next time createNotificationChannels runs.
 */
package app.notifications.permission

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager

import androidx.core.app.NotificationManagerCompat

object NotificationChannelManager {

    fun createNotificationChannels(application: Application) {
        NotificationManagerCompat.from(application.applicationContext).run {
            // Channels are created one at a time; creating a channel with an existing id again
            // updates its name and description.
            NotificationChannelSpec.values().forEach { spec ->
                NotificationChannel(spec.id, application.getString(spec.nameResId), spec.importance).apply {
                    description = application.getString(spec.descriptionResId)
                }.let { createNotificationChannels(listOf(it)) }
            }
        }
    }

    /**
     * The id is the key the platform stores the channel under, and importance uses
     * NotificationManager levels, for example IMPORTANCE_HIGH for OnSite, Club and Service.
     */
    enum class NotificationChannelSpec(
        val id: String,
        val nameResId: Int,
        val descriptionResId: Int,
        val importance: Int
    ) {
        News("news", R.string.notification_channel_news_name, R.string.notification_channel_news_description, NotificationManager.IMPORTANCE_LOW),
        OnSite("on_site", R.string.notification_channel_on_site_name, R.string.notification_channel_on_site_description, NotificationManager.IMPORTANCE_HIGH),
        Shop("shop", R.string.notification_channel_shop_name, R.string.notification_channel_shop_description, NotificationManager.IMPORTANCE_DEFAULT),
        Club("club", R.string.notification_channel_club_name, R.string.notification_channel_club_description, NotificationManager.IMPORTANCE_HIGH),
        Service("service", R.string.notification_channel_service_name, R.string.notification_channel_service_description, NotificationManager.IMPORTANCE_HIGH),
    }

}
