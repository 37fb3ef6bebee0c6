/*
 * An Unlockable that can also run; the dispatcher calls unlock before run.
 */
package app.request

interface UnlockableTask : Unlockable {

    fun run()
}
