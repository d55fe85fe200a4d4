/*
 * Holds typed references to the views of the dialog_splash layout: a RelativeLayout root with a
 * logo image, a rounded horizontal progress bar and two text views. Both inflate overloads end in
 * bind. bind looks up each required child by id and fails fast with the name of the first one it
 * cannot find, so callers reach the views through the public final fields instead of repeated
 * lookups. The root itself serves as both getRoot() and layoutParent, so those two always refer to
 * the same object.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.ixvovik.view.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public final class DialogSplashBinding implements ViewBinding {
  /**
   * Holds the same RelativeLayout instance that bind also stores in layoutParent.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivAppLogo;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutParent;

  @androidx.annotation.NonNull
  public final RoundedHorizontalProgressBar progressBar;

  @androidx.annotation.NonNull
  public final TextView tvAppName;

  @androidx.annotation.NonNull
  public final TextView tvDescription;

  private DialogSplashBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView ivAppLogo,
      @androidx.annotation.NonNull RelativeLayout layoutParent,
      @androidx.annotation.NonNull RoundedHorizontalProgressBar progressBar,
      @androidx.annotation.NonNull TextView tvAppName, @androidx.annotation.NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.layoutParent = layoutParent;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogSplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and its XML layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogSplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false even when attachToParent is true, so parent is used
    // only to build the root's layout params and the attaching is done by hand below. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogSplashBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      // No lookup here: the layout's root is itself layoutParent, and a root that is not a
      // RelativeLayout fails this cast with ClassCastException.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      // The result is assigned to RoundedHorizontalProgressBar without a check, so a view of
      // another type under progress_bar fails with ClassCastException rather than being reported
      // as missing.
      RoundedHorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogSplashBinding((RelativeLayout) rootView, ivAppLogo, layoutParent,
          progressBar, tvAppName, tvDescription);
    }
    // Example: if the logo is found but progress_bar is not, id still holds R.id.progress_bar, so
    // the message ends with that entry's full resource name; later children such as tv_app_name
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
