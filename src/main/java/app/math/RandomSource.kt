package app.math

import kotlin.random.Random

/**
 * Open so that a subclass can supply its own values.
 */
open class RandomSource {
    // TODO use delegation instead of stupid inheritance
    open fun nextDouble(until: Double): Double {
        // Returns a value in [0, until). until must be positive.
        return Random.nextDouble(until)
    }
}
