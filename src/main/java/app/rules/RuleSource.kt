/*
 * Exposes a set of rules, each with a suspending prefetch step.
 */
package app.rules

interface RuleSource {
   val rules: Set<Rule>

   interface Rule {
      suspend fun prefetch()
   }
}
