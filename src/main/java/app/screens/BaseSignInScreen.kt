/*
 * Renders the email form that requests a login link and connects it to a SignInViewModel.
 * BaseSignInScreen records the screen for tracking, collects the view model's state and turns each
 * UI event into an intent. Submit and back both clear focus before sending their intent.
 * BaseSignInScreenContent is stateless apart from local UI memory: it lays out a title, the email
 * field and the info sections, with a sticky two-button bar. The bar's measured height feeds the
 * trailing spacer at the bottom of the scroll content.
 */
package app.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import tracking.Tracker
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.R
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceHuge
import app.ui.components.ButtonGroup
import app.ui.components.SectionList
import app.ui.components.TextComposables
import app.ui.components.TextFieldComposables2
import app.ui.components.TextHeader

@Composable
fun BaseSignInScreen(
  viewModel: SignInViewModel,
  navigationIcon: NavigationIcon = NavigationIcon.Back
) {
  screenTrack { Tracker.Screen.RequestLoginLinkScreen }
  val viewState by rememberViewModelState(viewModel)
  val focusManager = LocalFocusManager.current
  BaseSignInScreenContent(
    viewState = viewState,
    onEmailChanged = { viewModel.onIntent(SignInViewModel.SignInIntent.CommitEmail(it)) },
    onSubmitForm = {
      focusManager.clearFocus()
      viewModel.onIntent(SignInViewModel.SignInIntent.SubmitForm)
    },
    onNavigateBack = {
      focusManager.clearFocus()
      viewModel.onIntent(SignInViewModel.SignInIntent.NavigateBack)
    },
    navigationIcon = navigationIcon
  )
}

@Composable
private fun BaseSignInScreenContent(
  viewState: SignInViewModel.ViewState,
  onEmailChanged: (String) -> Unit = {},
  onSubmitForm: () -> Unit = {},
  onNavigateBack: () -> Unit = {},
  navigationIcon: NavigationIcon = NavigationIcon.Back,
) {
  val sections = SectionList.sections()
  // Measured height of the sticky button area, in pixels
  val stickyContentHeight = remember { mutableIntStateOf(0) }
  val bottomInsets = WindowInsets.navigationBars.asPaddingValues()
  val focusRequester = remember { FocusRequester() }
  // Keyed on Unit, this runs only once, on first composition, and reads the focusTextField value
  // from that moment, so a later change to the flag never moves focus.
  LaunchedEffect(Unit) {
    if(viewState.focusTextField){
      focusRequester.requestFocus()
    }
  }

  // The bottom bar stays pinned outside the scrolling column; its primary button submits and its
  // secondary button navigates back, the same callbacks the top navigation and the keyboard use.
  ScaffoldContent.OcmVerticalScrollScreen(
    navigationIcon = navigationIcon,
    onBack = onNavigateBack,
    bottomBar = {
      ButtonGroup.ButtonGroupDefaults(
        modifier = Modifier
          .fillMaxWidth()
          .onGloballyPositioned { stickyContentHeight.intValue = it.size.height },
        primaryText = R.string.requestLoginLink_submitButton,
        secondaryText = R.string.requestLoginLink_backButton,
        primaryClick = onSubmitForm,
        secondaryClick = onNavigateBack
      )
    }
  ) {
    TextComposables.Title(stringResource(R.string.requestLoginLink_title))
    FixedHeightSpacer(spaceHuge)
    // A null errorResId shows no error text. The Done key on the email keyboard calls the same
    // submit callback as the primary button.
    TextFieldComposables2.textFieldContent(
      modifier = Modifier.fillMaxWidth(),
      textValue = viewState.email,
      label = stringResource(R.string.requestLoginLink_inputEmailHint),
      errorText = viewState.errorResId?.let { stringResource(it) },
      keyboardOptions = KeyboardOptions.Default.copy(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Done
      ),
      autofillTypes = listOf(AutofillType.EmailAddress),
      focusRequester = focusRequester,
      onDone = onSubmitForm,
      onValueChange = onEmailChanged
    )
    FixedHeightSpacer(spaceHuge)
    sections.forEachIndexed { index, section ->
      TextHeader.overline(
        text = stringResource(id = section.body),
        overline = stringResource(id = section.headline),
        icon = section.icon,
        size = TextHeader.IconSize.Large
      )
      // Spacers go only between sections, so three sections get two spacers and none trails the
      // last one.
      if (index != sections.lastIndex) FixedHeightSpacer(spaceHuge)
    }
    // Density converts the pixel height to dp. On the first frame the stored height is still 0, so
    // the spacer equals the full inset until onGloballyPositioned writes a value and triggers
    // recomposition.
    val density = LocalDensity.current
    // Bottom inset reduced by the sticky area's height
    FixedHeightSpacer(bottomInsets.calculateBottomPadding() - with(density) { stickyContentHeight.intValue.toDp() })
  }
}
