/*
 * The optional VALUE parameter of permission events, sent by constant name. If it is omitted, an
 * empty string is sent.
 */
package app.permission.tracking

enum class PermissionValue {
    WhileInUse,
    Declined
}
