/*
 * Runs a new Suggester search over the list, with fuzzy matching left on.
 */
package suggest

import suggest.Suggester.Suggestable

fun <Subject> List<Suggestable<Subject>>.suggest(search: String) = Suggester<Subject>().search(search, this)
