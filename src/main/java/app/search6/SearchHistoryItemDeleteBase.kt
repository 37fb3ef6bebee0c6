/*
 * Unit-returning use case base driven by a mutable nullable item id.
 */
package app.search6

import app.memorise.UseCase

abstract class SearchHistoryItemDeleteBase: UseCase<Unit>(), ItemIdSetter {
    abstract override var id: Int?
}
