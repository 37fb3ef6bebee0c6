/*
 * Computes the Levenshtein edit distance between two character sequences, keeping only two rolling
 * rows of the dynamic-programming table, so memory grows with the first sequence's length only.
 */
package suggest

object LevenshteinDistance {

    /**
     * Calculates the edit distance for two strings.
     */
    fun distance(value: CharSequence, otherValue: CharSequence): Int {
        if(value == otherValue) return 0//equal strings have a distance of zero
        if(value.isEmpty()) return otherValue.length
        if(otherValue.isEmpty()) return value.length

        var row1 = Array(value.length +1) { it }
        var row2 = Array(value.length +1) { 0 }

        for(i in 1 .. otherValue.length) {
            row2[0] = i
            for(j in 1 .. value.length) {
                val editCost = if(value[j-1] == otherValue[i-1]) 0 else 1
                row2[j] = minOf(row1[j] + 1, row2[j-1] + 1, row1[j-1] + editCost)
            }

            // After the swap row1 holds the row just finished, which is why the answer is read
            // from row1.
            val tmp = row1
            row1 = row2
            row2 = tmp
        }

        return row1[value.length]
    }

}
