/*
 * Converts degrees to radians by multiplying by PI and dividing by 180.
 */
package app.geo

import kotlin.math.PI

private fun radians(degrees: Double) = degrees * PI / 180

fun toRadians(degrees: Double) = radians(degrees)
