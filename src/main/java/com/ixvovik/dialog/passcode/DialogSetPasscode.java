/*
 * Sets, changes or removes the app passcode, in a mode chosen by the constructor. With isFirst the
 * dialog demands a new passcode: the header buttons do nothing, back finishes the activity, and
 * the action button saves. Otherwise the header back arrow closes the dialog, the header check
 * icon saves, and the action button either deletes the passcode or, when isRequired is set, only
 * clears both fields. Both fields start filled with the stored passcode. setPassword stores the
 * entry only when both fields are non-empty and equal.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.KeyboardHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.AppUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;

public class DialogSetPasscode extends DialogFragment implements View.OnClickListener {

    /**
     * Both flags default to false, so the no-argument constructor gives edit mode, where the
     * action button deletes the passcode.
     */
    private boolean isFirst = false, isRequired = false;
    private Activity activity;
    private Dialog dialog;
    private TextView tvInfo;
    private EditText etPasscodeEnter, etPasscodeConfirm;
    private Button btAction;

    public DialogSetPasscode() {
    }

    public DialogSetPasscode(boolean isFirst, boolean isRequired) {
        this.isFirst = isFirst;
        this.isRequired = isRequired;
    }

    private void initListener() {
        dialog.findViewById(R.id.iv_passcode_enter).setOnClickListener(this);
        dialog.findViewById(R.id.iv_passcode_confirm).setOnClickListener(this);
        btAction.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, tvInfo);
        ThemeHelper.setEditText(activity, etPasscodeEnter);
        ThemeHelper.setEditText(activity, etPasscodeConfirm);
        ThemeHelper.setButton(activity, btAction);
        ThemeHelper.setImageViewGray(activity, dialog.findViewById(R.id.iv_passcode_enter));
        ThemeHelper.setImageViewGray(activity, dialog.findViewById(R.id.iv_passcode_confirm));
    }

    private void initUI() {
        tvInfo = dialog.findViewById(R.id.tv_info);
        etPasscodeEnter = dialog.findViewById(R.id.et_passcode_enter);
        etPasscodeConfirm = dialog.findViewById(R.id.et_passcode_confirm);
        btAction = dialog.findViewById(R.id.bt_action);

        // In first mode the icons are transparent but still clickable, so each handler checks
        // isFirst again and does nothing then.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), isFirst ? R.drawable.ic_transparent : R.drawable.ic_arrow_left,
                view -> {
                    if (!isFirst) {
                        AnimationHelper.setAnimationClick(view);
                        KeyboardHelper.hide(activity, etPasscodeEnter);
                        dismiss();
                    }
                }, isFirst ? R.drawable.ic_transparent : R.drawable.ic_circle_done_fill, view -> {
                    if (!isFirst) {
                        AnimationHelper.setAnimationClick(view);
                        setPassword();
                    }
                }, isFirst ? AppUtils.getAppName(activity) : getString(R.string.set_passcode));

        tvInfo.setText(String.format(getString(R.string.set_passcode_info_s), AppUtils.getAppName(activity)));
        tvInfo.setVisibility(View.VISIBLE);

        // Prefilling both fields means saving without edits keeps the current passcode; changing
        // it needs both fields retyped.
        String pass = AppController.getAppPassword(activity);
        etPasscodeEnter.setText(pass);
        etPasscodeConfirm.setText(pass);

        // The action row is hidden only in edit mode when no passcode is stored, since there is
        // nothing to delete. In first mode it stays, because it is the only save control.
        dialog.findViewById(R.id.layout_action).setVisibility((!isFirst && StringUtils.isStringNull(pass)) ? View.GONE : View.VISIBLE);
        btAction.setText(getString(isFirst ? R.string.login : R.string.delete));
    }

    /**
     * For example, 1234 and 1234 stores 1234 and closes the dialog, while 1234 and 1243 shakes
     * only the confirm field. When fields are empty, each empty one shakes on its own check, so
     * both can shake at once.
     */
    private void setPassword() {
        if (!StringUtils.isStringNull(etPasscodeEnter) && !StringUtils.isStringNull(etPasscodeConfirm)) {
            if (etPasscodeEnter.getText().toString().equals(etPasscodeConfirm.getText().toString())) {
                AppController.setAppPassword(activity, etPasscodeEnter.getText().toString());
                KeyboardHelper.hide(activity, etPasscodeEnter);
                dismiss();
            } else {
                AnimationHelper.startAnimation(activity, etPasscodeConfirm, R.anim.shake);
            }
        } else {
            if (StringUtils.isStringNull(etPasscodeEnter))
                AnimationHelper.startAnimation(activity, etPasscodeEnter, R.anim.shake);
            if (StringUtils.isStringNull(etPasscodeConfirm))
                AnimationHelper.startAnimation(activity, etPasscodeConfirm, R.anim.shake);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_passcode_enter) {
            if (etPasscodeEnter.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                etPasscodeEnter.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                ThemeHelper.setImageViewGray(activity, (ImageView) view);
            } else {
                etPasscodeEnter.setInputType(InputType.TYPE_CLASS_NUMBER);
                ThemeHelper.setImageViewColor(activity, (ImageView) view);
            }
        } else if (view.getId() == R.id.iv_passcode_confirm) {
            if (etPasscodeConfirm.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                etPasscodeConfirm.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                ThemeHelper.setImageViewGray(activity, (ImageView) view);
            } else {
                etPasscodeConfirm.setInputType(InputType.TYPE_CLASS_NUMBER);
                ThemeHelper.setImageViewColor(activity, (ImageView) view);
            }
        } else if (view.getId() == R.id.bt_action) {
            AnimationHelper.setAnimationClick(view);
            // In first mode the button saves. In edit mode with isRequired it only clears the
            // fields, so the user must type a new passcode and save it with the header icon.
            // Otherwise it stores an empty passcode, hides the keyboard and closes.
            if (isFirst) {
                setPassword();
            } else {
                if (isRequired) {
                    etPasscodeEnter.setText("");
                    etPasscodeConfirm.setText("");
                } else {
                    AppController.setAppPassword(activity, "");
                    KeyboardHelper.hide(activity, etPasscodeEnter);
                    dismiss();
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, !isFirst);
        dialog.setContentView(R.layout.dialog_set_passcode);
        dialog.show();
        // Only first mode intercepts the back key: releasing it finishes the activity, so the user
        // cannot go past without setting a passcode.
        if (isFirst) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    activity.finish();
                    return true;
                }
                return false;
            });
        }
        AdmobAd.loadAdmobNative(activity, dialog.findViewById(R.id.layout_ad), getString(R.string.ad_id_native), false,
                getResources().getDimensionPixelSize(R.dimen.padding_large));
        initUI();
        initTheme();
        initListener();
        // In first mode the keyboard is not opened automatically.
        if (!isFirst) KeyboardHelper.show(activity, etPasscodeEnter);
        return dialog;
    }

}
