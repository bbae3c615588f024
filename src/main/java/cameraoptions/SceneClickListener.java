/*
 * Makes the tapped scene the adapter's selection; tapping the scene that is already selected does
 * nothing.
 */
package cameraoptions;

import android.view.View;

import app.ui.adapter2.SelectableListAdapter;

public final class SceneClickListener implements View.OnClickListener {
    public final SceneAdapter.SceneViewHolder holder;
    public final String sceneName;

    public SceneClickListener(SceneAdapter.SceneViewHolder holder, String sceneName) {
        this.holder = holder;
        this.sceneName = sceneName;
    }

    @Override
    public void onClick(View v) {
        final SelectableListAdapter adapter = holder.adapter;
        // The back item never reaches this listener, because its row is given a different one.
        if (sceneName.equals(adapter.selected)) return;
        adapter.select(sceneName, true);
    }
}
