package logout

// set once navigation to the app-update screen has been started, so it only happens once
internal var logoutInProgress = false
