/*
 * Gives typed access to the views of the dialog_video_editor layout, which holds a thumbnail, a
 * name and info text, and five option rows, each made of a container, an icon, a label and an info
 * view. The inflate overloads create the tree and delegate to bind. bind searches the root for
 * each required ID in turn, stops at the first one absent, and otherwise passes every found view
 * to the private constructor. Because an instance is only ever created after every lookup
 * succeeds, callers can use each public field without null checks.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.RoundedImageView;

/**
 * Holds thirty public view references plus the root, all final and fixed at bind time; rebinding
 * needs a new instance.
 */
public final class DialogVideoEditorBinding implements ViewBinding {
  /**
   * Identical to layoutParent: bind casts the same root into both, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btDone;

  /**
   * Typed only as View, so whatever view class carries the header ID in the layout is accepted.
   */
  @NonNull
  public final View header;

  /**
   * Uses the app's own RoundedImageView class, so the view with this ID must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final RoundedImageView ivThumbnailVideo;

  @NonNull
  public final ImageView ivVideoBrightness;

  @NonNull
  public final ImageView ivVideoEffect;

  @NonNull
  public final ImageView ivVideoFlip;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoRatio;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutChooseVideo;

  @NonNull
  public final LinearLayout layoutChooseVideoInside;

  /**
   * Not a child lookup: it is the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final RelativeLayout layoutVideoBrightness;

  @NonNull
  public final RelativeLayout layoutVideoEffect;

  @NonNull
  public final RelativeLayout layoutVideoFlip;

  @NonNull
  public final RelativeLayout layoutVideoPlay;

  @NonNull
  public final RelativeLayout layoutVideoRatio;

  @NonNull
  public final TextView tvVideoBrightness;

  @NonNull
  public final TextView tvVideoBrightnessInfo;

  @NonNull
  public final TextView tvVideoEffect;

  @NonNull
  public final TextView tvVideoEffectInfo;

  @NonNull
  public final TextView tvVideoFlip;

  @NonNull
  public final TextView tvVideoFlipInfo;

  @NonNull
  public final TextView tvVideoInfo;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoPlay;

  /**
   * Although named like the text fields, this holds a Chronometer, and bind casts the view with
   * this ID to that class.
   */
  @NonNull
  public final Chronometer tvVideoPlayInfo;

  @NonNull
  public final TextView tvVideoRatio;

  @NonNull
  public final TextView tvVideoRatioInfo;

  /**
   * Takes the root and every child in field order and stores them without checks; it is reachable
   * only from bind.
   */
  private DialogVideoEditorBinding(@NonNull RelativeLayout rootView, @NonNull Button btDone,
      @NonNull View header, @NonNull RoundedImageView ivThumbnailVideo,
      @NonNull ImageView ivVideoBrightness, @NonNull ImageView ivVideoEffect,
      @NonNull ImageView ivVideoFlip, @NonNull ImageView ivVideoPlay,
      @NonNull ImageView ivVideoRatio, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutChooseVideo, @NonNull LinearLayout layoutChooseVideoInside,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutVideo,
      @NonNull RelativeLayout layoutVideoBrightness, @NonNull RelativeLayout layoutVideoEffect,
      @NonNull RelativeLayout layoutVideoFlip, @NonNull RelativeLayout layoutVideoPlay,
      @NonNull RelativeLayout layoutVideoRatio, @NonNull TextView tvVideoBrightness,
      @NonNull TextView tvVideoBrightnessInfo, @NonNull TextView tvVideoEffect,
      @NonNull TextView tvVideoEffectInfo, @NonNull TextView tvVideoFlip,
      @NonNull TextView tvVideoFlipInfo, @NonNull TextView tvVideoInfo,
      @NonNull TextView tvVideoName, @NonNull TextView tvVideoPlay,
      @NonNull Chronometer tvVideoPlayInfo, @NonNull TextView tvVideoRatio,
      @NonNull TextView tvVideoRatioInfo) {
    this.rootView = rootView;
    this.btDone = btDone;
    this.header = header;
    this.ivThumbnailVideo = ivThumbnailVideo;
    this.ivVideoBrightness = ivVideoBrightness;
    this.ivVideoEffect = ivVideoEffect;
    this.ivVideoFlip = ivVideoFlip;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoRatio = ivVideoRatio;
    this.layoutAd = layoutAd;
    this.layoutChooseVideo = layoutChooseVideo;
    this.layoutChooseVideoInside = layoutChooseVideoInside;
    this.layoutParent = layoutParent;
    this.layoutVideo = layoutVideo;
    this.layoutVideoBrightness = layoutVideoBrightness;
    this.layoutVideoEffect = layoutVideoEffect;
    this.layoutVideoFlip = layoutVideoFlip;
    this.layoutVideoPlay = layoutVideoPlay;
    this.layoutVideoRatio = layoutVideoRatio;
    this.tvVideoBrightness = tvVideoBrightness;
    this.tvVideoBrightnessInfo = tvVideoBrightnessInfo;
    this.tvVideoEffect = tvVideoEffect;
    this.tvVideoEffectInfo = tvVideoEffectInfo;
    this.tvVideoFlip = tvVideoFlip;
    this.tvVideoFlipInfo = tvVideoFlipInfo;
    this.tvVideoInfo = tvVideoInfo;
    this.tvVideoName = tvVideoName;
    this.tvVideoPlay = tvVideoPlay;
    this.tvVideoPlayInfo = tvVideoPlayInfo;
    this.tvVideoRatio = tvVideoRatio;
    this.tvVideoRatioInfo = tvVideoRatioInfo;
  }

  /**
   * Returns the same instance as layoutParent, which callers pass to a dialog or container as its
   * content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching; with a null parent the inflater cannot build layout
   * parameters for the root.
   */
  @NonNull
  public static DialogVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when the caller asks for it, so the parent is used only
    // to shape the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_video_editor, parent, false);
    // A true flag with a null parent ends in NullPointerException from addView, so callers must
    // supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is made from the inflated root, so it works the same whether or not the root was
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it is a RelativeLayout and contains all
   * twenty-nine child IDs.
   */
  @NonNull
  public static DialogVideoEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block; the code after it then reports the one ID that
    // was not found.
    missingId: {
      // Lookups follow field order, and id is updated before each one so the exception can name
      // whichever lookup came back empty.
      id = R.id.bt_done;
      // The returned view is cast to Button here, so a view with this ID but of another class
      // raises ClassCastException instead of the missing-view error.
      Button btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_video;
      RoundedImageView ivThumbnailVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_brightness;
      ImageView ivVideoBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBrightness == null) {
        break missingId;
      }

      id = R.id.iv_video_effect;
      ImageView ivVideoEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEffect == null) {
        break missingId;
      }

      id = R.id.iv_video_flip;
      ImageView ivVideoFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFlip == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_ratio;
      ImageView ivVideoRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRatio == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // This container and the one inside it are both found by searching from the root, not from
      // each other, so the inner one is found wherever it sits in the tree.
      id = R.id.layout_choose_video;
      RelativeLayout layoutChooseVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseVideo == null) {
        break missingId;
      }

      id = R.id.layout_choose_video_inside;
      LinearLayout layoutChooseVideoInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseVideoInside == null) {
        break missingId;
      }

      // The root is this layout, so it is cast directly; a root of another class throws
      // ClassCastException here, before any later lookups run.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_video;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_video_brightness;
      RelativeLayout layoutVideoBrightness = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBrightness == null) {
        break missingId;
      }

      id = R.id.layout_video_effect;
      RelativeLayout layoutVideoEffect = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoEffect == null) {
        break missingId;
      }

      id = R.id.layout_video_flip;
      RelativeLayout layoutVideoFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoFlip == null) {
        break missingId;
      }

      id = R.id.layout_video_play;
      RelativeLayout layoutVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPlay == null) {
        break missingId;
      }

      id = R.id.layout_video_ratio;
      RelativeLayout layoutVideoRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoRatio == null) {
        break missingId;
      }

      id = R.id.tv_video_brightness;
      TextView tvVideoBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoBrightness == null) {
        break missingId;
      }

      id = R.id.tv_video_brightness_info;
      TextView tvVideoBrightnessInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoBrightnessInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_effect;
      TextView tvVideoEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEffect == null) {
        break missingId;
      }

      id = R.id.tv_video_effect_info;
      TextView tvVideoEffectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEffectInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_flip;
      TextView tvVideoFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFlip == null) {
        break missingId;
      }

      id = R.id.tv_video_flip_info;
      TextView tvVideoFlipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFlipInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_info;
      TextView tvVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      id = R.id.tv_video_play;
      TextView tvVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_video_play_info;
      // The view with this ID is cast to Chronometer, so the layout must declare it as one even
      // though the name reads like a text field.
      Chronometer tvVideoPlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayInfo == null) {
        break missingId;
      }

      id = R.id.tv_video_ratio;
      TextView tvVideoRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRatio == null) {
        break missingId;
      }

      id = R.id.tv_video_ratio_info;
      TextView tvVideoRatioInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRatioInfo == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned views, so none of the arguments can be
      // null.
      return new DialogVideoEditorBinding((RelativeLayout) rootView, btDone, header,
          ivThumbnailVideo, ivVideoBrightness, ivVideoEffect, ivVideoFlip, ivVideoPlay, ivVideoRatio,
          layoutAd, layoutChooseVideo, layoutChooseVideoInside, layoutParent, layoutVideo,
          layoutVideoBrightness, layoutVideoEffect, layoutVideoFlip, layoutVideoPlay,
          layoutVideoRatio, tvVideoBrightness, tvVideoBrightnessInfo, tvVideoEffect,
          tvVideoEffectInfo, tvVideoFlip, tvVideoFlipInfo, tvVideoInfo, tvVideoName, tvVideoPlay,
          tvVideoPlayInfo, tvVideoRatio, tvVideoRatioInfo);
    }
    // id still holds the ID of the failed lookup; for instance, if tv_video_name is absent, the
    // message ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
