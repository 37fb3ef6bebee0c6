package app.club2

/**
 * Marker interface for items rendered on the club screen.
 */
interface ClubListItem {
    /**
     * Stable identity of the item.
     */
    val key: Any

    /**
     * Content type descriptor of the item, if any.
     */
    val contentType: Any?
}
