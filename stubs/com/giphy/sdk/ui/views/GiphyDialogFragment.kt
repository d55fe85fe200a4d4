// Stand-in for the Giphy SDK, a GIF search service not served here: configure does nothing and the picker only says so.
package com.giphy.sdk.ui.views

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

/** Says that GIF search is not available here; closing it reports onDismissed, never a selection. */
class GiphyDialogFragment : DialogFragment() {
    var gifSelectionListener: GifSelectionListener? = null
    private var settings = GPHSettings()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("GIF search is not available here.")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        gifSelectionListener?.onDismissed(settings.selectedContentType)
    }

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)
        fun onDismissed(selectedContentType: GPHContentType)
        fun didSearchTerm(term: String)
    }

    companion object {
        fun newInstance(settings: GPHSettings): GiphyDialogFragment = GiphyDialogFragment().also { it.settings = settings }
    }
}
