package mapsearch

/** What the map search list shows: its empty state, the no-results state, or history and suggestions. */
internal enum class ListContentState { Empty, NoResults, Content }
