/*
 * Listener told of an enabled-state change and whether it happened implicitly.
 */
package camera

interface EnabledChangeListener {
  fun onEnabledChanged(enabled: Boolean, implicitly: Boolean)
}
