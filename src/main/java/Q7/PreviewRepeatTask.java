/*
 * Asks the controller three times to render its current time, passing position as the render time.
 * Each request reads currentTime again at the moment of the call.
 */
package Q7;

public final class PreviewRepeatTask implements Runnable
{
    public final PreviewController owner;
    public final long position;

    public PreviewRepeatTask(PreviewController controller, long l)
    {
        owner = controller;
        position = l;
    }

    @Override
    public final void run()
    {
        owner.requestRenderToPreview(owner.currentTime, false, false, position);
        owner.requestRenderToPreview(owner.currentTime, false, false, position);
        owner.requestRenderToPreview(owner.currentTime, false, false, position);
    }
}
