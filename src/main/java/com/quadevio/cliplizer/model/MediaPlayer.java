/*
 * Wraps one ExoPlayer behind a MediaPlayer-style API with play, pause, seek and listener hooks,
 * and keeps its own PLAYING/PAUSED/STOPPED state alongside the player. The shared instance from
 * getInstance or create builds its player with an extra audio renderer whose sink passes decoded
 * audio through an FFTAudioProcessor, which callers read through the public field. Control calls
 * act on the player and then report the new wrapper state through changeState to the single state
 * listener, while seekTo reports to the seek listener before moving. release tears the player down
 * and clears the shared instance, so the next getInstance starts fresh.
 */
package com.quadevio.cliplizer.model;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor;
import com.quadevio.cliplizer.executor.CoroutineExecutor;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MediaPlayer {
    /**
     * Shared player returned by getInstance; release sets it back to null.
     */
    private static MediaPlayer instance;
    /**
     * Only the private constructor assigns this, so on a player built with the public constructor
     * it stays null and flush and reset need the shared instance.
     */
    public FFTAudioProcessor fftAudioProcessor;
    private Function1<State, Void> onStateChangedListener;
    private Function2<State, Integer, Void> onSeekListener;
    private ExoPlayer exoPlayer;
    /**
     * Wrapper-side state, separate from the player's own playback state that getState returns;
     * seekTo reads it to decide whether to pause after moving.
     */
    private State state = State.STOPPED;
    private Player.Listener listener;

    /**
     * Builds a plain player without the FFT audio path, and this object is not stored as the
     * shared instance.
     */
    public MediaPlayer(Context context) {
        exoPlayer = new ExoPlayer.Builder(context).build();
    }

    private MediaPlayer(Context context, int resourceId) {
        if (fftAudioProcessor == null || exoPlayer == null) {
            fftAudioProcessor = new FFTAudioProcessor();
            // The overridden factory puts a renderer whose sink runs audio through
            // fftAudioProcessor first in the list, then lets the default renderers add theirs
            // after it.
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(context) {
                @Override
                protected void buildAudioRenderers(
                        Context context, int extensionRendererMode,
                        MediaCodecSelector mediaCodecSelector,
                        boolean enableDecoderFallback,
                        AudioSink audioSink,
                        Handler eventHandler,
                        AudioRendererEventListener eventListener,
                        ArrayList<Renderer> out
                ) {
                    AudioSink sink = new DefaultAudioSink.Builder()
                            .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
                            .setAudioProcessors(new FFTAudioProcessor[]{fftAudioProcessor}).build();
                    out.add(new MediaCodecAudioRenderer(context, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, sink));
                    super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
                }
            };

            exoPlayer = new ExoPlayer
                    .Builder(context, rendererFactory).build();
    }

    }

    /**
     * Reuses the shared instance and only sets the media item, so the caller still has to call
     * prepare before playback.
     */
    public static MediaPlayer create(Activity activity, int resId) {
        MediaPlayer mediaPlayer = getInstance(activity);
        mediaPlayer.setDataSource(resId);
        return mediaPlayer;
    }

    public static MediaPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayer(context, 1);
        }
        return instance;
    }

    public void changeState(State state) {
        this.state = state;
        if (this.onStateChangedListener != null) {
            this.onStateChangedListener.invoke(state);
        }
    }

    public void flush() {
        fftAudioProcessor.flush();
    }

    public ExoPlayer get() {
        return exoPlayer;
    }

    /**
     * The player's millisecond position is a long; the int cast holds values up to 2147483647 ms,
     * about 24.8 days.
     */
    public int getCurrentPosition() {
        return (int) exoPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return (int) exoPlayer.getDuration();
    }

    /**
     * Returns the player's playback-state constant, not the State enum held in state.
     */
    public int getState() {
        return exoPlayer.getPlaybackState();
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    public void pause() {
        exoPlayer.pause();
        changeState(State.PAUSED);
    }

    public void prepare() {
        exoPlayer.prepare();
    }

    /**
     * Releases the player and clears the shared reference, so the next getInstance builds a new player.
     */
    public void release() {
        exoPlayer.release();
        instance = null;
    }

    public void reset() {
        fftAudioProcessor.reset();
    }

    /**
     * seekTo runs while state may still be PAUSED or STOPPED, so it pauses the player first;
     * resume then sets play-when-ready and marks PLAYING.
     */
    public void restart() {
        seekTo(0);
        resume();
    }

    public void resume() {
        exoPlayer.setPlayWhenReady(true);
        changeState(State.PLAYING);
    }

    /**
     * The seek listener receives the state from before the seek and the target in milliseconds,
     * before the player moves. Unless the wrapper state is PLAYING, the player is paused after the
     * seek so it stays at the new spot.
     */
    public void seekTo(int milliseconds) {
        if (this.onSeekListener != null) {
            this.onSeekListener.invoke(state, milliseconds);
        }

        exoPlayer.seekTo(milliseconds);
        if (state != State.PLAYING) {
            exoPlayer.pause();
        }
    }

    public void setDataSource(int resourceId) {
        MediaItem mediaItem = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(resourceId));
        exoPlayer.setMediaItem(mediaItem);
    }

    public void setDataSource(String path) {
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(path));
        exoPlayer.setMediaItem(mediaItem);
    }

    public void setLooping(boolean state) {
        exoPlayer.setRepeatMode(state ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    /**
     * Runs the swap on the main thread through CoroutineExecutor, removing the old listener first
     * so that only one completion listener stays attached.
     */
    public void setOnCompletionListener(Function0<Void> onEnd, Function1<Integer, Void> onReady) {
        new CoroutineExecutor().executeOnMain(() -> {
            if (listener != null) {
                exoPlayer.removeListener(listener);
            }
            listener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    switch (playbackState) {
                        // On playback state 3 the duration goes to onReady as an int of
                        // milliseconds.
                        case 3:
                            if (onReady != null) {
                                onReady.invoke(getDuration());
                            }
                            break;
                        // The state becomes STOPPED only when onEnd is set; with a null onEnd the
                        // wrapper state stays as it was.
                        case 4:
                            if (onEnd != null) {
                                onEnd.invoke();
                                changeState(State.STOPPED);
                            }
                            break;
                    }
                }
            };
            exoPlayer.addListener(listener);

            return null;
        });

    }

    /**
     * Each call adds another listener and removes none, so every registered action runs on a
     * matching discontinuity.
     */
    public void setOnSeekCompleteListener(Function0<Void> action) {
        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                // Only discontinuity reason 1 triggers the action.
                if (reason == 1) {
                    action.invoke();
                }
            }
        });
    }

    public void setOnSeekListener(Function2<State, Integer, Void> listener) {
        this.onSeekListener = listener;
    }

    public void setOnStateChangedListener(Function1<State, Void> listener) {
        this.onStateChangedListener = listener;
    }

    public void setSpeed(float speed) {
        exoPlayer.setPlaybackSpeed(speed);
    }

    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    /**
     * Unlike resume, this seeks again to the current position when it is past 0 before reporting
     * PLAYING; at position 0 no seek is made.
     */
    public void start() {
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.setPlayWhenReady(true);
        if (position > 0) {
            exoPlayer.seekTo(position);
        }
        changeState(State.PLAYING);
    }

    /**
     * Pauses rather than stopping the player, so the media item and position are kept; it differs
     * from pause only in the state it reports.
     */
    public void stop() {
        exoPlayer.pause();
        changeState(State.STOPPED);
    }

    public enum State {
        PLAYING, STOPPED, PAUSED
    }

}
