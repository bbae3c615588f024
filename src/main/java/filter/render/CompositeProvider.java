/*
 * Supplies a new ScreenModel on each get() call, taking a lens state, a binding value and a render
 * context from three providers. The providers are held as plain Objects and cast when get() runs,
 * so wrong provider types fail only at that point.
 */
package filter.render;

import app.binding.DialogBinding;
import app.provider.CachedSource;
import app.provider.InstanceSource;
import app.provider.LensState;
import app.provider.RenderContext;
import app.screen.ScreenModel;

public final class CompositeProvider implements InstanceSource {

    public Object $lensProvider;
    public Object $renderProvider;
    public Object $renderCtxProvider;

    public CompositeProvider(Object lens, Object ren, Object renCtx) {
        $lensProvider = lens;
        $renderProvider = ren;
        $renderCtxProvider = renCtx;
    }

    @Override
    public ScreenModel get() {
        return new ScreenModel((LensState) ((CachedSource) $lensProvider).get(),
                ((DialogBinding) $renderProvider).get(),
                (RenderContext) ((CachedSource) $renderCtxProvider).get());
    }

    /**
     * Leaves all three providers null, so get() throws until they are assigned.
     */
    public CompositeProvider() {
    }
}
