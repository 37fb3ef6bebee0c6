package platform

/**
 * The id of this app installation, created once and kept across launches.
 */
interface InstallationIdRepository {
    val id: String
}
