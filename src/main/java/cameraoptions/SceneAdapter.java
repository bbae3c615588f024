/*
 * Adapter for camera scene modes named by strings. Two static tables give each supported scene an
 * icon and a label. setItems copies the given names, drops any that lack an icon entry, and
 * inserts a synthetic "back" item. Binding shows the icon and label, marks the current scene as
 * selected and attaches a SceneClickListener, while "back" gets its own listener instead.
 */
package cameraoptions;

import app.clicks.ComponentClickListener;
import app.ui.binding.ImageTextBinding;
import app.task.ActionTask;
import app.ui.adapter2.SelectableListAdapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class SceneAdapter extends SelectableListAdapter<String> {
    /**
     * The keys of this table define which scene names are supported; setItems and bind both test
     * against it.
     */
    public static final LinkedHashMap<String, Integer> sceneIcons = new LinkedHashMap<>();
    /**
     * This table needs a key for every key of sceneIcons, because bind unboxes the label lookup
     * and would throw on a missing key.
     */
    public static final LinkedHashMap<String, Integer> sceneLabels = new LinkedHashMap<>();
    public ActionTask callback;

    static {
        sceneIcons.put("auto", 2131231287);
        sceneIcons.put("action", 2131231278);
        sceneIcons.put("portrait", 2131231286);
        sceneIcons.put("landscape", 2131231282);
        sceneIcons.put("night", 2131231283);
        sceneIcons.put("night-portrait", 2131231284);
        sceneIcons.put("beach", 2131231279);
        sceneIcons.put("sunset", 2131231288);
        sceneIcons.put("fireworks", 2131231281);
        sceneIcons.put("party", 2131231285);
        sceneIcons.put("candlelight", 2131231280);

        sceneLabels.put("auto", 2131756277);
        sceneLabels.put("action", 2131756276);
        sceneLabels.put("portrait", 2131756286);
        sceneLabels.put("landscape", 2131756282);
        sceneLabels.put("night", 2131756283);
        sceneLabels.put("night-portrait", 2131756284);
        sceneLabels.put("beach", 2131756279);
        sceneLabels.put("sunset", 2131756290);
        sceneLabels.put("fireworks", 2131756281);
        sceneLabels.put("party", 2131756285);
        sceneLabels.put("candlelight", 2131756280);
    }

    public SceneAdapter(List<String> items) {
        super(items);
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new SceneViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public void setItems(List<String> items) {
        // Null or empty input keeps the current items and skips the refresh.
        if (items == null || items.isEmpty()) return;

        // A new ArrayList is made so that removal and insertion work even when the caller's list
        // is fixed-size.
        this.items = new ArrayList<>();
        this.items.addAll(items);

        final Iterator<String> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final String name = iterator.next();
            // Names with no icon entry are dropped here, and so are null or empty names.
            if (TextUtils.isEmpty(name) || !sceneIcons.containsKey(name)) {
                iterator.remove();
            }
        }
        // The back item goes after the third scene, or at the end when fewer than four scenes
        // remain. For example, [auto, night, beach, sunset, party] becomes [auto, night, beach,
        // back, sunset, party], [auto] becomes [auto, back], and a list with every name dropped
        // becomes [back].
        if (this.items.size() < 4) {
            this.items.add("back");
        } else {
            this.items.add(3, "back");
        }

        notifyDataSetChanged();
    }


    public final class SceneViewHolder extends BindableViewHolder {
        public final ImageTextBinding binding;
        // enclosing adapter, read by the click listener
        public final SceneAdapter adapter = SceneAdapter.this;

        public SceneViewHolder(ImageTextBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position, String scene) {
            final ImageTextBinding bind = binding;

            // "back" has no label and its own listener, so it never passes through
            // SceneClickListener and is never shown as selected.
            if (scene.equals("back")) {
                bind.icon.setImageResource(2131231083);
                bind.label.setText("");
                bind.icon.setSelected(false);
                bind.label.setSelected(false);
                bind.root.setOnClickListener(new ComponentClickListener(8, this));
                return;
            }

            final LinkedHashMap<String, Integer> icons = sceneIcons;
            // An unknown name returns without touching the view, so a recycled view keeps its
            // previous content and listener.
            if (!icons.containsKey(scene)) return;

            bind.icon.setImageResource(icons.get(scene));
            int label = sceneLabels.get(scene);
            bind.label.setText(label);

            // The icon and the label both carry the selected state.
            final boolean selected = scene.equals(adapter.selected);
            bind.icon.setSelected(selected);
            bind.label.setSelected(selected);

            bind.root.setOnClickListener(new SceneClickListener(this, scene));
        }
    }
}
