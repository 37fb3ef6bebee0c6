/*
 * Serializable pair of start and end timestamps for an in-app load.
 */
package app.analytics2

import java.io.Serializable

data class InAppLoadingTime(val startTime: Long, val endTime: Long) : Serializable
