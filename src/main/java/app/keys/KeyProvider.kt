package app.keys

/** A stored value's key. */
interface KeyProvider {
    val key: String
}
