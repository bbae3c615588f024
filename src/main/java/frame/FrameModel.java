package frame;

/** What a SerialFramesView plays: a series of frames with a duration. */
public interface FrameModel {
}
