/*
 * Shows a help screen as a fragment in the navigation graph, building its view with Compose inside
 * ThemeSurface and a full-screen Scaffold.
 */
package com.velrolio.pelteNor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.peltenor.result.PelteNorScaffold
import app.core.ui.ThemeSurface

class PelteNorHelpFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext())
            .apply {
                setContent {
                    ThemeSurface.ThemedContent {
                        // Only the top inset of the Scaffold padding is forwarded. Cancel and
                        // continue both pop the back stack, so either button returns to the
                        // previous destination with no other effect.
                        Scaffold(
                            modifier = Modifier.fillMaxSize(),
                        ) { innerPadding ->
                            PelteNorScaffold(
                                innerPadding.calculateTopPadding(),
                                onCancelClick = { findNavController().popBackStack() },
                                onContinueClick = { findNavController().popBackStack() },
                            )
                        }
                    }
                }
            }
}
