// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.core.models.enums

enum class RatingType { pg13 }

enum class RenditionType { fixedWidth }
