package app.user.model

import app.core.randomUuid
import kotlinx.serialization.Serializable

// a new account ID is generated when none is given
@Serializable
data class AnonymousUser(val accountId: String = randomUuid())
