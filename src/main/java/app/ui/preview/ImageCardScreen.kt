/*
 * Builds a preview column of four image containers followed by four level cards, all full width
 * and spaced 16dp apart inside the screen padding. ContentContainer lays a column of content over
 * a cropped remote image, and every call here passes an empty lambda, so only the images show.
 * Each level card takes a tint and renders the same LevelCardBody.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.core.ui.spaceScreen
import app.ui.components.CardComposables
import app.ui.components.ImageComposables

@Composable
fun ImageCard() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(spaceScreen),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each container's Box sizes itself to its largest child, so each of these four is about
        // as tall as the 600dp image.
        ContentContainer(modifier = Modifier.fillMaxWidth()) { }
        ContentContainer(modifier = Modifier.fillMaxWidth()) { }
        ContentContainer(modifier = Modifier.fillMaxWidth()) { }
        ContentContainer(modifier = Modifier.fillMaxWidth()) { }

        CardComposables.LevelCard(
            color = Color(0xFFC3A36C),
            modifier = Modifier.fillMaxWidth(),
            body = { LevelCardBody() }
        )

        CardComposables.LevelCard(
            color = Color(0xFFB3B3B3),
            modifier = Modifier.fillMaxWidth(),
            body = { LevelCardBody() }
        )

        CardComposables.LevelCard(
            color = Color(0xFF423D2E),
            modifier = Modifier.fillMaxWidth(),
            body = { LevelCardBody() }
        )

        CardComposables.LevelCard(
            color = Color(0xFF423D2E),
            modifier = Modifier.fillMaxWidth(),
            body = { LevelCardBody() }
        )
    }
}

@Composable
private fun ContentContainer(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Box draws later children over earlier ones, so the Column lies on top of the image, aligned
    // to the top start corner.
    Box(modifier = modifier) {
        // ContentScale.Crop scales the image to fill its bounds, keeping its proportions and
        // trimming the overflow.
        ImageComposables.UrlImage(
            url = "https://picsum.photos/600/800",
            contentDescription = "",
            modifier = Modifier.height(600.dp),
            contentScale = ContentScale.Crop
        )
        // content is a ColumnScope extension, so it can only be invoked inside this Column's
        // lambda, where that receiver is in scope.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spaceLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { content() }
    }
}
