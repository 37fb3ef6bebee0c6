/*
 * An image listener that also exposes the View it belongs to.
 */
package app.image

import android.view.View

interface ViewTarget<T: View>: ImageListener {
    val view: T
}
