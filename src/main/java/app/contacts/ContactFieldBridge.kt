/*
 * Contact operations: reset, flush, and tag or attribute writes whose completion callback gets a
 * Boolean error flag.
 */
package app.contacts

/**
 * Bridge around the SDK.
 */
public interface ContactFieldBridge {

    public fun reset()

    public fun flush()

    public fun setTag(
        value: String,
        onCompletion: (error: Boolean) -> Unit
    )

    public fun setAttribute(
        value: Any,
        onCompletion: (error: Boolean) -> Unit
    )
}
