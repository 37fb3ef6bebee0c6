package dealformat

import app.R
import app.deals4.Deal
import app.strings.Strings

/** String resource naming the channels a deal is redeemed through. */
fun Deal.channelStringResFor(): Int = when {
    Deal.Channel.OnSite in channels && Deal.Channel.Online in channels -> R.string.onSiteAndOnlineChannel
    Deal.Channel.Online in channels -> Strings.onlineChannel
    else -> Strings.onSiteChannel
}
