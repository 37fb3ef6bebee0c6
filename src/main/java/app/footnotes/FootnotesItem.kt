package app.footnotes

import app.R

/** String resources of the fixed footnotes shown under a list. */
object FootnotesItem {
    val Deals: Int = R.string.footnotes_deals
}
