/*
 * Lists camera scene modes as icon-and-label cells, plus an extra back cell. Two static tables
 * keyed by scene name give each known scene its drawable and string. setItems keeps only names
 * found in the icon table and inserts the back entry, and each SceneViewHolder picks either the
 * back look or the scene look when bound. The selection starts from the scene mode saved in
 * CameraSettings and is compared by string equality.
 */
package app.camera.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.billing.CameraSettings;
import app.ui.binding.ImageTextBinding;
import app.callback.ClickDispatcher;
import app.filter.ui.SingleSelectAdapter;
import app.hsl.HslClickListener;

public final class SceneModeAdapter extends SingleSelectAdapter<String> {
    /**
     * Both tables hold the same eleven keys; bind reads a label only after checking the icon
     * table, so a key added to one must also be added to the other.
     */
    public static final LinkedHashMap<String, Integer> sceneIcons = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Integer> sceneNames = new LinkedHashMap<>();
    static {
        sceneIcons.put("auto", R.drawable.selector_more_btn_scene_std);
        sceneIcons.put("action", R.drawable.selector_more_btn_scene_action);
        sceneIcons.put("portrait", R.drawable.selector_more_btn_scene_portrait);
        sceneIcons.put("landscape", R.drawable.selector_more_btn_scene_landscapes);
        sceneIcons.put("night", R.drawable.selector_more_btn_scene_night);
        sceneIcons.put("night-portrait", R.drawable.selector_more_btn_scene_night_portrait);
        sceneIcons.put("beach", R.drawable.selector_more_btn_scene_beach);
        sceneIcons.put("sunset", R.drawable.selector_more_btn_scene_sunset);
        sceneIcons.put("fireworks", R.drawable.selector_more_btn_scene_fireworks);
        sceneIcons.put("party", R.drawable.selector_more_btn_scene_party);
        sceneIcons.put("candlelight", R.drawable.selector_more_btn_scene_candlelight);

        sceneNames.put("auto", R.string.scene_mode_auto);
        sceneNames.put("action", R.string.scene_mode_action);
        sceneNames.put("portrait", R.string.scene_mode_portrait);
        sceneNames.put("landscape", R.string.scene_mode_landscape);
        sceneNames.put("night", R.string.scene_mode_night);
        sceneNames.put("night-portrait", R.string.scene_mode_night_portrait);
        sceneNames.put("beach", R.string.scene_mode_beach);
        sceneNames.put("sunset", R.string.scene_mode_sunset);
        sceneNames.put("fireworks", R.string.scene_mode_fireworks);
        sceneNames.put("party", R.string.scene_mode_party);
        sceneNames.put("candlelight", R.string.scene_mode_candlelight);
    }

    public Runnable pendingAction;

    public SceneModeAdapter() {
        // Starts empty; rows appear only after setItems receives a non-empty list.
        super(new ArrayList<>());
        selectedItem = CameraSettings.getInstance().getSceneMode();
    }

    @Override
    public final void setItems(List<String> items) {
        // Null or empty input is ignored and keeps the previous list.
        if (items != null && !items.isEmpty()) {
            // A fresh copy is filtered, so the caller's list is never changed.
            this.items = new ArrayList<>();
            this.items.addAll(items);
            Iterator<String> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                // Names missing from the icon table are removed, including a literal back in the
                // input, so exactly one back entry ends up in the list.
                if (TextUtils.isEmpty(item) || !sceneIcons.containsKey(item)) {
                    iterator.remove();
                }
            }
            // 返回按钮放在第4位，不足4项时放在末尾
            if (this.items.size() < 4) {
                this.items.add("back");
            } else {
                this.items.add(3, "back");
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SceneViewHolder(ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public final class SceneViewHolder extends ItemViewHolder {
        public final SceneModeAdapter adapter = SceneModeAdapter.this;
        public final ImageTextBinding binding;

        public SceneViewHolder(@NonNull ImageTextBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public final void bind(int position, String item) {
            // The back cell clears its label and selection state explicitly, because a recycled
            // holder may last have shown a selected scene.
            if (item.equals("back")) {
                binding.icon.setImageResource(R.drawable.more_btn_thir_grid_back);
                binding.label.setText("");
                binding.icon.setSelected(false);
                binding.label.setSelected(false);
                binding.root.setOnClickListener(new ClickDispatcher(this, 2));
            } else {
                // An entry not in the table leaves the row as it was; setItems normally removes
                // such entries beforehand.
                if (sceneIcons.containsKey(item)) {
                    binding.icon.setImageResource(sceneIcons.get(item));
                    binding.label.setText(sceneNames.get(item).intValue());

                    boolean selected = item.equals(selectedItem);
                    binding.icon.setSelected(selected);
                    binding.label.setSelected(selected);

                    // A fresh listener per bind keeps the click matched to the scene this recycled
                    // row now shows.
                    binding.root.setOnClickListener(new HslClickListener(this, item, 1));
                }
            }
        }
    }
}
