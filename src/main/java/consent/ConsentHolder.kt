package consent

import app.consent.ConsentManager

/**
 * Holds the process-wide ConsentManager that App creates at start.
 */
object ConsentHolder {
    private lateinit var consentManager: ConsentManager

    fun setConsentManager(consentManager: ConsentManager) {
        this.consentManager = consentManager
    }

    fun getConsentManager(): ConsentManager = consentManager
}
