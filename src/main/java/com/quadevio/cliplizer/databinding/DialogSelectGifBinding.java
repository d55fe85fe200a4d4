/*
 * Inflates or wraps the dialog_select_gif layout and holds typed references to its root
 * RelativeLayout and six required children: a ScrollView, two RelativeLayout rows, an ImageView
 * and two TextViews. Both inflate overloads end in bind, which looks them up in a fixed order and
 * fails on the first one it cannot find. layoutParent is the root view itself, cast to
 * RelativeLayout, rather than a looked-up child.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSelectGifBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivGiphy;

    public final RelativeLayout layoutDevice;

    public final RelativeLayout layoutGiphy;

    public final RelativeLayout layoutParent;

    public final ScrollView scrollView;

    public final TextView tvDevice;

    public final TextView tvGiphy;

    private DialogSelectGifBinding(RelativeLayout rootView, ImageView ivGiphy,
            RelativeLayout layoutDevice, RelativeLayout layoutGiphy, RelativeLayout layoutParent,
            ScrollView scrollView, TextView tvDevice, TextView tvGiphy) {
        this.rootView = rootView;
        this.ivGiphy = ivGiphy;
        this.layoutDevice = layoutDevice;
        this.layoutGiphy = layoutGiphy;
        this.layoutParent = layoutParent;
        this.scrollView = scrollView;
        this.tvDevice = tvDevice;
        this.tvGiphy = tvGiphy;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout's root gets no parent layout params.
     */
    public static DialogSelectGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSelectGifBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards; when
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.dialog_select_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSelectGifBinding bind(View rootView) {
        int id;
        // Lookups run in the order iv_giphy, layout_device, layout_giphy, scroll_view, tv_device,
        // tv_giphy, and id is set before each one; if both scroll_view and tv_device were absent,
        // the break at scroll_view would leave id pointing there, so only that name is reported.
        missingId: {
            id = R.id.iv_giphy;
            ImageView ivGiphy = ViewBindings.findChildViewById(rootView, id);
            if (ivGiphy == null) {
                break missingId;
            }

            id = R.id.layout_device;
            RelativeLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
            if (layoutDevice == null) {
                break missingId;
            }

            id = R.id.layout_giphy;
            RelativeLayout layoutGiphy = ViewBindings.findChildViewById(rootView, id);
            if (layoutGiphy == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout or this cast throws ClassCastException;
            // layoutParent and rootView are the same object.
            RelativeLayout layoutParent = (RelativeLayout) rootView;

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_giphy;
            TextView tvGiphy = ViewBindings.findChildViewById(rootView, id);
            if (tvGiphy == null) {
                break missingId;
            }

            // Reached only after all six children were found, so no field of the binding is ever
            // null.
            return new DialogSelectGifBinding((RelativeLayout) rootView, ivGiphy, layoutDevice,
                    layoutGiphy, layoutParent, scrollView, tvDevice, tvGiphy);
        }
        // Turns the numeric id of the first missing child into its resource name, so the exception
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
