package app.deals2

// ------------------------------------------------------------
// Sealed hierarchy representing every possible row ------------------------------------------------------------
sealed class RelatedDealsItem {
}
