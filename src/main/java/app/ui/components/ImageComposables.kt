package app.ui.components

import O0.c_2
import V0.v0_2
import V0.w0_2
import a1.d_2
import ah.i_2
import android.content.Context
import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import e0.b_2
import eh.j_2
import j5.w_2
import l1.k_2
import app.core.ui.DrawableIds
import app.core.ui.isDarkTheme
import pk.c0_2
import s5.h_2
import y0.e0_2
import theme.tagBackground
import theme.tagTextColor

@Suppress("FunctionName")
object ImageComposables {

    @Composable
    fun Placeholder(
        modifier: Modifier = Modifier,
        drawableId: Int = DrawableIds.placeholder,
        color: Long = e0_2.a().tagTextColor(),
        backgroundColor: Long = e0_2.a().tagBackground()
    ) {
        ProgressRing.drawRing(drawableId, modifier, color, backgroundColor)
    }

    @Composable
    fun LoadingIndicator(modifier: Modifier = Modifier) {
        j_2.b_2(
            progressColor = e0_2.a().tagTextColor(),
            backgroundColor = v0_2.b.f().k(if (isDarkTheme()) 0.25f else 1.0f),
            spanAngle = 0.6f
        ).let { renderer ->
            eh.b(modifier, renderer)
        }
    }

    @Composable
    fun PainterImage(
        painter: d_2,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: c_2 = c_2.a.e(),
        contentScale: k_2 = k_2.a.e(),
        alpha: Float = 1.0f,
        colorFilter: w0_2? = null
    ) {
        Z.a(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
    }

    @Composable
    fun RequestImage(
        imageRequest: () -> h_2,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: c_2 = c_2.a.e(),
        contentScale: k_2 = k_2.a.e(),
        alpha: Float = 1.0f,
        colorFilter: w0_2? = null,
        loading: @Composable b_2.() -> Unit = { LoadingIndicator() },
        success: @Composable b_2.(d_2) -> Unit = {
            PainterImage(it, contentDescription, Modifier.f(), alignment, contentScale, alpha, colorFilter)
        },
        error: @Composable b_2.(Throwable) -> Unit = { Placeholder() }
    ) {
        bh.a(
            imageRequest,
            modifier,
            imageOptions = i_2(alignment, contentDescription, contentScale, colorFilter, alpha),
            loading = { loading() },
            success = { _, painter -> success(painter) },
            failure = { error(it.a()) }
        )
    }

    @Composable
    fun UrlImage(
        url: String?,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: c_2 = c_2.a.e(),
        contentScale: k_2 = k_2.a.e(),
        alpha: Float = 1.0f,
        colorFilter: w0_2? = null
    ) {
        // LocalContext can only be read during composition, so the context is captured here for
        // the request lambda below.
        val context = LocalContext.current
        RequestImage(
            { buildImageRequest(context, url) },
            contentDescription, modifier, alignment, contentScale, alpha, colorFilter
        )
    }

    @Composable
    fun BytesImage(
        bytes: ByteArray,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        alignment: c_2 = c_2.a.e(),
        contentScale: k_2 = k_2.a.e(),
        alpha: Float = 1.0f,
        colorFilter: w0_2? = null
    ) {
        val context = LocalContext.current
        RequestImage(
            { buildBytesRequest(context, bytes) },
            contentDescription, modifier, alignment, contentScale, alpha, colorFilter
        )
    }

    /**
     * A null url is passed through unchanged, with no check here.
     */
    private fun buildImageRequest(context: Context, url: String?): h_2 {
        return h_2.a_2(context).b(url).a()
    }

    /**
     * Unlike the url request, byte requests also set the two options below.
     */
    private fun buildBytesRequest(context: Context, bytes: ByteArray): h_2 {
        return h_2.a_2(context)
            .b(bytes)
            .d(w_2.b_2())
            .c(c0_2.b())
            .a()
    }

}
