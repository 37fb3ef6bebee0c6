/*
 * Describes a deal's text, price, promotion flag, kind, sales channels, points of interest and
 * tags, and turns raw tag strings into Tag values. Tag.create compares the input against three
 * special tags while ignoring case; those tags are always displayed, and two of them take
 * localized names from a language cache. Any other tag gets its filterability from the network
 * deal type. getDisplayTags then limits how many ordinary tags are shown while keeping every
 * always-displayed tag after them.
 */
package app.deals4

import app.core.LanguageSettings
import app.deals.model.NetworkDeal
import app.poi3.Poi
import app.strings.Screen
import kotlinx.serialization.Serializable
import validity.Validity

interface Deal {
   val id: String
   val title: String
   val subtitle: String?
   val description: String?
   val imageUrl: String?
   val benefit: String?
   val benefitBase: String?

   val price: Validity?
   val isPromoted: Boolean
   val tags: List<Tag>

   val type: DealKind
   val channels: List<Channel>
   val pois: List<Poi>?

   // Normal tags (up to the limit) come first, followed by all always-displayed tags.
   fun getDisplayTags(normalTagLimit: Int = Int.MAX_VALUE): List<Tag> {
      // Example: tags [A, top deal, B, C] with limit 2 give [A, B, top deal]. A limit of 0 keeps
      // only always-displayed tags, and a negative limit makes take throw
      // IllegalArgumentException.
      return buildList {
         val alwaysDisplayedTags = tags
            .filter { it.isAlwaysDisplayed }
         val notAlwaysDisplayedTags = tags
            .filter { !it.isAlwaysDisplayed }

         addAll(notAlwaysDisplayedTags.take(normalTagLimit))
         addAll(alwaysDisplayedTags)
      }
   }

   @Serializable
   enum class Channel {
      Online,
      OnSite
   }

   @Serializable
   enum class DealKind {
      Coupon,
      SaleItem,
      BrivaRo
   }

   /**
    * Tags with isAlwaysDisplayed set are never dropped by the limit in getDisplayTags.
    */
   data class Tag(
      val name: String,
      val isFilterable: Boolean,
      val isAlwaysDisplayed: Boolean = false
   ) {
      companion object {
         fun create(value: String, dealType: NetworkDeal.DealType): Tag {
            val topDealTag = "top deal"
            val newTag = "new"
            val soonTag = "soon"

            val cache: Screen = LanguageSettings.createCache()

            // Matching ignores case, so "Top Deal" also counts, and its original spelling becomes
            // the name.
            val isTopDealSorting = (value.lowercase() == topDealTag)
            val isNewSorting = (value.lowercase() == newTag)
            val isSoonSorting = (value.lowercase() == soonTag)

            return if(isTopDealSorting) {
               Tag(
                  name = value,
                  isFilterable = true,
                  isAlwaysDisplayed = true
               )
            } else if (isNewSorting) {
               Tag(
                  name = cache.tagLabels().newLabel(),
                  isFilterable = true,
                  isAlwaysDisplayed = true
               )
            } else if (isSoonSorting) {
               // Soon tags are shown but cannot be used as filters.
               Tag(
                  name = cache.tagLabels().soonLabel(),
                  isFilterable = false,
                  isAlwaysDisplayed = true
               )
            } else {
               // Only ordinary tags reach the deal type: SaleItem and Coupon tags are filterable,
               // BrivaRo tags are not, and any other type throws.
               when (dealType) {
                  NetworkDeal.DealType.SaleItem -> {
                     Tag(
                        name = value,
                        isFilterable = true,
                        isAlwaysDisplayed = false
                     )
                  }

                  NetworkDeal.DealType.Coupon -> {
                     Tag(
                        name = value,
                        isFilterable = true,
                        isAlwaysDisplayed = false
                     )
                  }

                  NetworkDeal.DealType.BrivaRo -> {
                     Tag(
                        name = value,
                        isFilterable = false,
                        isAlwaysDisplayed = false
                     )
                  }

                  else -> throw IllegalArgumentException("Unknown deal type: $dealType")
               }
            }
         }
      }
   }
}
