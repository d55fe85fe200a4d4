/*
 * Binds the spectrum-bar dialog layout: a RelativeLayout root with twenty-one required children,
 * namely four image views, six layouts, a scroll view, two seek bars and eight text views. Either
 * inflate overload inflates the layout and passes the result to bind. bind resolves the children
 * by id one at a time in field-name order and calls the private constructor only when all are
 * present. The first absent id ends the search and is reported in a NullPointerException. Every
 * field is final and set once, so a binding cannot be repointed at other views.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSetSpectrumBarBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same RelativeLayout as layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the four ImageView fields must map to an ImageView in the layout; since
   * findChildViewById is generic, a mismatch surfaces as ClassCastException in bind, not as a
   * missing view.
   */
  @NonNull
  public final ImageView ivEnableDiscrete;

  @NonNull
  public final ImageView ivEnableFill;

  @NonNull
  public final ImageView ivEnableRoundness;

  @NonNull
  public final ImageView ivSide;

  @NonNull
  public final RelativeLayout layoutDiscrete;

  @NonNull
  public final RelativeLayout layoutFill;

  /**
   * bind assigns the cast root here, so this is the only field without a lookup or a missing-view
   * check.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutQuantity;

  @NonNull
  public final RelativeLayout layoutRoundness;

  @NonNull
  public final RelativeLayout layoutSide;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBarQuantity;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final TextView tvDiscrete;

  @NonNull
  public final TextView tvFill;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvRoundness;

  @NonNull
  public final TextView tvSeekBarQuantity;

  @NonNull
  public final TextView tvSeekBarSize;

  @NonNull
  public final TextView tvSide;

  @NonNull
  public final TextView tvSize;

  /**
   * Parameters follow field order with the root first, and bind passes all the views positionally,
   * so adding a field means changing this signature and the call in bind together.
   */
  private DialogSetSpectrumBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnableDiscrete, @NonNull ImageView ivEnableFill,
      @NonNull ImageView ivEnableRoundness, @NonNull ImageView ivSide,
      @NonNull RelativeLayout layoutDiscrete, @NonNull RelativeLayout layoutFill,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutQuantity,
      @NonNull RelativeLayout layoutRoundness, @NonNull RelativeLayout layoutSide,
      @NonNull LinearLayout layoutSize, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekBarQuantity, @NonNull SeekBar seekBarSize,
      @NonNull TextView tvDiscrete, @NonNull TextView tvFill, @NonNull TextView tvQuantity,
      @NonNull TextView tvRoundness, @NonNull TextView tvSeekBarQuantity,
      @NonNull TextView tvSeekBarSize, @NonNull TextView tvSide, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivEnableDiscrete = ivEnableDiscrete;
    this.ivEnableFill = ivEnableFill;
    this.ivEnableRoundness = ivEnableRoundness;
    this.ivSide = ivSide;
    this.layoutDiscrete = layoutDiscrete;
    this.layoutFill = layoutFill;
    this.layoutParent = layoutParent;
    this.layoutQuantity = layoutQuantity;
    this.layoutRoundness = layoutRoundness;
    this.layoutSide = layoutSide;
    this.layoutSize = layoutSize;
    this.scrollView = scrollView;
    this.seekBarQuantity = seekBarQuantity;
    this.seekBarSize = seekBarSize;
    this.tvDiscrete = tvDiscrete;
    this.tvFill = tvFill;
    this.tvQuantity = tvQuantity;
    this.tvRoundness = tvRoundness;
    this.tvSeekBarQuantity = tvSeekBarQuantity;
    this.tvSeekBarSize = tvSeekBarSize;
    this.tvSide = tvSide;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetSpectrumBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; use the three-argument form when the root should
    // get layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSpectrumBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view. Attachment
    // happens here, so a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_set_spectrum_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSpectrumBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown exception.
    int id;
    // Each lookup sets id first, so when a check breaks out, id names that view. For example, a
    // missing seek_bar_size leaves id at R.id.seek_bar_size, and the eight text-view lookups after
    // it are skipped.
    missingId: {
      id = R.id.iv_enable_discrete;
      ImageView ivEnableDiscrete = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableDiscrete == null) {
        break missingId;
      }

      id = R.id.iv_enable_fill;
      ImageView ivEnableFill = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableFill == null) {
        break missingId;
      }

      id = R.id.iv_enable_roundness;
      ImageView ivEnableRoundness = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableRoundness == null) {
        break missingId;
      }

      id = R.id.iv_side;
      ImageView ivSide = ViewBindings.findChildViewById(rootView, id);
      if (ivSide == null) {
        break missingId;
      }

      id = R.id.layout_discrete;
      RelativeLayout layoutDiscrete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscrete == null) {
        break missingId;
      }

      id = R.id.layout_fill;
      RelativeLayout layoutFill = ViewBindings.findChildViewById(rootView, id);
      if (layoutFill == null) {
        break missingId;
      }

      // The root serves as layoutParent with no search; this cast runs after six successful
      // lookups, so a root of the wrong class is only detected once those six views exist.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_quantity;
      LinearLayout layoutQuantity = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantity == null) {
        break missingId;
      }

      id = R.id.layout_roundness;
      RelativeLayout layoutRoundness = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoundness == null) {
        break missingId;
      }

      id = R.id.layout_side;
      RelativeLayout layoutSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutSide == null) {
        break missingId;
      }

      id = R.id.layout_size;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_quantity;
      SeekBar seekBarQuantity = ViewBindings.findChildViewById(rootView, id);
      if (seekBarQuantity == null) {
        break missingId;
      }

      id = R.id.seek_bar_size;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.tv_discrete;
      TextView tvDiscrete = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscrete == null) {
        break missingId;
      }

      id = R.id.tv_fill;
      TextView tvFill = ViewBindings.findChildViewById(rootView, id);
      if (tvFill == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_roundness;
      TextView tvRoundness = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundness == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_quantity;
      TextView tvSeekBarQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarQuantity == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_size;
      TextView tvSeekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarSize == null) {
        break missingId;
      }

      id = R.id.tv_side;
      TextView tvSide = ViewBindings.findChildViewById(rootView, id);
      if (tvSide == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views, so every argument is non-null, matching
      // the @NonNull fields.
      return new DialogSetSpectrumBarBinding((RelativeLayout) rootView, ivEnableDiscrete,
          ivEnableFill, ivEnableRoundness, ivSide, layoutDiscrete, layoutFill, layoutParent,
          layoutQuantity, layoutRoundness, layoutSide, layoutSize, scrollView, seekBarQuantity,
          seekBarSize, tvDiscrete, tvFill, tvQuantity, tvRoundness, tvSeekBarQuantity,
          tvSeekBarSize, tvSide, tvSize);
    }
    // getResourceName returns the package:type/entry form, so the message ends with id/ and the
    // entry name; for example, it ends with id/tv_size when tv_size is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
