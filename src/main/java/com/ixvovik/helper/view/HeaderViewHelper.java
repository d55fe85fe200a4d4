/*
 * Fills and themes a screen header found under a root view. It handles either the standard layout
 * with iv_left, iv_right and tv_title, or the home layout with iv_header_1, iv_header_2 and
 * tv_title. Each setup call looks the views up, applies ThemeHelper's header background, icon
 * color and title color, then sets icons, click listeners and a title that defaults to the app
 * name from AppUtils. The update methods repeat the theming, or swap one icon, on a header set up
 * earlier.
 */
package com.ixvovik.helper.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.AppUtils;

public class HeaderViewHelper {

    /**
     * Only the left button gets an icon and listener, but iv_right is still looked up and tinted,
     * so it keeps whatever icon the layout gives it.
     */
    public static void setup(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft) {

        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_left);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_right);
        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);
        tvTitle.setText(AppUtils.getAppName(context));
    }

    /**
     * Both buttons get an icon and listener; the title still comes from AppUtils.getAppName.
     */
    public static void setup(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft, int iconRight, View.OnClickListener onClickListenerRight) {

        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_left);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_right);
        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);
        ivRight.setImageResource(iconRight);
        ivRight.setOnClickListener(onClickListenerRight);
        tvTitle.setText(AppUtils.getAppName(context));
    }

    /**
     * The caller-supplied title replaces the app name; everything else matches the two-button
     * overload above.
     */
    public static void setup(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft, int iconRight, View.OnClickListener onClickListenerRight, String title) {

        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_left);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_right);
        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);
        ivRight.setImageResource(iconRight);
        ivRight.setOnClickListener(onClickListenerRight);
        tvTitle.setText(title);
    }

    /**
     * Sets the left button plus a custom title; iv_right is tinted but keeps its layout icon and
     * gets no listener here.
     */
    public static void setup(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft, String title) {

        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_left);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_right);
        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);
        tvTitle.setText(title);
    }

    /**
     * Home variant that touches only the background and title, leaving any header icons as the
     * layout defines them.
     */
    public static void setupHome(Activity context, View viewRoot) {

        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        tvTitle.setText(AppUtils.getAppName(context));
    }

    public static void setupHome(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft, int iconRight, View.OnClickListener onClickListenerRight) {

        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);
        // The home layout uses iv_header_1 and iv_header_2 instead of iv_left and iv_right, so the
        // standard setup overloads do not reach its buttons.
        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_header_1);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_header_2);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);
        ivRight.setImageResource(iconRight);
        ivRight.setOnClickListener(onClickListenerRight);

        tvTitle.setText(AppUtils.getAppName(context));
    }

    /**
     * Home header with a single button: iv_header_2 is neither looked up nor themed here.
     */
    public static void setupHome(Activity context, View viewRoot, int iconLeft, View.OnClickListener onClickListenerLeft) {

        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);
        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_header_1);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setTextViewBlack(context, tvTitle);

        ivLeft.setImageResource(iconLeft);
        ivLeft.setOnClickListener(onClickListenerLeft);

        tvTitle.setText(AppUtils.getAppName(context));
    }

    /**
     * Swaps only the iv_header_1 icon and does not run ThemeHelper again, so its listener stays as
     * setupHome left it.
     */
    public static void updateHome(View viewRoot, int iconLeft) {

        final ImageView ivRight = viewRoot.findViewById(R.id.iv_header_1);
        ivRight.setImageResource(iconLeft);
    }

    public static void updateTheme(Activity context, View viewRoot) {

        // A null root is ignored, and the background is themed as soon as the root exists, before
        // the child views are checked.
        if (viewRoot != null) {
            ThemeHelper.setBackgroundHeader(context, viewRoot);
            final ImageView ivLeft = viewRoot.findViewById(R.id.iv_left);
            final ImageView ivRight = viewRoot.findViewById(R.id.iv_right);
            final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);

            // Icon and title tinting is all-or-nothing: if any of the three standard views is
            // missing, such as on a root that uses the home ids, only the background is updated.
            if (ivLeft != null && ivRight != null && tvTitle != null) {
                ThemeHelper.setImageViewColor(context, ivLeft);
                ThemeHelper.setImageViewColor(context, ivRight);
                ThemeHelper.setTextViewBlack(context, tvTitle);
            }
        }
    }

    public static void updateThemeHome(Activity context, View viewRoot) {

        // Unlike updateTheme there are no null checks, so the root must be a home header holding
        // tv_title, iv_header_1 and iv_header_2.
        final TextView tvTitle = viewRoot.findViewById(R.id.tv_title);
        final ImageView ivLeft = viewRoot.findViewById(R.id.iv_header_1);
        final ImageView ivRight = viewRoot.findViewById(R.id.iv_header_2);

        ThemeHelper.setBackgroundHeader(context, viewRoot);
        ThemeHelper.setImageViewColor(context, ivLeft);
        ThemeHelper.setImageViewColor(context, ivRight);
        ThemeHelper.setTextViewBlack(context, tvTitle);
    }
}
