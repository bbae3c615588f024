/*
 * Renders an attached stage through a list of effects into a caller's framebuffer. The constructor
 * takes ownership of the stage, and it refuses one that already has an owner. bindTarget renders
 * the stage straight into the target when every effect is skipped. Otherwise it renders into a
 * pooled buffer and passes the image through each non-skipped effect in list order, moving between
 * pooled buffers until the last enabled effect writes to the target. GL state captured before the
 * loop is restored after each effect. release clears the stage, detaches every effect and unbinds
 * the renderer.
 */
package render2;

import android.opengl.GLES20;
import android.util.ArrayMap;

import effect.Effect;
import effect.EffectGuard;
import app.gl.ColorFrameBuffer;
import glstate.RenderStateSnapshot;
import layer.RenderLayer;
import layer.SizeTables;
import stage.ClearableStage;
import stage.RenderStage;
import pool.RenderTargetPool;
import pool.RenderTargetPoolImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class PostProcessChain extends RenderLayer implements ComponentOwner {

    /**
     * Effects run in list order; skipped ones stay in the list but bindTarget passes over them.
     */
    public final LinkedList<Effect> effects = new LinkedList<>();
    public RenderStage layer;
    private final ArrayMap<String, Effect> uniqueEffects = new ArrayMap<>();
    private final ArrayList<Object> changed = new ArrayList<>();

    /**
     * Throws if layer is null or already owned; otherwise this chain becomes its owner.
     */
    public PostProcessChain(SizeTables s_size, RenderTargetPool pool, RenderStage layer) {
        super(s_size, pool);
        Objects.requireNonNull(layer, "require not null.");
        // detach the stage currently owned by this chain
        RenderStage current = this.layer;
        if (current != null) {
            if (current.owner == null) {
                throw new IllegalStateException("no layer attached to.");
            }
            current.owner = null;
            ((ClearableStage) current).clear();
            this.layer = null;
        }
        if (layer.owner != null) {
            throw new IllegalStateException(new StringBuilder("has attached to ").append(layer.owner)
                    .append(", can't attach to ").append(this).toString());
        }
        // Setting owner claims the stage, so a second chain built with the same stage fails the
        // check above.
        layer.owner = this;
        this.layer = layer;
    }

    @Override
    public int currentVersion() {
        // Walks backwards and returns 0 at the first unskipped effect; if all are skipped it
        // checks that layer is non-null, then also returns 0.
        List<Effect> list = Collections.unmodifiableList(effects);
        for (int i = list.size() - 1; i >= 0; i--) {
            Effect effect = list.get(i);
            if (!effect.isSkipped()) {
                return 0;
            }
        }
        Objects.requireNonNull(layer);
        return 0;
    }

    @Override
    public void bindTarget(RenderTargetPool pool, ColorFrameBuffer target) {
        Boolean flag = layer != null;
        if (!flag) {
            throw new RuntimeException("");
        }
        // Counts enabled effects first so the loop can tell which is last: for [A, B skipped, C],
        // enabled is 2 and C writes to target.
        int enabled = 0;
        for (Effect e : effects) {
            if (!e.isSkipped()) {
                enabled += 1;
            }
        }
        // With no enabled effect the stage draws directly into the caller's target and no pooled
        // buffer is used.
        if (enabled == 0) {
            layer.render(target);
        } else {
            Objects.requireNonNull(layer);
            RenderTargetPoolImpl impl = (RenderTargetPoolImpl) pool;

            // The source and intermediate buffers both use computeSize(0), so every pooled buffer
            // in the chain has one size.
            int[] size = computeSize(0);

            ColorFrameBuffer sourceTarget = impl.acquire(size[0], size[1], "null onRender srcETarget");
            layer.render(sourceTarget);
            Objects.requireNonNull(layer);

            int count = effects.size();
            int index;
            int applied;


            // save render context state.
            boolean[] dt = new boolean[1];
            int[] buffers = new int[1];
            int[] program = new int[1];
            // Depth write mask, cull mode and front-face winding are read here and, with the
            // enable flags, stored in the snapshot that is restored after each effect.
            GLES20.glGetBooleanv(GLES20.GL_DEPTH_WRITEMASK, dt, 0);
            GLES20.glGetIntegerv(GLES20.GL_CULL_FACE_MODE, buffers, 0);
            GLES20.glGetIntegerv(GLES20.GL_FRONT_FACE, program, 0);
            int[] color = new int[]{-1, -1, -1, -1};
            RenderStateSnapshot snapshot = new RenderStateSnapshot(
                    GLES20.glIsEnabled(GLES20.GL_CULL_FACE),// 开启剔除
                    buffers[0],   // 剔除的面
                    program[0],   // 正面的绕序
                    GLES20.glIsEnabled(GLES20.GL_BLEND),
                    GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST),
                    dt[0],
                    color[0],
                    color[1],
                    color[2],
                    color[3]);

            // The loop stops once applied reaches enabled, so effects after the last enabled one
            // are never visited.
            for (index = 0, applied = 0; index < count && applied < enabled; index++) {
                final Effect effect = effects.get(index);
                if (effect.isSkipped()) {
                    continue;
                }

                // Only the last enabled effect writes to target; each earlier one writes into a
                // fresh pooled buffer.
                final boolean enableTarget = applied == enabled - 1;
                if (enableTarget) {
                    // The output guard is begun before the input guard, and only the output guard
                    // is kept so its status can be checked.
                    EffectGuard guard = EffectGuard.begin(target);
                    EffectGuard.begin(sourceTarget);
                    try {
                        effect.apply();
                    } finally {
                        // Runs even if apply throws, so GL state is restored and the consumed
                        // input buffer goes back to the pool.
                        snapshot.restore();
                        impl.release(sourceTarget);
                    }

                    // A status of 2 on the output guard throws, but only after cleanup has run.
                    if (guard.status == 2) {
                        throw new IllegalStateException("???");
                    }

                } else {
                    int[] size1 = computeSize(0);
                    ColorFrameBuffer oeTarget = impl.acquire(size1[0], size1[1], "null onRender oeTarget");
                    EffectGuard guard = EffectGuard.begin(oeTarget);
                    EffectGuard.begin(sourceTarget);
                    // appliedOk lets finally release oeTarget only when apply throws; on success
                    // oeTarget becomes the next input.
                    boolean appliedOk = false;
                    try {
                        effect.apply();
                        appliedOk = true;
                    } finally {
                        snapshot.restore();
                        impl.release(sourceTarget);
                        if (!appliedOk) {
                            impl.release(oeTarget);
                        }
                    }

                    if (guard.status == 2) {
                        // On a failing status the new output will not become the next input, so it
                        // is returned to the pool before throwing.
                        impl.release(oeTarget);
                        throw new IllegalStateException("???");
                    }
                    // ping pong
                    sourceTarget = oeTarget;
                }

                applied++;
            }

        }

    }

    /**
     * Clears the stage and detaches each effect. It resets the GL program to 0 only while the
     * renderer is bound, then unbinds the renderer.
     */
    public void release() {
        if (layer != null) {
            ((ClearableStage) layer).clear();
        }
        for (Effect effect : effects) {
            effect.detach(this);
        }
        if (renderer.isBound()) {
            GLES20.glUseProgram(0);
        }
        renderer.unbind();
    }

}
