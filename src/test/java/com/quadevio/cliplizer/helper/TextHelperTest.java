package com.quadevio.cliplizer.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {

    private static View find(ViewGroup group, Class<?> type, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child) && (text == null || text.equals(((TextView) child).getText().toString()))) return child;
            if (child instanceof ViewGroup && find((ViewGroup) child, type, text) != null) return find((ViewGroup) child, type, text);
        }
        return null;
    }

    private static void touch(View parent, int action, float x, float y) {
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void anInsertedTextIsDraggedWithTheCentreGuides() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelativeLayout layoutAddView = new RelativeLayout(activity);
        View guideHorizontal = new View(activity);
        View guideVertical = new View(activity);
        TextHelper.insertTextToView(activity, activity.getSupportFragmentManager(), 0, 1, layoutAddView, guideHorizontal, guideVertical, 60_000, null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) sheet.getWindow().getDecorView();
        ((EditText) find(content, EditText.class, null)).setText("Hello");
        find(content, TextView.class, activity.getString(com.ixvovik.R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        layoutAddView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layoutAddView.layout(0, 0, 1000, 1000);
        TextView text = (TextView) layoutAddView.getChildAt(0);
        assertEquals("Hello", text.getText().toString());

        // from the text's centre to the right: still on the horizontal centre line
        touch(layoutAddView, MotionEvent.ACTION_DOWN, 500, 500);
        touch(layoutAddView, MotionEvent.ACTION_MOVE, 530, 500);
        touch(layoutAddView, MotionEvent.ACTION_MOVE, 600, 500);
        assertEquals(View.GONE, guideHorizontal.getVisibility());
        assertEquals(View.VISIBLE, guideVertical.getVisibility());
        touch(layoutAddView, MotionEvent.ACTION_UP, 600, 500);
        assertEquals(100f, text.getTranslationX(), 0.01f);
        assertEquals(0f, text.getTranslationY(), 0.01f);
        assertEquals(View.GONE, guideVertical.getVisibility());
    }
}
