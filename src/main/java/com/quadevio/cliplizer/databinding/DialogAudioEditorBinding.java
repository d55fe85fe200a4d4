/*
 * Collects typed references to the views of the dialog_audio_editor layout so callers can reach
 * its button, chronometers, seek bars, labels and nested containers without their own lookups.
 * inflate builds the tree from the layout resource and passes it to bind. bind searches that tree
 * once per required id, in the order the fields are declared, and either returns a fully filled
 * binding or throws, naming the id it failed to find. layoutParent is the root itself rather than
 * a searched child, and getRoot returns that same RelativeLayout.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.RoundedImageView;

public final class DialogAudioEditorBinding implements ViewBinding {
  /**
   * Set once in the constructor and returned by getRoot. bind casts the inflated root to
   * RelativeLayout, so the layout's root element must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btDone;

  /**
   * This field and chrMusicPlayValue share a type but are found through separate ids, chr_music
   * and chr_music_play_value, so they are distinct views. Mixing them up in the constructor call
   * would compile without error.
   */
  @NonNull
  public final Chronometer chrMusic;

  @NonNull
  public final Chronometer chrMusicPlayValue;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivMusicPitch;

  @NonNull
  public final ImageView ivMusicPlay;

  @NonNull
  public final ImageView ivMusicSpeed;

  /**
   * Declared as the app's own RoundedImageView, so the view carrying iv_thumbnail_music must be
   * that class or a subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivThumbnailMusic;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutChooseMusic;

  @NonNull
  public final LinearLayout layoutChooseMusicInside;

  @NonNull
  public final LinearLayout layoutMusic;

  @NonNull
  public final RelativeLayout layoutMusicPitch;

  @NonNull
  public final LinearLayout layoutMusicPitchInside;

  @NonNull
  public final RelativeLayout layoutMusicPlay;

  @NonNull
  public final LinearLayout layoutMusicPlayInside;

  @NonNull
  public final RelativeLayout layoutMusicSpeed;

  @NonNull
  public final LinearLayout layoutMusicSpeedInside;

  /**
   * Not looked up by id. bind assigns it the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * The three SeekBars share one type, so only the id used in bind ties each field to its view.
   * Nothing in this class sets their ranges, progress or listeners; callers do that through these
   * references.
   */
  @NonNull
  public final SeekBar seekBarMusicPitch;

  @NonNull
  public final SeekBar seekBarMusicPlay;

  @NonNull
  public final SeekBar seekBarMusicSpeed;

  @NonNull
  public final TextView tvMusicInfo;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicPitch;

  @NonNull
  public final TextView tvMusicPitchValue;

  @NonNull
  public final TextView tvMusicPlay;

  @NonNull
  public final TextView tvMusicSpeed;

  @NonNull
  public final TextView tvMusicSpeedValue;

  private DialogAudioEditorBinding(@NonNull RelativeLayout rootView, @NonNull Button btDone,
      @NonNull Chronometer chrMusic, @NonNull Chronometer chrMusicPlayValue, @NonNull View header,
      @NonNull ImageView ivMusicPitch, @NonNull ImageView ivMusicPlay,
      @NonNull ImageView ivMusicSpeed, @NonNull RoundedImageView ivThumbnailMusic,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutChooseMusic,
      @NonNull LinearLayout layoutChooseMusicInside, @NonNull LinearLayout layoutMusic,
      @NonNull RelativeLayout layoutMusicPitch, @NonNull LinearLayout layoutMusicPitchInside,
      @NonNull RelativeLayout layoutMusicPlay, @NonNull LinearLayout layoutMusicPlayInside,
      @NonNull RelativeLayout layoutMusicSpeed, @NonNull LinearLayout layoutMusicSpeedInside,
      @NonNull RelativeLayout layoutParent, @NonNull SeekBar seekBarMusicPitch,
      @NonNull SeekBar seekBarMusicPlay, @NonNull SeekBar seekBarMusicSpeed,
      @NonNull TextView tvMusicInfo, @NonNull TextView tvMusicName, @NonNull TextView tvMusicPitch,
      @NonNull TextView tvMusicPitchValue, @NonNull TextView tvMusicPlay,
      @NonNull TextView tvMusicSpeed, @NonNull TextView tvMusicSpeedValue) {
    this.rootView = rootView;
    this.btDone = btDone;
    this.chrMusic = chrMusic;
    this.chrMusicPlayValue = chrMusicPlayValue;
    this.header = header;
    this.ivMusicPitch = ivMusicPitch;
    this.ivMusicPlay = ivMusicPlay;
    this.ivMusicSpeed = ivMusicSpeed;
    this.ivThumbnailMusic = ivThumbnailMusic;
    this.layoutAd = layoutAd;
    this.layoutChooseMusic = layoutChooseMusic;
    this.layoutChooseMusicInside = layoutChooseMusicInside;
    this.layoutMusic = layoutMusic;
    this.layoutMusicPitch = layoutMusicPitch;
    this.layoutMusicPitchInside = layoutMusicPitchInside;
    this.layoutMusicPlay = layoutMusicPlay;
    this.layoutMusicPlayInside = layoutMusicPlayInside;
    this.layoutMusicSpeed = layoutMusicSpeed;
    this.layoutMusicSpeedInside = layoutMusicSpeedInside;
    this.layoutParent = layoutParent;
    this.seekBarMusicPitch = seekBarMusicPitch;
    this.seekBarMusicPlay = seekBarMusicPlay;
    this.seekBarMusicSpeed = seekBarMusicSpeed;
    this.tvMusicInfo = tvMusicInfo;
    this.tvMusicName = tvMusicName;
    this.tvMusicPitch = tvMusicPitch;
    this.tvMusicPitchValue = tvMusicPitchValue;
    this.tvMusicPlay = tvMusicPlay;
    this.tvMusicSpeed = tvMusicSpeed;
    this.tvMusicSpeedValue = tvMusicSpeedValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root with no lookup. Every call yields the same RelativeLayout that
    // layoutParent holds.
    return rootView;
  }

  @NonNull
  public static DialogAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root element's layout_ attributes get no layout params built
    // from them. This form suits views placed where the container supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, when given, is used only to build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_audio_editor, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException. The add happens before bind, so the view remains attached if bind
      // then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioEditorBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first and breaks out of this labeled block on null, so the error path
    // below sees the id tried last. For example, if bt_done through iv_music_speed are all found
    // but iv_thumbnail_music is not, id equals R.id.iv_thumbnail_music and the exception names it.
    // Later ids are never searched.
    missingId: {
      id = R.id.bt_done;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The result is cast to Button on assignment, so a view of another type under this id throws
      // ClassCastException rather than failing the null check.
      Button btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.chr_music;
      Chronometer chrMusic = ViewBindings.findChildViewById(rootView, id);
      if (chrMusic == null) {
        break missingId;
      }

      id = R.id.chr_music_play_value;
      Chronometer chrMusicPlayValue = ViewBindings.findChildViewById(rootView, id);
      if (chrMusicPlayValue == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_music_pitch;
      ImageView ivMusicPitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPitch == null) {
        break missingId;
      }

      id = R.id.iv_music_play;
      ImageView ivMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlay == null) {
        break missingId;
      }

      id = R.id.iv_music_speed;
      ImageView ivMusicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSpeed == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_music;
      // The cast to the custom class happens here. A plain ImageView left under this id in the
      // layout would throw ClassCastException at this line.
      RoundedImageView ivThumbnailMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailMusic == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // R.id.layout_ad is the same constant ActivityMainBinding looks up. The search is limited to
      // this root's descendants, so it finds only this dialog's container.
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_choose_music;
      // Each outer RelativeLayout and its _inside LinearLayout are searched separately from the
      // root rather than through each other. Moving one relative to the other in the layout
      // therefore does not change how they bind, as long as both stay under the root.
      RelativeLayout layoutChooseMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseMusic == null) {
        break missingId;
      }

      id = R.id.layout_choose_music_inside;
      LinearLayout layoutChooseMusicInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseMusicInside == null) {
        break missingId;
      }

      id = R.id.layout_music;
      LinearLayout layoutMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusic == null) {
        break missingId;
      }

      id = R.id.layout_music_pitch;
      RelativeLayout layoutMusicPitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicPitch == null) {
        break missingId;
      }

      id = R.id.layout_music_pitch_inside;
      LinearLayout layoutMusicPitchInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicPitchInside == null) {
        break missingId;
      }

      id = R.id.layout_music_play;
      RelativeLayout layoutMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicPlay == null) {
        break missingId;
      }

      id = R.id.layout_music_play_inside;
      LinearLayout layoutMusicPlayInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicPlayInside == null) {
        break missingId;
      }

      id = R.id.layout_music_speed;
      RelativeLayout layoutMusicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicSpeed == null) {
        break missingId;
      }

      id = R.id.layout_music_speed_inside;
      LinearLayout layoutMusicSpeedInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicSpeedInside == null) {
        break missingId;
      }

      // The root itself, so there is no null check. The cast throws ClassCastException if the root
      // is not a RelativeLayout, after the earlier lookups have already run.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.seek_bar_music_pitch;
      // The SeekBar cast happens on assignment, so a different widget type under this id throws
      // before the null check.
      SeekBar seekBarMusicPitch = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusicPitch == null) {
        break missingId;
      }

      id = R.id.seek_bar_music_play;
      SeekBar seekBarMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusicPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar_music_speed;
      SeekBar seekBarMusicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMusicSpeed == null) {
        break missingId;
      }

      id = R.id.tv_music_info;
      TextView tvMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicInfo == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_pitch;
      TextView tvMusicPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicPitch == null) {
        break missingId;
      }

      id = R.id.tv_music_pitch_value;
      TextView tvMusicPitchValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicPitchValue == null) {
        break missingId;
      }

      id = R.id.tv_music_play;
      TextView tvMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicPlay == null) {
        break missingId;
      }

      id = R.id.tv_music_speed;
      TextView tvMusicSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSpeed == null) {
        break missingId;
      }

      id = R.id.tv_music_speed_value;
      TextView tvMusicSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSpeedValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Argument order must match the constructor's
      // parameter order exactly, because many parameters share a type and a swap would still
      // compile.
      return new DialogAudioEditorBinding((RelativeLayout) rootView, btDone, chrMusic,
          chrMusicPlayValue, header, ivMusicPitch, ivMusicPlay, ivMusicSpeed, ivThumbnailMusic,
          layoutAd, layoutChooseMusic, layoutChooseMusicInside, layoutMusic, layoutMusicPitch,
          layoutMusicPitchInside, layoutMusicPlay, layoutMusicPlayInside, layoutMusicSpeed,
          layoutMusicSpeedInside, layoutParent, seekBarMusicPitch, seekBarMusicPlay,
          seekBarMusicSpeed, tvMusicInfo, tvMusicName, tvMusicPitch, tvMusicPitchValue, tvMusicPlay,
          tvMusicSpeed, tvMusicSpeedValue);
    }
    // Reached only through a break. getResourceName converts the numeric id to its
    // package:type/entry name and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets bind declare a @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
