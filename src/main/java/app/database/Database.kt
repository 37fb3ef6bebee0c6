package app.database

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.core.AppContext

/**
 * Each call builds a new driver on the same ocm.db file from Database.Schema.
 */
fun createDriver(): SqlDriver {
    return AndroidSqliteDriver(
        schema = Database.Schema,
        context = AppContext.appContext,
        name = "ocm.db"
    )
}
