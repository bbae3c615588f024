/*
 * Steps a MediaExtractor and MediaCodec pair through a video until a target presentation time is
 * reached. extractor, codec, bufferInfo, durationUs and toleranceUs are public and are read by
 * decodeFrame without checks, so they must be set first. A seek moves near a time, and decodeFrame
 * is then called until it returns 3 or 2; release frees both media objects.
 */
package app.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes video frames with MediaCodec.
 */
public final class VideoFrameDecoder {
    public MediaExtractor extractor;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    public long durationUs;
    public MediaFormat format;
    public long toleranceUs;
    /**
     * Time of the last decoded output buffer, or durationUs once end of stream is seen; it is
     * volatile so that other threads read the latest value.
     */
    public volatile long frameTimeUs;
    public boolean endOfStream;
    public volatile boolean hasOutput;
    public int frameCount;
    public int seekState;


    /**
     * @param initTimeUs   target presentation time in microseconds
     * @param saveToBitmap when true, decoded frames are not rendered to the output surface
     * @return 2 at end of stream, 3 when the target frame was reached, 4 otherwise
     */
    public final int decodeFrame(long initTimeUs, boolean saveToBitmap) {
        long now = System.currentTimeMillis();
        boolean inputDone = false;
        int decodingResult = 4;

        int attempts = 0;
        // attempts only grows when the codec has no output ready, so up to 100 empty polls with 1
        // ms timeouts are allowed before 4 is returned without a frame.
        while (!inputDone && attempts < 100) { // && within acceptable tries

            int inputBufIndex = codec.dequeueInputBuffer(1000L);

            if (inputBufIndex > -1) { // +ve values denote an index

                ByteBuffer inputBuffer = codec.getInputBuffers()[inputBufIndex];

                ((Buffer) inputBuffer).clear(); // clear stale data

                int numBytesRead = extractor.readSampleData(inputBuffer, 0);

                if (numBytesRead < 0) { // nothing left to read; end-of-stream
                    codec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    long extractorPresentationTimeUs = extractor.getSampleTime();

                    codec.queueInputBuffer(inputBufIndex, 0, numBytesRead, extractorPresentationTimeUs, 0);
                    extractor.advance();
                }
            }

            boolean outputDone = false;

            while (!outputDone && !inputDone) {
                // depending on whether something has decoded

                MediaCodec.BufferInfo info = bufferInfo;
                int decoderStatus = codec.dequeueOutputBuffer(info, 1000L);

                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    outputDone = true;
                    attempts++;
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // nothing to do
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.getOutputFormat();
                    int decodedColorFormat = newFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                } else if (decoderStatus < 0) {
                    // other status codes are ignored
                } else { // decoderStatus >= 0
                    hasOutput = true;

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        endOfStream = true;
                        frameTimeUs = durationUs;
                    } else {
                        endOfStream = false;
                        frameTimeUs = info.presentationTimeUs;
                    }
                    boolean doRender = false;

                    // End of stream returns 2; otherwise a frame counts as reached when it is past
                    // the target or within toleranceUs of it. With target 1,000,000 and tolerance
                    // 20,000, a frame at 990,000 gives 3, while one at 900,000 gives 4 and
                    // decoding goes on in the next call.
                    if (endOfStream) {
                        inputDone = true;

                        doRender = true;

                        decodingResult = 2;
                    } else if ((frameTimeUs > initTimeUs || Math.abs(frameTimeUs - initTimeUs) < toleranceUs)) {
                        inputDone = true;

                        decodingResult = 3;
                        doRender = true;
                    } else {
                        doRender = false;

                        decodingResult = 4;
                    }
                    // Only a reached frame is ever drawn to the surface, and not when saveToBitmap
                    // is set; the end-of-stream buffer is released unrendered.
                    if (saveToBitmap || endOfStream) {
                        doRender = false;
                    }
                    codec.releaseOutputBuffer(decoderStatus, doRender);

                    // one output buffer per call
                    inputDone = true;
                }
            }
        }
        return decodingResult;
    }


    /**
     * release decoding resources
     */
    public final void release() {
        // stop and release sit in separate try blocks, so a failed stop still attempts release;
        // codec is cleared only if release returns.
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
            }
            try {
                codec.release();
                codec = null;
            } catch (Exception e) {
            }

            System.gc();
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        // Resetting hasOutput makes a later seek skip the codec flush.
        hasOutput = false;
    }

    public final void seek(long seekPositionUs) {
        // Seeking to the previous sync sample lands on a keyframe at or before the position, so
        // decodeFrame must then be called until the exact target is reached.
        if (extractor != null)
            extractor.seekTo(seekPositionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        if (codec != null && hasOutput) {
            try {
                codec.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        endOfStream = false;
    }


}
