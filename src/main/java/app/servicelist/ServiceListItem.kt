/*
 * Sealed base of every service list row; each subclass supplies key and contentType.
 */
package app.servicelist

sealed class ServiceListItem {
    abstract val key: Any
    abstract val contentType: Any
}
