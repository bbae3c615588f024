/*
 * Turns a list of Adjust entries into a chain of GlFilter renderers and runs a texture through
 * them in list order. setAdjusts must run first: it releases any earlier renderers, then creates
 * one renderer for each supported name that has values and skips the rest. apply writes each
 * entry's values, scaled by the shared intensity field, into its renderer and feeds each
 * renderer's output into the next. releaseEntries frees the renderers and leaves entries null
 * until setAdjusts builds them again.
 */
package filter2;

import com.prilaren.zendavo.bean.filter.entity.Adjust;

import app.quaratro.GlTexture;
import effect.StructureIntensityFilter;
import ads.listener.AdMath;
import naming.AdjustNames;
import util.core.ListUtils;

import filter4.AmbianceFilter;
import filter4.BaseShaderFilter;
import filter4.BlendNormalFilter;
import filter4.BloomFilter;
import filter4.BrightnessFilter;
import filter4.CompositeFilter2;
import filter4.ContrastFilter;
import filter4.CurveFilter;
import filter4.DualBlurFilter;
import filter4.ExposureFilter;
import filter4.GhostFilter;
import filter4.GlFilter;
import filter4.GrainFilter;
import filter4.HslFilter;
import filter4.HueFilter;
import filter4.MotionBlurFilter;
import filter4.PrismFilter;
import filter4.SaturationFilter;
import filter4.SharpenFilter;
import filter4.ToneCurveFilter;
import filter4.UnsharpMaskFilter;
import filter4.VibranceFilter;
import filter4.WhiteBalanceFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整链：处理滤镜的属性调整（包括了特效）
 */
public final class AdjustChain {
    /**
     * Pairs an Adjust with the renderer built for its name, so apply can read the values and drive
     * the matching filter.
     */
    public static final class AdjustEntry {
        public Adjust adjust;
        public GlFilter renderer;
    }

    /**
     * The list last passed to setAdjusts; apply does nothing while it is null or empty.
     */
    public List<Adjust> adjusts;
    /**
     * Strength of the whole chain, written by the owning chain before each apply and used to scale
     * every entry's values.
     */
    public float intensity;
    /**
     * Null before setAdjusts and after releaseEntries; otherwise it holds only the adjusts that
     * got a renderer, in list order.
     */
    public ArrayList<AdjustEntry> entries;

    public AdjustChain() {
    }

    public GlTexture apply(GlTexture source) {
        // Returns the input texture itself when there is nothing to run, including when every
        // adjust was skipped and entries ended up empty.
        if (adjusts == null || adjusts.isEmpty() || !ListUtils.isNotEmpty(entries)) return source;

        GlTexture output = source;
        for (AdjustEntry entry : entries) {
            // Structure takes its first value as a 0–100 percent times the chain intensity, e.g.
            // 50 at intensity 0.8 gives 50 / 100 × 0.8 = 0.4; values is non-null here because
            // setAdjusts skips adjusts without values.
            if (entry.renderer instanceof StructureIntensityFilter) {
                ((StructureIntensityFilter) entry.renderer).intensity =
                        entry.adjust.values[0] / 100f * intensity;
            } else {
                Adjust adjust = entry.adjust;
                float intensity = this.intensity;
                // Names in this list use 0 as their midpoint; all other names, such as ghost or
                // ambient, use 0.5.
                boolean needCenterValueMid = AdjustNames.isNameEqual(adjust.adjustName, "blur")
                        || AdjustNames.isNameEqual(adjust.adjustName, "dispersion")
                        || AdjustNames.isNameEqual(adjust.adjustName, "fade")
                        || AdjustNames.isNameEqual(adjust.adjustName, "grain")
                        || AdjustNames.isNameEqual(adjust.adjustName, "grainpro")
                        || AdjustNames.isNameEqual(adjust.adjustName, "glow")
                        || AdjustNames.isNameEqual(adjust.adjustName, "hue")
                        || AdjustNames.isNameEqual(adjust.adjustName, "motion")
                        || AdjustNames.isNameEqual(adjust.adjustName, "radialBlur")
                        || AdjustNames.isNameEqual(adjust.adjustName, "unSharpMask")
                        || AdjustNames.isNameEqual(adjust.adjustName, "vhs2")
                        || AdjustNames.isNameEqual(adjust.adjustName, "vhsGrain")
                        || AdjustNames.isNameEqual(adjust.adjustName, "vhsMosaic")
                        || AdjustNames.isNameEqual(adjust.adjustName, "vhsEmboss")
                        || AdjustNames.isNameEqual(adjust.adjustName, "vhsRgbShift");
                // 这些特效的默认值为 0，其余调整项的默认值为 0.5
                final float middle = needCenterValueMid ? 0 : 0.5f;
                // A new array each frame leaves the stored Adjust values untouched, so every frame
                // and every intensity change starts from the raw values.
                float[] params = new float[adjust.values.length];
                for (int i = 0; i < params.length; i++) {
                    // Each raw value goes to AdMath.scaleOffset with the chosen midpoint as its
                    // second and fourth arguments and the chain intensity as its third.
                    params[i] = AdMath.scaleOffset(adjust.values[i], middle, intensity, middle);
                }
                entry.renderer.updateParams(params);
            }
            // Each renderer receives the previous one's output, so the order of the adjusts is the
            // order in which the effects are stacked.
            output = entry.renderer.process(output);
        }
        return output;
    }

    /**
     * Called before each rebuild and on reset; the renderers are released over a copy of the list,
     * then the list is cleared and dropped, so apply returns its input until setAdjusts runs
     * again.
     */
    public void releaseEntries() {
        if (entries != null) {
            if (ListUtils.isNotEmpty(entries)) {
                for (AdjustEntry entry : new ArrayList<>(entries)) {
                    if (entry.renderer != null) {
                        entry.renderer.release();
                    }
                }
            }
            entries.clear();
            entries = null;
        }
    }

    /**
     * The list is stored before the old renderers are released, so once this returns adjusts and
     * entries describe the same filter.
     */
    public void setAdjusts(List<Adjust> adjusts) {
        this.adjusts = adjusts;
        releaseEntries();

        if (adjusts == null || adjusts.isEmpty()) return;

        entries = new ArrayList<>(adjusts.size());
        for (Adjust adjust : adjusts) {
            // Unsupported names and adjusts without values get no entry, so they have no effect on
            // the output.
            if (AdjustNames.isUnsupported(adjust.adjustName) || adjust.values == null) continue;

            GlFilter renderer;
            // Structure is matched with equals before the switch and gets its own renderer type,
            // which apply drives through its direct intensity path.
            if ("structure".equals(adjust.adjustName)) {
                renderer = new StructureIntensityFilter();
            } else {
                switch (adjust.adjustName) {
                    case "sharpen":
                        renderer = new SharpenFilter();
                        break;
                    case "brightness":
                        renderer = new BrightnessFilter();
                        break;
                    case "exposure":
                        renderer = new ExposureFilter();
                        break;
                    case "contrast":
                        renderer = new ContrastFilter();
                        break;
                    case "whiteBalance":
                        renderer = new WhiteBalanceFilter();
                        break;
                    case "saturation":
                        renderer = new SaturationFilter();
                        break;
                    case "vibrance":
                        renderer = new VibranceFilter();
                        break;
                    case "highlightsShadows":
                        renderer = new CompositeFilter2();
                        break;
                    case "curve":
                        renderer = new CurveFilter();
                        break;
                    case "fade":
                        renderer = new ToneCurveFilter();
                        break;
                    case "hsl":
                        renderer = new HslFilter();
                        break;
                    case "blur":
                        renderer = new DualBlurFilter();
                        break;
                    case "ghost":
                        renderer = new GhostFilter();
                        break;
                    case "grainpro":
                        renderer = new GrainFilter();
                        break;
                    case "hue":
                        renderer = new HueFilter();
                        break;
                    case "motion":
                        renderer = new MotionBlurFilter();
                        break;
                    case "dispersion":
                        renderer = new PrismFilter();
                        break;
                    case "glow":
                        renderer = new BloomFilter();
                        break;
                    case "unSharpMask":
                        renderer = new UnsharpMaskFilter();
                        break;
                    case "overlay":
                        renderer = new BaseShaderFilter();
                        break;
                    case "blend":
                        renderer = new BlendNormalFilter();
                        break;
                    case "ambient":
                        renderer = new AmbianceFilter();
                        break;
                    // Names not listed here yield no renderer and are dropped below, like
                    // unsupported ones.
                    default:
                        renderer = null;
                        break;
                }
            }
            if (renderer != null) {
                AdjustEntry entry = new AdjustEntry();
                entry.renderer = renderer;
                entry.adjust = adjust;
                entries.add(entry);
            }
        }
    }
}
