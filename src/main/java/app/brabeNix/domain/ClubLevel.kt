package app.brabeNix.domain

/** A club level with the points it requires and its benefits (items stays null when the level lists none). */
data class ClubLevel(
    val level: String,
    val requiredPoints: Int,
    val items: List<Benefit>?,
    val levelColor: String,
) {
    data class Benefit(val title: String, val icon: String)
}
