/*
 * Shows a dialog of spectrum visualizer previews and reports the chosen one to the caller as a
 * zero-based index through the int listener, or 40 when the no-use button is tapped.
 * onCreateDialog inflates the view, then initUI starts a worker thread that turns the caller's
 * bitmap into square, circle, disc and triangle thumbnails. That thread then posts back to the UI
 * thread to bind a painter list to each VisualizerView. The more button switches between two pages
 * of five rows, and the static CliplizerVariable.firstPageSpectrum flag keeps the last page for
 * the next opening. Every dismissal also calls the screen listener's onDismiss.
 */
package com.quadevio.cliplizer.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSpectrumPickerBinding;
import com.quadevio.cliplizer.list.ListSpectrum;
import com.quadevio.cliplizer.list.ListSpectrumInfo;
import com.quadevio.cliplizer.model.MediaPlayer;
import androidx.core.graphics.PathParser;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.OnIntActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;

import java.util.List;

public class DialogSpectrumPicker extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog before any init method runs; the worker thread and the UI callbacks
     * all read it.
     */
    private Activity activity;
    private DialogSpectrumPickerBinding binding;
    private MediaPlayer mediaPlayer;
    /**
     * The caller's image; the worker thread replaces it with its resized copy, which the UI step
     * then passes to ListSpectrum.
     */
    private Bitmap bitmapSquare;

    /**
     * Receives the chosen index: a zero-based spectrum position, or 40 from the no-use button.
     */
    private final OnIntActionListener onIntActionListener;
    /**
     * Told about every dismissal from onDismiss, whichever button or tap closed the dialog.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    public DialogSpectrumPicker(Bitmap bitmapSquare,
                                OnIntActionListener onIntActionListener,
                                OnAnyScreenActionListener onAnyScreenActionListener) {
        this.bitmapSquare = bitmapSquare;
        this.onIntActionListener = onIntActionListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Routes the background layout and the close, no-use and more buttons to onClick; spectrum
     * cells get their own listeners in initUI.
     */
    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.ivNoUse.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.footer);

        ThemeHelper.setBackgroundFill(activity, binding.ivClose);
        ThemeHelper.setBackgroundFill(activity, binding.ivNoUse);
        ThemeHelper.setBackgroundFillColor(activity, binding.ivMore);

        ThemeHelper.setImageViewColor(activity, binding.ivClose);
        ThemeHelper.setImageViewColor(activity, binding.ivNoUse);
    }

    private void initUI() {
        // 40 is the value the no-use button sends, so when it is the current choice that button is
        // grayed to mark it.
        if (CliplizerVariable.spectrumPosition == 40) {
            AlphaHelper.setAlphaGray(binding.ivNoUse);
        }

        // Set list for spectrum
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each thumbnail is a square one twelfth of the screen width on a side, e.g. 90 by
                // 90 pixels on a 1080-pixel-wide screen; this work runs off the UI thread and only
                // the results are posted back.
                bitmapSquare = BitmapUtils.resizeBitmap(bitmapSquare,
                        ScreenUtils.getScreenWidth(activity) / 12,
                        ScreenUtils.getScreenWidth(activity) / 12);

                // Create circle
                Bitmap bitmapCircle = BitmapUtils.createBitmapCircle(bitmapSquare);

                // Create disc
                Bitmap emoij = BitmapUtils.decodeResource(activity, CliplizerVariable.spectrumDiscIcon);
                Bitmap bitmapCircleDisc = BitmapUtils.resizeBitmap(emoij,
                        ScreenUtils.getScreenWidth(activity) / 12,
                        ScreenUtils.getScreenWidth(activity) / 12);

                // Create triangle
                Path path = PathParser.createPathFromPathData("M1,21H23L12,2");
                Bitmap bitmapTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(bitmapSquare, com.quadevio.cliplizer.util.BitmapUtils.resizePath(path, bitmapSquare.getWidth(), bitmapSquare.getHeight()));

                Bitmap bitmapTriangleReverse = com.quadevio.cliplizer.util.BitmapUtils.getTriangleBitmap(bitmapSquare);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the thumbnails were made.
                        if (!isAdded()) {
                            return;
                        }
                        // Four cells share the width left after padding on both sides, e.g. (1080
                        // - 2 * 32) / 4 = 254 pixels high.
                        int itemHeight = (ScreenUtils.getScreenWidth(activity) - getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / 4;
                        mediaPlayer = MediaPlayer.getInstance(activity);
                        VisualizerHelper visualizerHelper = new VisualizerHelper(mediaPlayer.fftAudioProcessor);
                        // One painter list per spectrum style, built from the five thumbnails; the
                        // loop below picks from it by each view's zero-based position.
                        List<List<Painter>> list = new ListSpectrum().getListSpectrum(ListSpectrumInfo.getListSpectrumInfoDefault(),
                                bitmapSquare,
                                bitmapCircle,
                                bitmapCircleDisc,
                                bitmapTriangle,
                                bitmapTriangleReverse,
                                false);
                        // Expects rows of LinearLayout holding RelativeLayout cells whose first
                        // child is a VisualizerView; any other layout structure makes these casts
                        // throw.
                        for (int i = 0; i < binding.layoutVisualizer.getChildCount(); i++) {
                            LinearLayout layoutChild = (LinearLayout) binding.layoutVisualizer.getChildAt(i);
                            for (int j = 0; j < layoutChild.getChildCount(); j++) {
                                RelativeLayout layout = (RelativeLayout) layoutChild.getChildAt(j);
                                layout.getLayoutParams().height = itemHeight;
                                layout.requestLayout();

                                VisualizerView spectrum = (VisualizerView) layout.getChildAt(0);
                                spectrum.setScaleX(1.3f);
                                spectrum.setScaleY(1.3f);

                                // The view's content description holds its one-based number, so
                                // "7" selects list entry 6; a non-numeric description throws
                                // NumberFormatException.
                                spectrum.setPainterList(visualizerHelper,
                                        list.get(Integer.parseInt(spectrum.getContentDescription().toString()) - 1));

                                // Grays the cell of the currently selected spectrum so it stands
                                // out.
                                if (CliplizerVariable.spectrumPosition == (Integer.parseInt(spectrum.getContentDescription().toString()) - 1)) {
                                    AlphaHelper.setAlphaGray(layout);
                                }

                                spectrum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reports the same zero-based index that chose the
                                        // painters, then closes.
                                        onIntActionListener.onAction(Integer.parseInt(spectrum.getContentDescription().toString()) - 1);
                                        dismiss();
                                    }
                                });
                            }
                        }

                        // Shows the second page when the static flag says the user was last on it,
                        // with the arrow pointing back.
                        if (!CliplizerVariable.firstPageSpectrum) {
                            binding.layout1.setVisibility(View.GONE);
                            binding.layout2.setVisibility(View.GONE);
                            binding.layout3.setVisibility(View.GONE);
                            binding.layout4.setVisibility(View.GONE);
                            binding.layout5.setVisibility(View.GONE);

                            binding.layout6.setVisibility(View.VISIBLE);
                            binding.layout7.setVisibility(View.VISIBLE);
                            binding.layout8.setVisibility(View.VISIBLE);
                            binding.layout9.setVisibility(View.VISIBLE);
                            binding.layout10.setVisibility(View.VISIBLE);

                            binding.ivMore.setImageResource(R.drawable.ic_arrow_left);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // A tap on the outer layout closes the dialog without a choice, as does the close button;
        // neither calls the int listener.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            AnimationHelper.setAnimationClick(v);
            dismiss();
        } else if (v.getId() == R.id.iv_no_use) {
            AnimationHelper.setAnimationClick(v);
            // Sends 40 rather than a spectrum index, the same value initUI checks to gray this
            // button.
            onIntActionListener.onAction(40);
            dismiss();
        } else if (v.getId() == R.id.iv_more) {
            // Swaps which five rows are visible and the arrow icon, then flips the static flag so
            // the next dialog opens on this page.
            if (CliplizerVariable.firstPageSpectrum) {
                binding.layout1.setVisibility(View.GONE);
                binding.layout2.setVisibility(View.GONE);
                binding.layout3.setVisibility(View.GONE);
                binding.layout4.setVisibility(View.GONE);
                binding.layout5.setVisibility(View.GONE);

                binding.layout6.setVisibility(View.VISIBLE);
                binding.layout7.setVisibility(View.VISIBLE);
                binding.layout8.setVisibility(View.VISIBLE);
                binding.layout9.setVisibility(View.VISIBLE);
                binding.layout10.setVisibility(View.VISIBLE);

                binding.ivMore.setImageResource(R.drawable.ic_arrow_left);
            } else {
                binding.layout1.setVisibility(View.VISIBLE);
                binding.layout2.setVisibility(View.VISIBLE);
                binding.layout3.setVisibility(View.VISIBLE);
                binding.layout4.setVisibility(View.VISIBLE);
                binding.layout5.setVisibility(View.VISIBLE);

                binding.layout6.setVisibility(View.GONE);
                binding.layout7.setVisibility(View.GONE);
                binding.layout8.setVisibility(View.GONE);
                binding.layout9.setVisibility(View.GONE);
                binding.layout10.setVisibility(View.GONE);

                binding.ivMore.setImageResource(R.drawable.ic_arrow_right);
            }
            CliplizerVariable.firstPageSpectrum = !(CliplizerVariable.firstPageSpectrum);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // activity must be set before the init methods, which all read it.
        activity = requireActivity();

        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setStatusBarColor(Color.BLACK);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        binding = DialogSpectrumPickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // binding is assigned before initUI because the worker's UI step reads it.
        dialog.show();

        initUI();
        initTheme();
        initListener();

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Notifies the caller first, then lets DialogFragment finish its own dismissal.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
