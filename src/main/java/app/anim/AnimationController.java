package app.anim;

/**
 * The older clear-cache dialog's callback: the uninstall screen it was opened from and the panel
 * whose size it refreshes.
 */
public final class AnimationController {
    public Object target;
    public Object panel;
}
