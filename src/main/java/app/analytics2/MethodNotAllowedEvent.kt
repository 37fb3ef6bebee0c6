/*
 * Records a disallowed method call as a payload of the class's simple name, the method name and
 * any parameters.
 */
package app.analytics2

class MethodNotAllowedEvent(
    klass: Class<*>,
    callerMethodName: String,
    parameters: Map<String, Any>?
) : AnalyticsEvent {
    override val eventName: String = "log_method_not_allowed"
    override val data: MutableMap<String, Any> = mutableMapOf<String, Any>(
        "className" to klass.simpleName,
        "methodName" to callerMethodName
    )

    init {
        // Null parameters leave the key absent, but an empty map is still stored.
        if (parameters != null) {
            data["parameters"] = parameters
        }
    }
}
