/*
 * Shows the general settings dialog with an app callback that keeps the menu list and inserts one
 * row at position 5. An update callback and the app callback both log what they receive to events.
 * The test taps the rows one after another, answers the sheets and child dialogs they open, and
 * checks the values through AppController and the event log. The static helpers clickRow and
 * clickSheetAction are also used by DialogChangeLanguageTest.
 */
package com.ixvovik.dialog.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.callback.OnMenuCreateListener;
import com.ixvovik.callback.OnUpdateSettingsListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.passcode.DialogSetPasscode;
import com.ixvovik.model.MenuInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Each library row of the settings changes its stored setting and reports it; the app's rows reach the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DialogGeneralSettingsTest {

    /**
     * A new instance per test method gives each test its own activity and an empty event log.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Holds the callbacks as strings in the order they fire; the test compares the whole list at
     * once.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The same list the dialog shows, kept so the test can later read a row's checked state.
     */
    private ArrayList<MenuInfo> rows;

    /**
     * Idles first so that pending layout is done; findViewHolderForAdapterPosition gives null for
     * a row that is not laid out. The click goes to layout_row when the row has one, otherwise to
     * the whole row.
     */
    public static void clickRow(DialogFragment fragment, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = fragment.getDialog().findViewById(R.id.rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (row.findViewById(R.id.layout_row) != null ? row.findViewById(R.id.layout_row) : row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the newest dialog's layout_content for a TextView with exactly this text and clicks
     * the first match. If none is found, it throws an AssertionError naming the text.
     */
    public static void clickSheetAction(String text) {
        LinearLayout content = ShadowDialog.getLatestDialog().findViewById(R.id.layout_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    private DialogGeneralSettings show() {
        DialogGeneralSettings settings = new DialogGeneralSettings(new OnMenuCreateListener() {
            public void onCreated(ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter) {
                rows = menuInfoList;
                // Adding at 5 moves the library rows from position 5 on down by one, so the second
                // header and confirm exit are at 6 and 7.
                menuInfoList.add(5, new MenuInfo(0, "App row", "", false, false, false, false));
            }

            public void onItemClick(int position, ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter) {
                // The final event list shows that only the inserted row's tap reaches this
                // callback.
                events.add("app " + menuInfoList.get(position).getTitle());
            }
        }, new OnUpdateSettingsListener() {
            public void onThemeChanged(int themeId) { events.add("theme " + themeId); }

            public void onColorChanged(MenuAdapter menuAdapter, int colorId) { events.add("color " + colorId); }
        });
        settings.show(activity.getSupportFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void libraryRowsStoreAndReportTheirSettings() {
        DialogGeneralSettings settings = show();
        // 0 header, 1 dark mode, 2 main colour, 3 language, 4 passcode, 5 the app's row, 6 header, 7 confirm exit
        clickRow(settings, 1);
        // Picking dark stores mode 1 and calls onThemeChanged(1), the first event.
        clickSheetAction(activity.getString(R.string.layout_dark));
        assertEquals(1, AppController.getAppDarkMode(activity));

        clickRow(settings, 2);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_recommend_color_inside)).getChildAt(4).performClick();
        // ok confirms the colour chosen in the sheet; child 4 of the recommended colours is red,
        // as the next assertion shows.
        clickSheetAction(activity.getString(R.string.ok));
        int color = AppController.getAppMainColor(activity);
        // ORing both sides with 0xFF000000 forces full alpha, so only the RGB parts are compared.
        assertEquals(0xFF000000 | activity.getColor(R.color.red), 0xFF000000 | color);

        clickRow(settings, 5);
        // Confirm exit changes only the stored setting (now false) and adds no event.
        clickRow(settings, 7);
        assertFalse(AppController.isConfirmExit(activity));
        // The order of the events matches the order of the taps above.
        assertEquals(List.of("theme 1", "color " + color, "app App row"), events);

        // The passcode row opens DialogSetPasscode as a child fragment tagged with its simple
        // class name.
        clickRow(settings, 4);
        DialogSetPasscode setPasscode = (DialogSetPasscode) settings.getChildFragmentManager().findFragmentByTag(DialogSetPasscode.class.getSimpleName());
        Dialog passcodeDialog = setPasscode.getDialog();
        ((EditText) passcodeDialog.findViewById(R.id.et_passcode_enter)).setText("2580");
        ((EditText) passcodeDialog.findViewById(R.id.et_passcode_confirm)).setText("2580");
        // iv_right saves the matching entries, and the row at position 4 of the shared list
        // becomes checked.
        passcodeDialog.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2580", AppController.getAppPassword(activity));
        assertTrue(rows.get(4).isChecked());

        // a language from the settings is stored and applied at once: both screens close
        clickRow(settings, 3);
        DialogChangeLanguage changeLanguage = (DialogChangeLanguage) settings.getChildFragmentManager().findFragmentByTag(DialogChangeLanguage.class.getSimpleName());
        // Row 1 is Deutsch, so de is stored at once and the flag cleared without an action button.
        clickRow(changeLanguage, 1);
        assertEquals("de", AppController.getAppLanguageId(activity));
        assertFalse(AppController.getSetAppLanguage(activity));
        // The settings fragment is no longer in the activity's manager, so it has closed along
        // with the language dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
    }
}
