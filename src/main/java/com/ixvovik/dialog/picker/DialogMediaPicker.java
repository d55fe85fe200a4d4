package com.ixvovik.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

/**
 * What the pickers share: a dialog on dialog_media_picker with the theme's background and a grey
 * empty text, shown before initUI fills it. A long press does nothing unless a picker says so.
 */
abstract class DialogMediaPicker extends DialogFragment implements OnItemClickListener {

    Activity activity;
    Dialog dialog;

    abstract void initUI();

    void showEmpty(boolean empty) {
        dialog.findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_media_picker);
        dialog.show();
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewGray(activity, dialog.findViewById(R.id.tv_empty));
        initUI();
        return dialog;
    }
}
