/*
 * Holds the adjustment settings used by the renderer: numeric adjust values keyed by a Long id, 24
 * HSL floats, and a CurvePointsInfo of tone curves, plus flags that mark whether HSL or curve data
 * changed and whether rendering is switched off. Instances are built fresh, copied by the copy
 * constructor, or filled from another instance with copyValueForm. Curves are always deep-copied,
 * while the getters hand out the live map and array. Two levels of comparison exist:
 * isTheSameValue checks only the map and the HSL array, and isTheSameAsAno and
 * isTheSameValueToRender also compare the curves point by point. equals and hashCode, by contrast,
 * also weigh the flags.
 */
package com.prilaren.kolorofilter.egl.renderer.args;

import android.graphics.PointF;

import com.prilaren.kolorofilter.entity.CurvePointsInfo;
import com.prilaren.kolorofilter.entity.CurveValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdjustRenderArgs {
    //是否停画
    private boolean disabledRender;
    //是否跳过部分adjust
    private boolean disabledPartialAdjustRender;
    //curve point data
    private CurvePointsInfo curvePointData;
    /**
     * Starts true and is set true again by setCurvePointData; it is cleared only through
     * setCurvePointDatChanged. Copies made by the copy constructor also start with it true.
     */
    private boolean curvePointDatChanged = true;
    //基本adjust value
    private Map<Long, Double> adjustValuesMap = new HashMap<>();
    // hsl
    private float[] hslValues = new float[3 * 8];
    /**
     * Follows the same pattern as the curve flag: it is true at construction and after
     * updateHslValues, and is cleared only by setHslValueChanged.
     */
    private boolean hslValueChanged = true;

    public AdjustRenderArgs() {

        // All 24 slots start at 0.5, the value isHslDefaultValue treats as the default.
        Arrays.fill(hslValues, 0.5f);

        // CurvePointsInfo's constructor already runs init, so this second init replaces its
        // channels with fresh two-point curves.
        curvePointData = new CurvePointsInfo();
        curvePointData.init();
    }

    public AdjustRenderArgs(AdjustRenderArgs src){
        // Copies src's whole array into the 24-slot array, so src must hold no more than 24
        // floats. The disabled flags are not copied and stay false, and both change flags stay
        // true.
        System.arraycopy(src.getHslValues(), 0, hslValues, 0, src.getHslValues().length);

        //------
        for (Map.Entry<Long, Double> entry : src.getAdjustValuesMap().entrySet()) {
            // Entries are copied one by one into this instance's own HashMap, so later puts on
            // either map do not affect the other.
            adjustValuesMap.put(entry.getKey(), entry.getValue());
        }

        //------------------ curvePointData
        if (src.getCurvePointData() != null) {
            this.curvePointData = new CurvePointsInfo(src.getCurvePointData());
        } else {
            this.curvePointData = new CurvePointsInfo();
            this.curvePointData.init();
        }
    }

    /**
     * 从源复制值
     */
    public void copyValueForm(AdjustRenderArgs src) {
        //------
        for (Map.Entry<Long, Double> entry : src.getAdjustValuesMap().entrySet()) {
            // Entries are merged over the existing map, so keys present here but absent from src
            // keep their old values.
            adjustValuesMap.put(entry.getKey(), entry.getValue());
        }
        // adjustValuesMap 为空的情况，还原值
        if (src.getAdjustValuesMap().size() == 0) {
            // Only an empty src map triggers this reset of every key already held: keys 15, 7, 36
            // and 4 go to 0.0 and all others go to 50.0. For example, the map {4=20.0, 9=80.0}
            // becomes {4=0.0, 9=50.0}.
            for (Long key : adjustValuesMap.keySet()) {
                if (key == 15L
                        || key == 7L || key == 36L || key == 4L) {
                    adjustValuesMap.put(key, 0.0);
                } else {
                    adjustValuesMap.put(key, 50.0);
                }
            }
        }

        //-------- hsl
        System.arraycopy(src.getHslValues(), 0, hslValues, 0, hslValues.length);

        //--------- curve
        if (src.getCurvePointData() != null) {
            // Curves are deep-copied, so later edits to src's CurvePointsInfo do not reach this
            // instance. The change flags are left as they were.
            this.curvePointData = new CurvePointsInfo(src.getCurvePointData());
        } else {
            this.curvePointData = new CurvePointsInfo();
            this.curvePointData.init();
        }
    }

    /**
     * 两件值是否一样
     */
    public boolean isTheSameAsAno(AdjustRenderArgs instance) {
        // Returns false early when the adjust map or the HSL values differ, and then requires both
        // sides to hold curve data.
        if (!isTheSameValue(instance)) {
            return false;
        }

        if (this.curvePointData == null) {
            return false;
        }
        // CurvePointsInfo does not override equals, so the curves are compared by their points.
        CurvePointsInfo other = instance.getCurvePointData();
        if (other == null
                || this.curvePointData.getColorType() != other.getColorType()
                || !equalsCurveValue(this.curvePointData.getRgbValue(), other.getRgbValue())
                || !equalsCurveValue(this.curvePointData.getRedValue(), other.getRedValue())
                || !equalsCurveValue(this.curvePointData.getGreenValue(), other.getGreenValue())
                || !equalsCurveValue(this.curvePointData.getBlueValue(), other.getBlueValue())) {
            return false;
        }

        return true;
    }

    public void setCurvePointData(CurvePointsInfo curvePointData) {
        this.curvePointData = curvePointData;
        this.curvePointDatChanged = true;
    }

    /**
     * 两件值是否一样（不比较曲线值）
     */
    public boolean isTheSameValue(AdjustRenderArgs instance) {
        // adjustValuesMap
        Map<Long, Double> adjustValuesMap2 = instance.getAdjustValuesMap();
        // Equal sizes plus every entry of the other map matching here means both maps hold the
        // same keys. Values are compared with Double.equals, so they must match exactly.
        if (adjustValuesMap2.size() != adjustValuesMap.size()){
            return false;
        }
        for (Map.Entry<Long, Double> adjust2 : adjustValuesMap2.entrySet()) {
            if (!adjust2.getValue().equals(adjustValuesMap.get(adjust2.getKey()))) {
                return false;
            }
        }

        // hsl values
        if (!Arrays.equals(hslValues, instance.getHslValues())) {
            return false;
        }

        return true;
    }

    /**
     * 渲染所需的值是否一样（包括曲线值）
     */
    public boolean isTheSameValueToRender(AdjustRenderArgs instance) {
        if (!isTheSameValue(instance)) {
            return false;
        }

        {
            if (this.curvePointData == null) {
                // Without curve data here, the two count as equal for rendering only when the
                // other side also has none, or has curves that all lie on the identity diagonal.
                return instance.curvePointData == null || instance.curvePointData.isDefaultValue();
            }
            // From here the other side's curve data is read directly and compared first by color
            // type, then channel by channel.
            if (this.curvePointData.getColorType() != instance.getCurvePointData().getColorType()) {
                return false;
            }
            if (!equalsCurveValue(this.curvePointData.getRgbValue(), instance.getCurvePointData().getRgbValue())) {
                return false;
            }
            if (!equalsCurveValue(this.curvePointData.getRedValue(), instance.getCurvePointData().getRedValue())) {
                return false;
            }
            if (!equalsCurveValue(this.curvePointData.getGreenValue(), instance.getCurvePointData().getGreenValue())) {
                return false;
            }
            if (!equalsCurveValue(this.curvePointData.getBlueValue(), instance.getCurvePointData().getBlueValue())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Two curves match only when their computed isChanged, their touch point count, and every
     * touch point and sampled point agree exactly, in order.
     */
    public boolean equalsCurveValue(CurveValue l, CurveValue r) {
        if (l == null && r == null) {
            return true;
        }
        if (l == null || r == null) {
            return false;
        }

        if (l.isChanged() != r.isChanged()) {
            return false;
        }
        if (l.getTouchPoints().size() != r.getTouchPoints().size()) {
            return false;
        }
        for (int i = 0; i < l.getTouchPoints().size(); i++) {
            PointF lp = l.getTouchPoints().get(i);
            PointF rp = r.getTouchPoints().get(i);
            if (lp.x != rp.x) {
                return false;
            }
            if (lp.y != rp.y) {
                return false;
            }
        }
        // The sampled points are walked over l's list. getAllPoints rebuilds a list from the touch
        // points when the stored one is null or empty.
        for (int i = 0; i < l.getAllPoints().size(); i++) {
            PointF lp = l.getAllPoints().get(i);
            PointF rp = r.getAllPoints().get(i);
            if (lp.x != rp.x) {
                return false;
            }
            if (lp.y != rp.y) {
                return false;
            }
        }
        return true;
    }

    public void updateHslValues(float[] hslValues){
        // Copies exactly 24 floats, so the argument must hold at least that many. The values are
        // copied into this instance's array rather than the argument array being kept.
        System.arraycopy(hslValues, 0, this.hslValues, 0, this.hslValues.length);
        this.hslValueChanged = true;
    }

    public boolean isHslDefaultValue(){
        if (hslValues == null){
            return true;
        }
        for (int i = 0; i < hslValues.length; i++) {
            // A slot counts as default when it is within 0.001 of 0.5, so 0.5005 passes and 0.502
            // does not.
            if (Math.abs(hslValues[i] - 0.5f) > 0.001) {
                return false;
            }
        }
        return true;
    }

    //<editor-fold desc="Getter">
    public Map<Long, Double> getAdjustValuesMap() {
        // Returns the live map, so callers that change it change this instance.
        return adjustValuesMap;
    }

    public CurvePointsInfo getCurvePointData() {
        return curvePointData;
    }

    public float[] getHslValues() {
        return hslValues;
    }

    public boolean isCurvePointDataChanged() {
        return curvePointDatChanged;
    }

    public boolean isDisabledPartialAdjustRender() {
        return disabledPartialAdjustRender;
    }

    public boolean isDisabledRender() {
        return disabledRender;
    }

    public boolean isHslValueChanged() {
        return hslValueChanged;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setAdjustValuesMap(Map<Long, Double> adjustValuesMap) {
        this.adjustValuesMap = adjustValuesMap;
    }

    public void setCurvePointDatChanged(boolean curvePointDatChanged) {
        this.curvePointDatChanged = curvePointDatChanged;
    }

    public void setDisabledPartialAdjustRender(boolean disabledPartialAdjustRender) {
        this.disabledPartialAdjustRender = disabledPartialAdjustRender;
    }

    public void setDisabledRender(boolean disabledRender) {
        this.disabledRender = disabledRender;
    }

    public void setHslValueChanged(boolean hslValueChanged) {
        this.hslValueChanged = hslValueChanged;
    }
    //</editor-fold>

    //<editor-fold desc="Override">
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        AdjustRenderArgs args = (AdjustRenderArgs)o;
        // Unlike the isTheSame checks, equality also requires matching flags. curvePointData is
        // compared with Objects.equals, which for CurvePointsInfo means being the same object.
        return disabledRender == args.disabledRender && disabledPartialAdjustRender == args.disabledPartialAdjustRender
                && curvePointDatChanged == args.curvePointDatChanged && hslValueChanged == args.hslValueChanged && Objects.equals(curvePointData, args.curvePointData)
                && Objects.equals(adjustValuesMap, args.adjustValuesMap) && Arrays.equals(hslValues, args.hslValues);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with the float array hashed by content
        // through Arrays.hashCode.
        int result = Objects.hash(disabledRender, disabledPartialAdjustRender, curvePointData, curvePointDatChanged, adjustValuesMap, hslValueChanged);
        result = 31 * result + Arrays.hashCode(hslValues);
        return result;
    }
    //</editor-fold>
}
