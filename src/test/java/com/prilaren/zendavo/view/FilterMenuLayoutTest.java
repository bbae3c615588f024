package com.prilaren.zendavo.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.FilterRepository;

import com.prilaren.zendavo.function.MainScreenTest;

import org.junit.Test;

/** The filter panel: opened from the top bar, a filter picked from the catalogue is selected and named. */
public class FilterMenuLayoutTest extends MainScreenTest {
    @Test
    public void pickedFilterIsSelectedAndItsNameShown() {
        click(main.binding.topBarMenu.binding.ivLensSwitch);
        FilterMenuLayout panel = main.binding.filterMenuLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = (RecyclerView) panel.binding.rvFilter;
        list.measure(2000, 300);
        list.layout(0, 0, 2000, 300);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("C1", FilterRepository.getInstance().selectedFilter.name);
        assertEquals("C1", main.binding.filterTitleText.getText().toString());
    }
}
