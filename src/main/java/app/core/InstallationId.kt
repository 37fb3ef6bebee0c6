package app.core

/**
 * The id of this app installation, sent with every request.
 */
interface InstallationId {
    val id: String
}
