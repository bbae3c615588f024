/*
 * Text view that loads its typeface from an app asset named in XML and can optionally give its
 * text a hanging indent. The constructor reads three custom attributes, sets the asset typeface,
 * and then uses that typeface's paint to measure how far the later lines must be pushed in.
 */
package com.prilaren.zendavo.view.textview;

import app.camera.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Indexes 0, 1 and 2 follow the order of the attributes in ResourceUtils.assetAttrs: asset
        // path, indent flag, indent marker.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtils.assetAttrs);
        String text = typedArray.getString(0);
        boolean addIndent = typedArray.getBoolean(1, false);
        String indent = typedArray.getString(2);
        // Every value is copied out before recycle, because the TypedArray must not be read
        // afterwards.
        typedArray.recycle();

        // Any exception while loading the asset is printed and swallowed, so the view keeps the
        // typeface the superclass gave it.
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), text));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Indent following lines so they line up after the first occurrence of the marker
        if (addIndent && indent != null && !indent.isEmpty()) {
            // This is the text the superclass constructor set from the XML attributes; the indent
            // is computed once here and is not redone if setText is called later.
            String originText = getText().toString();
            int index = originText.indexOf(indent);
            if (index != -1) {
                // Example: text "1. Keep the phone steady" with marker ". " gives index 1 and s
                // "1. ", so wrapped lines start under "Keep".
                String s = originText.substring(0, index) + indent;
                SpannableString ss = new SpannableString(getText());
                // First-line margin 0 and rest margin equal to the width of s; measuring after
                // setTypeface makes the width match the font that is actually drawn.
                ss.setSpan(new LeadingMarginSpan.Standard(0, (int) getPaint().measureText(s)),
                        0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                setText(ss);
            }
        }
    }
}
