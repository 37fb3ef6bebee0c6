/*
 * Where a permission request came from, sent by constant name as the ORIGIN parameter.
 */
package app.permission.tracking

enum class PermissionOrigin {
    Map,
    FirstOpen,
    Settings
}
