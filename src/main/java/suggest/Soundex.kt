/*
 * Produces a four-character Soundex-style code: the uppercased first character followed by digits
 * for later consonants, padded with zeros or cut to four.
 */
package suggest

object Soundex {

    fun soundex(s: String): String = encode(s)

    private fun encode(s: String): String {
        // Blank input yields an empty string rather than a padded code.
        if(s.isBlank()) return ""

        val firstChar = s.first().toString().uppercase()
        val secondPart = s.substring(1).uppercase()
        val result = StringBuilder().apply {
            append(firstChar)


            var lastCode = -1
            secondPart.indices.forEach { i ->
                val code = soundexCode(secondPart[i])
                // Letters coded -1 are skipped without resetting lastCode, so in "Ashcraft" the C
                // after H repeats S's code 2 and is dropped, giving A261.
                if(code != -1 && code != lastCode) {//If code is valid and different to the last encoding then continue
                    append(code)
                    lastCode = code
                }
            }
        }

        while(result.length < 4) result.append('0')

        return result.toString().substring(0, 4)
    }

    private fun soundexCode(c: Char): Int {
        return when(c) {
            'B', 'F', 'P', 'V' -> 1
            'C', 'G', 'J', 'K', 'Q', 'S', 'ß', 'X', 'Z' -> 2
            'D', 'T' -> 3
            'L' -> 4
            'M', 'N' -> 5
            'R' -> 6
            else -> -1//Ignore
        }
    }

}
