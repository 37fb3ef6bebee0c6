package app.deals4

import app.poi3.Poi
import app.poi3.PoiInfo

object DealFilters {
   /**
    * Filters read only the deal's type and tags; pois come from the separate argument.
    */
   val primaryFilters = listOf<(DealItem, List<Poi>) -> Boolean>(
      ::hasParkingPoi,
      ::hasTopDealTag,
      ::hasFlaggedPoi
   )

   val secondaryFilters = listOf<(DealItem, List<Poi>) -> Boolean>(
      ::isBrivaRo,
      ::isCoupon,
      ::isSaleItem
   )

   private fun isBrivaRo(deal: DealItem, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.BrivaRo
   }

   private fun isCoupon(deal: DealItem, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.Coupon
   }

   private fun isSaleItem(deal: DealItem, pois: List<Poi>): Boolean {
      return deal.type == Deal.DealKind.SaleItem
   }

   /**
    * Matched case-insensitively; shopping passes never count, even when tagged.
    */
   private fun hasTopDealTag(deal: DealItem, pois: List<Poi>): Boolean {
      val topDealTag = "top deal"

      return if(deal.type != Deal.DealKind.BrivaRo) {
         deal.tags.any { it.name.lowercase() == topDealTag }
      } else {
         false
      }
   }

   /**
    * Parking pois only count for coupons.
    */
   private fun hasParkingPoi(deal: DealItem, pois: List<Poi>): Boolean {
      return if(deal.type == Deal.DealKind.Coupon) {
         pois.any { it.type == PoiInfo.PoiType.Parking }
      } else {
         false
      }
   }

   /**
    * Ignores deal type; an empty poi list gives false.
    */
   private fun hasFlaggedPoi(deal: DealItem, pois: List<Poi>): Boolean {
      return pois.any { it.isLiked }
   }
}
