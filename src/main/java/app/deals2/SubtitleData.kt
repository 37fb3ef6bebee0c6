package app.deals2

// Subtitle – content can be a resource id or plain text. ------------------------------------------------------------

data class SubtitleData(val value: Any) : RelatedDealsItem()
