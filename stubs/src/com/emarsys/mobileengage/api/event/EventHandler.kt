// Stand-in for the Emarsys SDK's event handler type (see com/emarsys/Emarsys.kt).
package com.emarsys.mobileengage.api.event

import android.content.Context
import org.json.JSONObject

fun interface EventHandler {
    fun handleEvent(context: Context, eventName: String, payload: JSONObject?)
}
