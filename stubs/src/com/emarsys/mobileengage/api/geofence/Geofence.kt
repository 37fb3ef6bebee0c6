// Stand-in for the Emarsys SDK's geofence types (see com/emarsys/Emarsys.kt).
package com.emarsys.mobileengage.api.geofence

data class Geofence(val id: String, val lat: Double, val lon: Double, val radius: Double, val waitInterval: Double?)

enum class TriggerType { ENTER, EXIT, DWELLING }
