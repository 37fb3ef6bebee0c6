// Stand-in for the Emarsys SDK's message inbox types (see com/emarsys/Emarsys.kt).
package com.emarsys.mobileengage.api.inbox

import com.emarsys.mobileengage.api.action.ActionModel

/**
 * Being data classes, messages get copy() and value equality.
 */
data class InboxResult(val messages: List<Message>)

data class Message(
    val id: String,
    val campaignId: String,
    val collapseId: String?,
    val title: String,
    val body: String,
    val imageUrl: String?,
    val receivedAt: Long,
    val updatedAt: Long?,
    val expiresAt: Long?,
    val tags: List<String>?,
    val properties: Map<String, String>?,
    val actions: List<ActionModel>?,
)
