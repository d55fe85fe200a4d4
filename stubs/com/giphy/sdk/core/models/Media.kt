// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.core.models

/** A GIF of the service; none ever comes back here. */
class Media(val title: String?, val images: Images)

class Images(val downsized: Image?)

class Image(val gifUrl: String?)
