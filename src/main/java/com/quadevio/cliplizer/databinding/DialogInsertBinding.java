/*
 * Inflates or wraps the dialog_insert layout and holds typed references to its root RelativeLayout
 * and its three required children: a header view, an ad FrameLayout and a RecyclerView. Both
 * inflate overloads end in bind, which looks up each child by id and builds the binding only when
 * every one is found. layoutParent is the root view itself, cast to RelativeLayout.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogInsertBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final View header;

    public final FrameLayout layoutAd;

    public final RelativeLayout layoutParent;

    public final RecyclerView rv;

    private DialogInsertBinding(RelativeLayout rootView, View header, FrameLayout layoutAd,
            RelativeLayout layoutParent, RecyclerView rv) {
        this.rootView = rootView;
        this.header = header;
        this.layoutAd = layoutAd;
        this.layoutParent = layoutParent;
        this.rv = rv;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout's root gets no parent layout params.
     */
    public static DialogInsertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInsertBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards; when
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.dialog_insert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInsertBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing child, and the lookups after it are skipped.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutAd == null) {
                break missingId;
            }

            // The root view must be a RelativeLayout or this cast throws ClassCastException;
            // layoutParent and rootView are the same object.
            RelativeLayout layoutParent = (RelativeLayout) rootView;

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            return new DialogInsertBinding((RelativeLayout) rootView, header, layoutAd,
                    layoutParent, rv);
        }
        // Turns the numeric id of the first missing child into its resource name, so the exception
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
