package app.strings

/**
 * Names a localized text by its key, e.g. "core_invalid_email".
 */
class StringKey(val key: String)
