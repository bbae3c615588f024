package listadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.adapter2.SelectableListAdapter;
import app.ui.binding.TextItemBinding;

import java.util.List;

/**
 * Time-lapse frame rates offered in the top bar; selected holds the fps value itself.
 */
public final class TimeLapseFpsAdapter extends SelectableListAdapter<Integer> {
    /**
     * Shared list of offered frame rates, filled with the defaults on first use.
     */
    public static List<Integer> fpsList;

    public TimeLapseFpsAdapter(List<Integer> items) {
        super(items);
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new BindableViewHolder(binding.root) {
            @Override
            public void bind(int position, Integer fps) {
                binding.title.setText(String.valueOf(fps));
                binding.title.setSelected(fps.equals(selected));
                binding.root.setOnClickListener(v -> select(fps, true));
            }
        };
    }
}
