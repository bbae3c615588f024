package audio;

/**
 * A PCM audio format: which properties are set, encoding, sample rate and channel mask; the
 * channel count and the frame size follow from them.
 */
public final class AudioConfig {
    public final int propertySetMask;
    public final int encoding;
    public final int sampleRate;
    public final int channelMask;
    public final int channelIndexMask;
    public final int channelCount;
    public final int frameSize;

    public AudioConfig(int propertySetMask, int encoding, int sampleRate, int channelMask, int channelIndexMask) {
        this.propertySetMask = propertySetMask;
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.channelMask = channelMask;
        this.channelIndexMask = channelIndexMask;
        // Output masks carry one bit per channel, e.g. stereo 12 gives 2.
        channelCount = Integer.bitCount(channelMask != 0 ? channelMask : channelIndexMask);
        // 2 is 16-bit PCM, 3 is 8-bit, 4 is float.
        int bytesPerSample = encoding == 3 ? 1 : encoding == 4 ? 4 : 2;
        frameSize = channelCount * bytesPerSample;
    }
}
