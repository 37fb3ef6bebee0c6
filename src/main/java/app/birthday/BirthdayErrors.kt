package app.birthday

/**
 * Messages of the birthday step: FIRST for a date that does not exist, SECOND for an age under 18.
 */
internal object BirthdayErrors {
    val FIRST = R.string.birthday_error_invalid_date
    val SECOND = R.string.birthday_error_invalid_age
}
