/*
 * Wraps the view_export_video layout in an object whose final fields point at its child views, so
 * callers reach the buttons, progress bar, spinner image, message text and ad container without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind, which
 * looks up each required child by ID and passes the results to the private constructor. bind stops
 * at the first ID it cannot find and throws a NullPointerException naming it, so a binding object
 * exists only when every child view is present. The fields never change after construction.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class ViewExportVideoBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot(); bind casts the view it is given to
     * RelativeLayout, so a root of any other type fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field holds the child view found under the root for its layout ID; the
     * constructor sets each one once, and bind never passes null for any of them.
     */
    @NonNull
    public final Button btExportAction;

    @NonNull
    public final Button btExportCancel;

    @NonNull
    public final Button btExportClose;

    @NonNull
    public final ImageView ivExportSpinner;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final LinearLayout layoutExportAction;

    @NonNull
    public final RelativeLayout layoutExportContent;

    @NonNull
    public final LinearLayout layoutExportContentMain;

    @NonNull
    public final ProgressBar pbExportProgress;

    @NonNull
    public final TextView tvExportMessage;

    @NonNull
    public final View viewLineExport;

    /**
     * Private, so instances come only from bind, which has already checked every view for null.
     */
    private ViewExportVideoBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btExportAction, @NonNull Button btExportCancel,
            @NonNull Button btExportClose, @NonNull ImageView ivExportSpinner,
            @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutExportAction,
            @NonNull RelativeLayout layoutExportContent,
            @NonNull LinearLayout layoutExportContentMain,
            @NonNull ProgressBar pbExportProgress, @NonNull TextView tvExportMessage,
            @NonNull View viewLineExport) {
        this.rootView = rootView;
        this.btExportAction = btExportAction;
        this.btExportCancel = btExportCancel;
        this.btExportClose = btExportClose;
        this.ivExportSpinner = ivExportSpinner;
        this.layoutAd = layoutAd;
        this.layoutExportAction = layoutExportAction;
        this.layoutExportContent = layoutExportContent;
        this.layoutExportContentMain = layoutExportContentMain;
        this.pbExportProgress = pbExportProgress;
        this.tvExportMessage = tvExportMessage;
        this.viewLineExport = viewLineExport;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExportVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExportVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view, and inflate returns the layout root itself; attaching happens
        // on the next lines instead. When attachToParent is true, parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.view_export_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExportVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching; a null result breaks out of this block
        // with id still naming the view that was missing, so the code after the block reports
        // exactly that one.
        missingId: {
            id = R.id.bt_export_action;
            Button btExportAction = ViewBindings.findChildViewById(rootView, id);
            if (btExportAction == null) {
                break missingId;
            }

            id = R.id.bt_export_cancel;
            Button btExportCancel = ViewBindings.findChildViewById(rootView, id);
            if (btExportCancel == null) {
                break missingId;
            }

            id = R.id.bt_export_close;
            Button btExportClose = ViewBindings.findChildViewById(rootView, id);
            if (btExportClose == null) {
                break missingId;
            }

            id = R.id.iv_export_spinner;
            ImageView ivExportSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ivExportSpinner == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd == null) {
                break missingId;
            }

            id = R.id.layout_export_action;
            LinearLayout layoutExportAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutExportAction == null) {
                break missingId;
            }

            id = R.id.layout_export_content;
            RelativeLayout layoutExportContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutExportContent == null) {
                break missingId;
            }

            id = R.id.layout_export_content_main;
            LinearLayout layoutExportContentMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutExportContentMain == null) {
                break missingId;
            }

            id = R.id.pb_export_progress;
            ProgressBar pbExportProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbExportProgress == null) {
                break missingId;
            }

            id = R.id.tv_export_message;
            TextView tvExportMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvExportMessage == null) {
                break missingId;
            }

            id = R.id.view_line_export;
            View viewLineExport = ViewBindings.findChildViewById(rootView, id);
            if (viewLineExport == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned a view.
            return new ViewExportVideoBinding((RelativeLayout) rootView, btExportAction,
                    btExportCancel, btExportClose, ivExportSpinner, layoutAd, layoutExportAction,
                    layoutExportContent, layoutExportContentMain, pbExportProgress, tvExportMessage,
                    viewLineExport);
        }
        // getResourceName gives the full name in the form <package>:id/entry; for example, if
        // bt_export_action is found but bt_export_cancel is not, the message ends with
        // <package>:id/bt_export_cancel and no later IDs are checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
