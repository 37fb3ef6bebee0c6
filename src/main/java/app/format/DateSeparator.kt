/*
 * Date separator strings for the German and International styles.
 */
package app.format

enum class DateSeparator(val value: String) {
    German("."),
    International("/");

    companion object
}
