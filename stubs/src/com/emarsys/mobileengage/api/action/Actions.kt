// Stand-in for the Emarsys SDK's inbox message actions (see com/emarsys/Emarsys.kt).
package com.emarsys.mobileengage.api.action

import java.net.URL

/**
 * Subtypes add their own fields to the shared id and title.
 */
sealed class ActionModel(val id: String, val title: String)

class DismissActionModel(id: String, title: String) : ActionModel(id, title)

class AppEventActionModel(id: String, title: String, val name: String, val payload: Map<String, Any>?) : ActionModel(id, title)

class OpenExternalUrlActionModel(id: String, title: String, val url: URL) : ActionModel(id, title)

class CustomEventActionModel(id: String, title: String, val name: String, val payload: Map<String, Any>?) : ActionModel(id, title)
