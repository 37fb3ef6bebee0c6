/*
 * Sent by constant name as the SOURCE parameter of permission allow and decline events.
 */
package app.permission.tracking

enum class PermissionSource {
    Native,
    Custom
}
