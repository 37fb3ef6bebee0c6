/*
 * Notifies a listener when a WebView page finishes loading, after the default handling has run.
 */
package app.webview2

import android.webkit.WebView
import android.webkit.WebViewClient
import concurrency.ConcurrentHandlerHolder

class PageFinishedClient(
    private val listener: PageFinishedListener,
    private val concurrentHandlerHolder: ConcurrentHandlerHolder,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The listener runs later through the handler holder's post, not inside this callback.
        concurrentHandlerHolder.post { notifyFinished(this) }
    }

    private fun notifyFinished(client: PageFinishedClient) {
        client.listener.onFinished()
    }
}
