/*
 * onCreateDialog builds the header, fills menuInfoList through initData and binds it to
 * MenuAdapter; firstRun then splits two paths. Without firstRun, a tap checks one row and calls
 * setLanguage at once. With it, the back button is blank and inert, a tap only moves the check,
 * and the Continue button calls setLanguage. getSelectedLanguageId maps the checked row back to
 * its id by index. That mapping holds because initData adds one row per LANGUAGE_IDS entry, in the
 * same order.
 */
package com.ixvovik.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MenuInfo;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.LanguageUtils;
import com.ixvovik.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks the app language among those LanguageUtils supports. From the settings a tap stores and
 * applies the language at once; on the first run a tap only marks it, starting from
 * the system language, and Continue stores it. Storing also ends the first-run question, and the
 * activity is recreated when the language differs from the one it shows.
 */
public class DialogChangeLanguage extends DialogFragment implements OnItemClickListener {

    /**
     * The order here is the row order on screen and the index getSelectedLanguageId relies on.
     */
    private static final String[] LANGUAGE_IDS = {"en", "de", "es", "fr", "hi", "in", "ja", "ko", "pt", "th", "vi", "zh"};

    private final boolean firstRun;
    private final ArrayList<MenuInfo> menuInfoList = new ArrayList<>();
    private Activity activity;
    private MenuAdapter menuAdapter;

    public DialogChangeLanguage(boolean firstRun) {
        this.firstRun = firstRun;
    }

    private void initData() {
        // A stored id wins. With none stored, the system language is used if supported, otherwise
        // "en". Example: a device set to Japanese with nothing stored starts with the "ja" row
        // checked.
        String languageId = AppController.getAppLanguageId(activity);
        if (StringUtils.isStringNull(languageId)) {
            languageId = LanguageUtils.isLanguageSupported(Locale.getDefault().getLanguage()) ? Locale.getDefault().getLanguage() : "en";
        }
        for (String id : LANGUAGE_IDS) {
            // Only the last flag differs between rows: it is true for the row whose id equals the
            // chosen one, so that row starts checked.
            menuInfoList.add(new MenuInfo(0, LanguageUtils.getLanguageName(id), "", false, false, true, id.equals(languageId)));
        }
    }

    private void setLanguage(String languageId) {
        // The id is stored first, and the first-run question is marked answered next, before any
        // dialog closes or the activity is recreated.
        AppController.setAppLanguageId(activity, languageId);
        AppController.setSetAppLanguage(activity);
        // From the settings the settings screen goes too: the app's dialogs cannot be restored
        // by the recreated activity.
        dismiss();
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
        // Compares with the first locale of the activity's current configuration. When that
        // already matches, no recreate happens and the choice is only stored.
        if (!activity.getResources().getConfiguration().getLocales().get(0).getLanguage().equals(languageId)) {
            activity.recreate();
        }
    }

    private String getSelectedLanguageId() {
        for (int i = 0; i < LANGUAGE_IDS.length; i++) {
            if (menuInfoList.get(i).isChecked()) {
                return LANGUAGE_IDS[i];
            }
        }
        // Fallback used when no row is checked.
        return "en";
    }

    @Override
    public void onItemClick(View v, int position) {
        AnimationHelper.setAnimationClick(v);
        // After this loop only the tapped row is checked.
        for (int i = 0; i < menuInfoList.size(); i++) {
            menuInfoList.get(i).setIsChecked(i == position);
        }
        menuAdapter.notifyDataSetChanged();
        // On the first run a tap only moves the mark; nothing is stored until Continue is pressed.
        if (!firstRun) {
            setLanguage(getSelectedLanguageId());
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_change_language);
        dialog.show();
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        // On the first run the left icon is transparent and its tap does nothing, so the header
        // offers no way out.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), firstRun ? R.drawable.ic_transparent : R.drawable.ic_arrow_left, view -> {
            if (!firstRun) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, getString(R.string.language));

        initData();
        menuAdapter = new MenuAdapter(activity, menuInfoList);
        menuAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);

        // bt_action is made visible and wired up only on the first run; otherwise it keeps the
        // visibility the layout gives it.
        if (firstRun) {
            Button btAction = dialog.findViewById(R.id.bt_action);
            ThemeHelper.setButton(activity, btAction);
            btAction.setVisibility(View.VISIBLE);
            btAction.setOnClickListener(view -> {
                AnimationHelper.setAnimationClick(view);
                setLanguage(getSelectedLanguageId());
            });
        }
        return dialog;
    }
}
