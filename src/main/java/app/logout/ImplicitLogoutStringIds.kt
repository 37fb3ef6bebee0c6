package app.logout

/**
 * Texts of the implicit-logout (session ended) screen.
 */
internal object ImplicitLogoutStringIds {
    val title = R.string.implicit_logout_title
    val message = R.string.implicit_logout_message
    val buttonText = R.string.implicit_logout_button
}
