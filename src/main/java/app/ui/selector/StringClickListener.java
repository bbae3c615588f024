/*
 * Row click listener for the string option adapter. It selects the bound string unless that string
 * is already the selected item.
 */
package app.ui.selector;

import android.view.View;

public final class StringClickListener implements View.OnClickListener {
    public final StringOptionAdapter.StringOptionViewHolder holder;
    public final String value;

    public StringClickListener(final StringOptionAdapter.StringOptionViewHolder holder, final String value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(final View view) {
        final StringOptionAdapter.StringOptionViewHolder stringOptionViewHolder = this.holder;
        // value is non-null here because bind returns before attaching a listener for null items.
        if (!value.equals(stringOptionViewHolder.adapter.selectedItem)) {
            stringOptionViewHolder.adapter.setSelectedItem(value, true);
        }
    }
}
