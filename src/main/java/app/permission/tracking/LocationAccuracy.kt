/*
 * The location precision level, sent by constant name as the LEVEL parameter of permission events.
 */
package app.permission.tracking

enum class LocationAccuracy {
    Coarse,
    Precise,
}
