package de.solvitia.maplibrary

/**
 * Three floats the map engine sends and takes as one part: a position (x, y, z) or Euler angles.
 */
data class Float3(
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField val z: Float,
)
