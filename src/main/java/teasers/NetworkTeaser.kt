/*
 * Defines a kotlinx.serialization teaser model with a required image URL, optional title, subtitle
 * and tag, and an optional button.
 */
package teasers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit SerialName values keep serial names independent of the Kotlin package and class names.
 */
@Serializable
@SerialName("com.example.app.features.teasers.data.model.NetworkTeaser")
data class NetworkTeaser(
	val image: NetworkImage,
	val title: String?,
	val subtitle: String?,
	val tag: String?,
	val button: NetworkButton?
) {
	@Serializable
	@SerialName("com.example.app.features.teasers.data.model.NetworkTeaser.NetworkImage")
	data class NetworkImage(
		val url: String
	)

	@Serializable
	@SerialName("com.example.app.features.teasers.data.model.NetworkTeaser.NetworkButton")
	data class NetworkButton(
		val url: String,
		val text: String?
	)
}
