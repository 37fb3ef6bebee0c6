/*
 * String resource ids of the four capture hints.
 */
package camera

/** The capture hints' texts. */
object HintStrings {
    val pending = R.string.dococ_hint_pending
    val closer = R.string.dococ_hint_closer
    val parallel = R.string.dococ_hint_parallel
    val holdSteady = R.string.dococ_hint_hold_steady
}
