/*
 * Declares an empty class with no members in the startup package.
 */
package app.startup

class StartupConstants
