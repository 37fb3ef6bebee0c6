/*
 * An exception with a fixed message for missing push notification consent.
 */
package app.notifications

class NotificationsNotGrantedException : Exception("Push notification consent not granted")
