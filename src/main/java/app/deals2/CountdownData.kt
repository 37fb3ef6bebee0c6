package app.deals2

// Special rows ------------------------------------------------------------
data class CountdownData(
    val endTimeStamp: Long
) : RelatedDealsItem()
