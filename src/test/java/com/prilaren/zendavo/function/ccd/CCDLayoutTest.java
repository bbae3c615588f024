package com.prilaren.zendavo.function.ccd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.billing.FunctionMode;

import com.prilaren.zendavo.function.MainScreenTest;

import org.junit.Test;

/** CCD, iPhone and Fuji: their availability check offers none of them, so a stored one falls back to photo. */
public class CCDLayoutTest extends MainScreenTest {
    @Test
    public void storedCcdModeFallsBackToPhoto() {
        FunctionMode.FunctionModeHolder.INSTANCE.setFunctionIndex(10);
        main.modeAdapter.load(main);
        for (int mode = 10; mode <= 12; mode++) assertFalse(main.modeAdapter.modes.contains(mode));
        assertEquals(1, FunctionMode.FunctionModeHolder.INSTANCE.getFunctionIndex());
        main.updateModeViews(false);
        assertEquals(View.GONE, main.binding.ccdLayout.getVisibility());
    }
}
