/*
 * Renders an integer as a localized walking sentence, using the minutes and metres that
 * GeoDistance derives from it.
 */
package app.format2

import app.core.LanguageSettings
import app.geo.GeoDistance
import app.strings.GermanLocalization
import app.strings.InternationalLocalization
import app.strings.Localization

class PeriodFormatter {
    private fun createLocalization(): Localization {
        return if (LanguageSettings.isGerman()) GermanLocalization() else InternationalLocalization()
    }

    val localization: Localization by lazy { createLocalization() }
    fun format(value: Int): String {
        val walkingMetric = GeoDistance.toWalkingMinutes(value)
        // The first %@ gets the minutes and every later one the metres. The language is fixed at
        // first use by the lazy localization.
        return localization.strings().walkingDurationTemplate().replaceFirst("%@", walkingMetric.walkingMinutes.toString()).replace("%@", walkingMetric.metres.toString())
    }
}
