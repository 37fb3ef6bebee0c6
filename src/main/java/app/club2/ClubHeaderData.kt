/*
 * Holds the club header's optional user level and an error flag, with the same fixed default for
 * its key and content type.
 */
package app.club2

import app.account.UserLevel

data class ClubHeaderData(
    val userLevel: UserLevel?,
    val isError: Boolean = false,
    override val key: Any = "ClubHeader",
    override val contentType: Any? = "ClubHeader",
) : ClubListItem
