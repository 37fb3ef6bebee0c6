/*
 * The kind of permission, sent by constant name as the MEDIUM parameter of permission events.
 */
package app.permission.tracking

enum class PermissionMedium {
    Location,
    Notification,
}
