/*
 * Moves the controller's current time to position, then requests one preview render at that time.
 */
package Q7;

public final class PreviewSeekTask
    implements Runnable
{

    public PreviewSeekTask(PreviewController controller, long l)
    {
        owner = controller;
        position = l;
    }

    @Override
    public final void run()
    {
        owner.currentTime = position;
        owner.requestRenderToPreview(owner.currentTime, false, true, null);
    }

    public final PreviewController owner;
    public final long position;
}
