/*
 * Holds two composable lambdas that draw nothing; the second takes a List<m_2>.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import U0.m_2

object ListComposables {
    val topBarLambda: @Composable () -> Unit = {}
    val listItemsLambda: @Composable (List<m_2>) -> Unit = {}
}
