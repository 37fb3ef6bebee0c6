/*
 * Holds seven icon slots as vals on an object, so each lambda is created once, on first access,
 * and the same instance can be passed wherever a @Composable () -> Unit slot is expected. Four
 * draw ic_sample_primary and three draw ic_sample_secondary. All pass null for contentDescription,
 * so accessibility services get no label for them.
 */
package app.ui.preview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.core.ui.R

// Icon lambdas shared as slot content.
object ComposableSingletons {

    /**
     * The four primary lambdas have identical bodies, so choosing one over another changes which
     * instance is passed, not the icon shown.
     */
    val firstPrimaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_primary),
            contentDescription = null
        )
    }

    val secondPrimaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_primary),
            contentDescription = null
        )
    }

    val thirdPrimaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_primary),
            contentDescription = null
        )
    }

    val fourthPrimaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_primary),
            contentDescription = null
        )
    }

    /**
     * The secondary lambdas differ from the primary ones only in the drawable they paint.
     */
    val firstSecondaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_secondary),
            contentDescription = null
        )
    }

    val secondSecondaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_secondary),
            contentDescription = null
        )
    }

    val thirdSecondaryIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sample_secondary),
            contentDescription = null
        )
    }
}
