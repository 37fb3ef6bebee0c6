/*
 * Image loading callbacks for start, success and error, each doing nothing by default.
 */
package app.image

import android.graphics.drawable.Drawable

interface ImageListener {
    fun onSuccess(result: Drawable) {}
    fun onError(error: Drawable) {}
    fun onStart(placeholder: Drawable) {}
}
