/*
 * Holds one static channel setting, which is set to VERSION_GP when the class loads.
 */
package feedback.listeners;

public final class FeedbackConfig {

    public static CropMath channel;

    static {
        channel = CropMath.VERSION_GP;
    }
}
