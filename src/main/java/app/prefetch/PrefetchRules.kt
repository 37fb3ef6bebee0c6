package app.prefetch

import app.rules.RuleSource

/**
 * The repositories that a prefetch refreshes, each one a rule.
 */
class PrefetchRules(override val rules: Set<RuleSource.Rule>) : RuleSource
