/*
 * Builds a status report for a method call: the class simple name and method name always, then
 * parameters and status only when non-null.
 */
package app.analytics2

class MethodStatusEvent(
    klass: Class<*>,
    callerMethodName: String,
    parameters: Map<String, Any>?,
    status: Map<String, Any>? = null,
) : AnalyticsEvent {
    override val eventName: String = "log_status"
    override val data: MutableMap<String, Any> =
        mutableMapOf<String, Any>("className" to klass.simpleName, "methodName" to callerMethodName)

    /**
     * Each optional map goes under its own key; empty maps are kept, null ones are omitted.
     */
    init {
        if (parameters != null) {
            data["parameters"] = parameters
        }
        if (status != null) {
            data["status"] = status
        }
    }

}
