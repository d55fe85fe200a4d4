// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.ui.themes

enum class GPHTheme { Light, Dark }
