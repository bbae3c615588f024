package com.prilaren.zendavo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.FilterRepository;

import com.prilaren.zendavo.StartApp;
import com.prilaren.zendavo.function.MainScreenTest;

import java.io.File;

import org.junit.Test;

/**
 * The filter panel: opened from the top bar, a filter picked from the catalogue fetches its LUT from
 * the CDN and is selected and named. The LUT is hidden content (the CDN's bytes stand for it), read
 * only through the native decryptor, which can't be had here.
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FilterMenuLayoutTest extends MainScreenTest {
    @Test
    public void pickedFilterIsSelectedAndItsNameShown() throws Exception {
        StartApp.server.cdnFiles.put("filter/Classic/lut/C1.png", new byte[64]);
        click(main.binding.topBarMenu.binding.ivLensSwitch);
        FilterMenuLayout panel = main.binding.filterMenuLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = (RecyclerView) panel.binding.rvFilter;
        list.measure(2000, 300);
        list.layout(0, 0, 2000, 300);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        for (int i = 0; i < 50 && FilterRepository.getInstance().selectedFilter == null; i++) idle(100);
        assertEquals("C1", FilterRepository.getInstance().selectedFilter.name);
        assertEquals("C1", main.binding.filterTitleText.getText().toString());
        assertTrue(new File(FilterRepository.getInstance().selectedFilter.getResPath()).isFile());
        // The strength slider, from its middle to its right end, is reached by taps beside the zoom box.
        android.widget.SeekBar strength = (android.widget.SeekBar) panel.binding.sbIntensity;
        idle(100);
        tapAt(strength, 0.5f, 0.5f);
        assertTrue(strength.getProgress() < 100);
        tapAt(strength, 0.99f, 0.5f);
        assertEquals(100, strength.getProgress());
        StartApp.screenshot(main, new File("target/screens/fixes-filter-strength.png"));
    }

    @Test
    public void compositeFilterWithoutLutIsLookedForByItsRes() {
        com.prilaren.zendavo.bean.filter.CompositeFilter composite = new com.prilaren.zendavo.bean.filter.CompositeFilter();
        composite.categoryName = "Mixed";
        composite.res = "R1";
        assertTrue(composite.getResPath(), composite.getResPath().endsWith("/R1"));
    }
}
