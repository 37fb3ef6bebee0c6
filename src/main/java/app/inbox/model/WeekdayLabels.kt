/*
 * Pairs German and English weekday abbreviations, Monday first, indexed by day-of-week ordinal.
 */
package app.inbox.model

val weekdays = listOf(
    "Mo" to "Mon",
    "Di" to "Tue",
    "Mi" to "Wed",
    "Do" to "Thu",
    "Fr" to "Fri",
    "Sa" to "Sat",
    "So" to "Sun"
)
