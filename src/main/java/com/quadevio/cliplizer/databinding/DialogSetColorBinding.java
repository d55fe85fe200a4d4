/*
 * Holds typed references to the views of the dialog_set_color layout, so callers reach them
 * without doing their own ID lookups. An instance comes from an inflate overload, which inflates
 * the layout and passes its root to bind, or from calling bind directly on a tree that is already
 * inflated. bind looks up each required child by ID, stops at the first one that is absent and
 * throws with that ID's resource name. Otherwise it hands every found view to the private
 * constructor. The fields are final, and getRoot returns the same RelativeLayout that layoutParent
 * holds.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSetColorBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it with the same cast root object it
   * stores in layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivColorGradientEnable;

  @NonNull
  public final RelativeLayout layoutBorderColor1;

  @NonNull
  public final RelativeLayout layoutBorderColor2;

  @NonNull
  public final RelativeLayout layoutBorderColor3;

  @NonNull
  public final RelativeLayout layoutBorderColor4;

  @NonNull
  public final RelativeLayout layoutBorderColorGradient;

  @NonNull
  public final RelativeLayout layoutBorderColorGradientCenter;

  @NonNull
  public final RelativeLayout layoutBorderColorGradientEnd;

  @NonNull
  public final RelativeLayout layoutBorderColorGradientStart;

  @NonNull
  public final RelativeLayout layoutBorderColorShadow;

  @NonNull
  public final LinearLayout layoutColor1;

  @NonNull
  public final LinearLayout layoutColor2;

  @NonNull
  public final LinearLayout layoutColor3;

  @NonNull
  public final LinearLayout layoutColor4;

  @NonNull
  public final LinearLayout layoutColorGradient;

  @NonNull
  public final RelativeLayout layoutColorGradientEnable;

  @NonNull
  public final LinearLayout layoutColorShadow;

  /**
   * Not found by ID: bind stores the root view itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvColor1;

  @NonNull
  public final TextView tvColor2;

  @NonNull
  public final TextView tvColor3;

  @NonNull
  public final TextView tvColor4;

  @NonNull
  public final TextView tvColorGradientEnable;

  @NonNull
  public final TextView tvColorShadow;

  @NonNull
  public final View viewColor1;

  @NonNull
  public final View viewColor2;

  @NonNull
  public final View viewColor3;

  @NonNull
  public final View viewColor4;

  @NonNull
  public final View viewColorGradient;

  @NonNull
  public final View viewColorGradientCenter;

  @NonNull
  public final View viewColorGradientEnd;

  @NonNull
  public final View viewColorGradientStart;

  @NonNull
  public final View viewColorShadow;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the parameter order must match the argument order of the call at the end of bind, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private DialogSetColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivColorGradientEnable, @NonNull RelativeLayout layoutBorderColor1,
      @NonNull RelativeLayout layoutBorderColor2, @NonNull RelativeLayout layoutBorderColor3,
      @NonNull RelativeLayout layoutBorderColor4,
      @NonNull RelativeLayout layoutBorderColorGradient,
      @NonNull RelativeLayout layoutBorderColorGradientCenter,
      @NonNull RelativeLayout layoutBorderColorGradientEnd,
      @NonNull RelativeLayout layoutBorderColorGradientStart,
      @NonNull RelativeLayout layoutBorderColorShadow, @NonNull LinearLayout layoutColor1,
      @NonNull LinearLayout layoutColor2, @NonNull LinearLayout layoutColor3,
      @NonNull LinearLayout layoutColor4, @NonNull LinearLayout layoutColorGradient,
      @NonNull RelativeLayout layoutColorGradientEnable, @NonNull LinearLayout layoutColorShadow,
      @NonNull RelativeLayout layoutParent, @NonNull ScrollView scrollView, @NonNull TextView tvColor,
      @NonNull TextView tvColor1, @NonNull TextView tvColor2, @NonNull TextView tvColor3,
      @NonNull TextView tvColor4, @NonNull TextView tvColorGradientEnable,
      @NonNull TextView tvColorShadow, @NonNull View viewColor1, @NonNull View viewColor2,
      @NonNull View viewColor3, @NonNull View viewColor4, @NonNull View viewColorGradient,
      @NonNull View viewColorGradientCenter, @NonNull View viewColorGradientEnd,
      @NonNull View viewColorGradientStart, @NonNull View viewColorShadow) {
    // Plain assignments with no copying or checks; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.ivColorGradientEnable = ivColorGradientEnable;
    this.layoutBorderColor1 = layoutBorderColor1;
    this.layoutBorderColor2 = layoutBorderColor2;
    this.layoutBorderColor3 = layoutBorderColor3;
    this.layoutBorderColor4 = layoutBorderColor4;
    this.layoutBorderColorGradient = layoutBorderColorGradient;
    this.layoutBorderColorGradientCenter = layoutBorderColorGradientCenter;
    this.layoutBorderColorGradientEnd = layoutBorderColorGradientEnd;
    this.layoutBorderColorGradientStart = layoutBorderColorGradientStart;
    this.layoutBorderColorShadow = layoutBorderColorShadow;
    this.layoutColor1 = layoutColor1;
    this.layoutColor2 = layoutColor2;
    this.layoutColor3 = layoutColor3;
    this.layoutColor4 = layoutColor4;
    this.layoutColorGradient = layoutColorGradient;
    this.layoutColorGradientEnable = layoutColorGradientEnable;
    this.layoutColorShadow = layoutColorShadow;
    this.layoutParent = layoutParent;
    this.scrollView = scrollView;
    this.tvColor = tvColor;
    this.tvColor1 = tvColor1;
    this.tvColor2 = tvColor2;
    this.tvColor3 = tvColor3;
    this.tvColor4 = tvColor4;
    this.tvColorGradientEnable = tvColorGradientEnable;
    this.tvColorShadow = tvColorShadow;
    this.viewColor1 = viewColor1;
    this.viewColor2 = viewColor2;
    this.viewColor3 = viewColor3;
    this.viewColor4 = viewColor4;
    this.viewColorGradient = viewColorGradient;
    this.viewColorGradientCenter = viewColorGradientCenter;
    this.viewColorGradientEnd = viewColorGradientEnd;
    this.viewColorGradientStart = viewColorGradientStart;
    this.viewColorShadow = viewColorShadow;
  }

  /**
   * Gives the RelativeLayout that bind cast from its input; a root of any other type would already
   * have failed in bind with a ClassCastException.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, LayoutInflater has no parent to build layout params for
   * the root, so the layout attributes on the root element are not turned into layout params; use
   * the three-argument form when a container is known.
   */
  @NonNull
  public static DialogSetColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the parent supply layout params while keeping attachment under this method's control;
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static DialogSetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_set_color, parent, false);
    // Attaching happens before binding, so the views are in the parent even if bind then throws
    // for a missing ID.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, for example one inflated elsewhere; the tree must
   * have a RelativeLayout root and contain every ID looked up below, or the call throws.
   */
  @NonNull
  public static DialogSetColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup breaks out with id still naming the view that was
    // missing, and only a run in which every lookup succeeds reaches the return inside the block.
    missingId: {
      // id is overwritten before every lookup, so after a break it holds exactly the failing ID;
      // for example, if layout_border_color_3 is absent, the three lookups before it succeed and
      // the fourth breaks with id equal to R.id.layout_border_color_3.
      id = R.id.iv_color_gradient_enable;
      // The generic return type is cast to the declared type, so a view that has the right ID but
      // the wrong class fails with a ClassCastException, not with the missing-view exception.
      ImageView ivColorGradientEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivColorGradientEnable == null) {
        break missingId;
      }

      id = R.id.layout_border_color_1;
      RelativeLayout layoutBorderColor1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColor1 == null) {
        break missingId;
      }

      id = R.id.layout_border_color_2;
      RelativeLayout layoutBorderColor2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColor2 == null) {
        break missingId;
      }

      id = R.id.layout_border_color_3;
      RelativeLayout layoutBorderColor3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColor3 == null) {
        break missingId;
      }

      id = R.id.layout_border_color_4;
      RelativeLayout layoutBorderColor4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColor4 == null) {
        break missingId;
      }

      id = R.id.layout_border_color_gradient;
      RelativeLayout layoutBorderColorGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColorGradient == null) {
        break missingId;
      }

      id = R.id.layout_border_color_gradient_center;
      RelativeLayout layoutBorderColorGradientCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColorGradientCenter == null) {
        break missingId;
      }

      id = R.id.layout_border_color_gradient_end;
      RelativeLayout layoutBorderColorGradientEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColorGradientEnd == null) {
        break missingId;
      }

      id = R.id.layout_border_color_gradient_start;
      RelativeLayout layoutBorderColorGradientStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColorGradientStart == null) {
        break missingId;
      }

      id = R.id.layout_border_color_shadow;
      RelativeLayout layoutBorderColorShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColorShadow == null) {
        break missingId;
      }

      id = R.id.layout_color_1;
      LinearLayout layoutColor1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor1 == null) {
        break missingId;
      }

      id = R.id.layout_color_2;
      LinearLayout layoutColor2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor2 == null) {
        break missingId;
      }

      id = R.id.layout_color_3;
      LinearLayout layoutColor3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor3 == null) {
        break missingId;
      }

      id = R.id.layout_color_4;
      LinearLayout layoutColor4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor4 == null) {
        break missingId;
      }

      id = R.id.layout_color_gradient;
      LinearLayout layoutColorGradient = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorGradient == null) {
        break missingId;
      }

      id = R.id.layout_color_gradient_enable;
      RelativeLayout layoutColorGradientEnable = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorGradientEnable == null) {
        break missingId;
      }

      id = R.id.layout_color_shadow;
      LinearLayout layoutColorShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutColorShadow == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws a ClassCastException if the layout's root is
      // not a RelativeLayout.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      // From here on the lookups follow the same pattern; any one of them may end the block, so
      // views found earlier are simply dropped.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_color_1;
      TextView tvColor1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColor1 == null) {
        break missingId;
      }

      id = R.id.tv_color_2;
      TextView tvColor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColor2 == null) {
        break missingId;
      }

      id = R.id.tv_color_3;
      TextView tvColor3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColor3 == null) {
        break missingId;
      }

      id = R.id.tv_color_4;
      TextView tvColor4 = ViewBindings.findChildViewById(rootView, id);
      if (tvColor4 == null) {
        break missingId;
      }

      id = R.id.tv_color_gradient_enable;
      TextView tvColorGradientEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvColorGradientEnable == null) {
        break missingId;
      }

      id = R.id.tv_color_shadow;
      TextView tvColorShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvColorShadow == null) {
        break missingId;
      }

      // The plain View fields are taken as View, so a change of widget class for these IDs in the
      // layout does not break the cast.
      id = R.id.view_color_1;
      View viewColor1 = ViewBindings.findChildViewById(rootView, id);
      if (viewColor1 == null) {
        break missingId;
      }

      id = R.id.view_color_2;
      View viewColor2 = ViewBindings.findChildViewById(rootView, id);
      if (viewColor2 == null) {
        break missingId;
      }

      id = R.id.view_color_3;
      View viewColor3 = ViewBindings.findChildViewById(rootView, id);
      if (viewColor3 == null) {
        break missingId;
      }

      id = R.id.view_color_4;
      View viewColor4 = ViewBindings.findChildViewById(rootView, id);
      if (viewColor4 == null) {
        break missingId;
      }

      id = R.id.view_color_gradient;
      View viewColorGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewColorGradient == null) {
        break missingId;
      }

      id = R.id.view_color_gradient_center;
      View viewColorGradientCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewColorGradientCenter == null) {
        break missingId;
      }

      id = R.id.view_color_gradient_end;
      View viewColorGradientEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewColorGradientEnd == null) {
        break missingId;
      }

      id = R.id.view_color_gradient_start;
      View viewColorGradientStart = ViewBindings.findChildViewById(rootView, id);
      if (viewColorGradientStart == null) {
        break missingId;
      }

      // Last check; passing it means all the lookups in this method returned non-null.
      id = R.id.view_color_shadow;
      View viewColorShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewColorShadow == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same object already stored in
      // layoutParent.
      return new DialogSetColorBinding((RelativeLayout) rootView, ivColorGradientEnable,
          layoutBorderColor1, layoutBorderColor2, layoutBorderColor3, layoutBorderColor4,
          layoutBorderColorGradient, layoutBorderColorGradientCenter, layoutBorderColorGradientEnd,
          layoutBorderColorGradientStart, layoutBorderColorShadow, layoutColor1, layoutColor2,
          layoutColor3, layoutColor4, layoutColorGradient, layoutColorGradientEnable,
          layoutColorShadow, layoutParent, scrollView, tvColor, tvColor1, tvColor2, tvColor3,
          tvColor4, tvColorGradientEnable, tvColorShadow, viewColor1, viewColor2, viewColor3,
          viewColor4, viewColorGradient, viewColorGradientCenter, viewColorGradientEnd,
          viewColorGradientStart, viewColorShadow);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message and would itself throw Resources.NotFoundException for an ID the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
