package app.core

// TODO Use from core.
enum class Flavor(val packageName: String) {
    /**
     * getEnvironment picks the entry equal to the running package name and throws if none matches.
     */
    Development("de.ocm.app.dev"),
    Staging("de.ocm.app.staging"),
    Production("de.ocm.app");
}
