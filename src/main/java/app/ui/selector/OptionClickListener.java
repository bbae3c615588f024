/*
 * Click listener shared by two adapters and chosen by kind. Kind 0 treats the holder as an
 * IntegerOptionViewHolder, and any other kind treats it as a FormatAdapter.FormatViewHolder. In
 * both cases the value is selected only when it differs from the adapter's current item.
 */
package app.ui.selector;

import android.view.View;

import app.camera.menu.FormatAdapter;
import app.filter.ui.SingleSelectAdapter;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SingleSelectAdapter.ItemViewHolder holder;
    public final Integer value;

    public OptionClickListener(SingleSelectAdapter.ItemViewHolder holder, final Integer value, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The kind must match the holder's real type, or this cast throws a
                // ClassCastException.
                final IntegerOptionAdapter.IntegerOptionViewHolder integerOptionViewHolder = (IntegerOptionAdapter.IntegerOptionViewHolder) this.holder;
                // value is non-null because bind returns before creating a listener for null
                // items.
                if (!value.equals(integerOptionViewHolder.adapter.selectedItem)) {
                    integerOptionViewHolder.adapter.setSelectedItem(value, true);
                }
                break;
            default:
                final FormatAdapter.FormatViewHolder formatViewHolder = (FormatAdapter.FormatViewHolder) this.holder;
                if (!value.equals(formatViewHolder.adapter.selectedItem)) {
                    formatViewHolder.adapter.setSelectedItem(value, true);
                    break;
                }
                break;
        }
    }
}
