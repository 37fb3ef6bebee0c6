/*
 * Extension so a Mat can apply an ImageProcessor to itself.
 */
package app.imaging

import org.opencv.core.Mat

fun Mat.process(processor: ImageProcessor): Mat {
    return processor.process(this)
}
