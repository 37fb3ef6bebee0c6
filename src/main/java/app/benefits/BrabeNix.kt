package app.benefits

import app.brabeNix.domain.ClubLevel

/** The club levels with their benefits, and the footnotes of all benefits in order. */
data class BrabeNix(val brabeNix: List<ClubLevel>, val footnotes: List<String>)
