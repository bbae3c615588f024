/*
 * Turns a list of Adjust beans into an ordered chain of filters and runs an input texture through
 * them. setAdjusts releases any previous filters, then builds one entry for each usable Adjust by
 * mapping its name to a filter. apply then walks the entries in list order, feeding each filter's
 * output into the next. Each entry keeps a reference to its Adjust, so apply reads the current
 * values and the chain-wide strength on every call rather than values captured at build time.
 */
package filter.render;

import com.prilaren.zendavo.bean.filter.entity.Adjust;

import java.util.ArrayList;
import java.util.List;

import ads.listener.AdMath;
import app.filter.structure.StructureFilter;
import app.filter4.AmbianceFilter;
import app.filter4.BaseFilter;
import app.filter4.BrightnessFilter;
import app.filter4.ContrastFilter;
import app.filter4.CompositeFilter2;
import app.filter4.CurveMapFilter;
import app.filter4.DefaultFilter;
import app.filter4.ExposureFilter;
import app.filter4.ExtendedStrengthFilter;
import app.filter4.GammaFilter;
import app.filter4.GpuTierParamsFilter;
import app.filter4.GrainFilter;
import app.filter4.HueFilter;
import app.filter4.OpacityFilter;
import app.filter4.RadialDistortionFilter;
import app.filter4.RgbCurveFilter;
import app.filter4.SaturationFilter;
import app.filter4.SaturationFilter2;
import app.filter4.SharpenFilter;
import app.filter4.SplineCurveFilter;
import app.filter4.StrengthFilter;
import app.filter4.ToneFilter;
import app.filter4.TwoPassBlurFilter;
import app.filter4.TwirlFilter;
import app.filter4.VignetteFilter2;
import app.filter4.WhiteBalanceFilter;
import app.media.ViewUtils;
import gl.GlTexture;
import gl.util.GlUtil;

/**
 * adjust 参数效果链。
 *
 */
public final class AdjustChain {

    /**
     * Source list as given to setAdjusts; apply also checks it, so making this null or empty turns
     * apply into a pass-through even while entries remain.
     */
    public List<Adjust> adjusts;
    /**
     * Chain-wide multiplier for every entry's parameters; setAdjusts does not change it.
     */
    public float strength;
    // 当前使用的 adjusts 转成效果
    public ArrayList<AdjustEntry> entries;

    /**
     * 所有 adjust 参数应用后的结果。
     */
    public GlTexture apply(GlTexture input) {
        if (adjusts == null || adjusts.isEmpty() || entries == null || entries.isEmpty()) {
            return input;
        }

        // Entries run in the order of the original list, so reordering the adjusts changes the
        // result.
        for (AdjustEntry entry : entries) {
            // Structure entries bypass setParams and use only the first value as a percentage: for
            // values[0] = 50 and strength 0.8 the intensity is 50 / 100 × 0.8 = 0.4. Such an
            // Adjust needs at least one value.
            if (entry.effect instanceof StructureFilter) {
                ((StructureFilter) entry.effect).intensity = entry.adjust.values[0] / 100f * strength;
                input = entry.effect.process(input);
                continue;
            }

            Adjust adj = entry.adjust;
            float vStrength = strength;
            String adjustName = adj.adjustName;
            // Membership in this list only picks the offset used below; adjustName must match one
            // of these literals through ViewUtils.equalsNonBlank to get the zero offset.
            boolean isBase0 = ViewUtils.equalsNonBlank(adjustName, "blur") || ViewUtils.equalsNonBlank(adjustName, "dispersion")
                    || ViewUtils.equalsNonBlank(adjustName, "fade") || ViewUtils.equalsNonBlank(adjustName, "grain") || ViewUtils.equalsNonBlank(adjustName, "grainpro")
                    || ViewUtils.equalsNonBlank(adjustName, "glow") || ViewUtils.equalsNonBlank(adjustName, "hue")
                    || ViewUtils.equalsNonBlank(adjustName, "motion") || ViewUtils.equalsNonBlank(adjustName, "radialBlur")
                    || ViewUtils.equalsNonBlank(adjustName, "unSharpMask") || ViewUtils.equalsNonBlank(adjustName, "vhs2")
                    || ViewUtils.equalsNonBlank(adjustName, "vhsGrain") || ViewUtils.equalsNonBlank(adjustName, "vhsMosaic")
                    || ViewUtils.equalsNonBlank(adjustName, "vhsEmboss") || ViewUtils.equalsNonBlank(adjustName, "vhsRgbShift");

            // 按强度缩放参数：上述效果以 0 为基准，其余以 0.5 为基准
            float[] factoredValues = new float[adj.values.length];
            // Values are scaled into a fresh array and adj.values is left untouched, so each apply
            // with a new strength starts again from the stored values.
            for (int i = 0; i < adj.values.length; i++) {
                float offset = isBase0 ? 0.0f : 0.5f;
                factoredValues[i] = AdMath.scaleOffset(adj.values[i], offset, vStrength, offset);
            }
            // Parameters are pushed right before process, so every call reflects the current
            // strength and values.
            entry.effect.setParams(factoredValues);
            input = entry.effect.process(input);
        }
        return input;
    }

    /**
     * Releases each filter and drops the list; afterwards apply returns its input unchanged until
     * setAdjusts builds entries again.
     */
    public void clearEntries() {
        if (entries != null) {
            if (!entries.isEmpty()) {
                for (AdjustEntry entry : new ArrayList<>(entries)) {
                    if (entry.effect != null) {
                        entry.effect.release();
                    }
                }
                entries.clear();
            }
            // The field is set to null rather than left as an empty list; setAdjusts allocates a
            // new list only when it has adjusts to map.
            entries = null;
        }
    }

    /**
     * Replaces the whole chain: old filters are released first. An entry is then created for each
     * Adjust whose name is non-blank, whose values are non-null and whose name has a mapping; all
     * others are skipped without error. A null or empty list leaves entries null.
     */
    public void setAdjusts(List<Adjust> adjusts) {
        this.adjusts = adjusts;

        clearEntries();
        if (this.adjusts != null && !this.adjusts.isEmpty()) {
            entries = new ArrayList<>(this.adjusts.size());
            for (Adjust item : this.adjusts) {
                if (item.adjustName == null || item.adjustName.trim().length() <= 0) {
                    continue;
                }
                if (item.values == null) {
                    continue;
                }

                BaseFilter effect;
                // Names that reach the string switch below are known to be non-null because of the
                // blank check above, which a string switch needs to avoid a NullPointerException.
                if ("structure".equals(item.adjustName)) {
                    effect = new StructureFilter();
                } else {
                    // Names match exactly and case-sensitively; an unmapped name yields null and
                    // no entry.
                    switch (item.adjustName) {
                        case "ambient":
                            effect = new AmbianceFilter();
                            break;
                        case "sharpen":
                            effect = new SharpenFilter();
                            break;
                        case "blur":
                            effect = new VignetteFilter2();
                            break;
                        case "ghost": {
                            // Built from the shader read for this number, with amount starting at
                            // 0.
                            SaturationFilter2 ghost = new SaturationFilter2(GlUtil.readShaderFromRaw(2131689504));
                            ghost.amount = 0;
                            effect = ghost;
                            break;
                        }
                        case "grainpro":
                            effect = new GrainFilter();
                            break;
                        case "fade":
                            effect = new SplineCurveFilter();
                            break;
                        case "highlightsShadows":
                            effect = new ToneFilter();
                            break;
                        case "vibrance":
                            effect = new RgbCurveFilter();
                            break;
                        case "blend": {
                            // The blend pass stores the number its shader was read from in
                            // unusedLocation, the same field OverlayRenderer compares to detect
                            // blend-mode changes.
                            OpacityFilter blend = new OpacityFilter(GlUtil.readShaderFromRaw(2131689487));
                            blend.unusedLocation = 2131689487;
                            effect = blend;
                            break;
                        }
                        case "glow": {
                            // Glow is a composite of three passes: a strength pass, a two-pass
                            // blur made of a vertical and a horizontal BlurPass, and an extra
                            // strength pass, with blurAmount starting at 0. BlurPass is an inner
                            // class, so each one is created through the blur filter instance.
                            CompositeFilter2 glow = new CompositeFilter2();
                            glow.blurAmount = 0;
                            StrengthFilter strengthFilter = new StrengthFilter(GlUtil.readShaderFromRaw(2131689522));
                            strengthFilter.unusedLocation = -1;
                            glow.strengthPass = strengthFilter;
                            TwoPassBlurFilter blurFilter = new TwoPassBlurFilter();
                            blurFilter.verticalPass = blurFilter.new BlurPass(GlUtil.readShaderFromRaw(2131689519));
                            blurFilter.horizontalPass = blurFilter.new BlurPass(GlUtil.readShaderFromRaw(2131689520));
                            glow.blurPass = blurFilter;
                            ExtendedStrengthFilter extendedStrengthFilter = new ExtendedStrengthFilter(GlUtil.readShaderFromRaw(2131689525));
                            extendedStrengthFilter.unusedLocation = -1;
                            glow.extraPass = extendedStrengthFilter;

                            effect = glow;
                            break;
                        }
                        case "dispersion":
                            effect = new TwirlFilter();
                            break;
                        case "motion":
                            effect = new RadialDistortionFilter();
                            break;
                        case "contrast":
                            effect = new ContrastFilter();
                            break;
                        case "brightness":
                            effect = new BrightnessFilter();
                            break;
                        case "exposure":
                            effect = new ExposureFilter();
                            break;
                        case "whiteBalance":
                            effect = new WhiteBalanceFilter();
                            break;
                        case "saturation":
                            effect = new SaturationFilter();
                            break;
                        case "hue":
                            effect = new HueFilter();
                            break;
                        case "unSharpMask":
                            effect = new GammaFilter();
                            break;
                        case "overlay":
                            effect = new DefaultFilter();
                            break;
                        case "curve":
                            effect = new CurveMapFilter();
                            break;
                        case "hsl":
                            effect = new GpuTierParamsFilter();
                            break;
                        default:
                            effect = null;
                            break;
                    }
                }
                // Only mapped names are added, so entries can be shorter than adjusts and
                // positions in the two lists need not line up.
                if (effect != null) {
                    AdjustEntry entry = new AdjustEntry();
                    entry.effect = effect;
                    entry.adjust = item;
                    entries.add(entry);
                }
            }
        }
    }

    /**
     * Pairs a built filter with the Adjust it came from; apply reads that Adjust again on each
     * call.
     */
    public static final class AdjustEntry {
        public BaseFilter effect;
        public Adjust adjust;
    }
}
