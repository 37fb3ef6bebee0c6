/*
 * Lists the channel filter choices; All holds a null channel and the others wrap a Deal.Channel
 * value.
 */
package app.deals4

enum class ChannelFilter(val channel: Deal.Channel?) {
    All(null),
    Online(Deal.Channel.Online),
    OnSite(Deal.Channel.OnSite)
}
