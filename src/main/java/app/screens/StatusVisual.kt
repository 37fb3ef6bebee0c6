package app.screens

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/** What a status screen shows above its headline: a drawable icon or a Lottie animation. */
sealed class StatusVisual {
    abstract val resId: Int

    data class IconResource(@param:DrawableRes override val resId: Int) : StatusVisual()

    data class LottieResource(@param:RawRes override val resId: Int) : StatusVisual()
}
