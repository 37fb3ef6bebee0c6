/*
 * Contract for diagnostic reporters that state their kind, say whether they are enabled, and
 * accept session details.
 */
package app.diagnostics

interface Reporter {

    enum class ReporterType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }

    fun getType(): ReporterType

    fun isEnabled(): Boolean

    fun recordSession(sessionDetails: SessionDetails)

    data class SessionDetails(
        val sessionId: String
    )
}
