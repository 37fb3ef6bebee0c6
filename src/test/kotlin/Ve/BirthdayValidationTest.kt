/*
 * Tests ValidatorRegistry's existence and age validators on eight-digit DDMMYYYY input. Koin
 * supplies a clock frozen at a fixed instant, so the age results don't depend on the day the test
 * runs.
 */
package Ve

import input.DateInputFormatter
import kotlin.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The two checks the registration birthday step runs on the typed digits (DDMMYYYY). */
class BirthdayValidationTest {

    private val now = Instant.parse("2026-06-15T12:00:00Z")

    @Before
    fun setUp() {
        startKoin {
            modules(module { single<kotlinx.datetime.Clock> { object : kotlinx.datetime.Clock { override fun now() = now } } })
        }
    }

    /**
     * startKoin throws while a Koin context is already running, so the context must be stopped
     * before the next test starts it again.
     */
    @After
    fun tearDown() = stopKoin()

    private fun age(digits: String) = ValidatorRegistry.ageValidator.validateAge(DateInputFormatter().toIsoDateString(digits)!!)

    @Test
    fun `dates that do not exist or are incomplete are refused`() {
        for (digits in listOf("31022000", "00012000", "01132000", "0101200")) {
            assertTrue(digits, ValidatorRegistry.existenceValidator.validate(digits) is ValidationResult.Invalid)
        }
        // 2000 is divisible by 400, so it is a leap year and 29 February exists.
        assertEquals(ValidationResult.Valid, ValidatorRegistry.existenceValidator.validate("29022000"))
    }

    @Test
    fun `age must be at least 18 whole years`() {
        // The same day and month as the frozen clock, eighteen years back, passes. One day later
        // falls short of 18 full years.
        assertEquals(ValidationResult.Valid, age("15062008"))
        assertTrue(age("16062008") is ValidationResult.Invalid)
        assertEquals(ValidationResult.Valid, age("01011950"))
    }
}
