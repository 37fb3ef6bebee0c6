/*
 * A serializable key for the nested graph holding the loading and error routes.
 */
package navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

@Serializable
internal data object PlayServicesGraph : Route
