/*
 * Builds a top-anchored dialog that collects text, stacking an optional title, an edit field, an
 * OK button and a Cancel button in that order. The constructor creates the dialog and wires the
 * outside-tap cancel. The configuration setters only store fields that show() applies when it adds
 * the field and buttons, so they must be called before show(). setTitle() adds its view at once,
 * so the title sits above the field only when it is called before show(). The OK button's enabled
 * state is set by addActionOK() and then kept current by the field's text watcher.
 */
package com.ixvovik.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.KeyboardHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.callback.OnInputActionListener;

public class ActionSheetInput {
    private String hint = "";
    private String defaultText = "";
    /**
     * When this is 1, addEditText() also switches the field to single-line mode.
     */
    private int maxLines = 5;
    /**
     * If both the number and password flags are set, the number type wins because addEditText()
     * checks it first.
     */
    private boolean isInputTypeNumber = false;
    private boolean isInputTypePassword = false;
    private InputFilter[] inputFilter = null;
    private boolean selectAllOnFocus = false;
    /**
     * When true, OK is disabled whenever StringUtils.isStringNull reports the field's text as
     * null, both at first display and after every edit.
     */
    private boolean enableCheckNull = true;

    /**
     * When false, OK only reports the text and leaves the sheet open, so the caller must call
     * dismiss() itself.
     */
    private boolean isAutoDismiss = true;
    /**
     * When false, show() paints the parent layout and tints the scroll view's background layers
     * before adding content.
     */
    private boolean isTransparent = false;

    private final Activity activity;
    /**
     * Each instance owns its own dialog, and dismiss() on an instance closes that one.
     */
    private Dialog dialog;
    private EditText et;
    /**
     * Kept as a field so the text watcher can toggle it; it stays null until show() runs
     * addActionOK().
     */
    private TextView tvAction;
    private View layoutParent;
    private ScrollView scrollView;
    private LinearLayout layoutContent;
    private OnAnyScreenActionListener onAnyScreenActionListener;
    private OnInputActionListener onInputActionListener;

    public ActionSheetInput(final Activity activity) {
        this.activity = activity;

        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.setContentView(R.layout.action_sheet_parent_top);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks for the keyboard when the window gains focus; show() also opens it explicitly
        // through KeyboardHelper.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Runs for every way the dialog closes: an outside tap, Cancel, OK with auto-dismiss, or a
        // dismiss() call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onAnyScreenActionListener != null)
                    onAnyScreenActionListener.onDismiss();
            }
        });

        // initUI() must run first, because the theme and listener steps read the views it looks
        // up.
        initUI();
        initTheme();
        initListener();
    }

    private void initUI() {
        layoutParent = dialog.findViewById(R.id.layout_parent);

        scrollView = dialog.findViewById(R.id.scroll_view);

        layoutContent = dialog.findViewById(R.id.layout_content);

        // Inflated with no parent so that addEditText() can append it to layoutContent later.
        et = (EditText) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_input, null);
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) scrollView.getBackground());
    }

    private void initListener() {
        // A tap on the parent layout counts as a cancel: the keyboard is hidden, the dialog is
        // dismissed, then onCancel() fires.
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardHelper.hide(activity, et);
                dialog.dismiss();
                if (onInputActionListener != null)
                    onInputActionListener.onCancel();
            }
        });
    }

    private void addActionCancel() {
        TextView tvActionSheet = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        tvActionSheet.setText(activity.getString(R.string.cancel));
        tvActionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hide(activity, et);
                dialog.dismiss();
                if (onInputActionListener != null)
                    onInputActionListener.onCancel();
            }
        });
        ThemeHelper.setTextActionSheet(activity, tvActionSheet, true);

        layoutContent.addView(tvActionSheet);
    }

    private void addActionOK() {
        // The initial state is computed from defaultText here because the watcher reacts only to
        // later edits; with the null check on and defaultText "", OK starts disabled.
        boolean actionEnable;
        if (enableCheckNull && StringUtils.isStringNull(defaultText))
            actionEnable = false;
        else
            actionEnable = true;

        tvAction = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        tvAction.setText(activity.getString(R.string.ok));
        tvAction.setEnabled(actionEnable);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the text before any dismissal, so it can still read the field;
                // with auto-dismiss off, the sheet stays up.
                if (onInputActionListener != null)
                    onInputActionListener.onOk(et.getText().toString());

                if (isAutoDismiss) {
                    KeyboardHelper.hide(activity, et);
                    dialog.dismiss();
                }
            }
        });
        ThemeHelper.setTextActionSheet(activity, tvAction, actionEnable);

        layoutContent.addView(tvAction);
    }

    private void addEditText() {
        et.setHint(hint);
        // The text is set before the watcher is attached, so no watcher callback can reach
        // tvAction while it is still null.
        et.setText(defaultText);
        // defaultText must not be null, since length() is called on it; this puts the caret at the
        // end, for example at index 3 for "abc".
        et.setSelection(defaultText.length());
        et.setMaxLines(maxLines);
        if (maxLines == 1) {
            et.setSingleLine();
        }
        if (isInputTypeNumber) {
            et.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (isInputTypePassword) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (inputFilter != null)
            et.setFilters(inputFilter);
        // Coming after setSelection(), this replaces the caret-at-end with a full selection.
        if (selectAllOnFocus) {
            et.selectAll();
        }
        if (enableCheckNull) {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-checks the whole text on each change and updates both the enabled flag
                    // and the style, so the two never disagree.
                    if (!StringUtils.isStringNull(et.getText().toString())) {
                        tvAction.setEnabled(true);
                        ThemeHelper.setTextActionSheet(activity, tvAction, true);
                    } else {
                        tvAction.setEnabled(false);
                        ThemeHelper.setTextActionSheet(activity, tvAction, false);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            et.addTextChangedListener(textWatcher);
        }
        ThemeHelper.setEditText(activity, et);

        layoutContent.addView(et);
    }

    /**
     * Hides the keyboard before closing; onDismiss() still fires, but onOk() and onCancel() do
     * not.
     */
    public void dismiss() {
        if (dialog != null) {
            KeyboardHelper.hide(activity, et);
            dialog.dismiss();
        }
    }

    public void disableAutoDismiss() {
        isAutoDismiss = false;
    }

    /**
     * The field exists from construction, but hint, text, type and filters are applied only once
     * show() runs.
     */
    public EditText getEditText() {
        return et;
    }

    /**
     * The title is added immediately, not at show(); a title rejected by isStringNull adds
     * nothing.
     */
    public void setTitle(String title) {
        if (!StringUtils.isStringNull(title)) {
            TextView txtTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, txtTitle);
            ThemeHelper.setTextViewBlack(activity, txtTitle);
            txtTitle.setText(title);

            layoutContent.addView(txtTitle);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setCheckNull(boolean enableCheckNull) {
        this.enableCheckNull = enableCheckNull;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setInputTypeNumber() {
        this.isInputTypeNumber = true;
    }

    public void setInputTypePassword() {
        this.isInputTypePassword = true;
    }

    public void setInputFilter(InputFilter[] inputFilter) {
        this.inputFilter = inputFilter;
    }

    public void setSelectAllOnFocus() {
        this.selectAllOnFocus = true;
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    public void setOnInputActionListener(OnInputActionListener onInputActionListener) {
        this.onInputActionListener = onInputActionListener;
    }

    public void setTransparent() {
        this.isTransparent = true;
    }

    public void show() {
        if (!isTransparent) {
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));

            LayerDrawable layerDrawableScrollView = (LayerDrawable) scrollView.getBackground();
            // Tints layers 0 to 4 of the scroll view's background with transparent in SRC_IN mode.
            for (int i = 0; i < 5; i++) {
                layerDrawableScrollView.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
            }
        }

        // This call order sets the stacking under any title: field, then OK, then Cancel.
        addEditText();
        addActionOK();
        addActionCancel();

        dialog.show();

        AnimationHelper.startAnimation(activity, scrollView, R.anim.slide_down_in);

        // The keyboard is requested after dialog.show(), once the field is attached to a visible
        // window.
        KeyboardHelper.show(activity, et);
    }
}
