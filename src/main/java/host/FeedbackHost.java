package host;

/**
 * Link from the chat manager and the keyboard listener to the open feedback screen.
 */
public final class FeedbackHost {
    public final Object target;

    public FeedbackHost(Object target) {
        this.target = target;
    }
}
