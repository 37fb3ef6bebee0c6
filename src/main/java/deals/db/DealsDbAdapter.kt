/*
 * Implements the review-trigger DAO by passing each call straight to the database's sync query
 * set, with no logic of its own.
 */
package deals.db

import app.database.Database
import app.database.StoreDatabase

/**
 * Adapter that implements the ReviewTriggersDao interface using the
 * database's sync queries.
 */
class DealsDbAdapter(
    db: Database
) : StoreDatabase.ReviewTriggersDao {

    private val queries = db.syncQueries

    override fun clear() {
        queries.clear()
    }

    override fun deleteById(id: String) {
        queries.deleteById(id)
    }

    override fun deleteOlderThan(timestamp: Long) {
        queries.deleteOlderThan(timestamp)
    }

    override fun getCount(id: String): Long {
        return queries.getCountOf(id).executeAsOne()
    }

    override fun increment(id: String, timestamp: Long) {
        // The query takes the timestamp first and the id second, the reverse of this method's
        // parameter order.
        queries.increment(timestamp, id)
    }
}
