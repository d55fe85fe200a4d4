// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.ui

import com.giphy.sdk.core.models.enums.RatingType
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.themes.GPHTheme

enum class GPHContentType { gif }

class GPHSettings {
    var theme: GPHTheme? = null
    var rating: RatingType? = null
    var renditionType: RenditionType? = null
    var showCheckeredBackground = false
    var mediaTypeConfig: Array<GPHContentType>? = null
    var selectedContentType = GPHContentType.gif
    var stickerColumnCount = 0
}
