/*
 * Declares the contract for starting an Intent from an Activity, reporting the outcome through a
 * CompletionListener.
 */
package app.navigation3

import com.emarsys.core.api.result.CompletionListener
import android.app.Activity
import android.content.Intent

internal interface IntentLauncher {
  fun launch(
    activity: Activity,
    intent: Intent,
    completionListener: CompletionListener,
  )
}
