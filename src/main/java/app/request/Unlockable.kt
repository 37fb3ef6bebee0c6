/*
 * Single-method interface; UnlockableTask extends it with run.
 */
package app.request

interface Unlockable {

    fun unlock()
}
