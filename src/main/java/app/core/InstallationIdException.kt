/*
 * Signals that the installation id could not be read or stored.
 */
package app.core

class InstallationIdException(cause: Throwable) :
    Throwable("Installation id could not be created", cause)
