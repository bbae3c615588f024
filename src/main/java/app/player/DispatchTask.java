/*
 * Runnable that does one of three jobs chosen by type code. Type 0 runs on the VideoRenderer's
 * decoder thread, posted from its constructor. It creates the player session, points it at the
 * renderer's Surface and the media file path, and attaches an InputContentCallback and a
 * FrameListener. Type 1 shows a feature tutorial image through Glide, and any other type refills
 * the uninstall problem list.
 */
package app.player;

import android.view.View;

import app.compat.VideoPlayer;
import app.media.metadata.MediaMetadata;
import binding.ItemBinding;
import app.session.SessionRef;
import app.task.InputContentCallback;
import app.filter.ui.EditNewFeatureAdapter;
import uninstall.adapter.ProblemAdapter;

import com.prilaren.zendavo.bean.EditNewFeatureRes;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {

    public final int type;
    public final Object arg1;
    public final Object arg2;

    public DispatchTask(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                VideoRenderer videoRenderer = (VideoRenderer) this.arg1;
                MediaMetadata mediaMetadata = (MediaMetadata) this.arg2;
                SessionRef sessionRef = new SessionRef();
                // The session is stored on the renderer before setup, so SeekTask and
                // FrameListener reach this same player.
                videoRenderer.player = sessionRef;
                ((VideoPlayer) sessionRef.videoPlayer).setSurface(videoRenderer.surface);
                ((VideoPlayer) videoRenderer.player.videoPlayer).setPath(mediaMetadata.filePath);
                ((VideoPlayer) videoRenderer.player.videoPlayer).setSource(new InputContentCallback(videoRenderer));
                videoRenderer.surfaceTexture.setOnFrameAvailableListener(new FrameListener(videoRenderer));
                boolean playing = ((VideoPlayer) videoRenderer.player.videoPlayer).isPlaying();
                // When the player does not report playing after setup, released is set. This makes
                // SeekTask skip every seek and makes drawFrame skip its wait and its transform
                // update.
                if (!playing) {
                    videoRenderer.released = true;
                }
                return;
            case 1:
                // In type 1, arg1 is a FeatureViewHolder and arg2 is the EditNewFeatureRes whose
                // tutorial path is loaded.
                ItemBinding editPageBottomPanelBinding = ((EditNewFeatureAdapter.FeatureViewHolder) this.arg1).binding;
                editPageBottomPanelBinding.image.setVisibility(View.VISIBLE);
                RoundedImageView imageView = editPageBottomPanelBinding.image;
                com.bumptech.glide.Glide.with(imageView).load(EditNewFeatureAdapter.getTutorialPath((EditNewFeatureRes) this.arg2)).into(imageView);
                return;
            default:
                UninstallActivity uninstallActivity = (UninstallActivity) this.arg1;
                // A finishing or destroyed activity is left untouched. The list is copied, so
                // later changes to arg2 do not reach the adapter, and notifyDataSetChanged redraws
                // all rows.
                if (!uninstallActivity.isFinishing() && !uninstallActivity.isDestroyed()) {
                    ProblemAdapter problemAdapter = uninstallActivity.adapter;
                    problemAdapter.items = new ArrayList<>((ArrayList) this.arg2);
                    problemAdapter.notifyDataSetChanged();
                }
                return;
        }
    }
}
