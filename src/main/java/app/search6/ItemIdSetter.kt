/*
 * Exposes a mutable nullable item id that callers set before observing.
 */
package app.search6

interface ItemIdSetter {
    var id: Int?
}
