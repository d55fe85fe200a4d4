// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    fun configure(context: Context, apiKey: String, verificationMode: Boolean) {
    }
}
