/*
 * Global search tuning: a fuzzy threshold clamped to 0.01..1, plus a stemming switch.
 */
package suggest

object SuggestConfig {
	var fuzzyThreshold: Float = 0.25F
		set(value) {
			field = value.coerceIn(0.01F, 1F)
		}
	var stemmingEnabled: Boolean = true
		internal set
}
