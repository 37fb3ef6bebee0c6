/*
 * Finds the longest leading run two strings share: "abx" and "aby" give "ab".
 */
package app.util.trie

fun String.commonPrefix(other: String): String {
    val minLength = minOf(length, other.length)

    var i = 0
    while (i < minLength && get(i) == other[i]) {
        // Chars match
        i++
    }
    return substring(0, i)
}
