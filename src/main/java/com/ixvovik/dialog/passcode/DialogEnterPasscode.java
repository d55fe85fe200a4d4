/*
 * Locks the app behind the saved passcode, reusing the set-passcode layout with the confirm row
 * hidden and the action button labeled as login. onCreateDialog builds and shows the dialog, hooks
 * the back key and loads a native ad. It then runs initUI, initTheme and initListener in that
 * order, because theming and listeners use views that initUI looks up, and finally opens the
 * keyboard on the entry field. The eye icon switches the field between hidden and visible digits.
 * The action button compares the text with the passcode stored by AppController and dismisses the
 * dialog only on a match.
 */
package com.ixvovik.dialog.passcode;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.KeyboardHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.AppUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;

public class DialogEnterPasscode extends DialogFragment implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private EditText etPasscodeEnter;
    private Button btAction;

    public DialogEnterPasscode() {
    }

    private void initListener() {
        dialog.findViewById(R.id.iv_passcode_enter).setOnClickListener(this);
        btAction.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setEditText(activity, etPasscodeEnter);
        ThemeHelper.setButton(activity, btAction);
        ThemeHelper.setImageViewGray(activity, dialog.findViewById(R.id.iv_passcode_enter));
    }

    private void initUI() {
        etPasscodeEnter = dialog.findViewById(R.id.et_passcode_enter);
        btAction = dialog.findViewById(R.id.bt_action);

        // Both header icons are transparent with empty handlers, so the header gives no way out of
        // the lock and only shows the app name.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_transparent, view -> {

        }, R.drawable.ic_transparent, view -> {

        }, AppUtils.getAppName(activity));

        // Only one field is needed to check a passcode, so the confirm row is hidden and the
        // action row is forced visible.
        dialog.findViewById(R.id.layout_passcode_confirm).setVisibility(View.GONE);
        btAction.setText(getString(R.string.login));
        dialog.findViewById(R.id.layout_action).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_passcode_enter) {
            // A plain number type means the digits are visible, so a tap hides them and grays the
            // icon. Any other type switches back to plain numbers and colors the icon, so a gray
            // icon marks hidden digits.
            if (etPasscodeEnter.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                etPasscodeEnter.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                ThemeHelper.setImageViewGray(activity, (ImageView) view);
            } else {
                etPasscodeEnter.setInputType(InputType.TYPE_CLASS_NUMBER);
                ThemeHelper.setImageViewColor(activity, (ImageView) view);
            }
        } else if (view.getId() == R.id.bt_action) {
            AnimationHelper.setAnimationClick(view);
            // An empty field only shakes, with no message. A wrong passcode shakes and shows a
            // toast. The right one hides the keyboard and dismisses the dialog, uncovering the
            // activity beneath.
            if (!StringUtils.isStringNull(etPasscodeEnter)) {
                if (etPasscodeEnter.getText().toString().equals(AppController.getAppPassword(activity))) {
                    KeyboardHelper.hide(activity, etPasscodeEnter);
                    dismiss();
                } else {
                    AnimationHelper.startAnimation(activity, etPasscodeEnter, R.anim.shake);
                    ToastHelper.toastShort(activity, getString(R.string.passcode_wrong));
                }
            } else {
                AnimationHelper.startAnimation(activity, etPasscodeEnter, R.anim.shake);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, true);
        dialog.setContentView(R.layout.dialog_set_passcode);
        // A tap outside does not cancel the lock either.
        setCancelable(false);
        dialog.show();
        // Releasing the back key finishes the whole activity instead of closing the dialog, so
        // back cannot skip the lock. Only the key-up event is handled; other keys fall through to
        // the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
                return true;
            }
            return false;
        });
        AdmobAd.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad), getString(R.string.ad_id_native), false,
                getResources().getDimensionPixelSize(R.dimen.padding_large));
        initUI();
        initTheme();
        initListener();
        KeyboardHelper.show(activity, etPasscodeEnter);
        return dialog;
    }

}
