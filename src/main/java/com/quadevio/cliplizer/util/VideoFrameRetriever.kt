/*
 * Decodes video frames on a background coroutine and hands them one at a time to a consumer
 * through a fair SynchronousQueue. Because of this, the producer never decodes more than one frame
 * ahead of the consumer. start must be called before get, or get blocks indefinitely. When
 * fetching a frame throws, the index wraps back to 0, and the retriever is released once the
 * coroutine completes. getVideoFrameRate separately reads the frame rate from the container's
 * track formats.
 */
package com.quadevio.cliplizer.util

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException
import java.util.concurrent.SynchronousQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

class VideoFrameRetriever(val videoPath: String, val totalFrame: Int) {
    private val mediaMetadataRetriever = MediaMetadataRetriever().apply {
        setDataSource(videoPath)
    }
    private val internalQueue = SynchronousQueue<Bitmap>(true)
    /**
     * Starts at -1 because the loop increments before fetching, so the first frame requested is
     * index 0.
     */
    private var currentFrameIndex = -1
    private var coroutineScope = CoroutineScope(Dispatchers.Default)
    private var shouldRunning = true;

    fun get(): Bitmap {
        return internalQueue.take();
    }

    fun start() {
        coroutineScope.launch {
            // The index is increased inside the loop. With totalFrame 3, the loop still runs at
            // index 3 and requests index 4; if that throws, the index resets to 0 and the loop
            // continues.
            while (currentFrameIndex <= totalFrame  && shouldRunning) {
                // An out-of-range index makes the retriever throw; start again from the first frame
                val frame = try {
                    currentFrameIndex++;
                    mediaMetadataRetriever.getFrameAtIndex(currentFrameIndex)
                } catch (e: Exception) {
                    currentFrameIndex = 0
                    mediaMetadataRetriever.getFrameAtIndex(
                        currentFrameIndex
                    )
                }
                // A null frame is skipped, but the index has already advanced.
                if (frame != null) {
                    // runInterruptible lets cancellation of the scope interrupt the blocking put.
                    runInterruptible { internalQueue.put(frame) }
                }
            }

            // Cancels the whole scope after the loop ends, so a later start on this instance has
            // no live scope to run in.
            cancel();
        }.invokeOnCompletion { mediaMetadataRetriever.release() }
    }

    @Suppress("unused")
    fun stop() {
        // Checked at the top of the loop; cancelling the scope also interrupts a producer waiting
        // in put.
        shouldRunning = false;
        coroutineScope.cancel()
    }

    companion object {
        /**
         * Returns the KEY_FRAME_RATE of the last video track that declares one. It falls back to
         * 24 when no such track exists or setDataSource throws IOException, and the extractor is
         * released in both cases.
         */
        fun getVideoFrameRate(path: String): Int {
            val extractor = MediaExtractor()
            var frameRate = 24
            try {
                extractor.setDataSource(path)
                val trackCount = extractor.trackCount
                for (i in 0 until trackCount) {
                    val format = extractor.getTrackFormat(i)
                    val mime = format.getString(android.media.MediaFormat.KEY_MIME)
                    if (mime != null &&
                        mime.startsWith("video/") &&
                        format.containsKey(android.media.MediaFormat.KEY_FRAME_RATE)
                    ) {
                        frameRate = format.getInteger(android.media.MediaFormat.KEY_FRAME_RATE)
                    }
                }
            } catch (_: IOException) {
            } finally {
                extractor.release()
            }
            return frameRate
        }

    }
}
