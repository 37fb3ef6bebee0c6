package app.zendatia.components

import app.R

/** Label of the button at the bottom of the ZendaTia screen. */
object ZendaTiaButtonContent {
    val content: Int = R.string.zendaTia_button
}
