/*
 * Maps a NetworkDealResponse with a coupon status and a pass status through toDealResponse. It
 * checks that each status lookup returns its kind's code, that a missing kind gives null, and that
 * the pass's custom properties show up on the mapped response.
 */
package app.deals.mapper

import app.deals.model.NetworkDealResponse
import app.deals.model.NetworkDealResponse.NetworkDealResponseStatus
import app.deals4.DealResponse.DealStatus.StatusCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DealResponseMapperTest {

    @Test
    fun eachStatusKindIsFoundUnderItsDealKindWithItsCode() {
        val response = NetworkDealResponse(
            items = null,
            status = listOf(
                NetworkDealResponseStatus.CouponDealResponseStatus(NetworkDealResponseStatus.Code.Restricted, null),
                NetworkDealResponseStatus.BrivaRoDealResponseStatus(
                    NetworkDealResponseStatus.Code.NotRedeemed,
                    NetworkDealResponseStatus.BrivaRoCustomProperties(
                        brivaRoName = "Pass", activatedValidity = null, promoCodeValidity = null,
                        brivaRoId = "p1", promoCode = "CODE", howTo = null, termsOfUse = "terms",
                    ),
                ),
            ),
        ).toDealResponse()

        // The test expects findStatusB to give the coupon's Restricted code, findStatusD the
        // pass's NotRedeemed code, and findStatusC null.
        assertEquals(StatusCode.Restricted, response.findStatusB()?.code)
        assertEquals(StatusCode.NotRedeemed, response.findStatusD()?.code)
        assertNull(response.findStatusC())
        // brivaRoId and termsOfUse come from the pass status's custom properties.
        assertEquals("p1", response.brivaRoId)
        assertEquals("terms", response.termsOfUse)
    }
}
