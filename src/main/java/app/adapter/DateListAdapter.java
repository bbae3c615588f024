/*
 * Supplies RecyclerView rows built from the time_format_list_item layout, where each row holds a
 * date text view and a time text view. A public dateFormat field sits alongside for formatting
 * those values.
 */
package app.adapter;

import app.layout.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.R;

import java.text.SimpleDateFormat;

public final class DateListAdapter extends RecyclerView.Adapter {
    public SimpleDateFormat dateFormat;

    /**
     * Finds both TextViews once, when the row is created, so later bindings can reuse them without
     * searching the view tree again.
     */
    public final class DateViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView timeView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder in this adapter only ever returns a
        // DateViewHolder.
        DateViewHolder holder = (DateViewHolder) viewHolder;
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(ViewInflater.inflate(parent, R.layout.time_format_list_item, parent, false));
    }
}
