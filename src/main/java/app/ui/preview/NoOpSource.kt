/*
 * Stateless singleton that implements Route and adds no members of its own.
 */
package app.ui.preview

import app.core.ui.Route

object NoOpSource : Route
