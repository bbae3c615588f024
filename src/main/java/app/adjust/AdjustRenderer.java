/*
 * Builds and runs a chain of GPU image filters from the adjustment values held in an
 * AdjustRenderArgs. applyFilter works in three steps. It first creates a filter the first time its
 * numeric key, or the HSL or curve data, moves off its default, and writes that key's value into
 * the filter's parameters. It then calls initProgram on every filter that exists. Finally it
 * passes the texture through each filter whose setting is not at its default, and each output
 * feeds the next filter. getAdjustValue and isAdjustDefault look a key up in the args map, falling
 * back to TimeoutPolicy.getTimeout as the default, and release frees every filter created so far.
 */
package app.adjust;

import gl.GlTexture;

import android.util.Log;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;
import com.prilaren.kolorofilter.entity.CurvePointsInfo;

import java.util.Map;

import app.config.TimeoutPolicy;
import app.filter4.AmbianceFilter;
import app.filter4.BrightnessFilter;
import app.filter4.ContrastFilter;
import app.filter4.CurveMapFilter;
import app.filter4.ExposureFilter;
import app.filter4.GammaFilter;
import app.filter4.GlowFilter;
import app.filter4.GpuTierParamsFilter;
import app.filter4.GrainFilter;
import app.filter4.HueFilter;
import app.filter4.RadialDistortionFilter;
import app.filter4.RgbCurveFilter;
import app.filter4.SaturationFilter;
import app.filter4.SharpenFilter;
import app.filter4.SplineCurveFilter;
import app.filter4.ToneFilter;
import app.filter4.TwirlFilter;
import app.filter4.VignetteFilter;
import app.filter4.VignetteFilter2;
import app.filter4.WhiteBalanceFilter;
import app.util.RefHolder;

public final class AdjustRenderer {

    /**
     * Source of every value applyFilter reads. It is public and may be replaced or set to null;
     * then applyFilter returns its input untouched and both lookup methods fall back to defaults.
     */
    public AdjustRenderArgs renderArgs;
    /**
     * Set by the first applyFilter call that gets past the disabled check and cleared by release;
     * nothing in this class reads it.
     */
    public boolean rendered;
    /**
     * Each filter field below starts null and is created in applyFilter the first time its key is
     * non-default. It then stays set and gets fresh parameters on every call, but the render pass
     * skips it while its key is back at the default.
     */
    public GrainFilter colorBalanceFilter;
    public CurveMapFilter curveFilter;
    /**
     * Records whether the last curve data seen was null or default. It changes only when the args
     * flag the curve data as changed, so it carries over between calls and decides whether
     * curveFilter runs.
     */
    public boolean curveDefault;
    public GammaFilter vignetteFilter;
    public RgbCurveFilter grainFilter;
    public VignetteFilter2 bloomFilter;
    public RadialDistortionFilter splitToneFilter;
    public TwirlFilter toneCurveFilter;
    public SharpenFilter sharpenFilter;
    public BrightnessFilter exposureFilter;
    public ContrastFilter contrastFilter;
    public ExposureFilter brightnessFilter;
    public ToneFilter highlightShadowFilter;
    public SaturationFilter clarityFilter;
    public HueFilter hueFilter;
    public VignetteFilter fadeFilter;
    public GlowFilter whiteBalanceFilter;
    public WhiteBalanceFilter temperatureFilter;
    public AmbianceFilter saturationFilter;
    public SplineCurveFilter tintFilter;
    public GpuTierParamsFilter hslFilter;

    public AdjustRenderer() {
        // Starts with an empty args object so that applyFilter and the lookup methods see null
        // only if a caller assigns it.
        renderArgs = new AdjustRenderArgs();
    }

    /**
     * Returns the input itself when no filter runs; otherwise it returns whatever texture the last
     * filter in the chain produced.
     */
    public final GlTexture applyFilter(GlTexture input) {
        GlTexture renderTexture = input;

        // Disabled or missing args stop here, before any filter is created, initialised or run.
        if (renderArgs == null || renderArgs.isDisabledRender())
            return renderTexture;

        if (!rendered) {
            rendered = true;
        }

        if (renderArgs != null) {
            // Curves are rebuilt only when the args flag a change, so a call with unchanged curve
            // data reuses the curves built earlier.
            if (renderArgs.isCurvePointDataChanged()) {
                CurvePointsInfo curvePointsInfo = renderArgs.getCurvePointData();
                // A null or default curve keeps any existing curveFilter but marks it to be
                // skipped in the render pass.
                if (curvePointsInfo == null || curvePointsInfo.isDefaultValue()) {
                    curveDefault = true;
                } else {
                    if (curveFilter == null) {
                        curveFilter = new CurveMapFilter();
                    }
                    curveDefault = false;
                    // Each channel's curve is rebuilt from all of its points, and curveChanged is
                    // raised after each assignment. The filter therefore sees a pending update for
                    // the luma, red, green and blue curves together.
                    curveFilter.lumaCurve = CurveMapFilter.buildCurve(curvePointsInfo.getRgbValue().getAllPoints());
                    curveFilter.curveChanged = true;
                    curveFilter.redCurve = CurveMapFilter.buildCurve(curvePointsInfo.getRedValue().getAllPoints());
                    curveFilter.curveChanged = true;
                    curveFilter.greenCurve = CurveMapFilter.buildCurve(curvePointsInfo.getGreenValue().getAllPoints());
                    curveFilter.curveChanged = true;
                    curveFilter.blueCurve = CurveMapFilter.buildCurve(curvePointsInfo.getBlueValue().getAllPoints());
                    curveFilter.curveChanged = true;
                }
            }

            // The HSL filter is created the first time the HSL values are non-default. From then
            // on it receives the current values on every call, whether they are default or not.
            if (!renderArgs.isHslDefaultValue() && hslFilter == null) {
                hslFilter = new GpuTierParamsFilter();
            }
            if (hslFilter != null) {
                hslFilter.setParams(renderArgs.getHslValues());
            }

            // Used below only to test whether a key is present; values themselves are read through
            // getAdjustValue.
            Map<Long, Double> adjustValuesMap = renderArgs.getAdjustValuesMap();

            if (!isAdjustDefault(0L) && exposureFilter == null) {
                exposureFilter = new BrightnessFilter();
            }
            if (exposureFilter != null) {
                // Key 0 maps to -0.25 + 0.5*value/100, so 0 gives -0.25, 50 gives 0 and 100 gives
                // 0.25.
                exposureFilter.brightness = (float) (-0.25 + 0.5 * getAdjustValue(0L) / 100.0);
            }

            if (!isAdjustDefault(1L) && contrastFilter == null) {
                contrastFilter = new ContrastFilter();
            }
            if (contrastFilter != null) {
                // Key 1 maps to 0.5 + value/100, so 0 gives 0.5, 50 gives 1.0 and 100 gives 1.5.
                contrastFilter.contrast = (float) (0.5 + 1.0 * getAdjustValue(1L) / 100.0);
            }

            if (!isAdjustDefault(5L) && brightnessFilter == null) {
                brightnessFilter = new ExposureFilter();
            }
            if (brightnessFilter != null) {
                // Key 5 maps to -1 + 2*value/100, so 0 gives -1, 50 gives 0 and 100 gives 1.
                brightnessFilter.exposure = (float) (-1.0 + 2.0 * getAdjustValue(5L) / 100.0);
            }

            // One WhiteBalanceFilter instance serves keys 10, 2 and 10004, so it is created when
            // any of the three is present with a non-default value.
            if (temperatureFilter == null
                    && ((adjustValuesMap.containsKey(10L) && !isAdjustDefault(10L))
                    || (adjustValuesMap.containsKey(2L) && !isAdjustDefault(2L))
                    || (adjustValuesMap.containsKey(10004L) && !isAdjustDefault(10004L)))) {
                temperatureFilter = new WhiteBalanceFilter();
            }
            if (temperatureFilter != null) {
                // These two settings are overwritten in the render pass, which sets temperature
                // and tint again before each of its two uses of this filter.
                temperatureFilter.setTemperature(getAdjustValue(10L));
                temperatureFilter.setTint(getAdjustValue(2L));
            }

            // One ToneFilter serves keys 8 and 9 and is created when either of them is
            // non-default.
            if ((adjustValuesMap.containsKey(8L) && !isAdjustDefault(8L))
                    || (adjustValuesMap.containsKey(9L) && !isAdjustDefault(9L))) {
                if (highlightShadowFilter == null)
                    highlightShadowFilter = new ToneFilter();
            }
            if (highlightShadowFilter != null) {
                // Keys 8 and 9 are each scaled by 5/100, so 20 gives 1.0 and 100 gives 5.0.
                highlightShadowFilter.shadow = 0f + 5.0f * (float) (getAdjustValue(8L) / 100.0);
                highlightShadowFilter.highlight = 0f + 5.0f * (float) (getAdjustValue(9L) / 100.0);
            }

            if (!isAdjustDefault(11L) && saturationFilter == null) {
                saturationFilter = new AmbianceFilter();
            }
            if (saturationFilter != null) {
                // Key 11 maps to -0.2 + 0.4*value/100, so 0 gives -0.2, 50 gives 0 and 100 gives
                // 0.2.
                saturationFilter.ambiance = (float) (-0.2f + (0.4f) * getAdjustValue(11L) / 100.0);
            }
            if (!isAdjustDefault(4L) && sharpenFilter == null) {
                sharpenFilter = new SharpenFilter();
            }
            if (sharpenFilter != null) {
                // Key 4 is scaled by 0.03, so 10 gives 0.3 and 100 gives 3.0.
                sharpenFilter.sharpness = (float) (0 + 0.03f * getAdjustValue(4L));
            }
            if (!isAdjustDefault(36L) && vignetteFilter == null) {
                vignetteFilter = new GammaFilter();
            }
            if (vignetteFilter != null) {
                // Key 36 maps to 1 + 0.015*value, so 0 gives 1.0 and 20 gives 1.3.
                vignetteFilter.intensity = (float) (1.0 + 0.015f * getAdjustValue(36L));
            }

            if (!isAdjustDefault(19L) && grainFilter == null) {
                grainFilter = new RgbCurveFilter();
            }
            if (grainFilter != null) {
                // The raw value of key 19 is handed over unscaled; RgbCurveFilter.updateCurves
                // turns it into curves.
                grainFilter.updateCurves(getAdjustValue(19L));
            }
            if (!isAdjustDefault(3L) && clarityFilter == null) {
                clarityFilter = new SaturationFilter();
            }
            if (clarityFilter != null) {
                // Key 3 is scaled by 0.02, so 50 gives 1.0 and 100 gives 2.0.
                clarityFilter.saturation = (float) (0 + 0.02f * getAdjustValue(3L));
            }

            if (!isAdjustDefault(7L) && tintFilter == null) {
                tintFilter = new SplineCurveFilter();
            }
            if (tintFilter != null) {
                // Keys 7 and 6, the latter below, are passed unscaled to their filters' own setter
                // methods.
                tintFilter.setContrastLevel(getAdjustValue(7L));
            }

            if (!isAdjustDefault(6L) && fadeFilter == null) {
                fadeFilter = new VignetteFilter();
            }
            if (fadeFilter != null) {
                fadeFilter.updateColor(getAdjustValue(6L));
            }

            if (!isAdjustDefault(15L) && hueFilter == null) {
                hueFilter = new HueFilter();
            }
            if (hueFilter != null) {
                // Converts key 15 to radians with its direction inverted, wrapped by Java's
                // remainder. For example, 25 gives (360 - 90) % 360 = 270 degrees, about 4.712,
                // and both 0 and 100 give 0. A value of -25 gives 450 % 360 = 90 degrees. Above
                // 100 the result turns negative because % keeps the sign, so 150 gives -180
                // degrees.
                hueFilter.hueShift = (float) ((360.0 + getAdjustValue(15L) * (-3.6f)) % 360 * Math.PI / 180);
            }

            if (!isAdjustDefault(12L) && colorBalanceFilter == null) {
                colorBalanceFilter = new GrainFilter();
            }
            if (colorBalanceFilter != null) {
                // Key 12 maps straight to a fraction, so 50 gives 0.5.
                colorBalanceFilter.grainAmount = (float) getAdjustValue(12L) / 100F;
                // highlights, size and roughness use fixed values; the stored values are only read
                getAdjustValue(1201L);
                colorBalanceFilter.grainHighlights = (float) 25.0 / 100F;
                getAdjustValue(1202L);
                colorBalanceFilter.grainSize = (float) 25.0 / 100F;
                getAdjustValue(1203L);
                // Works out to 0.25 + 0.375 = 0.625; highlights and size above both come out as
                // 0.25.
                colorBalanceFilter.grainRoughness = 0.25f + 0.75f * (float) 50.0 / 100F;
            }

            if (!isAdjustDefault(22L) && bloomFilter == null) {
                bloomFilter = new VignetteFilter2();
                // aspectCorrect is set only here, when the filter is created, and not on later
                // calls.
                bloomFilter.roundVignette.aspectCorrect = true;
            }
            if (bloomFilter != null) {
                // Key 22 is divided by 100 and then scaled by 5.5, so 40 gives 2.2 and 100 gives
                // 5.5. The round and square vignettes always share this radius.
                float radius = (float) (getAdjustValue(22L) / 100 * 5.5);
                bloomFilter.roundVignette.radius = radius;
                bloomFilter.squareVignette.radius = radius;
            }

            if (!isAdjustDefault(18L) && whiteBalanceFilter == null) {
                whiteBalanceFilter = new GlowFilter();
            }
            if (whiteBalanceFilter != null) {
                // Key 18 maps to -1.5 + 3*value/100, so 0 gives -1.5, 50 gives 0 and 100 gives
                // 1.5.
                whiteBalanceFilter.intensity = -1.5f + 3 * (float) (getAdjustValue(18L)) / 100F;
            }

            // Only key 27 decides creation and, below, rendering. Keys 26, 28 and 29 only feed
            // parameters, so changing them alone has no visible effect while 27 is at its default.
            if (adjustValuesMap.containsKey(27L)
                    && !isAdjustDefault(27L)
                    && toneCurveFilter == null) {
                toneCurveFilter = new TwirlFilter();
            }
            if (toneCurveFilter != null) {
                // Key 26 maps to 0.12 + 0.88*value/100, so 0 gives 0.12 and 100 gives 1.0. Each
                // twirl value is written both to the filter and to its shader, keeping the two in
                // step.
                float twirlSize = (float) (0.12f + getAdjustValue(26L) / 100 * 0.88f);
                toneCurveFilter.radius = twirlSize;
                toneCurveFilter.shader.radius = twirlSize;
                // Key 27 maps to value/100, so 50 gives 0.5.
                float twirlStrength = (float) (0 + getAdjustValue(27L) / 100 * 1.0);
                toneCurveFilter.angle = twirlStrength;
                toneCurveFilter.shader.strength = twirlStrength;
                // Keys 28 and 29 become centre coordinates as value/100, so 50 gives 0.5.
                float twirlX = (float) (getAdjustValue(28L) / 100);
                toneCurveFilter.center[0] = twirlX;
                toneCurveFilter.shader.center[0] = twirlX;
                float twirlY = (float) (getAdjustValue(29L) / 100);
                toneCurveFilter.center[1] = twirlY;
                toneCurveFilter.shader.center[1] = twirlY;
            }

            // One RadialDistortionFilter serves keys 23, 24 and 25 and is created when any of them
            // is non-default.
            if ((!isAdjustDefault(23L)
                    || !isAdjustDefault(24L)
                    || !isAdjustDefault(25L))
                    && splitToneFilter == null) {
                splitToneFilter = new RadialDistortionFilter();
            }
            if (splitToneFilter != null) {
                // Key 23 maps to value*pi/100, so 50 gives about 1.571. Key 24 maps to value/10,
                // so 30 gives 3, and key 25 maps to value/100.
                splitToneFilter.angle = (float) (0 + getAdjustValue(23L) * (float) Math.PI / 100);
                splitToneFilter.radius = (float) (0 + getAdjustValue(24L) * 10 / 100);
                splitToneFilter.strength = (float) (0 + getAdjustValue(25L) * 1.0 / 100);
            }
        }

        //  init programs
        if (exposureFilter != null) {
            // Every existing filter gets initProgram on every call, including filters the render
            // pass will skip because their key is back at default. This always happens before any
            // process call.
            exposureFilter.initProgram();
        }
        if (contrastFilter != null) {
            contrastFilter.initProgram();
        }
        if (brightnessFilter != null) {
            brightnessFilter.initProgram();
        }
        if (temperatureFilter != null) {
            temperatureFilter.initProgram();
        }
        if (highlightShadowFilter != null) {
            highlightShadowFilter.initProgram();
        }
        if (saturationFilter != null) {
            saturationFilter.initProgram();
        }
        if (curveFilter != null) {
            curveFilter.initProgram();
        }
        if (sharpenFilter != null) {
            sharpenFilter.initProgram();
        }
        if (vignetteFilter != null) {
            vignetteFilter.initProgram();
        }
        if (grainFilter != null) {
            grainFilter.initProgram();
        }
        if (clarityFilter != null) {
            clarityFilter.initProgram();
        }
        if (tintFilter != null) {
            tintFilter.initProgram();
        }
        if (fadeFilter != null) {
            fadeFilter.initProgram();
        }
        if (hueFilter != null) {
            hueFilter.initProgram();
        }
        if (colorBalanceFilter != null) {
            colorBalanceFilter.initProgram();
        }
        if (bloomFilter != null) {
            bloomFilter.initProgram();
        }
        if (hslFilter != null) {
            hslFilter.initProgram();
        }
        if (toneCurveFilter != null) {
            toneCurveFilter.initProgram();
        }
        if (splitToneFilter != null) {
            splitToneFilter.initProgram();
        }
        if (whiteBalanceFilter != null) {
            whiteBalanceFilter.initProgram();
        }
        //render--------------------------------------------------------------------------------------------
        GlTexture cacheDrawTexture = input;
        // Each process result becomes the next filter's input, so the order of these blocks fixes
        // the order of the effects. The WhiteBalanceFilter can run twice: first for key 10004,
        // then again after contrast for keys 10 and 2.
        if (temperatureFilter != null) {
            if (!isAdjustDefault(10004L)) {
                // The key 10004 pass uses a fixed temperature of 50 with key 10004 as the tint.
                // This replaces the values set in the setup step.
                temperatureFilter.setTemperature(50);
                temperatureFilter.setTint(getAdjustValue(10004L));
                cacheDrawTexture = temperatureFilter.process(cacheDrawTexture);
            }
        }
        if (exposureFilter != null) {
            if (!isAdjustDefault(0L)) {
                cacheDrawTexture = exposureFilter.process(cacheDrawTexture);
            }
        }
        if (contrastFilter != null) {
            if (!isAdjustDefault(1L)) {
                cacheDrawTexture = contrastFilter.process(cacheDrawTexture);
            }
        }
        if (temperatureFilter != null) {
            if (!isAdjustDefault(2L)
                    || !isAdjustDefault(10L)) {
                // Both settings are set again because the key 10004 pass may have replaced them;
                // without this the second pass would run with temperature 50.
                temperatureFilter.setTemperature(getAdjustValue(10L));
                temperatureFilter.setTint(getAdjustValue(2L));
                cacheDrawTexture = temperatureFilter.process(cacheDrawTexture);
            }
        }
        if (clarityFilter != null) {
            if (!isAdjustDefault(3L)) {
                cacheDrawTexture = clarityFilter.process(cacheDrawTexture);
            }
        }
        if (sharpenFilter != null) {
            if (!isAdjustDefault(4L)) {
                cacheDrawTexture = sharpenFilter.process(cacheDrawTexture);
            }
        }
        if (brightnessFilter != null) {
            if (!isAdjustDefault(5L)) {
                cacheDrawTexture = brightnessFilter.process(cacheDrawTexture);
            }
        }
        if (fadeFilter != null) {
            if (!isAdjustDefault(6L)) {
                cacheDrawTexture = fadeFilter.process(cacheDrawTexture);
            }
        }
        if (tintFilter != null) {
            if (!isAdjustDefault(7L)) {
                cacheDrawTexture = tintFilter.process(cacheDrawTexture);
            }
        }
        if (highlightShadowFilter != null) {
            // Runs when either shadow key 8 or highlight key 9 is non-default, matching the
            // creation test.
            if (!isAdjustDefault(9L)
                    || !isAdjustDefault(8L)) {
                cacheDrawTexture = highlightShadowFilter.process(cacheDrawTexture);
            }
        }
        if (saturationFilter != null) {
            if (!isAdjustDefault(11L)) {
                cacheDrawTexture = saturationFilter.process(cacheDrawTexture);
            }
        }
        if (colorBalanceFilter != null) {
            if (!isAdjustDefault(12L)) {
                cacheDrawTexture = colorBalanceFilter.process(cacheDrawTexture);
            }
        }
        if (hueFilter != null) {
            if (!isAdjustDefault(15L)) {
                cacheDrawTexture = hueFilter.process(cacheDrawTexture);
            }
        }
        if (whiteBalanceFilter != null) {
            if (!isAdjustDefault(18L)) {
                cacheDrawTexture = whiteBalanceFilter.process(cacheDrawTexture);
            }
        }
        if (grainFilter != null) {
            if (!isAdjustDefault(19L)) {
                cacheDrawTexture = grainFilter.process(cacheDrawTexture);
            }
        }
        if (bloomFilter != null) {
            if (!isAdjustDefault(22L)) {
                cacheDrawTexture = bloomFilter.process(cacheDrawTexture);
            }
        }
        if (splitToneFilter != null) {
            if (!isAdjustDefault(23L)
                    || !isAdjustDefault(24L)
                    || !isAdjustDefault(25L)) {
                // The centre is set to the current texture's width and height just before
                // processing, so it follows the size produced by the filters that ran earlier.
                float[] center = splitToneFilter.center;
                center[0] = cacheDrawTexture.width;
                center[1] = cacheDrawTexture.height;
                cacheDrawTexture = splitToneFilter.process(cacheDrawTexture);
            }
        }
        if (toneCurveFilter != null) {
            if (!isAdjustDefault(27L)) {
                cacheDrawTexture = toneCurveFilter.process(cacheDrawTexture);
            }
        }
        if (hslFilter != null) {
            // Uses the same test as at creation, so the HSL filter is skipped whenever the HSL
            // values are back at default.
            if (!renderArgs.isHslDefaultValue()) {
                cacheDrawTexture = hslFilter.process(cacheDrawTexture);
            }
        }
        if (curveFilter != null) {
            // Relies on curveDefault from the last call that saw changed curve data, not on the
            // current args.
            if (!curveDefault) {
                cacheDrawTexture = curveFilter.process(cacheDrawTexture);
            }
        }
        if (vignetteFilter != null) {
            if (!isAdjustDefault(36L)) {
                cacheDrawTexture = vignetteFilter.process(cacheDrawTexture);
            }
        }
        // If no filter ran, this is still the input texture.
        renderTexture = cacheDrawTexture;
        return renderTexture;
    }

    /**
     * Returns the stored value for a key. It falls back to TimeoutPolicy.getTimeout(menu) when the
     * args are null or when the key is absent or mapped to null.
     */
    public final double getAdjustValue(long menu) {
        double adjustDefaultValue = TimeoutPolicy.getTimeout(menu);
        if (renderArgs == null) {
            return adjustDefaultValue;
        }
        Double aDouble = renderArgs.getAdjustValuesMap().get(menu);
        return aDouble == null ? adjustDefaultValue : aDouble;
    }

    /**
     * Returns true when the args are null or the key is absent. Otherwise it compares the stored
     * value, reading null as 0, with TimeoutPolicy.getTimeout(menu) using Double.compare, so 0.0
     * and -0.0 count as different and NaN matches NaN.
     */
    public final boolean isAdjustDefault(long menu) {
        if (renderArgs == null) {
            return true;
        }
        Map<Long, Double> adjustValuesMap = renderArgs.getAdjustValuesMap();
        if (!adjustValuesMap.containsKey(menu)) {
            return true;
        }
        Double aDouble = adjustValuesMap.get(menu);
        return Double.compare(aDouble == null ? 0 : aDouble,
                TimeoutPolicy.getTimeout(menu)) == 0;
    }

    /**
     * Releases every filter applyFilter created, fetching each through RefHolder.get and releasing
     * the held value when it is non-null. The filter fields are not cleared, so a later
     * applyFilter reuses the same instances and calls initProgram on them again.
     */
    public final void release() {
        rendered = false;

        BrightnessFilter exposureSource = exposureFilter;
        RefHolder exposureHolder = RefHolder.get(exposureSource);
        Object exposureValue = exposureHolder.value;
        BrightnessFilter exposure = (BrightnessFilter) exposureValue;

        if (exposure != null) {
            exposure.release();
        }

        ContrastFilter contrastSource = contrastFilter;
        RefHolder contrastHolder = RefHolder.get(contrastSource);
        Object contrastValue = contrastHolder.value;
        ContrastFilter contrast = (ContrastFilter) contrastValue;

        if (contrast != null) {
            contrast.release();
        }

        ExposureFilter brightnessSource = brightnessFilter;
        RefHolder brightnessHolder = RefHolder.get(brightnessSource);
        Object brightnessValue = brightnessHolder.value;
        ExposureFilter brightness = (ExposureFilter) brightnessValue;

        if (brightness != null) {
            brightness.release();
        }

        WhiteBalanceFilter temperatureSource = temperatureFilter;
        RefHolder temperatureHolder = RefHolder.get(temperatureSource);
        Object temperatureValue = temperatureHolder.value;
        WhiteBalanceFilter temperature = (WhiteBalanceFilter) temperatureValue;

        if (temperature != null) {
            temperature.release();
        }

        ToneFilter highlightShadowSource = highlightShadowFilter;
        RefHolder highlightShadowHolder = RefHolder.get(highlightShadowSource);
        Object highlightShadowValue = highlightShadowHolder.value;
        ToneFilter highlightShadow = (ToneFilter) highlightShadowValue;

        if (highlightShadow != null) {
            highlightShadow.release();
        }

        AmbianceFilter saturationSource = saturationFilter;
        RefHolder saturationHolder = RefHolder.get(saturationSource);
        Object saturationValue = saturationHolder.value;
        AmbianceFilter saturation = (AmbianceFilter) saturationValue;

        if (saturation != null) {
            saturation.release();
        }

        CurveMapFilter curveSource = curveFilter;
        RefHolder curveHolder = RefHolder.get(curveSource);
        Object curveValue = curveHolder.value;
        CurveMapFilter curve = (CurveMapFilter) curveValue;

        if (curve != null) {
            curve.release();
        }

        SharpenFilter sharpenSource = sharpenFilter;
        RefHolder sharpenHolder = RefHolder.get(sharpenSource);
        Object sharpenValue = sharpenHolder.value;
        SharpenFilter sharpen = (SharpenFilter) sharpenValue;

        if (sharpen != null) {
            sharpen.release();
        }

        GammaFilter vignetteSource = vignetteFilter;
        RefHolder vignetteHolder = RefHolder.get(vignetteSource);
        Object vignetteValue = vignetteHolder.value;
        GammaFilter vignette = (GammaFilter) vignetteValue;

        if (vignette != null) {
            vignette.release();
        }

        RgbCurveFilter grainSource = grainFilter;
        RefHolder grainHolder = RefHolder.get(grainSource);
        Object grainValue = grainHolder.value;
        RgbCurveFilter grain = (RgbCurveFilter) grainValue;

        if (grain != null) {
            grain.release();
        }

        SaturationFilter claritySource = clarityFilter;
        RefHolder clarityHolder = RefHolder.get(claritySource);
        Object clarityValue = clarityHolder.value;
        SaturationFilter clarity = (SaturationFilter) clarityValue;

        if (clarity != null) {
            clarity.release();
        }

        SplineCurveFilter tintSource = tintFilter;
        RefHolder tintHolder = RefHolder.get(tintSource);
        Object tintValue = tintHolder.value;
        SplineCurveFilter tint = (SplineCurveFilter) tintValue;

        if (tint != null) {
            tint.release();
        }

        VignetteFilter2 bloomSource = bloomFilter;
        RefHolder bloomHolder = RefHolder.get(bloomSource);
        Object bloomValue = bloomHolder.value;
        VignetteFilter2 bloom = (VignetteFilter2) bloomValue;

        if (bloom != null) {
            bloom.release();
        }

        VignetteFilter fadeSource = fadeFilter;
        RefHolder fadeHolder = RefHolder.get(fadeSource);
        Object fadeValue = fadeHolder.value;
        VignetteFilter fade = (VignetteFilter) fadeValue;

        if (fade != null) {
            fade.release();
        }

        HueFilter hueSource = hueFilter;
        RefHolder hueHolder = RefHolder.get(hueSource);
        Object hueValue = hueHolder.value;
        HueFilter hue = (HueFilter) hueValue;

        if (hue != null) {
            hue.release();
        }

        GrainFilter colorBalanceSource = colorBalanceFilter;
        RefHolder colorBalanceHolder = RefHolder.get(colorBalanceSource);
        Object colorBalanceValue = colorBalanceHolder.value;
        GrainFilter colorBalance = (GrainFilter) colorBalanceValue;

        if (colorBalance != null) {
            colorBalance.release();
        }

        GpuTierParamsFilter hslSource = hslFilter;
        RefHolder hslHolder = RefHolder.get(hslSource);
        Object hslValue = hslHolder.value;
        GpuTierParamsFilter hsl = (GpuTierParamsFilter) hslValue;

        if (hsl != null) {
            hsl.release();
        }

        TwirlFilter toneCurveSource = toneCurveFilter;
        RefHolder toneCurveHolder = RefHolder.get(toneCurveSource);
        Object toneCurveValue = toneCurveHolder.value;
        TwirlFilter toneCurve = (TwirlFilter) toneCurveValue;

        if (toneCurve != null) {
            toneCurve.release();
        }

        RadialDistortionFilter splitToneSource = splitToneFilter;
        RefHolder splitToneHolder = RefHolder.get(splitToneSource);
        Object splitToneValue = splitToneHolder.value;
        RadialDistortionFilter splitTone = (RadialDistortionFilter) splitToneValue;

        if (splitTone != null) {
            splitTone.release();
        }

        // This filter is released directly through its field rather than through RefHolder.
        if (whiteBalanceFilter != null) {
            whiteBalanceFilter.release();
        }
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        // Logs the name of the thread that performed the release.
        Log.i("GLContextOP", threadName + ": AdjustRenderer release.");
    }
}
