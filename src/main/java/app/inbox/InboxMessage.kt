package app.inbox

/**
 * updatedAt and the list and map fields are nullable, so null and empty are separate cases for
 * callers.
 */
data class InboxMessage(
    val id: String,
    val title: String,
    val body: String,
    val campaignId: String,
    val receivedAt: Long,
    val updatedAt: Long?,
    val tagsList: List<InboxMessageState>?,
    val imageUrl: String?,
    val collapseId: String?,
    val properties: Map<String, String>?,
    val actions: List<Action>?
) {
    data class Action(
        val id: String,
        val title: String,
        val type: ActionType,
        val name: String? = null,
        val params: Map<String, Any>? = null,
        val url: String? = null
    ) {
        enum class ActionType { AppEvent, CustomEvent, Dismiss, OpenExternalUrl }
    }

    /**
     * Only High and Cancelled pass readOnly true. Every other state takes the default false.
     */
    enum class InboxMessageState(private val readOnly: Boolean = false) {
        /** High priority messages */
        High(true),

        /** Cancelled messages */
        Cancelled(true),

        /** Messages already seen */
        Seen,

        /** Messages already opened */
        Opened,

        /** Pinned messages */
        Pinned,

        /** Deleted messages */
        Deleted;

        /**
         * A case-insensitive lookup, so "seen" and "SEEN" both give Seen. An unknown name gives
         * null instead of throwing like valueOf.
         */
        companion object {
            /**
             * Returns a [InboxMessageState] value from the [value] or `null` if not found.
             *
             * @param value name of the state, compared ignoring case
             * @return the matched [InboxMessageState] or `null`
             */
            fun fromName(value: String) = values().find { s -> s.name.equals(value, ignoreCase = true) }
        }
    }
}
