package Ve

/**
 * Lazily created validator instances.
 */
object ValidatorRegistry {

    /**
     * Each validator is created on first access and then reused by every later access.
     */
    val ageValidator: AgeValidator by lazy { AgeValidator() }
    private val ruleValidator: RuleValidator by lazy { RuleValidator() }
    val existenceValidator: RegistryValidator by lazy { RegistryValidator() }
    private val emailValidator: EmailValidator by lazy { EmailValidator() }
    private val patternValidator: PatternValidator by lazy { PatternValidator() }
}

/** Held by [ValidatorRegistry]; no caller uses a member of it yet. */
class RuleValidator

/** Held by [ValidatorRegistry]; no caller uses a member of it yet. */
class PatternValidator
