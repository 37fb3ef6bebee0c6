/*
 * Holds one shared composable lambda per showcase list entry, each built once by
 * composableLambdaInstance from a fixed integer group key, a false tracking flag and a block named
 * by a backticked identifier. Because the holder is a Kotlin object, its vals are created
 * together, in declaration order, on first access to any of them. Every caller then gets the same
 * instances, so a list that passes them as item content hands Compose an identical lambda on each
 * recomposition. All entries but one are cast to the Function3 shape of scope, Composer and
 * changed flags. The indexed entry takes an extra position Int before the Composer.
 */
package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the showcase list items, each bound to a fixed group key.
internal object ComposableLambdas {
  /**
   * The first argument is the group key Compose uses for this lambda's content. Changing it makes
   * the runtime treat the content as a different group, so anything remembered inside it would
   * start over. The cast targets Function3 with erased generic arguments, so at runtime only the
   * raw interface is checked, and a mismatched parameter type would fail only when the lambda is
   * invoked.
   */
  public val lambda02: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-532576538, false, `item-AccordionHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Most entries come as a header block followed by the content block of the same topic, as with
   * this accordion pair. Nothing in this object links the two beyond their adjacent declarations.
   */
  public val lambda03: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1966876151, false, `item-AccordionItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * No two keys in this object are equal. A new entry should get a key not already used here, so
   * its group stays distinguishable from the others by key alone.
   */
  public val lambda04: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-547259248, false, `item-AppBarHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Invoking an entry means calling it as a function with the item scope, the current Composer and
   * the changed flags, in that order. The scope comes first because the block is written against
   * LazyItemScope.
   */
  public val lambda05: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1112165299, false, `item-AppBarItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Every entry passes false as the tracking flag, so from one entry to the next only the key and
   * the block differ.
   */
  public val lambda06: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-422265469, false, `item-BottomNavigationHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Reading lambda07 twice yields the same object, since it is a property of the singleton. An
   * equality check on it therefore sees an unchanged lambda across recompositions.
   */
  public val lambda07: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-77058816, false, `item-BottomNavigationItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * The backticked names are identifiers used exactly as written, hyphens included. A reference to
   * a block must match its declared name character for character, or the file will not compile.
   */
  public val lambda08: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(13436512, false, `item-ButtonCardsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * This content entry is named by a number word rather than by its topic. Its only tie to
   * item-ButtonCardsHeader is that it is declared right after it.
   */
  public val lambda09: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1500178531, false, `item-ItemContentTen`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Header names end either in Header or in HeaderSection. Both forms appear throughout, so the
   * suffix alone does not tell how an entry is used.
   */
  public val lambda10: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(393183120, false, `item-PrimaryButtonHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda11: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-171722931, false, `item-PrimaryButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * The object itself is internal, so these public vals are visible only within the same module
   * despite their modifier.
   */
  public val lambda12: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1067266425, false, `item-SecondaryButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda13: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1518865156, false, `item-SecondaryButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda14: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(426646024, false, `item-TextButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda15: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1282189691, false, `item-TextButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Keys are plain Int constants of either sign. Only their identity matters to the runtime, so
   * their size or order carries no meaning here.
   */
  public val lambda16: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1920558473, false, `item-IconButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda17: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(211722758, false, `item-IconButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda18: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-880496374, false, `item-RoundIconButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda19: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1705635207, false, `item-RoundIconButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda20: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(613416075, false, `item-SliderButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda21: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1095419640, false, `item-SliderButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda22: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(2107328524, false, `item-FloatingButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda23: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(398492809, false, `item-FloatingButtonItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * item-LikeButtonHeader is followed by a number-named content entry rather than one named after
   * the like button.
   */
  public val lambda24: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-693726323, false, `item-LikeButtonHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda25: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1892405258, false, `item-ItemContentTwo`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * This header is the last Function3 entry before the indexed one. The extra position parameter
   * of that entry changes how it must be invoked, so the two shapes cannot be swapped when wiring
   * list items.
   */
  public val lambda26: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(765374322, false, `item-CardsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Only this entry takes an Int between the scope and the Composer: the item's position from an
   * indexed items call. That is why it is cast to Function4 and not Function3, and callers must
   * pass the index before the Composer and the changed-flags Int. Swapping those two Ints would
   * hand the content its change flags as the index.
   */
  public val lambda27: Function4<LazyItemScope, Int, Composer, Int, Unit> =
      composableLambdaInstance(-62366600, false, `item-indexed-IndexedItemsContent`) as Function4<LazyItemScope, Int, Composer, Int, Unit>

  /**
   * After the indexed entry, the entries return to the Function3 shape. Any new indexed entry
   * needs the Function4 form above, not this one.
   */
  public val lambda28: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(544147508, false, `item-ChipsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * After the indexed entry, content entries again follow their headers by position, here
   * item-ItemContentFive after item-ChipsHeader.
   */
  public val lambda29: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1591429801, false, `item-ItemContentFive`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda30: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-245220644, false, `item-ClubCardsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Number-named content entries do not follow numeric order in this object. Seven comes after
   * Five and before Nine, with Ten declared much earlier, so look each one up by its header rather
   * than by its number.
   */
  public val lambda31: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1954056359, false, `item-ItemContentSeven`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda32: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1145921087, false, `item-ClubHeadersHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda33: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-367693956, false, `item-ItemContentNine`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda34: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1672466667, false, `item-ColorsHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Colors is a plain header and item pair, like most topics from here on.
   */
  public val lambda35: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(407317902, false, `item-ColorsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda36: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-859026624, false, `item-ContextMenuHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda37: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-536452701, false, `item-ContextMenuItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Not every header has a content entry after it. item-CountdownHeaderSection is followed
   * directly by the next topic's header.
   */
  public val lambda38: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-953818503, false, `item-CountdownHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda39: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1946906726, false, `item-DealCardHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda40: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(238071011, false, `item-DealCardItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * item-DealRedeemCardHeaderSection likewise stands alone and is followed straight away by the
   * divider header.
   */
  public val lambda41: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1267817891, false, `item-DealRedeemCardHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda42: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(124520949, false, `item-DividerHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda43: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-207697448, false, `item-DividerItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda44: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1959132881, false, `item-DropdownHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda45: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(250297166, false, `item-DropdownItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda46: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(139988557, false, `item-FallbackItemHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda47: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1549845578, false, `item-FallbackItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda48: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1083922221, false, `item-FontsHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda49: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1678922800, false, `item-FontsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * Two number-named content entries, Eleven and Twelve, follow item-FontsItem with no header
   * between them, so a topic can have more than one content entry.
   */
  public val lambda50: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(334122689, false, `item-ItemContentEleven`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda51: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1374713026, false, `item-ItemContentTwelve`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda52: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(487778921, false, `item-IconsLargeThinHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda53: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-107221658, false, `item-IconsLargeThinItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * From here the icon topics switch from the HeaderSection suffix to the shorter Header suffix,
   * while keeping the header-then-item pairing.
   */
  public val lambda54: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1985246432, false, `item-IconsSmallThinHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda55: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1744814813, false, `item-IconsSmallThinItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda56: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1469725983, false, `item-IconsSmallFatHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda57: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-2034632034, false, `item-IconsSmallFatItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda58: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1598461830, false, `item-IconTextRowHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda59: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1275887907, false, `item-IconTextRowItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda60: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(342010867, false, `item-ImageHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda61: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-923137898, false, `item-ImageItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda62: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1899342353, false, `item-ListsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda63: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(190506638, false, `item-ListsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda64: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1602918727, false, `item-LogoCardsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda65: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-105916988, false, `item-LogoCardsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda66: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1697674635, false, `item-OpeningHoursHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda67: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1187435640, false, `item-OpeningHoursItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda68: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-545723922, false, `item-PageIndicatorHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda69: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(210170769, false, `item-PageIndicatorItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda70: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1197162996, false, `item-PoiCardHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * item-PoiCardHeader is paired with a number-named content entry, as are the search bar,
   * snackbar, spacing and switch headers below.
   */
  public val lambda71: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(864944599, false, `item-ItemContentOne`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda72: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-864684285, false, `item-SearchBarHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda73: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1995983398, false, `item-ItemContentThree`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda74: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-504489635, false, `item-SnackbarHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda75: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(2081641946, false, `item-ItemContentFour`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda76: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(880806539, false, `item-SpacingHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda77: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(548588142, false, `item-ItemContentSix`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda78: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-697677234, false, `item-SwitchHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda79: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1262583285, false, `item-ItemContentEight`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda80: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(2043246148, false, `item-TabsHeader`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda81: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1448245569, false, `item-TabsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda82: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(444507604, false, `item-TagsHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda83: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1652895945, false, `item-TagsItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda84: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1610798514, false, `item-TeaserHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda85: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1045892463, false, `item-TeaserItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda86: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-2052818046, false, `item-TeaserCardHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda87: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(728534207, false, `item-TeaserCardItem`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * item-TextFieldsHeaderSection has no content entry after it, and the next header follows
   * directly.
   */
  public val lambda88: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-366534434, false, `item-TextFieldsHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * item-VoucherCodeHeaderSection is also a lone header, followed by the dialog pair.
   */
  public val lambda89: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(-1330204632, false, `item-VoucherCodeHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  public val lambda90: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(1380175802, false, `item-DialogHeaderSection`) as Function3<LazyItemScope, Composer, Int, Unit>

  /**
   * This is the last entry. An entry appended below is created together with all the others on the
   * first access to the object, because every val here is initialized when the object loads.
   */
  public val lambda91: Function3<LazyItemScope, Composer, Int, Unit> =
      composableLambdaInstance(815269751, false, `item-DialogItem`) as Function3<LazyItemScope, Composer, Int, Unit>
}
