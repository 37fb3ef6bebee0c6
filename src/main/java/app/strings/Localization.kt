/*
 * Provides the app's texts per language. Localization hands out four text sets, and
 * GermanLocalization and InternationalLocalization fill them with fixed strings. Templates use
 * "%@" placeholders. Each member takes the same number of arguments in the same order in both
 * languages, so one call path fills either language.
 */
package app.strings

/**
 * Texts of one language. Each "%@" is a placeholder that callers fill in order.
 */
interface Localization {
    /**
     * String.format does not accept %@ and throws on it, so callers replace each placeholder
     * themselves, from left to right.
     */
    fun common(): CommonTexts
    fun openingHours(): OpeningHoursTexts
    fun strings(): LocalizedTexts
    /**
     * formats is a property, unlike the three functions above. Both implementations create it once
     * per instance, while each function call builds a new object.
     */
    val formats: LevelFormats
}

/**
 * Validity and greeting texts. The DateTime variants take a date and then a time, e.g. "Valid from
 * %@, %@" with "Monday" and "10:00" gives "Valid from Monday, 10:00".
 */
interface CommonTexts {
    fun validFromDate(): String
    fun validFromDateTime(): String
    fun validUntilDate(): String
    fun validUntilDateTime(): String
    fun dateRange(): String
    fun dateTimeRange(): String
    /**
     * dateTimeToDateRange takes start date, start time and end date; dateToDateTimeRange takes
     * start date, end date and end time.
     */
    fun dateTimeToDateRange(): String
    fun dateToDateTimeRange(): String
    fun singleDay(): String
    fun sameDayUntilTime(): String
    fun sameDayFromTime(): String
    /**
     * Takes the day, start time and end time: "Am Montag, 10:00 - 18:00 Uhr".
     */
    fun sameDayTimeRange(): String
    fun noValidityPeriod(): String
    fun goodMorning(): String
    fun goodDay(): String
    fun goodEvening(): String
    fun salutationMr(): String
    fun salutationMrs(): String
}

interface OpeningHoursTexts {
    fun closed(): String
    fun notAvailable(): String
    /**
     * This is not the same text as LocalizedTexts.openAllDay. In German it is "24 Stunden
     * geöffnet" here and "Heute durchgehend geöffnet" there.
     */
    fun openAllDay(): String
}

/**
 * Mixes functions and properties, and in both implementations each one returns a constant.
 */
interface LocalizedTexts {
    fun alwaysValid(): String
    fun validFromDate(): String
    fun validFromSingleDay(): String
    fun validFromToday(): String
    /**
     * Takes no placeholder. The text says validity ends today ("Valid until today"), while
     * validToToday says "Valid today only".
     */
    fun validOpenEnded(): String
    fun validToDate(): String
    /**
     * Its one placeholder is the time; "today" is part of the text.
     */
    fun validToDateTime(): String
    fun validToToday(): String
    /**
     * Takes minutes, then metres: with 5 and 400 the result is "5 min walk (400 m)".
     */
    fun walkingDurationTemplate(): String
    val openAllDay: String
    val openUntil: String
    val opensToday: String
    val opensTomorrow: String
    /**
     * Takes the day, then the time, e.g. "Opens on Monday at 9:00".
     */
    val opensOnDay: String
    val specialDayFormat: String
    val monday: String
    val tuesday: String
    val wednesday: String
    val thursday: String
    val friday: String
    val saturday: String
    val sunday: String
}

/**
 * Argument order: daysToNextLevel takes points, then level; validityInDays takes points, level,
 * months; validFromSentence takes level, start, months.
 */
interface LevelFormats {
    val daysToNextLevel: String
    val levelValidNow: String
    val validityInDays: String
    val validFromSentence: String
    val validToText: String
}

/**
 * German texts. Times get a trailing " Uhr" outside the placeholder, so callers pass only the
 * time, e.g. "10:00".
 */
class GermanLocalization : Localization {
    /**
     * Each call builds a new anonymous object holding the same texts.
     */
    override fun common(): CommonTexts = object : CommonTexts {
        override fun validFromDate() = "Gültig ab %@"
        override fun validFromDateTime() = "Gültig ab %@, %@ Uhr"
        override fun validUntilDate() = "Gültig bis %@"
        override fun validUntilDateTime() = "Gültig bis %@, %@ Uhr"
        override fun dateRange() = "%@ - %@"
        override fun dateTimeRange() = "%@, %@ Uhr - %@, %@ Uhr"
        override fun dateTimeToDateRange() = "%@, %@ Uhr - %@"
        override fun dateToDateTimeRange() = "%@ - %@, %@ Uhr"
        override fun singleDay() = "Am %@"
        override fun sameDayUntilTime() = "Am %@ bis %@ Uhr"
        override fun sameDayFromTime() = "Am %@ ab %@ Uhr"
        override fun sameDayTimeRange() = "Am %@, %@ - %@ Uhr"
        override fun noValidityPeriod() = "Unbefristet gültig"
        override fun goodMorning() = "Guten Morgen"
        override fun goodDay() = "Guten Tag"
        override fun goodEvening() = "Guten Abend"
        override fun salutationMr() = "Herr"
        override fun salutationMrs() = "Frau"
    }

    override fun openingHours(): OpeningHoursTexts = object : OpeningHoursTexts {
        override fun closed() = "Geschlossen"
        override fun notAvailable() = "Keine Angabe"
        override fun openAllDay() = "24 Stunden geöffnet"
    }

    override fun strings(): LocalizedTexts = object : LocalizedTexts {
        override fun alwaysValid() = "Immer gültig"
        override fun validFromDate() = "Gültig ab %@"
        override fun validFromSingleDay() = "Nur am %@ gültig"
        override fun validFromToday() = "Gültig ab heute, %@ Uhr"
        override fun validOpenEnded() = "Noch bis heute gültig"
        override fun validToDate() = "Gültig bis %@"
        override fun validToDateTime() = "Gültig bis heute, %@ Uhr"
        override fun validToToday() = "Nur heute gültig"
        override fun walkingDurationTemplate() = "%@ Min. Fußweg (%@ m)"
        override val openAllDay = "Heute durchgehend geöffnet"
        override val openUntil = "Geöffnet bis %@ Uhr"
        override val opensToday = "Öffnet heute um %@ Uhr"
        override val opensTomorrow = "Öffnet morgen um %@ Uhr"
        override val opensOnDay = "Öffnet am %@ um %@ Uhr"
        override val specialDayFormat = "Sonderöffnungszeiten: %@"
        override val monday = "Montag"
        override val tuesday = "Dienstag"
        override val wednesday = "Mittwoch"
        override val thursday = "Donnerstag"
        override val friday = "Freitag"
        override val saturday = "Samstag"
        override val sunday = "Sonntag"
    }

    override val formats: LevelFormats = object : LevelFormats {
        override val daysToNextLevel = "Noch %@ Punkte bis %@"
        override val levelValidNow = "%@ ist jetzt gültig"
        // Takes points, level and months, e.g. "Noch 50 Punkte, um Level 2 für 12 Monate zu
        // behalten".
        override val validityInDays = "Noch %@ Punkte, um %@ für %@ Monate zu behalten"
        override val validFromSentence = "%@ gilt ab %@ für %@ Monate"
        override val validToText = "Gültig bis %@"
    }
}

/**
 * English texts. They put no unit after times and keep the German placeholder order.
 */
class InternationalLocalization : Localization {
    override fun common(): CommonTexts = object : CommonTexts {
        override fun validFromDate() = "Valid from %@"
        override fun validFromDateTime() = "Valid from %@, %@"
        override fun validUntilDate() = "Valid until %@"
        override fun validUntilDateTime() = "Valid until %@, %@"
        override fun dateRange() = "%@ - %@"
        override fun dateTimeRange() = "%@, %@ - %@, %@"
        override fun dateTimeToDateRange() = "%@, %@ - %@"
        override fun dateToDateTimeRange() = "%@ - %@, %@"
        override fun singleDay() = "On %@"
        override fun sameDayUntilTime() = "On %@ until %@"
        override fun sameDayFromTime() = "On %@ from %@"
        override fun sameDayTimeRange() = "On %@, %@ - %@"
        override fun noValidityPeriod() = "Valid indefinitely"
        override fun goodMorning() = "Good morning"
        // The English middle greeting is "Hello", not a time-of-day phrase.
        override fun goodDay() = "Hello"
        override fun goodEvening() = "Good evening"
        override fun salutationMr() = "Mr"
        override fun salutationMrs() = "Mrs"
    }

    override fun openingHours(): OpeningHoursTexts = object : OpeningHoursTexts {
        override fun closed() = "Closed"
        override fun notAvailable() = "Not available"
        override fun openAllDay() = "Open 24 hours"
    }

    override fun strings(): LocalizedTexts = object : LocalizedTexts {
        override fun alwaysValid() = "Always valid"
        override fun validFromDate() = "Valid from %@"
        override fun validFromSingleDay() = "Valid only on %@"
        override fun validFromToday() = "Valid from today, %@"
        override fun validOpenEnded() = "Valid until today"
        override fun validToDate() = "Valid until %@"
        override fun validToDateTime() = "Valid until today, %@"
        override fun validToToday() = "Valid today only"
        override fun walkingDurationTemplate() = "%@ min walk (%@ m)"
        override val openAllDay = "Open all day today"
        override val openUntil = "Open until %@"
        override val opensToday = "Opens today at %@"
        override val opensTomorrow = "Opens tomorrow at %@"
        override val opensOnDay = "Opens on %@ at %@"
        override val specialDayFormat = "Special opening hours: %@"
        override val monday = "Monday"
        override val tuesday = "Tuesday"
        override val wednesday = "Wednesday"
        override val thursday = "Thursday"
        override val friday = "Friday"
        override val saturday = "Saturday"
        override val sunday = "Sunday"
    }

    override val formats: LevelFormats = object : LevelFormats {
        override val daysToNextLevel = "%@ more points to %@"
        override val levelValidNow = "%@ is valid now"
        override val validityInDays = "%@ more points to keep %@ for %@ months"
        override val validFromSentence = "%@ applies from %@ for %@ months"
        override val validToText = "Valid until %@"
    }
}
