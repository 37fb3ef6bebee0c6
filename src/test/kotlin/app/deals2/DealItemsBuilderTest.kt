/*
 * Builds a coupon's detail items with DealItemsBuilder and checks the redeem section across
 * validity, chosen channel and activation. Koin is restarted around each test with only the
 * LanguageKey string bound. The items helper builds one coupon that offers both channels and
 * differs only in validity, chosen channel and activation flag.
 */
package app.deals2

import app.deals4.Deal.Channel
import app.deals4.Deal.DealKind
import app.deals4.DealDetail.CouponDealDetail
import app.deals4.DealDetail.CouponDealDetail.RedeemDetails
import app.deals4.DealDetail.CouponDealDetail.RedeemDetails.Link
import app.di.ConfigKey
import app.strings.Strings
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validity.Validity

/** The redeem section of the deal detail: activation slider, not-yet-redeemable row or redeem card. */
@RunWith(RobolectricTestRunner::class)
class DealItemsBuilderTest {
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds; validity windows are placed around now, so current is now plus or
     * minus a day and not-yet-valid starts a day ahead.
     */
    private val day = 24 * 60 * 60 * 1000L
    /**
     * One redeem detail per channel; only the on-site one has a code, and each has a single link.
     */
    private val details = listOf(
        RedeemDetails("how on site", null, null, Channel.OnSite, "CODE1", listOf(Link("https://a.example", "a"))),
        RedeemDetails("how online", null, null, Channel.Online, null, listOf(Link("https://b.example", "b"))),
    )

    @Before
    fun start() {
        // stopKoin runs first, so a context left over from another test does not make startKoin
        // fail.
        stopKoin()
        startKoin { modules(module { factory(named(ConfigKey.LanguageKey)) { "en-GB" } }) }
    }

    @After
    fun stop() = stopKoin()

    /**
     * redeemed mirrors isActivated, so the detail and the builder flag agree.
     */
    private fun items(validity: Validity, channel: Channel, isActivated: Boolean) = DealItemsBuilder(
        CouponDealDetail(
            id = "deal-1", externalId = "ext-1", type = DealKind.Coupon, imageUrl = "", title = "Coffee", subtitle = null,
            benefit = null, benefitBase = null, validity = validity, redeemChannels = listOf(Channel.OnSite, Channel.Online),
            tags = emptyList(), info = null, detailImageUrls = emptyList(), restrictions = emptyList(), poiIds = emptyList(),
            pois = null, redeemed = isActivated, isMemorised = false, redeemDetails = details,
        ),
        relatedDeals = emptyList(),
        redeemChannel = channel,
        isActivated = isActivated,
    ).buildItems()

    @Test
    fun redeemSectionFollowsValidityChannelAndActivation() {
        val current = Validity(now - day, now + day)

        // A window that starts a day ahead gives a NotYetRedeemableData row and no slider.
        val notYetValid = items(Validity(now + day, now + 2 * day), Channel.OnSite, isActivated = false)
        assertTrue(notYetValid.any { it is NotYetRedeemableData })
        assertTrue(notYetValid.none { it is ActivateSliderData })

        // Valid now and not activated: exactly one slider, whose text follows the chosen channel.
        assertEquals(ActivateSliderData(Strings.activateOnSiteWithCode, Channel.OnSite),
            items(current, Channel.OnSite, isActivated = false).filterIsInstance<ActivateSliderData>().single())
        assertEquals(ActivateSliderData(Strings.activateOnline, Channel.Online),
            items(current, Channel.Online, isActivated = false).filterIsInstance<ActivateSliderData>().single())

        // Once activated: the card carries the chosen channel's code and the links of every channel.
        val card = items(current, Channel.OnSite, isActivated = true).filterIsInstance<DealRedeemCardData>().single()
        // The card takes CODE1 from the on-site detail and the links of both details, on-site
        // first.
        assertEquals(DealRedeemCardData(DealKind.Coupon, Channel.OnSite, "CODE1", false, details.flatMap { it.links }), card)
    }
}
