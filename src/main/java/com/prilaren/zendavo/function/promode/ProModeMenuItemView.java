/*
 * A pro-mode menu cell that reads name, value, line visibility, type and icon from its attributes
 * once. It inflates the item layout into itself and collects the seven children into a binding.
 * setType decides which children show, and the setters write text or images into them. Hidden
 * children are INVISIBLE, so they keep their space in the layout.
 */
package com.prilaren.zendavo.function.promode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import app.ui.binding.ProModeMenuItemBinding;
import app.camera.CameraUtils;
import app.camera.ResourceUtils;
import app.analytics.ViewUtils;

public class ProModeMenuItemView extends RelativeLayout {

    public static final int TYPE_TEXT = 0;

    public ProModeMenuItemBinding binding;

    public Context context;

    /**
     * When false, setType keeps the divider hidden whatever the type.
     */
    public final boolean lineVisible;
    /**
     * Holds the attribute value; setType uses its argument and never writes this field.
     */
    public int type;

    public ProModeMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // region 读取自定义属性
        TypedArray t = context.obtainStyledAttributes(attrs, ResourceUtils.paramAttrs);
        String paramName = t.getString(2);
        String paramValue = t.getString(4);
        // Indexes 0 to 4 are positions in ResourceUtils.paramAttrs. lineVisible must be assigned
        // before setType runs below, because setType reads it.
        lineVisible = t.getBoolean(0, true);
        type = t.getInt(3, 0);
        Drawable icon = t.getDrawable(1);
        t.recycle();
        // endregion

        // region 绑定view
        LayoutInflater.from(context).inflate(R.layout.layout_promode_menu_item, this);
        int id = R.id.iv_icon_below;
        ImageView _ivIconBelow = (ImageView) CameraUtils.findViewRecursive(this, id);
        // Each lookup fails fast with a NullPointerException naming the missing id. A layout that
        // drops a child therefore breaks here rather than on first use.
        if (_ivIconBelow == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.iv_icon_center;
        ImageView _ivIconCenter = (ImageView) CameraUtils.findViewRecursive(this, id);
        if (_ivIconCenter == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.rl_text;
        RelativeLayout _rlText = (RelativeLayout) CameraUtils.findViewRecursive(this, id);
        if (_rlText == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.tv_center;
        AppUIBoldTextView _tvCenter = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, id);
        if (_tvCenter == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.tv_param_name;
        AppUIBoldTextView _tvParamName = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, id);
        if (_tvParamName == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.tv_param_value;
        AppUIBoldTextView _tvParamValue = (AppUIBoldTextView) CameraUtils.findViewRecursive(this, id);
        if (_tvParamValue == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        id = R.id.v_line;
        View _vLine = CameraUtils.findViewRecursive(this, id);
        if (_vLine == null) throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        binding = new ProModeMenuItemBinding(_ivIconBelow, _ivIconCenter, _rlText, _tvCenter, _tvParamName, _tvParamValue, _vLine);
        // endregion

        // 初始化属性
        this.context = context;
        setType(type);
        binding.tvParamName.setText(paramName);
        binding.tvParamValue.setText(paramValue);
        // This runs after setType, so with lineVisible true the divider shows even for types 1 to
        // 3, where setType left it hidden.
        binding.vLine.setVisibility(lineVisible ? VISIBLE : INVISIBLE);
        binding.ivIconBelow.setImageDrawable(icon);
        ButterKnife.bind(this, this);
    }

    /**
     * Hides all seven children, then shows the set for the given type; any type other than 0 to 3
     * leaves everything hidden. Type 3 shows the name with the icon below it but no value text.
     */
    public void setType(int type) {
        // 先隐藏所有view
        ViewUtils.setInvisibleAll(binding.rlText, binding.tvParamName, binding.tvParamValue, binding.ivIconBelow, binding.vLine, binding.ivIconCenter, binding.tvCenter);
        // 根据type显示不同的view
        if (type == TYPE_TEXT) {
            ViewUtils.setVisibilityAll(VISIBLE, binding.rlText, binding.tvParamName, binding.tvParamValue, binding.vLine);
        } else if (type == 1) {
            binding.ivIconCenter.setVisibility(VISIBLE);
        } else if (type == 2) {
            binding.tvCenter.setVisibility(VISIBLE);
        } else if (type == 3) {
            ViewUtils.setVisibilityAll(VISIBLE, binding.rlText, binding.tvParamName, binding.ivIconBelow);
        }
        // This is applied last, so a line hidden by the attribute stays hidden even for type 0.
        if (!lineVisible) {
            binding.vLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets the divider directly, without regard to lineVisible; a later setType call reapplies the
     * attribute rule.
     */
    public final void hideLine() {
        binding.vLine.setVisibility(INVISIBLE);
    }

    public final void showLine() {
        binding.vLine.setVisibility(VISIBLE);
    }

    public void setCenterText(String text) {
        binding.tvCenter.setText(text);
    }

    /**
     * The center icon shows only for type 1. In the same way, the icon below shows only for type
     * 3, the center text for type 2 and the param value for type 0.
     */
    public void setIcon(int resId) {
        binding.ivIconCenter.setImageResource(resId);
    }

    public void setIconBelow(int resId) {
        binding.ivIconBelow.setImageResource(resId);
    }

    public void setParamValue(String text) {
        binding.tvParamValue.setText(text);
    }

}
