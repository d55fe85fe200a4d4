/*
 * Binds the dialog_time_picker_audio layout: a RelativeLayout root with a header view, a
 * FrameLayout under layout_ad and a K4LVideoTrimmerAudio under video_trimmer. inflate builds the
 * view tree and passes the root to bind, which resolves the three children in field order and
 * throws a NullPointerException naming the first absent id. The root doubles as layoutParent and
 * as the value of getRoot().
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.timepicker.K4LVideoTrimmerAudio;

public final class DialogTimePickerAudioBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final View header;

  @androidx.annotation.NonNull
  public final FrameLayout layoutAd;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutParent;

  /**
   * Looked up by the video_trimmer id; the unchecked assignment means a view of another class
   * under that id raises ClassCastException in bind.
   */
  @androidx.annotation.NonNull
  public final K4LVideoTrimmerAudio videoTrimmer;

  private DialogTimePickerAudioBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull View header, @androidx.annotation.NonNull FrameLayout layoutAd,
      @androidx.annotation.NonNull RelativeLayout layoutParent,
      @androidx.annotation.NonNull K4LVideoTrimmerAudio videoTrimmer) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogTimePickerAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached inflate: a null parent means no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogTimePickerAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand when asked. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_time_picker_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogTimePickerAudioBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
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

      // The root, not a child, becomes layoutParent; a root that is not a RelativeLayout fails
      // this cast.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.video_trimmer;
      K4LVideoTrimmerAudio videoTrimmer = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmer == null) {
        break missingId;
      }

      return new DialogTimePickerAudioBinding((RelativeLayout) rootView, header, layoutAd,
          layoutParent, videoTrimmer);
    }
    // Example: if layout_ad is missing, id holds R.id.layout_ad, the message names it, and
    // video_trimmer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
