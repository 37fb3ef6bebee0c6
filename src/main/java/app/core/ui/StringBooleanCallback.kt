/*
 * A contract for registering one callback that takes a String and a Boolean.
 */
package app.core.ui

interface StringBooleanCallback {
    fun setCallback(callback: (String, Boolean) -> Unit)
}
