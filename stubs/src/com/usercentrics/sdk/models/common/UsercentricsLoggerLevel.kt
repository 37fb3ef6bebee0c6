// Stand-in for the Usercentrics SDK's logger level (see com/usercentrics/sdk/Usercentrics.kt).
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
