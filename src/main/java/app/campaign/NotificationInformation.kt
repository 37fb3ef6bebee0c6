/*
 * Holds one campaign id; equality and copies come from the data class.
 */
package app.campaign

data class NotificationInformation(
    val campaignId: String,
)
