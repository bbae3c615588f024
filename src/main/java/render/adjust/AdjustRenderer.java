/*
 * Runs a texture through a chain of adjustment filters chosen by the numeric ids in renderArgs'
 * adjust-value map. Each filter object is created the first time its id holds a non-default value,
 * and it is kept for later calls. On every render, each filter that exists gets its parameters
 * recomputed from the current values. Then initProgram is called on each existing filter. Finally
 * the filters run in a fixed order, each pass taking the previous output texture. release frees
 * every filter that was created, and afterwards the fields still refer to those filter objects.
 */
package render.adjust;

import android.util.Log;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.kolorofilter.entity.CurvePointsInfo;

import filter4.AmbianceFilter;
import filter4.BrightnessFilter;
import filter4.HighlightShadowFilter;
import filter4.DualBlurFilter;
import filter4.ContrastFilter;
import filter4.CurveFilter;
import filter4.ExposureFilter;
import filter4.GrainFilter;
import filter4.HslFilter;
import filter4.HueFilter;
import filter4.MotionBlurFilter;
import filter4.PrismFilter;
import filter4.SaturationFilter;
import filter4.SharpenFilter;
import filter4.StructureFilter;
import filter4.ToneCurveFilter;
import filter4.UnsharpMaskFilter;
import filter4.VibranceFilter;
import filter4.VignetteFilter;
import filter4.WhiteBalanceFilter;
import app.quaratro.GlTexture;
import app.preset.SpecialIdSets;
import app.processing.AdjustFeatures;
import common.ValueHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Applies the adjustment filters selected in {@link #renderArgs} to a texture.
 */
public final class AdjustRenderer {
    /**
     * Source of every value read by adjustValue and isDefault; render returns its input untouched
     * when this is null or reports rendering disabled.
     */
    public AdjustRenderArgs renderArgs = new AdjustRenderArgs();

    /**
     * Each filter field below stays null until its id first holds a non-default value, and is
     * never set back to null, so a later call can find an instance whose value has since returned
     * to default.
     */
    public HighlightShadowFilter clarityFilter;
    public BrightnessFilter whiteBalanceFilter;
    public ContrastFilter temperatureFilter;
    public ExposureFilter brightnessFilter;
    public WhiteBalanceFilter exposureFilter;
    public AmbianceFilter saturationFilter;
    public CurveFilter curveFilter;
    public SharpenFilter contrastFilter;
    public UnsharpMaskFilter softenFilter;
    public ToneCurveFilter vibranceFilter;
    public VibranceFilter hueFilter;
    public HueFilter hueRotateFilter;
    public HslFilter hslFilter;

    public SaturationFilter blurFilter;
    public DualBlurFilter vignetteFilter;
    public VignetteFilter levelsFilter;
    public GrainFilter noiseFilter;

    public PrismFilter splitToneFilter;
    public MotionBlurFilter colorMixFilter;
    public StructureFilter shadowFilter;
    /**
     * Recomputed only when curve data is reported changed, so between such updates it keeps its
     * last result and still gates the curve pass.
     */
    public boolean curvesDefault;
    /**
     * Set true on the first render and false again by release; render itself does not branch on
     * it.
     */
    public boolean initialized;

    /**
     * Processing order is fixed by the sequence of passes below, not by the order in which the
     * filters were created; a filter that exists but whose id is back at its default is skipped
     * rather than applied with neutral values.
     */
    public final GlTexture render(GlTexture texture) {
        if (renderArgs == null || renderArgs.isDisabledRender()) {
            return texture;
        }

        // Marks that at least one render has run since construction or the last release.
        if (!initialized) {
            initialized = true;
        }

        if (renderArgs != null) {
            // Curves are rebuilt only on a change, because converting four point lists on every
            // frame is avoided; an unchanged call keeps both the previous curves and
            // curvesDefault.
            if (renderArgs.isCurvePointDataChanged()) {
                final CurvePointsInfo curvePointData = renderArgs.getCurvePointData();
                if (curvePointData != null && !curvePointData.isDefaultValue()) {
                    if (curveFilter == null) {
                        curveFilter = new CurveFilter();
                    }
                    curvesDefault = false;
                    // Each channel's points are converted by the filter's own toIntCurve, and
                    // dirty is raised after every assignment so the filter knows its curve data
                    // must be rebuilt.
                    curveFilter.masterCurve = (ArrayList) curveFilter.toIntCurve(curvePointData.getRgbValue().getAllPoints());
                    curveFilter.dirty = true;
                    curveFilter.redCurve = (ArrayList) curveFilter.toIntCurve(curvePointData.getRedValue().getAllPoints());
                    curveFilter.dirty = true;
                    curveFilter.greenCurve = (ArrayList) curveFilter.toIntCurve(curvePointData.getGreenValue().getAllPoints());
                    curveFilter.dirty = true;
                    curveFilter.blueCurve = (ArrayList) curveFilter.toIntCurve(curvePointData.getBlueValue().getAllPoints());
                    curveFilter.dirty = true;
                } else {
                    curvesDefault = true;
                }
            }

            if (!renderArgs.isHslDefaultValue()) {
                if (hslFilter == null) {
                    hslFilter = new HslFilter();
                }
            }
            // Values are copied on every render once the filter exists, even when HSL has returned
            // to default; params must be at least as long as the array returned by getHslValues,
            // or arraycopy throws.
            if (hslFilter != null) {
                final float[] hslValues = renderArgs.getHslValues();
                System.arraycopy(hslValues, 0, hslFilter.params, 0, hslValues.length);
            }

            // Only the exposureFilter, clarityFilter, splitToneFilter creation tests read this map
            // directly; the rest go through isDefault, which already treats a missing id as
            // default.
            Map<Long, Double> valuesMap = renderArgs.getAdjustValuesMap();

            if (!isDefault(0L)) {
                if (whiteBalanceFilter == null) {
                    whiteBalanceFilter = new BrightnessFilter();
                }
            }
            if (whiteBalanceFilter != null) {
                whiteBalanceFilter.setBrightnessValue(adjustValue(0L));
            }

            if (!isDefault(1L)) {
                if (temperatureFilter == null) {
                    temperatureFilter = new ContrastFilter();
                }
            }
            if (temperatureFilter != null) {
                temperatureFilter.setContrast(adjustValue(1L));
            }

            if (!isDefault(5L)) {
                if (brightnessFilter == null) {
                    brightnessFilter = new ExposureFilter();
                }
            }
            if (brightnessFilter != null) {
                // Maps the value linearly onto [-1, 1]: 0 gives -1, 50 gives 0, 100 gives 1.
                brightnessFilter.exposure = (float) (adjustValue(5L) * 2.0 / 100.0 + -1.0);
            }

            // The WhiteBalanceFilter held in exposureFilter serves three ids: 10 and 2 for the
            // main pass and 10004 for an extra pass, so any one of them being non-default creates
            // it.
            if (exposureFilter == null
                    && (valuesMap.containsKey(10L) && !isDefault(10L) || valuesMap.containsKey(2L) && !isDefault(2L) || valuesMap.containsKey(10004L) && !isDefault(10004L))
            ) {
                exposureFilter = new WhiteBalanceFilter();
            }
            if (exposureFilter != null) {
                // These values are set here and are reset again before the main pass, because the
                // 10004 pass overwrites temperature and tint first.
                exposureFilter.setTemperature(adjustValue(10L));
                exposureFilter.setTint(adjustValue(2L));
            }

            if (valuesMap.containsKey(8L)
                    && !isDefault(8L)
                    || valuesMap.containsKey(9L)
                    && !isDefault(9L)) {
                if (clarityFilter == null) {
                    clarityFilter = new HighlightShadowFilter();
                }
            }
            if (clarityFilter != null) {
                // Each value is scaled by 5 per 100: a value of 20 gives 0.2 × 5 = 1.0, and 100
                // gives 5.
                clarityFilter.shadow = (float) (adjustValue(8L) / 100.0) * 5f + 0f;
                clarityFilter.highlight = (float) (adjustValue(9L) / 100.0) * 5f + 0f;
            }

            if (!isDefault(11L)) {
                if (saturationFilter == null) {
                    saturationFilter = new AmbianceFilter();
                }
            }
            if (saturationFilter != null) {
                // Maps 0..100 onto -0.2..0.2: 50 gives 0, 100 gives 0.4 - 0.2 = 0.2.
                saturationFilter.intensity = (float) (adjustValue(11L) * 0.4f / 100.0 + -0.2f);
            }

            if (!isDefault(4L)) {
                if (contrastFilter == null) {
                    contrastFilter = new SharpenFilter();
                }
            }
            if (contrastFilter != null) {
                // Sharpness grows by 0.03 per unit: 100 gives 3.0, 0 gives 0.
                contrastFilter.sharpness = (float) (adjustValue(4L) * 0.03f + 0.0);
            }

            if (!isDefault(36L)) {
                if (softenFilter == null) {
                    softenFilter = new UnsharpMaskFilter();
                }
            }
            if (softenFilter != null) {
                // Intensity starts at 1.0 and rises 0.015 per unit: 0 gives 1.0, 100 gives 2.5.
                softenFilter.intensity = (float) (adjustValue(36L) * 0.015f + 1.0);
            }

            if (!isDefault(19L)) {
                if (hueFilter == null) {
                    hueFilter = new VibranceFilter();
                }
            }
            if (hueFilter != null) {
                hueFilter.setIntensity(adjustValue(19L));
            }

            if (!isDefault(3L)) {
                if (blurFilter == null) {
                    blurFilter = new SaturationFilter();
                }
            }
            if (blurFilter != null) {
                // Saturation is 0.02 per unit, so 50 gives 1.0 and 100 gives 2.0.
                blurFilter.saturation = (float) (adjustValue(3L) * 0.02f + 0.0);
            }

            if (!isDefault(7L)) {
                if (vibranceFilter == null) {
                    vibranceFilter = new ToneCurveFilter();
                }
            }
            if (vibranceFilter != null) {
                vibranceFilter.applyIntensity(adjustValue(7L));
            }

            if (!isDefault(6L)) {
                if (levelsFilter == null) {
                    levelsFilter = new VignetteFilter();
                }
            }
            if (levelsFilter != null) {
                levelsFilter.setVignetteAmount(adjustValue(6L));
            }

            if (!isDefault(15L)) {
                if (hueRotateFilter == null) {
                    hueRotateFilter = new HueFilter();
                }
            }
            if (hueRotateFilter != null) {
                final double hue = (360.0 + -3.6f * adjustValue(15L)) % 360.0;
                hueRotateFilter.hue = (float) (hue * Math.PI / 180.0);
            }

            if (!isDefault(12L)) {
                if (noiseFilter == null) {
                    noiseFilter = new GrainFilter();
                }
            }
            if (noiseFilter != null) {
                // Only the grain amount follows its stored value, divided by 100: 40 gives 0.4.
                noiseFilter.grainAmountValue = (float) adjustValue(12L) / 100f;
                // Highlights, size and roughness use fixed values; the stored values are read but not applied.
                adjustValue(1201L);
                // Highlights and size both receive 0.25 from this single assignment chain.
                final float fixedGrain = noiseFilter.grainHighlights = 25f / 100f;
                adjustValue(1202L);
                noiseFilter.grainSize = fixedGrain;
                adjustValue(1203L);
                noiseFilter.grainRoughness = AdjustFeatures.lerp(50f, 0.25f, 1f);
            }

            if (!isDefault(22L)) {
                if (vignetteFilter == null) {
                    vignetteFilter = new DualBlurFilter();
                    vignetteFilter.horizontalBlur.scaleByRatio = true;
                }
            }
            if (vignetteFilter != null) {
                // Both blur directions share one radius, 5.5 per 100 units: 100 gives 5.5, 50
                // gives 2.75.
                final float amount = (float) (5.5 * (adjustValue(22L) / 100.0));
                vignetteFilter.horizontalBlur.radius = amount;
                vignetteFilter.verticalBlur.radius = amount;
            }

            if (!isDefault(18L)) {
                if (shadowFilter == null) {
                    shadowFilter = new StructureFilter();
                }
            }
            if (shadowFilter != null) {
                // The raw value is passed to AdjustFeatures.lerp with -1.5 and 1.5 as its other
                // arguments.
                shadowFilter.intensity = AdjustFeatures.lerp((float) adjustValue(18L), -1.5f, 1.5f);
            }
            // Creation depends only on id 27, but once the filter exists its radius and center ids
            // 26, 28 and 29 are pushed as well.
            if (valuesMap.containsKey(27L) && !isDefault(27L) && splitToneFilter == null) {
                splitToneFilter = new PrismFilter();
            }
            if (splitToneFilter != null) {
                splitToneFilter.setRadius(adjustValue(26L));
                // Id 27 divided by 100 drives both the filter's rotation and its prismBlur
                // strength: 50 gives 0.5 for each.
                final float rotation = splitToneFilter.rotation = (float) (adjustValue(27L) / 100.0 * 1.0 + 0.0);
                splitToneFilter.prismBlur.blurStrength = rotation;
                // Ids 28 and 29 are divided by 100 and written to both the filter's center and its
                // prismBlur center, so the two stay aligned: 50 gives 0.5.
                final float centerX = (float) (adjustValue(28L) / 100.0);
                splitToneFilter.center[0] = centerX;
                splitToneFilter.prismBlur.center[0] = centerX;
                final float centerY = (float) (adjustValue(29L) / 100.0);
                splitToneFilter.center[1] = centerY;
                splitToneFilter.prismBlur.center[1] = centerY;
            }

            if ((!isDefault(23L) || !isDefault(24L) || !isDefault(25L)) && colorMixFilter == null) {
                colorMixFilter = new MotionBlurFilter();
            }
            if (colorMixFilter != null) {
                // Angle is π per 100 units, radius 10 per 100, strength 1 per 100: values 100, 50,
                // 100 give π, 5 and 1.0.
                colorMixFilter.angle = (float) (adjustValue(23L) * 3.1415927f / 100.0 + 0.0);
                colorMixFilter.radius = (float) (adjustValue(24L) * 10.0 / 100.0 + 0.0);
                colorMixFilter.strength = (float) (adjustValue(25L) * 1.0 / 100.0 + 0.0);
            }

        }

        // Programs are initialised for every filter that exists, before any pass, including
        // filters whose passes are skipped below.
        if (whiteBalanceFilter != null) {
            whiteBalanceFilter.initProgram();
        }
        if (temperatureFilter != null) {
            temperatureFilter.initProgram();
        }
        if (brightnessFilter != null) {
            brightnessFilter.initProgram();
        }
        if (exposureFilter != null) {
            exposureFilter.initProgram();
        }
        if (clarityFilter != null) {
            clarityFilter.initProgram();
        }
        if (saturationFilter != null) {
            saturationFilter.initProgram();
        }
        if (curveFilter != null) {
            curveFilter.initProgram();
        }
        if (contrastFilter != null) {
            contrastFilter.initProgram();
        }
        if (softenFilter != null) {
            softenFilter.initProgram();
        }
        if (hueFilter != null) {
            hueFilter.initProgram();
        }
        if (blurFilter != null) {
            blurFilter.initProgram();
        }
        if (vibranceFilter != null) {
            vibranceFilter.initProgram();
        }
        if (levelsFilter != null) {
            levelsFilter.initProgram();
        }
        if (hueRotateFilter != null) {
            hueRotateFilter.initProgram();
        }
        if (noiseFilter != null) {
            noiseFilter.initProgram();
        }
        if (vignetteFilter != null) {
            vignetteFilter.initProgram();
        }
        if (hslFilter != null) {
            hslFilter.initProgram();
        }
        if (splitToneFilter != null) {
            splitToneFilter.initProgram();
        }
        if (colorMixFilter != null) {
            colorMixFilter.initProgram();
        }
        if (shadowFilter != null) {
            shadowFilter.initProgram();
        }
        // The chain starts from the input texture; when every id is at its default, the input
        // itself is returned.
        GlTexture mOutputTex = texture;
        // First white balance pass with a fixed temperature and the RGB temperature value as tint.
        if (exposureFilter != null && !isDefault(10004L)) {
            exposureFilter.setTemperature(50.0);
            exposureFilter.setTint(adjustValue(10004L));
            mOutputTex = exposureFilter.process(mOutputTex);
        }

        // From here each pass replaces mOutputTex, so moving a block changes the order in which
        // the adjustments stack.
        if (whiteBalanceFilter != null && !isDefault(0L)) {
            mOutputTex = whiteBalanceFilter.process(mOutputTex);
        }

        if (temperatureFilter != null && !isDefault(1L)) {
            mOutputTex = temperatureFilter.process(mOutputTex);
        }

        // Temperature and tint are set again, because the 10004 pass above left temperature 50 and
        // its own tint in the shared filter.
        if (exposureFilter != null && (!isDefault(2L) || !isDefault(10L))) {
            exposureFilter.setTemperature(adjustValue(10L));
            exposureFilter.setTint(adjustValue(2L));
            mOutputTex = exposureFilter.process(mOutputTex);
        }

        if (blurFilter != null && !isDefault(3L)) {
            mOutputTex = blurFilter.process(mOutputTex);
        }

        if (contrastFilter != null && !isDefault(4L)) {
            mOutputTex = contrastFilter.process(mOutputTex);
        }

        if (brightnessFilter != null && !isDefault(5L)) {
            mOutputTex = brightnessFilter.process(mOutputTex);
        }

        if (levelsFilter != null && !isDefault(6L)) {
            mOutputTex = levelsFilter.process(mOutputTex);
        }

        if (vibranceFilter != null && !isDefault(7L)) {
            mOutputTex = vibranceFilter.process(mOutputTex);
        }

        if (clarityFilter != null && (!isDefault(9L) || !isDefault(8L))) {
            mOutputTex = clarityFilter.process(mOutputTex);
        }

        if (saturationFilter != null && !isDefault(11L)) {
            mOutputTex = saturationFilter.process(mOutputTex);
        }

        if (noiseFilter != null && !isDefault(12L)) {
            mOutputTex = noiseFilter.process(mOutputTex);
        }

        if (hueRotateFilter != null && !isDefault(15L)) {
            mOutputTex = hueRotateFilter.process(mOutputTex);
        }

        if (shadowFilter != null && !isDefault(18L)) {
            mOutputTex = shadowFilter.process(mOutputTex);
        }

        if (hueFilter != null && !isDefault(19L)) {
            mOutputTex = hueFilter.process(mOutputTex);
        }

        if (vignetteFilter != null && !isDefault(22L)) {
            mOutputTex = vignetteFilter.process(mOutputTex);
        }

        if (colorMixFilter != null && (!isDefault(23L) || !isDefault(24L) || !isDefault(25L))) {
            // Size is taken from the texture produced by the earlier passes, so it matches that
            // texture's dimensions.
            final float[] size = colorMixFilter.size;
            size[0] = mOutputTex.width;
            size[1] = mOutputTex.height;
            colorMixFilter.mask = null;
            mOutputTex = colorMixFilter.process(mOutputTex);
        }

        if (splitToneFilter != null && !isDefault(27L)) {
            mOutputTex = splitToneFilter.process(mOutputTex);
        }

        // HSL is gated by the args' own default flag rather than by an adjust id.
        if (hslFilter != null && !renderArgs.isHslDefaultValue()) {
            mOutputTex = hslFilter.process(mOutputTex);
        }

        // Curves run late in the chain and are skipped while the last curve update found default
        // or missing data.
        if (curveFilter != null && !curvesDefault) {
            mOutputTex = curveFilter.process(mOutputTex);
        }

        // The UnsharpMaskFilter pass on id 36 is the last one, so it acts on the fully adjusted
        // image.
        if (softenFilter != null && !isDefault(36L)) {
            mOutputTex = softenFilter.process(mOutputTex);
        }

        // The result is either the input texture or the output of the last pass that ran.
        return mOutputTex;
    }


    /**
     * Falls back to SpecialIdSets.getDuration(id) when there are no args, when the id is missing,
     * or when the id maps to null; otherwise returns the stored value unchanged.
     */
    public final double adjustValue(long id) {
        final double defaultValue = SpecialIdSets.getDuration(id);
        if (renderArgs == null) {
            return defaultValue;
        }
        final Map<Long, Double> valuesMap = renderArgs.getAdjustValuesMap();
        Double value = valuesMap.get(id);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * An id counts as default when there are no args or the map has no entry for it, so absent ids
     * never create or run a filter.
     */
    public final boolean isDefault(long id) {
        if (renderArgs == null) {
            return true;
        }
        final Map<Long, Double> valuesMap = renderArgs.getAdjustValuesMap();
        if (!valuesMap.containsKey(id)) {
            return true;
        }
        final Double value = valuesMap.get(id);
        final int defaultValue = SpecialIdSets.getDuration(id);
        // Uses Double.compare against the integer default, so a stored 50.0 equals a default of
        // 50, while any fractional difference counts as non-default.
        return Double.compare(value == null ? 0.0 : value, defaultValue) == 0;
    }

    /**
     * Clears initialized and releases every filter that was created; the fields keep their
     * references, so a later render reuses those objects and calls initProgram on them again.
     */
    public final void release() {
        initialized = false;
        // Each field is wrapped in ValueHolder and its value is checked for null before the cast,
        // so filters that were never created are skipped.
        Object filter = ValueHolder.of(whiteBalanceFilter).value;
        if (filter != null) {
            ((BrightnessFilter) filter).release();
        }
        filter = ValueHolder.of(temperatureFilter).value;
        if (filter != null) {
            ((ContrastFilter) filter).release();
        }
        filter = ValueHolder.of(brightnessFilter).value;
        if (filter != null) {
            ((ExposureFilter) filter).release();
        }
        filter = ValueHolder.of(exposureFilter).value;
        if (filter != null) {
            ((WhiteBalanceFilter) filter).release();
        }
        filter = ValueHolder.of(clarityFilter).value;
        if (filter != null) {
            ((HighlightShadowFilter) filter).release();
        }
        filter = ValueHolder.of(saturationFilter).value;
        if (filter != null) {
            ((AmbianceFilter) filter).release();
        }
        filter = ValueHolder.of(curveFilter).value;
        if (filter != null) {
            ((CurveFilter) filter).release();
        }
        filter = ValueHolder.of(contrastFilter).value;
        if (filter != null) {
            ((SharpenFilter) filter).release();
        }
        filter = ValueHolder.of(softenFilter).value;
        if (filter != null) {
            ((UnsharpMaskFilter) filter).release();
        }
        filter = ValueHolder.of(hueFilter).value;
        if (filter != null) {
            ((VibranceFilter) filter).release();
        }
        filter = ValueHolder.of(blurFilter).value;
        if (filter != null) {
            ((SaturationFilter) filter).release();
        }
        filter = ValueHolder.of(vibranceFilter).value;
        if (filter != null) {
            ((ToneCurveFilter) filter).release();
        }
        filter = ValueHolder.of(vignetteFilter).value;
        if (filter != null) {
            ((DualBlurFilter) filter).release();
        }
        filter = ValueHolder.of(levelsFilter).value;
        if (filter != null) {
            ((VignetteFilter) filter).release();
        }
        filter = ValueHolder.of(hueRotateFilter).value;
        if (filter != null) {
            ((HueFilter) filter).release();
        }
        filter = ValueHolder.of(noiseFilter).value;
        if (filter != null) {
            ((GrainFilter) filter).release();
        }
        filter = ValueHolder.of(hslFilter).value;
        if (filter != null) {
            ((HslFilter) filter).release();
        }
        filter = ValueHolder.of(splitToneFilter).value;
        if (filter != null) {
            ((PrismFilter) filter).release();
        }
        filter = ValueHolder.of(colorMixFilter).value;
        if (filter != null) {
            ((MotionBlurFilter) filter).release();
        }
        filter = ValueHolder.of(shadowFilter).value;
        if (filter != null) {
            ((StructureFilter) filter).release();
        }

        // Logs the name of the calling thread, which shows which thread released the filters.
        Log.i("GLContextOP", Thread.currentThread().getName() + ": AdjustRenderer release.");
    }
}
