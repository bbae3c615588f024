/*
 * Forwards a click on a param row to the owning ItemListAdapter's selectListener, which is read at
 * click time. When no listener is set, the click does nothing.
 */
package app.edit.adjust;

import android.view.View;

import camera.gesture.ResultCallback;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemListAdapter.ItemHolder holder;
    public final ParamItem item;

    public ItemClickListener(ItemListAdapter.ItemHolder holder, ParamItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ItemListAdapter.ItemHolder itemHolder = this.holder;
        ParamItem paramItem = this.item;
        ResultCallback<ParamItem> callback = itemHolder.adapter.selectListener;
        if (callback != null) {
            callback.onResult(paramItem);
        }
    }
}
