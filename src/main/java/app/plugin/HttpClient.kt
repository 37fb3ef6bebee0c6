package app.plugin

/**
 * The app's repositories and plugins take Ktor's client under this name.
 */
typealias HttpClient = io.ktor.client.HttpClient
