package feedback.listeners;

/**
 * Build channel that picks the reply text of a question type.
 */
public enum CropMath {
    VERSION_CN,
    VERSION_GP
}
