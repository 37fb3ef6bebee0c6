package app.user.usecase

/**
 * Email input for sign-in; set it before observe or invoke.
 */
interface EmailSink {
    /**
     * The email required for the sign-in operation.
     * This must be set before invoking any action that relies on the email, such as `observe` or `invoke`.
     */
    var email: String
}
