/*
 * Turns the dialog_spectrum_picker layout into one object that holds typed references to its root
 * and to 95 child views, so callers reach those views as fields instead of repeating id lookups.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or hand an already inflated root to bind directly. bind searches the root's view tree for
 * each required id in a fixed order. At the first id it cannot find, it stops and throws with that
 * id's resource name; only when every lookup succeeds does it call the private constructor. Every
 * field is final and set once there, and getRoot returns the top-level RelativeLayout.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.R;

public final class  DialogSpectrumPickerBinding implements ViewBinding {
    /**
     * This is the same object as layoutParent, because bind passes the cast root for both, so
     * getRoot() and layoutParent can be used in place of each other. It stays private, so outside
     * code reaches the root through getRoot(), the ViewBinding interface method.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by R.id.footer anywhere below the root. Because it is typed as LinearLayout, the view
     * carrying that id must be a LinearLayout or a subclass; otherwise the assignment in bind
     * fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final LinearLayout footer;

    /**
     * ivClose, ivMore and ivNoUse are bound from iv_close, iv_more and iv_no_use. This class
     * attaches no listeners, images or state to them, so click handling and content are left to
     * whoever holds the binding.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivNoUse;

    /**
     * layout1 to layout10 map the ids layout_1 to layout_10. Fields and lookups follow the string
     * order of the names, so layout10 sits between layout1 and layout2. The number in each name,
     * not its position in this list, is what ties a field to its id.
     */
    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout10;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layout4;

    @NonNull
    public final LinearLayout layout5;

    @NonNull
    public final LinearLayout layout6;

    @NonNull
    public final LinearLayout layout7;

    @NonNull
    public final LinearLayout layout8;

    @NonNull
    public final LinearLayout layout9;

    /**
     * No id lookup backs this field: bind assigns it the root view itself after casting. It is
     * therefore the same RelativeLayout as the private rootView field and the value getRoot()
     * returns.
     */
    @NonNull
    public final RelativeLayout layoutParent;

    /**
     * Bound from layout_visualizer as a LinearLayout. It is checked after the ten layout_N ids and
     * the root cast, and before the forty layout_visualizer_view_N ids.
     */
    @NonNull
    public final LinearLayout layoutVisualizer;

    /**
     * layoutVisualizerView1 to layoutVisualizerView40 are forty RelativeLayouts, each taken from
     * layout_visualizer_view_N with the same N. Like the other numbered groups, they are ordered
     * as strings (1, 10, 11, ..., 19, 2, 20, ...), so find a field by its name rather than its
     * place in the list. Nothing in this class links a RelativeLayout to the VisualizerView with
     * the same index; any nesting between them exists only in the layout resource.
     */
    @NonNull
    public final RelativeLayout layoutVisualizerView1;

    @NonNull
    public final RelativeLayout layoutVisualizerView10;

    @NonNull
    public final RelativeLayout layoutVisualizerView11;

    @NonNull
    public final RelativeLayout layoutVisualizerView12;

    @NonNull
    public final RelativeLayout layoutVisualizerView13;

    @NonNull
    public final RelativeLayout layoutVisualizerView14;

    @NonNull
    public final RelativeLayout layoutVisualizerView15;

    @NonNull
    public final RelativeLayout layoutVisualizerView16;

    @NonNull
    public final RelativeLayout layoutVisualizerView17;

    @NonNull
    public final RelativeLayout layoutVisualizerView18;

    @NonNull
    public final RelativeLayout layoutVisualizerView19;

    @NonNull
    public final RelativeLayout layoutVisualizerView2;

    @NonNull
    public final RelativeLayout layoutVisualizerView20;

    @NonNull
    public final RelativeLayout layoutVisualizerView21;

    @NonNull
    public final RelativeLayout layoutVisualizerView22;

    @NonNull
    public final RelativeLayout layoutVisualizerView23;

    @NonNull
    public final RelativeLayout layoutVisualizerView24;

    @NonNull
    public final RelativeLayout layoutVisualizerView25;

    @NonNull
    public final RelativeLayout layoutVisualizerView26;

    @NonNull
    public final RelativeLayout layoutVisualizerView27;

    @NonNull
    public final RelativeLayout layoutVisualizerView28;

    @NonNull
    public final RelativeLayout layoutVisualizerView29;

    @NonNull
    public final RelativeLayout layoutVisualizerView3;

    @NonNull
    public final RelativeLayout layoutVisualizerView30;

    @NonNull
    public final RelativeLayout layoutVisualizerView31;

    @NonNull
    public final RelativeLayout layoutVisualizerView32;

    @NonNull
    public final RelativeLayout layoutVisualizerView33;

    @NonNull
    public final RelativeLayout layoutVisualizerView34;

    @NonNull
    public final RelativeLayout layoutVisualizerView35;

    @NonNull
    public final RelativeLayout layoutVisualizerView36;

    @NonNull
    public final RelativeLayout layoutVisualizerView37;

    @NonNull
    public final RelativeLayout layoutVisualizerView38;

    @NonNull
    public final RelativeLayout layoutVisualizerView39;

    @NonNull
    public final RelativeLayout layoutVisualizerView4;

    @NonNull
    public final RelativeLayout layoutVisualizerView40;

    @NonNull
    public final RelativeLayout layoutVisualizerView5;

    @NonNull
    public final RelativeLayout layoutVisualizerView6;

    @NonNull
    public final RelativeLayout layoutVisualizerView7;

    @NonNull
    public final RelativeLayout layoutVisualizerView8;

    @NonNull
    public final RelativeLayout layoutVisualizerView9;

    /**
     * visualizerView1 to visualizerView40 are forty VisualizerView references taken from
     * visualizer_view_1 to visualizer_view_40. The declared type must match the view class used in
     * the layout, or bind throws ClassCastException at that lookup. This class offers no array or
     * list of them, so code that wants all forty in index order has to name each field itself.
     */
    @NonNull
    public final VisualizerView visualizerView1;

    @NonNull
    public final VisualizerView visualizerView10;

    @NonNull
    public final VisualizerView visualizerView11;

    @NonNull
    public final VisualizerView visualizerView12;

    @NonNull
    public final VisualizerView visualizerView13;

    @NonNull
    public final VisualizerView visualizerView14;

    @NonNull
    public final VisualizerView visualizerView15;

    @NonNull
    public final VisualizerView visualizerView16;

    @NonNull
    public final VisualizerView visualizerView17;

    @NonNull
    public final VisualizerView visualizerView18;

    @NonNull
    public final VisualizerView visualizerView19;

    @NonNull
    public final VisualizerView visualizerView2;

    @NonNull
    public final VisualizerView visualizerView20;

    @NonNull
    public final VisualizerView visualizerView21;

    @NonNull
    public final VisualizerView visualizerView22;

    @NonNull
    public final VisualizerView visualizerView23;

    @NonNull
    public final VisualizerView visualizerView24;

    @NonNull
    public final VisualizerView visualizerView25;

    @NonNull
    public final VisualizerView visualizerView26;

    @NonNull
    public final VisualizerView visualizerView27;

    @NonNull
    public final VisualizerView visualizerView28;

    @NonNull
    public final VisualizerView visualizerView29;

    @NonNull
    public final VisualizerView visualizerView3;

    @NonNull
    public final VisualizerView visualizerView30;

    @NonNull
    public final VisualizerView visualizerView31;

    @NonNull
    public final VisualizerView visualizerView32;

    @NonNull
    public final VisualizerView visualizerView33;

    @NonNull
    public final VisualizerView visualizerView34;

    @NonNull
    public final VisualizerView visualizerView35;

    @NonNull
    public final VisualizerView visualizerView36;

    @NonNull
    public final VisualizerView visualizerView37;

    @NonNull
    public final VisualizerView visualizerView38;

    @NonNull
    public final VisualizerView visualizerView39;

    @NonNull
    public final VisualizerView visualizerView4;

    @NonNull
    public final VisualizerView visualizerView40;

    @NonNull
    public final VisualizerView visualizerView5;

    @NonNull
    public final VisualizerView visualizerView6;

    @NonNull
    public final VisualizerView visualizerView7;

    @NonNull
    public final VisualizerView visualizerView8;

    @NonNull
    public final VisualizerView visualizerView9;

    /**
     * The constructor is private, so an instance can only be obtained through bind, called
     * directly or through inflate. It relies on bind having already found every argument non-null
     * and does no checks of its own. The parameter order must match the argument order in bind's
     * final return exactly: many parameters share a type, so a swap would still compile but hand
     * the wrong view to a field.
     */
    private DialogSpectrumPickerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout footer,
            @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull ImageView ivNoUse,
            @NonNull LinearLayout layout1, @NonNull LinearLayout layout10,
            @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4, @NonNull LinearLayout layout5,
            @NonNull LinearLayout layout6, @NonNull LinearLayout layout7,
            @NonNull LinearLayout layout8, @NonNull LinearLayout layout9,
            @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutVisualizer,
            @NonNull RelativeLayout layoutVisualizerView1,
            @NonNull RelativeLayout layoutVisualizerView10,
            @NonNull RelativeLayout layoutVisualizerView11,
            @NonNull RelativeLayout layoutVisualizerView12,
            @NonNull RelativeLayout layoutVisualizerView13,
            @NonNull RelativeLayout layoutVisualizerView14,
            @NonNull RelativeLayout layoutVisualizerView15,
            @NonNull RelativeLayout layoutVisualizerView16,
            @NonNull RelativeLayout layoutVisualizerView17,
            @NonNull RelativeLayout layoutVisualizerView18,
            @NonNull RelativeLayout layoutVisualizerView19,
            @NonNull RelativeLayout layoutVisualizerView2,
            @NonNull RelativeLayout layoutVisualizerView20,
            @NonNull RelativeLayout layoutVisualizerView21,
            @NonNull RelativeLayout layoutVisualizerView22,
            @NonNull RelativeLayout layoutVisualizerView23,
            @NonNull RelativeLayout layoutVisualizerView24,
            @NonNull RelativeLayout layoutVisualizerView25,
            @NonNull RelativeLayout layoutVisualizerView26,
            @NonNull RelativeLayout layoutVisualizerView27,
            @NonNull RelativeLayout layoutVisualizerView28,
            @NonNull RelativeLayout layoutVisualizerView29,
            @NonNull RelativeLayout layoutVisualizerView3,
            @NonNull RelativeLayout layoutVisualizerView30,
            @NonNull RelativeLayout layoutVisualizerView31,
            @NonNull RelativeLayout layoutVisualizerView32,
            @NonNull RelativeLayout layoutVisualizerView33,
            @NonNull RelativeLayout layoutVisualizerView34,
            @NonNull RelativeLayout layoutVisualizerView35,
            @NonNull RelativeLayout layoutVisualizerView36,
            @NonNull RelativeLayout layoutVisualizerView37,
            @NonNull RelativeLayout layoutVisualizerView38,
            @NonNull RelativeLayout layoutVisualizerView39,
            @NonNull RelativeLayout layoutVisualizerView4,
            @NonNull RelativeLayout layoutVisualizerView40,
            @NonNull RelativeLayout layoutVisualizerView5,
            @NonNull RelativeLayout layoutVisualizerView6,
            @NonNull RelativeLayout layoutVisualizerView7,
            @NonNull RelativeLayout layoutVisualizerView8,
            @NonNull RelativeLayout layoutVisualizerView9,
            @NonNull VisualizerView visualizerView1, @NonNull VisualizerView visualizerView10,
            @NonNull VisualizerView visualizerView11, @NonNull VisualizerView visualizerView12,
            @NonNull VisualizerView visualizerView13, @NonNull VisualizerView visualizerView14,
            @NonNull VisualizerView visualizerView15, @NonNull VisualizerView visualizerView16,
            @NonNull VisualizerView visualizerView17, @NonNull VisualizerView visualizerView18,
            @NonNull VisualizerView visualizerView19, @NonNull VisualizerView visualizerView2,
            @NonNull VisualizerView visualizerView20, @NonNull VisualizerView visualizerView21,
            @NonNull VisualizerView visualizerView22, @NonNull VisualizerView visualizerView23,
            @NonNull VisualizerView visualizerView24, @NonNull VisualizerView visualizerView25,
            @NonNull VisualizerView visualizerView26, @NonNull VisualizerView visualizerView27,
            @NonNull VisualizerView visualizerView28, @NonNull VisualizerView visualizerView29,
            @NonNull VisualizerView visualizerView3, @NonNull VisualizerView visualizerView30,
            @NonNull VisualizerView visualizerView31, @NonNull VisualizerView visualizerView32,
            @NonNull VisualizerView visualizerView33, @NonNull VisualizerView visualizerView34,
            @NonNull VisualizerView visualizerView35, @NonNull VisualizerView visualizerView36,
            @NonNull VisualizerView visualizerView37, @NonNull VisualizerView visualizerView38,
            @NonNull VisualizerView visualizerView39, @NonNull VisualizerView visualizerView4,
            @NonNull VisualizerView visualizerView40, @NonNull VisualizerView visualizerView5,
            @NonNull VisualizerView visualizerView6, @NonNull VisualizerView visualizerView7,
            @NonNull VisualizerView visualizerView8, @NonNull VisualizerView visualizerView9) {
        // Each assignment stores the reference as given, so the binding and the inflated view tree
        // point at the same view objects. Changes made through a field therefore apply directly to
        // the views in that tree.
        this.rootView = rootView;
        this.footer = footer;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.ivNoUse = ivNoUse;
        this.layout1 = layout1;
        this.layout10 = layout10;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.layout9 = layout9;
        this.layoutParent = layoutParent;
        this.layoutVisualizer = layoutVisualizer;
        this.layoutVisualizerView1 = layoutVisualizerView1;
        this.layoutVisualizerView10 = layoutVisualizerView10;
        this.layoutVisualizerView11 = layoutVisualizerView11;
        this.layoutVisualizerView12 = layoutVisualizerView12;
        this.layoutVisualizerView13 = layoutVisualizerView13;
        this.layoutVisualizerView14 = layoutVisualizerView14;
        this.layoutVisualizerView15 = layoutVisualizerView15;
        this.layoutVisualizerView16 = layoutVisualizerView16;
        this.layoutVisualizerView17 = layoutVisualizerView17;
        this.layoutVisualizerView18 = layoutVisualizerView18;
        this.layoutVisualizerView19 = layoutVisualizerView19;
        this.layoutVisualizerView2 = layoutVisualizerView2;
        this.layoutVisualizerView20 = layoutVisualizerView20;
        this.layoutVisualizerView21 = layoutVisualizerView21;
        this.layoutVisualizerView22 = layoutVisualizerView22;
        this.layoutVisualizerView23 = layoutVisualizerView23;
        this.layoutVisualizerView24 = layoutVisualizerView24;
        this.layoutVisualizerView25 = layoutVisualizerView25;
        this.layoutVisualizerView26 = layoutVisualizerView26;
        this.layoutVisualizerView27 = layoutVisualizerView27;
        this.layoutVisualizerView28 = layoutVisualizerView28;
        this.layoutVisualizerView29 = layoutVisualizerView29;
        this.layoutVisualizerView3 = layoutVisualizerView3;
        this.layoutVisualizerView30 = layoutVisualizerView30;
        this.layoutVisualizerView31 = layoutVisualizerView31;
        this.layoutVisualizerView32 = layoutVisualizerView32;
        this.layoutVisualizerView33 = layoutVisualizerView33;
        this.layoutVisualizerView34 = layoutVisualizerView34;
        this.layoutVisualizerView35 = layoutVisualizerView35;
        this.layoutVisualizerView36 = layoutVisualizerView36;
        this.layoutVisualizerView37 = layoutVisualizerView37;
        this.layoutVisualizerView38 = layoutVisualizerView38;
        this.layoutVisualizerView39 = layoutVisualizerView39;
        this.layoutVisualizerView4 = layoutVisualizerView4;
        this.layoutVisualizerView40 = layoutVisualizerView40;
        this.layoutVisualizerView5 = layoutVisualizerView5;
        this.layoutVisualizerView6 = layoutVisualizerView6;
        this.layoutVisualizerView7 = layoutVisualizerView7;
        this.layoutVisualizerView8 = layoutVisualizerView8;
        this.layoutVisualizerView9 = layoutVisualizerView9;
        // The VisualizerView references are stored last, in the same string order as their
        // parameters. Nothing here starts, stops or configures them; the constructor only records
        // them.
        this.visualizerView1 = visualizerView1;
        this.visualizerView10 = visualizerView10;
        this.visualizerView11 = visualizerView11;
        this.visualizerView12 = visualizerView12;
        this.visualizerView13 = visualizerView13;
        this.visualizerView14 = visualizerView14;
        this.visualizerView15 = visualizerView15;
        this.visualizerView16 = visualizerView16;
        this.visualizerView17 = visualizerView17;
        this.visualizerView18 = visualizerView18;
        this.visualizerView19 = visualizerView19;
        this.visualizerView2 = visualizerView2;
        this.visualizerView20 = visualizerView20;
        this.visualizerView21 = visualizerView21;
        this.visualizerView22 = visualizerView22;
        this.visualizerView23 = visualizerView23;
        this.visualizerView24 = visualizerView24;
        this.visualizerView25 = visualizerView25;
        this.visualizerView26 = visualizerView26;
        this.visualizerView27 = visualizerView27;
        this.visualizerView28 = visualizerView28;
        this.visualizerView29 = visualizerView29;
        this.visualizerView3 = visualizerView3;
        this.visualizerView30 = visualizerView30;
        this.visualizerView31 = visualizerView31;
        this.visualizerView32 = visualizerView32;
        this.visualizerView33 = visualizerView33;
        this.visualizerView34 = visualizerView34;
        this.visualizerView35 = visualizerView35;
        this.visualizerView36 = visualizerView36;
        this.visualizerView37 = visualizerView37;
        this.visualizerView38 = visualizerView38;
        this.visualizerView39 = visualizerView39;
        this.visualizerView4 = visualizerView4;
        this.visualizerView40 = visualizerView40;
        this.visualizerView5 = visualizerView5;
        this.visualizerView6 = visualizerView6;
        this.visualizerView7 = visualizerView7;
        this.visualizerView8 = visualizerView8;
        this.visualizerView9 = visualizerView9;
    }

    /**
     * Returns the root with the narrower RelativeLayout type, which the interface's View return
     * type allows. The field never changes after construction, so repeated calls return the same
     * object.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root is inflated with no
     * container to resolve its layout parameters against and is left detached. The caller decides
     * where, if anywhere, to add the returned root view.
     */
    @NonNull
    public static DialogSpectrumPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because this method calls
     * parent.addView on it. When attachToParent is false, parent may be null; if given, it serves
     * only as the context for the root's layout parameters during inflation.
     */
    @NonNull
    public static DialogSpectrumPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, whatever attachToParent says. The inflater then returns
        // the layout's own root rather than the parent, and bind needs that root as its starting
        // point; a non-null parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.dialog_spectrum_picker, parent, false);
        // Attachment is a separate step done after inflation and before bind. If bind then throws
        // for a missing view, the root has already been added to parent, and the exception does
        // not remove it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so inflation and optional attachment are the only
        // things they add on top of the shared lookup path in bind.
        return bind(root);
    }

    /**
     * Accepts any view taken to be the root of this layout, whether it was inflated here or
     * elsewhere. Besides missing ids, two type mismatches raise ClassCastException instead: a root
     * that is not a RelativeLayout, or an id whose view has a different class than its field. The
     * root check happens only after the first fourteen lookups succeed.
     */
    @NonNull
    public static DialogSpectrumPickerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one aborts with its id.
        int id;
        // Each failed check breaks out to the line just after this labeled block, skipping the
        // return, while id still holds the id that failed. A successful run returns from inside
        // the block, so the throw below runs only after a break.
        missingId: {
            // id is reassigned before every lookup so that, at any break, it names exactly the
            // view that was not found. If one of these assignments were removed, a failure at that
            // step would report the previous id instead.
            id = R.id.footer;
            // findChildViewById searches the root's descendants, not the root itself, so these ids
            // are found at any depth below it. The generic result is cast to LinearLayout on
            // assignment, which is where a wrong view class shows up as a ClassCastException.
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            // A null result means no descendant carries this id, which also covers a root that has
            // no children. For example, if footer is absent, no other view is looked up and the
            // message ends with the resource name of R.id.footer.
            if (footer == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_no_use;
            ImageView ivNoUse = ViewBindings.findChildViewById(rootView, id);
            if (ivNoUse == null) {
                break missingId;
            }

            // The ten layout_N checks share footer's LinearLayout type. Once all ten pass,
            // fourteen ids have been confirmed and the root cast comes next.
            id = R.id.layout_1;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            // layout_10 is checked right after layout_1 and before layout_2, following string
            // order. If both layout_2 and layout_10 are missing, the error therefore names
            // layout_10, since it is the first failure in this sequence.
            id = R.id.layout_10;
            LinearLayout layout10 = ViewBindings.findChildViewById(rootView, id);
            if (layout10 == null) {
                break missingId;
            }

            id = R.id.layout_2;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout_3;
            LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layout_4;
            LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
            if (layout4 == null) {
                break missingId;
            }

            id = R.id.layout_5;
            LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
            if (layout5 == null) {
                break missingId;
            }

            id = R.id.layout_6;
            LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
            if (layout6 == null) {
                break missingId;
            }

            id = R.id.layout_7;
            LinearLayout layout7 = ViewBindings.findChildViewById(rootView, id);
            if (layout7 == null) {
                break missingId;
            }

            id = R.id.layout_8;
            LinearLayout layout8 = ViewBindings.findChildViewById(rootView, id);
            if (layout8 == null) {
                break missingId;
            }

            id = R.id.layout_9;
            LinearLayout layout9 = ViewBindings.findChildViewById(rootView, id);
            if (layout9 == null) {
                break missingId;
            }

            // The root is bound by cast rather than by id, because findChildViewById never returns
            // the root itself. A root of another class throws ClassCastException here, but only
            // after the fourteen earlier lookups, so a missing footer is reported before a wrong
            // root type would be.
            RelativeLayout layoutParent = (RelativeLayout) rootView;

            // Every lookup starts again from the root, so the order of the checks decides only
            // which missing id is reported, not which view a given id resolves to.
            id = R.id.layout_visualizer;
            LinearLayout layoutVisualizer = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizer == null) {
                break missingId;
            }

            // The forty layout_visualizer_view_N containers come next, in the order 1, 10 to 19,
            // 2, 20 to 29, 3, 30 to 39, 4, 40, then 5 to 9. A tree missing several of them reports
            // whichever comes first in that order.
            id = R.id.layout_visualizer_view_1;
            RelativeLayout layoutVisualizerView1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView1 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_10;
            RelativeLayout layoutVisualizerView10 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView10 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_11;
            RelativeLayout layoutVisualizerView11 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView11 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_12;
            RelativeLayout layoutVisualizerView12 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView12 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_13;
            RelativeLayout layoutVisualizerView13 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView13 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_14;
            RelativeLayout layoutVisualizerView14 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView14 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_15;
            RelativeLayout layoutVisualizerView15 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView15 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_16;
            RelativeLayout layoutVisualizerView16 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView16 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_17;
            RelativeLayout layoutVisualizerView17 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView17 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_18;
            RelativeLayout layoutVisualizerView18 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView18 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_19;
            RelativeLayout layoutVisualizerView19 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView19 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_2;
            RelativeLayout layoutVisualizerView2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView2 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_20;
            RelativeLayout layoutVisualizerView20 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView20 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_21;
            RelativeLayout layoutVisualizerView21 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView21 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_22;
            RelativeLayout layoutVisualizerView22 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView22 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_23;
            RelativeLayout layoutVisualizerView23 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView23 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_24;
            RelativeLayout layoutVisualizerView24 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView24 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_25;
            RelativeLayout layoutVisualizerView25 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView25 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_26;
            RelativeLayout layoutVisualizerView26 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView26 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_27;
            RelativeLayout layoutVisualizerView27 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView27 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_28;
            RelativeLayout layoutVisualizerView28 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView28 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_29;
            RelativeLayout layoutVisualizerView29 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView29 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_3;
            RelativeLayout layoutVisualizerView3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView3 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_30;
            RelativeLayout layoutVisualizerView30 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView30 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_31;
            RelativeLayout layoutVisualizerView31 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView31 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_32;
            RelativeLayout layoutVisualizerView32 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView32 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_33;
            RelativeLayout layoutVisualizerView33 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView33 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_34;
            RelativeLayout layoutVisualizerView34 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView34 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_35;
            RelativeLayout layoutVisualizerView35 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView35 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_36;
            RelativeLayout layoutVisualizerView36 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView36 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_37;
            RelativeLayout layoutVisualizerView37 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView37 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_38;
            RelativeLayout layoutVisualizerView38 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView38 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_39;
            RelativeLayout layoutVisualizerView39 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView39 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_4;
            RelativeLayout layoutVisualizerView4 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView4 == null) {
                break missingId;
            }

            // layout_visualizer_view_40 is checked between 4 and 5, again because names are
            // compared as strings. Adding a forty-first view would keep the pattern and place it
            // after 4 and 40.
            id = R.id.layout_visualizer_view_40;
            RelativeLayout layoutVisualizerView40 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView40 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_5;
            RelativeLayout layoutVisualizerView5 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView5 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_6;
            RelativeLayout layoutVisualizerView6 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView6 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_7;
            RelativeLayout layoutVisualizerView7 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView7 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_8;
            RelativeLayout layoutVisualizerView8 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView8 == null) {
                break missingId;
            }

            id = R.id.layout_visualizer_view_9;
            RelativeLayout layoutVisualizerView9 = ViewBindings.findChildViewById(rootView, id);
            if (layoutVisualizerView9 == null) {
                break missingId;
            }

            // The forty visualizer_view_N lookups follow the same string order as their
            // containers. At this point the fifty-five earlier lookups have all succeeded, so a
            // failure from here on always names a visualizer_view id.
            id = R.id.visualizer_view_1;
            VisualizerView visualizerView1 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView1 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_10;
            VisualizerView visualizerView10 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView10 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_11;
            VisualizerView visualizerView11 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView11 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_12;
            VisualizerView visualizerView12 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView12 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_13;
            VisualizerView visualizerView13 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView13 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_14;
            VisualizerView visualizerView14 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView14 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_15;
            VisualizerView visualizerView15 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView15 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_16;
            VisualizerView visualizerView16 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView16 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_17;
            VisualizerView visualizerView17 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView17 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_18;
            VisualizerView visualizerView18 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView18 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_19;
            VisualizerView visualizerView19 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView19 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_2;
            VisualizerView visualizerView2 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView2 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_20;
            VisualizerView visualizerView20 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView20 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_21;
            VisualizerView visualizerView21 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView21 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_22;
            VisualizerView visualizerView22 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView22 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_23;
            VisualizerView visualizerView23 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView23 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_24;
            VisualizerView visualizerView24 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView24 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_25;
            VisualizerView visualizerView25 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView25 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_26;
            VisualizerView visualizerView26 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView26 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_27;
            VisualizerView visualizerView27 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView27 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_28;
            VisualizerView visualizerView28 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView28 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_29;
            VisualizerView visualizerView29 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView29 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_3;
            VisualizerView visualizerView3 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView3 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_30;
            VisualizerView visualizerView30 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView30 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_31;
            VisualizerView visualizerView31 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView31 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_32;
            VisualizerView visualizerView32 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView32 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_33;
            VisualizerView visualizerView33 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView33 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_34;
            VisualizerView visualizerView34 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView34 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_35;
            VisualizerView visualizerView35 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView35 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_36;
            VisualizerView visualizerView36 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView36 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_37;
            VisualizerView visualizerView37 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView37 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_38;
            VisualizerView visualizerView38 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView38 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_39;
            VisualizerView visualizerView39 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView39 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_4;
            VisualizerView visualizerView4 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView4 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_40;
            VisualizerView visualizerView40 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView40 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_5;
            VisualizerView visualizerView5 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView5 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_6;
            VisualizerView visualizerView6 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView6 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_7;
            VisualizerView visualizerView7 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView7 == null) {
                break missingId;
            }

            id = R.id.visualizer_view_8;
            VisualizerView visualizerView8 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView8 == null) {
                break missingId;
            }

            // visualizer_view_9 is the last of the ninety-five id lookups. Once it succeeds, every
            // local below is known to be non-null, which is what the constructor's @NonNull
            // parameters expect.
            id = R.id.visualizer_view_9;
            VisualizerView visualizerView9 = ViewBindings.findChildViewById(rootView, id);
            if (visualizerView9 == null) {
                break missingId;
            }

            // The root is passed twice: once cast again as rootView, and once as the already cast
            // layoutParent, so both fields refer to the same view. The argument order mirrors the
            // constructor signature, and both lists must change together if a view is added or
            // removed.
            return new DialogSpectrumPickerBinding((RelativeLayout) rootView, footer, ivClose, ivMore,
                    ivNoUse, layout1, layout10, layout2, layout3, layout4, layout5, layout6,
                    layout7, layout8, layout9, layoutParent, layoutVisualizer,
                    layoutVisualizerView1, layoutVisualizerView10, layoutVisualizerView11,
                    layoutVisualizerView12, layoutVisualizerView13, layoutVisualizerView14,
                    layoutVisualizerView15, layoutVisualizerView16, layoutVisualizerView17,
                    layoutVisualizerView18, layoutVisualizerView19, layoutVisualizerView2,
                    layoutVisualizerView20, layoutVisualizerView21, layoutVisualizerView22,
                    layoutVisualizerView23, layoutVisualizerView24, layoutVisualizerView25,
                    layoutVisualizerView26, layoutVisualizerView27, layoutVisualizerView28,
                    layoutVisualizerView29, layoutVisualizerView3, layoutVisualizerView30,
                    layoutVisualizerView31, layoutVisualizerView32, layoutVisualizerView33,
                    layoutVisualizerView34, layoutVisualizerView35, layoutVisualizerView36,
                    layoutVisualizerView37, layoutVisualizerView38, layoutVisualizerView39,
                    layoutVisualizerView4, layoutVisualizerView40, layoutVisualizerView5,
                    layoutVisualizerView6, layoutVisualizerView7, layoutVisualizerView8,
                    layoutVisualizerView9, visualizerView1, visualizerView10, visualizerView11,
                    visualizerView12, visualizerView13, visualizerView14, visualizerView15,
                    visualizerView16, visualizerView17, visualizerView18, visualizerView19,
                    visualizerView2, visualizerView20, visualizerView21, visualizerView22,
                    visualizerView23, visualizerView24, visualizerView25, visualizerView26,
                    visualizerView27, visualizerView28, visualizerView29, visualizerView3,
                    visualizerView30, visualizerView31, visualizerView32, visualizerView33,
                    visualizerView34, visualizerView35, visualizerView36, visualizerView37,
                    visualizerView38, visualizerView39, visualizerView4, visualizerView40,
                    visualizerView5, visualizerView6, visualizerView7, visualizerView8,
                    visualizerView9);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name,
        // in the form package:id/entry, so an absent iv_more gives a message ending in :id/iv_more
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps bind's @NonNull promise. Any caller that
        // binds a view tree lacking one of these ids fails at this point and can read the missing
        // name from the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
