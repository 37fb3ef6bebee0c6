/*
 * Lazily supplies the warning logged when navigation is skipped while not resumed.
 */
package app.navigation5

internal val NotResumedMessage: () -> String =
    { "{currentBackStackEntry?.destination?.route} isn't in resumed state." }
