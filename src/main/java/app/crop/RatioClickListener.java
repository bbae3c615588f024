/*
 * Handles a tap on a ratio icon; a tap on the already selected item does nothing. A ratio item
 * sets the crop state's ratio and refits the frame, while an action item records a history code
 * and re-clamps the frame. In both cases the crop view refreshes and history is pushed. The tapped
 * item becomes selected only if it was a ratio or no listener is set.
 */
package app.crop;

import android.view.View;

import app.edit.EditSession;
import geometry.SizeF;
import handler.RatioSelectHandler;

public final class RatioClickListener implements View.OnClickListener {
        public final RatioAdapter.RatioViewHolder holder;
        public final RatioOption item;
        public RatioClickListener(RatioAdapter.RatioViewHolder holder, RatioOption item, int position) {
            this.holder = holder;
            this.item = item;
        }
        @Override
        public final void onClick(View v) {
            RatioAdapter.RatioViewHolder viewHolder = this.holder;
            RatioOption data = this.item;
            boolean selected = viewHolder.getAdapter().selectedItem == data;
            if (!selected) {
                RatioAdapter.RatioSelectListener listener = viewHolder.getAdapter().listener;
                if (listener != null) {
                    boolean handled;
                    // The listener is assumed to be a RatioSelectHandler holding the CropEditor. A
                    // null layout means no crop session, and the tap is dropped.
                    CropEditor editor = (CropEditor) ((RatioSelectHandler) listener).editor;
                    CropLayout layout = editor.layout;
                    if (layout != null) {
                        CropState state = layout.state;
                        AspectRatio r = editor.findRatio(data);
                        if (r != null) {
                            state.ratioIndex = r.id;
                            SizeF before = editor.layout.getImageMatrix();
                            AspectRatio ar = AspectRatio.fromId(editor.state.ratioIndex);
                            // A locked ratio uses its own aspect, and a free ratio falls back to
                            // the image's aspect. The new frame is fitted to that shape within the
                            // size of the current image area.
                            float newScale = ar.hasRatio() ? ar.getRatio() : EditSession.instance.image.getAspectRatio();
                            SizeF after = new SizeF();
                            after.fitAspect(before.width, before.height, newScale);
                            TransformUtils.updateScaleFactors(editor.state, before, after);
                        } else {
                            int t = data.type;
                            // Action types 1, 2 and 3 record history codes 1, 3 and 2. Type 1 also
                            // resets rotation to 0 and updates the wheel to match.
                            if (t == 1) {
                                state.history.add(Integer.valueOf(1));
                                editor.updateCropFrame();
                                state.rotation = 0.0f;
                                editor.updateSlider();
                            } else if (t == 2) {
                                state.history.add(Integer.valueOf(3));
                                editor.updateCropFrame();
                            } else if (t == 3) {
                                state.history.add(Integer.valueOf(2));
                                editor.updateCropFrame();
                            }
                        }
                        editor.panel.cropView.refresh();
                        editor.pushHistory();
                        // Action items report unhandled, so they act as buttons and the previous
                        // ratio stays highlighted.
                        handled = r != null;
                    } else {
                        handled = false;
                    }
                    if (!handled) {
                        return;
                    }
                }
                viewHolder.getAdapter().setSelectedItem(data, false);
            }
        }
    }
