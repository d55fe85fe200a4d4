/*
 * Encodes an export video by drawing each frame onto an H.264 encoder's input surface and muxing
 * the encoded output into an MP4 file. generateMovie plays the audio silently through the shared
 * player and paces frame output from the visualizer's FFT callbacks, using the playback position
 * to decide how many frames each callback produces. Every frame first drains whatever the encoder
 * has ready, then draws the next retrieved video frame with the preview layout on top. When
 * playback completes, frames are padded up to the total, end of stream is drained, and the
 * encoder, surface and muxer are released before the done listener fires.
 */
package com.quadevio.cliplizer.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.callback.OnExportVideoListener;
import com.quadevio.cliplizer.executor.CoroutineExecutor;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.util.VideoFrameRetriever;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;

public class GenerateVideo {
    private static final String TAG = "VideoExport";
    private static final boolean VERBOSE = true;
    private static final String MIME_TYPE = "video/avc";
    private static final int IFRAME_INTERVAL = 1;
    private final Activity activity;
    VisualizerHelper visualizerHelper;
    VisualizerView mainVisualizerView;
    MediaPlayer mediaPlayer;
    /**
     * Frame counts per FFT callback: loopVar normally, secondaryLoopVar on every loopSwitch-th
     * call as counted by count; generateMovie recomputes the first three, while count keeps
     * running across exports.
     */
    private int loopVar = 3;
    private int loopSwitch = 2;
    private int count = 0;
    private int secondaryLoopVar;
    private boolean isFinished = false;
    private VideoFrameRetriever frameRetriever;
    private RelativeLayout layoutPreview;
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mTrackIndex;
    private boolean mMuxerStarted;
    private Surface mInputSurface;
    private MediaMuxer mMuxer;
    /**
     * Presentation time in microseconds given to the next muxed sample; it advances by one frame
     * duration per written sample.
     */
    private long mFakePts;
    /**
     * Number of times generateMovie has restarted itself after an exception; it is cleared when an
     * export completes.
     */
    private int retryCounter = 0;

    public GenerateVideo(Activity activity) {
        this.activity = activity;
    }

    private CoroutineExecutor coroutineScope;
    /**
     * Frames submitted to the encoder so far; it drives both the progress percentage and the
     * pacing limits in createFrame.
     */
    private int frameCreated;
    private int totalFrame;
    /**
     * Last percentage passed to the progress listener, so each value is reported once.
     */
    int currentProgress = 0;


    /**
     * Produces frames for one FFT callback; startTime and endTime are milliseconds turned into
     * frame indices at videoFPS, so 2000 ms at 30 fps is frame 60.
     */
    private void createFrame(Function1<Integer, Void> listener, int startTime, boolean firstFrameCreateData, int endTime) {
        // alternate between the two per-callback frame counts to approximate the target FPS
        int loopStartTimeVar = count++ % loopSwitch == 0 ? secondaryLoopVar : loopVar;
        int frameStart = (int) (CliplizerVariable.videoFPS * (startTime / 1000f));
        int frameEnd = (int) (CliplizerVariable.videoFPS * (endTime / 1000f));
        // Trims this call's count so frameCreated does not pass frameEnd: with frameEnd 60,
        // frameCreated 59 and a count of 2, the count drops to 1; if frameCreated is already 61
        // the count falls to -1 and the loop below emits nothing.
        if (frameCreated + loopStartTimeVar > frameEnd) {
            while (frameCreated + loopStartTimeVar > frameEnd) {
                loopStartTimeVar--;

            }
        }
        // When the shown second has just advanced, frames are emitted until frameCreated catches
        // up with the player's position, ignoring the per-callback count.
        if (firstFrameCreateData) {
            while (frameCreated < frameStart) {
                frameCreated++;
                // Truncated percent of totalFrame; 45 of 300 frames gives 15.
                int progress = (int) ((frameCreated / (float) totalFrame) * 100);
                if (progress != currentProgress) {
                    listener.invoke(progress);
                    currentProgress = progress;
                }
                // Pending output is drained before each new frame is drawn, so encoded buffers
                // reach the muxer as they appear.
                drainEncoder(false, false);
                generateFrame();
            }
        } else {
            for (int i = 0; i < loopStartTimeVar; i++) {
                frameCreated++;
                int progress = (int) ((frameCreated / (float) totalFrame) * 100);
                if (progress != currentProgress) {
                    listener.invoke(progress);
                    currentProgress = progress;
                }
                drainEncoder(false, false);
                generateFrame();
            }
        }
    }

    /**
     * With endOfStream true, this signals end of input and then drains until end of stream. With
     * skipSignal true, no signal is sent.
     */
    private void drainEncoder(boolean skipSignal, boolean endOfStream) {
        if (!skipSignal) {
            if (endOfStream) {
                // If the encoder has already been released, an end-of-stream request returns
                // without draining.
                if (mEncoder == null) {
                    return;
                }
                mEncoder.signalEndOfInputStream();
            }
        }
        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            // A zero timeout never waits. INFO_TRY_AGAIN_LATER ends this pass unless end of
            // stream is awaited.
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                } else {
                    if (VERBOSE) Log.d(TAG, "no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer starts only once the encoder reports its output format; a second
                // format change would need another track, so it is rejected.
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mEncoder.getOutputFormat();
                mTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;

            } else if (encoderStatus < 0) {
                // ignore other negative status codes

            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }
                // Zeroing the size of a codec config buffer makes the write below skip it.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    // Timestamps come from mFakePts rather than the encoder: at 30 fps each
                    // written sample advances it by 33333 µs, the integer division dropping the
                    // remainder.
                    mBufferInfo.presentationTimeUs = mFakePts;

                    mFakePts += 1000000L / CliplizerVariable.videoFPS;
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                    encodedData.clear();
                    encoderOutputBuffers[encoderStatus].clear();
                }
                mEncoder.releaseOutputBuffer(encoderStatus, false);
                // Only this flag ends a drain that is waiting for end of stream.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }


    /**
     * An identity matrix, so the retrieved bitmap is drawn at its own size from the top-left
     * corner.
     */
    private final Matrix emptyMatrix = new Matrix();

    /**
     * Draws one frame onto the encoder's input surface; posting the canvas hands that frame to the
     * encoder.
     */
    private void generateFrame() {
        Canvas canvas;
        // Android 12 and later lock a software canvas; older versions lock a hardware canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canvas = mInputSurface.lockCanvas(null);
        } else {
            canvas = mInputSurface.lockHardwareCanvas();
        }
        canvas.drawRGB(0, 0, 0);

        // With no bitmap available, the frame keeps the black fill and shows only the preview
        // layout.
        Bitmap frameBitmap = frameRetriever.get();
        if (frameBitmap != null) canvas.drawBitmap(frameBitmap, emptyMatrix, null);
        layoutPreview.draw(canvas);

        mInputSurface.unlockCanvasAndPost(canvas);
    }

    /**
     * Configures an H.264 encoder fed from a persistent surface, starts it on the main thread
     * alongside silent playback, and opens the MP4 muxer, whose track is added later in
     * drainEncoder.
     */
    @SuppressLint("WrongConstant")
    private void prepareEncoder(File file) throws IOException {
        mBufferInfo = new MediaCodec.BufferInfo();
        int width = layoutPreview.getWidth();
        // Width and height are rounded up to even values, so a 1079-pixel preview encodes at 1080.
        if (width % 2 != 0) width += 1;
        int height = layoutPreview.getHeight();
        if (height % 2 != 0) height += 1;

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        int bitRate = CliplizerVariable.videoBitrate;
        // scale the bitrate down for resolutions below 1080p
        if (CliplizerVariable.resolution != 3) {
            // A base bitrate of 8000000 at resolution 2 becomes 8000000 × 720 / 1080 = 5333333;
            // any resolution other than 2 or 3 uses 480 / 1080.
            float bitrateRatio = CliplizerVariable.resolution == 2 ? 720 : 480;
            bitRate = (int) (bitRate * (bitrateRatio / 1080));
        }
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, CliplizerVariable.videoFPS);
        mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, width);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, height);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, width * height);

        mInputSurface = MediaCodec.createPersistentInputSurface();
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        int encoderCount = 0;

        // If configure throws, up to 20 fresh encoders are tried; after 20 failures the encoder is
        // released and the first exception is rethrown.
        try {
            mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (MediaCodec.CodecException e) {
            // retry with a fresh encoder instance
            for (; encoderCount < 20; encoderCount++) {
                try {
                    mEncoder.release();
                    mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
                    mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    break;
                } catch (Exception ignored) {
                }
            }
            if (encoderCount == 20) {
                mEncoder.release();
                mEncoder = null;
                throw e;
            }
        }

        // The persistent surface is attached after configure and before start, the order
        // MediaCodec requires.
        mEncoder.setInputSurface(mInputSurface);

        // Visualizer state is reset and the audio starts at zero volume on the main thread; the
        // encoder is started in the same block.
        coroutineScope.asyncOnMain(() -> {
            visualizerHelper.reset();
            mainVisualizerView.resetPainters();
            mediaPlayer.setDataSource(PrepareVariables.audioPath);
            mediaPlayer.setVolume(0f);
            mediaPlayer.start();
            mEncoder.start();
            return null;
        });

        mMuxer = new MediaMuxer(file.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // No track yet; drainEncoder adds it and starts the muxer on the first format change.
        mTrackIndex = -1;
        mMuxerStarted = false;
    }

    /**
     * Releases the encoder, then its input surface, then the muxer, nulling each so a later call
     * skips it.
     */
    private void releaseEncoder() {
        if (VERBOSE) Log.d(TAG, "releasing encoder objects");
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mMuxer != null) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
    }

    /**
     * Detaching the FFT listener stops further createFrame calls; the frame retriever is stopped
     * as well.
     */
    public void cancelGenerate() {
        visualizerHelper.onFftReadyListener(null);
        frameRetriever.stop();
    }

    /**
     * Starts an export from a totalTime in milliseconds. Frames come from visualizer callbacks and
     * teardown runs in the player's completion listener, so this method returns before the video
     * is written.
     */
    public void generateMovie(File file, RelativeLayout layoutPreview, VisualizerView mainVisualizerView, VisualizerHelper visualizerHelper, int totalTime, Function1<Integer, Void> listener, OnExportVideoListener listenerDone) {
        isFinished = false;
        coroutineScope = new CoroutineExecutor();
        frameCreated = 0;
        // For example, 10000 ms at 30 fps gives 300 frames.
        totalFrame = (int) ((float) totalTime * CliplizerVariable.videoFPS / 1000f);
        mediaPlayer = MediaPlayer.getInstance(activity);
        loopVar = CliplizerVariable.videoFPS / 20;
        // At 30 fps loopVar is 1 and delta is 7, giving secondaryLoopVar 2 and loopSwitch 4; at 60
        // fps loopVar is 3 and delta is -9, giving 2 and 6; at 24 fps delta is 1 and both counts
        // stay 1.
        int delta = CliplizerVariable.videoFPS - loopVar * 23;
        if (delta >= 2) {
            secondaryLoopVar = loopVar + 1;
            loopSwitch = CliplizerVariable.videoFPS / delta;
        } else if (delta <= -2) {
            secondaryLoopVar = loopVar - 1;
            loopSwitch = CliplizerVariable.videoFPS / Math.abs(delta);
        } else {
            secondaryLoopVar = loopVar;
            loopSwitch = 1;
        }

        try {
            frameRetriever = new VideoFrameRetriever(PrepareVariables.videoPath, totalFrame);
            frameRetriever.start();
            this.visualizerHelper = visualizerHelper;
            this.mainVisualizerView = mainVisualizerView;
            this.layoutPreview = layoutPreview;
            coroutineScope.asyncOnMain(() -> {
                mediaPlayer.setOnCompletionListener(() -> {
                        // Frames still missing when playback ends are drawn now, so the file
                        // reaches totalFrame frames even if callbacks fell short.
                        while (frameCreated < totalFrame) {
                            frameCreated++;
                            drainEncoder(false, false);
                            generateFrame();
                        }
                        // isFinished keeps the teardown below from running a second time.
                        if (isFinished) return null;
                        drainEncoder(false, true);
                        releaseEncoder();
                        frameRetriever.stop();
                        mediaPlayer.setVolume(1f);
                        listenerDone.onExportDone();
                        coroutineScope.cancel();
                        isFinished = true;
                        currentProgress = 0;
                        retryCounter = 0;
                    return null;
                }, (aLong) -> {
                    return null;
                });
                return null;
            });
            // Countdown that skips the first ten FFT callbacks before any frames are produced.
            int[] framePer30FPS = {10};
            int[] startTimeShow = {1000, 1000};
            visualizerHelper.onFftReadyListener(() -> {
                if(!isFinished) {
                    if (framePer30FPS[0]-- <= 0) {
                        // Playback position in milliseconds, read on the main thread and shifted
                        // back by 500.
                        int startTime = coroutineScope.asyncOnMain(mediaPlayer::getCurrentPosition) - 500;
                        // startTimeShow[0] ends the current one-second window and moves forward by
                        // 1000 once the position passes it; startTimeShow[1] keeps its previous
                        // value, so a difference means the window just advanced.
                        if (startTime > startTimeShow[0]) startTimeShow[0] += 1000;
                        createFrame(listener, startTime, startTimeShow[0] != startTimeShow[1], startTimeShow[0]);
                        startTimeShow[1] = startTimeShow[0];
                    }
                }
                return null;
            });
            prepareEncoder(file);
        } catch (Exception e) {
            // On failure the retriever and scope are torn down and the whole export restarts, at
            // most three times; after that the error is logged and the done listener is still
            // called.
            if (frameRetriever != null) frameRetriever.stop();
            coroutineScope.cancel();
            if(retryCounter < 3) {
                retryCounter++;
                generateMovie(file, layoutPreview, mainVisualizerView, visualizerHelper, totalTime, listener, listenerDone);
            } else {
                Log.e("AndroidRuntime", "generateMovie " + e.getMessage());
                listenerDone.onExportDone();
            }
        }
    }
}
