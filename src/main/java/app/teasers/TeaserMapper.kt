/*
 * Maps a network teaser to the domain Teaser; the link is built only when the teaser has a button,
 * otherwise it is null.
 */
package app.teasers

import app.teaser.Teaser
import teasers.NetworkTeaser

fun NetworkTeaser.toDomain(): Teaser = Teaser(
    image = Teaser.Image(image.url),
    title = title,
    subtitle = subtitle,
    tag = tag,
    link = button?.let { Teaser.Link(uri = it.url, textLink = it.text) },
)
