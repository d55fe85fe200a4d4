/*
 * Wraps one ExoPlayer behind a shared instance and tracks its own PLAYING, PAUSED or STOPPED state
 * beside ExoPlayer's playback state. getInstance builds the instance through the private
 * constructor, whose renderers factory adds an audio renderer feeding fftAudioProcessor ahead of
 * the default ones; create then sets a raw resource as the media item. start, pause, resume and
 * stop drive ExoPlayer and then record the new State through changeState, which notifies the state
 * listener. Nothing here prepares the player by itself, so prepare must be called once a media
 * item is set.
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

public class VideoPlayer {
    /**
     * Set on the first getInstance call and cleared by release; players built with the public
     * constructor are never stored here.
     */
    private static VideoPlayer instance;
    /**
     * Starts as STOPPED and changes only through changeState. It is not read back from ExoPlayer,
     * so getState() can report something different.
     */
    private State state = State.STOPPED;

    private Player.Listener listener;
    private ExoPlayer exoPlayer;
    public FFTAudioProcessor fftAudioProcessor;

    private Function2<State, Integer, Void> onSeekListener;
    private Function1<State, Void> onStateChangedListener;


    /**
     * Builds a player with only the default renderers and leaves fftAudioProcessor null; the
     * result is not the shared instance.
     */
    public VideoPlayer(Context context) {
        DefaultRenderersFactory factory = new DefaultRenderersFactory(context) {};
        factory.setEnableDecoderFallback(true);
        exoPlayer = new ExoPlayer.Builder(context, factory).build();
    }

    private VideoPlayer(Context context, int i) {
        if (fftAudioProcessor == null || exoPlayer == null) {
            fftAudioProcessor = new FFTAudioProcessor();

            DefaultRenderersFactory factory = new DefaultRenderersFactory(context) {
                @Override
                protected void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
                    // Extra audio renderer whose sink feeds the FFT processor
                    DefaultAudioSink fftAudioSink = new DefaultAudioSink.Builder()
                            .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
                            .setAudioProcessors(new FFTAudioProcessor[]{fftAudioProcessor})
                            .build();
                    // Added before super.buildAudioRenderers runs, so this renderer comes first in
                    // the list, ahead of the default audio renderers.
                    out.add(
                            new MediaCodecAudioRenderer(context,
                                    mediaCodecSelector,
                                    enableDecoderFallback,
                                    eventHandler,
                                    eventListener,
                                    fftAudioSink));
                    super.buildAudioRenderers(context,
                            extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
                }
            };
            factory.setEnableDecoderFallback(true);
            exoPlayer = new ExoPlayer.Builder(context, factory).build();
        }
    }

    /**
     * Points the shared player at the given raw resource id and returns it, without preparing it.
     */
    public static VideoPlayer create(Activity context, int rawEditorPreviewUri) {
        VideoPlayer instance = getInstance(context);
        instance.setDataSource(rawEditorPreviewUri);
        return instance;
    }

    public static VideoPlayer getInstance(Context context) {
        if (instance == null) instance = new VideoPlayer(context, 1);
        return instance;
    }

    public void changeState(State state) {
        this.state = state;
        if (onStateChangedListener != null) {
            onStateChangedListener.invoke(state);
        }
    }

    /**
     * flush and reset act only on fftAudioProcessor, not on ExoPlayer.
     */
    public void flush() {
        fftAudioProcessor.flush();
    }

    public ExoPlayer get() {
        return exoPlayer;
    }

    /**
     * Narrows ExoPlayer's long millisecond position to int, so only positions up to
     * Integer.MAX_VALUE (about 24.8 days) come back unchanged.
     */
    public int getCurrentPosition() {
        return (int)exoPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return (int)exoPlayer.getDuration();
    }

    /**
     * Returns ExoPlayer's playback state constant, not this class's State value.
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
     * Releases this player and clears the shared reference. The next getInstance builds a new
     * player and processor, while references already handed out keep the old, released one.
     */
    public void release() {
        exoPlayer.release();
        instance = null;
    }

    public void reset() {
        fftAudioProcessor.reset();
    }

    /**
     * seekTo runs while state still holds its old value. From PAUSED or STOPPED the seek is
     * therefore followed by a pause, and only resume then starts playback; the seek listener sees
     * the old state.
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
     * Notifies onSeekListener before seeking, passing the state held at that moment. It then
     * pauses unless the recorded state is PLAYING, so seeking while paused does not start
     * playback.
     */
    public void seekTo(int position) {
        if (onSeekListener != null) onSeekListener.invoke(state, position);
        exoPlayer.seekTo(position);
        if (state != State.PLAYING) {
            exoPlayer.pause();
        }
    }

    public void setDataSource(int resId) {
        exoPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(resId)));
    }

    public void setDataSource(String path) {
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(path)));
    }

    /**
     * REPEAT_MODE_ONE repeats the current media item; false turns repeating off.
     */
    public void setLooping(boolean looping) {
        exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    /**
     * Posts the work to the main thread through CoroutineExecutor and removes any listener from an
     * earlier call, so only the latest pair of callbacks stays attached. STOPPED is recorded at
     * STATE_ENDED only when onPlaybackCompleted is non-null. Each change to STATE_READY reports
     * getDuration().
     */
    public void setOnCompletionListener(Function0<Void> onPlaybackCompleted, Function1<Integer, Void> onPlaybackPrepared) {
        CoroutineExecutor coroutineExecutor = new CoroutineExecutor();
        coroutineExecutor.executeOnMain(() -> {
            if (listener != null) exoPlayer.removeListener(listener);
            listener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_ENDED -> {
                            if (onPlaybackCompleted != null) {
                                onPlaybackCompleted.invoke();
                                changeState(State.STOPPED);
                            }
                        }
                        case Player.STATE_READY -> {
                            if (onPlaybackPrepared != null) onPlaybackPrepared.invoke(getDuration());
                        }
                    }
                }
            };
            exoPlayer.addListener(listener);
            return null;
        });
    }

    /**
     * Adds a new listener on every call without removing earlier ones, so every registered action
     * runs on each seek-caused position jump.
     */
    public void setOnSeekCompleteListener(Function0<Void> action) {
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                                Player.PositionInfo newPosition,
                                                int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    action.invoke();
                }
            }
        });
    }

    public void setOnSeekListener(Function2<State, Integer, Void> onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public void setOnStateChangedListener(Function1<State, Void> onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public void setSpeed(float speed) {
        exoPlayer.setPlaybackSpeed(speed);
    }

    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    /**
     * Reads the position first and, when it is above 0, seeks back to it after setting
     * play-when-ready; e.g. 5000 ms leads to seekTo(5000), while at 0 no seek is made. This seek
     * goes straight to ExoPlayer, so onSeekListener is not told.
     */
    public void start() {
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.setPlayWhenReady(true);
        if (position > 0) exoPlayer.seekTo(position);
        changeState(State.PLAYING);
    }

    /**
     * Only pauses ExoPlayer, like pause, and differs from it only in the State recorded; the media
     * item stays loaded.
     */
    public void stop() {
        exoPlayer.pause();
        changeState(State.STOPPED);
    }

    public enum State {
        PLAYING, STOPPED, PAUSED
    }
}
