package suggest

/**
 * Matches when the four-character Soundex codes are equal; "Robert" and "Rupert" both give R163.
 */
object PhoneticMatcher {


    /**
     * Attempt to determine whether two strings sound the same. This is not necessarily
     * intended to work well between two different languages.
     */
    fun sameSound(value: String, otherValue: String): Boolean =
        Soundex.soundex(value) == Soundex.soundex(otherValue)

}
