/*
 * Ties one ExoPlayer to the dialog fragment's lifecycle. onCreateDialog builds the player,
 * attaches it to the view, prepares the file and starts it; onPause pauses it; onDestroy releases
 * it. The player is created only in onCreateDialog, so the pause and release steps rely on that
 * method having run first.
 */
package com.ixvovik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixvovik.R;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;

import java.io.File;

/**
 * Full-screen player of one local video with ExoPlayer's own controller. It starts at once, pauses
 * with the screen and is released when the dialog goes.
 */
public class DialogMediaPlayer extends DialogFragment {

    private final String filePath;
    private ExoPlayer player;

    public DialogMediaPlayer(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialogFullScreenDark(activity, ColorUtils.getColor(activity, R.color.dark));
        // FLAG_KEEP_SCREEN_ON keeps the display from turning off while the dialog is open.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.setContentView(R.layout.dialog_media_player);
        dialog.show();

        player = new ExoPlayer.Builder(activity).build();
        StyledPlayerView playerView = dialog.findViewById(R.id.player_view);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(filePath))));
        player.prepare();
        player.play();

        dialog.findViewById(R.id.iv_close).setOnClickListener(view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        });
        return dialog;
    }

    @Override
    public void onPause() {
        // Pauses without releasing, so the playback position is kept. This class has no step that
        // resumes playback on return.
        player.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's decoders and other resources. The player must not be used
        // after this point.
        player.release();
        super.onDestroy();
    }
}
