/*
 * Checks the album grid and the preview at 360x760 dp, xhdpi, through ScreenCheck.controls, which
 * takes a window, a name for the saved PNG and the views to check. The album test loads
 * saveMedia's two items, checks the title controls and that a cell is laid out shorter than a
 * third of the list. It then long-presses that cell into multi-select, checks the selection
 * controls and the buttons the hint names, and opens the delete dialog. The preview test checks
 * the preview's buttons, the info panel's place between the picture and the tools, and the video
 * page's play control.
 */
package com.prilaren.zendavo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.prilaren.zendavo.ScreenCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.screen.AlbumBinding;

/** Each screen at a phone's size: the controls its code listens on are shown, at least 24dp each way, with art or a word (PNGs in target/screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumLayoutTest {

    /** At a phone's size: the album's controls, a grid of rows, multi-select's controls and the delete confirmation. */
    @Test
    public void albumControls() throws Exception {
        AlbumActivityTest.saveMedia();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        AlbumPreviewActivityTest.idleUntil(() -> activity.adapter.mediaItems.size() == 2);
        AlbumBinding b = activity.binding;
        ScreenCheck.controls(activity.getWindow(), "album", b.backButton, b.selectText);
        View cell = b.recyclerView.getChildAt(0);
        // A cell shorter than a third of the list's height means at least three rows fit on the
        // screen.
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0 && cell.getHeight() < b.recyclerView.getHeight() / 3);
        AlbumActivityTest.touch(cell, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ScreenCheck.controls(activity.getWindow(), "album-select", b.selectionBar, b.deleteButton, b.selectToggle, b.backButton, b.shareButton);
        // Each button the selection hint names is on the screen.
        assertTrue(b.hintText.isShown());
        // Each word after the first that starts with a capital letter is taken as a button name
        // and must match the text of some other shown view in the window. Words in lower case pass
        // the assert without a lookup.
        String[] words = b.hintText.getText().toString().split(" ");
        for (int i = 1; i < words.length; i++) {
            java.util.ArrayList<View> named = new java.util.ArrayList<>();
            if (Character.isUpperCase(words[i].charAt(0))) activity.getWindow().getDecorView().findViewsWithText(named, words[i], View.FIND_VIEWS_WITH_TEXT);
            // The hint contains every one of its own words, so it is taken out of the matches;
            // hidden views do not count either.
            named.remove(b.hintText);
            named.removeIf(v -> !v.isShown());
            assertTrue(words[i], !Character.isUpperCase(words[i].charAt(0)) || !named.isEmpty());
        }
        Thread.sleep(600);
        b.selectToggle.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ScreenCheck.controls(dialog.getWindow(), "album-delete", dialog.findViewById(2131297464), dialog.findViewById(2131297465));
    }

    /** At a phone's size: the preview's buttons, the info panel (closed at first) between the picture and the tools, the video's play button. */
    @Test
    public void previewControls() throws Exception {
        AlbumPreviewActivity activity = AlbumPreviewActivityTest.open();
        screen.AlbumPreviewBinding b = activity.binding;
        ScreenCheck.controls(activity.getWindow(), "preview", b.ivBack, b.ivDelete, b.ivEdit, b.ivFavorite, b.ivInfo, b.ivShare);
        // The panel starts GONE, and its details load in the background once info is pressed,
        // hence the wait on the size text.
        assertEquals(View.GONE, b.infoPanel.getVisibility());
        b.ivInfo.performClick();
        AlbumPreviewActivityTest.idleUntil(() -> b.photoSizeText.getText().length() > 0);
        ScreenCheck.controls(activity.getWindow(), "preview-info", b.ivInfo);
        assertTrue(b.photoSizeText.isShown() && b.makeText.isShown());
        int[] text = new int[2], tools = new int[2];
        b.makeText.getLocationInWindow(text);
        b.ivInfo.getLocationInWindow(tools);
        // Within the panel the size text ends above the make text. In window coordinates, the make
        // text's bottom is at or above the info button's top, so the panel ends before the tools.
        assertTrue(b.photoSizeText.getBottom() <= b.makeText.getTop() && text[1] + b.makeText.getHeight() <= tools[1]);
        // The page changes without smooth scrolling, and the wait is on currentIndex before the
        // video page's holder is read.
        b.viewPager.setCurrentItem(1, false);
        AlbumPreviewActivityTest.idleUntil(() -> activity.currentIndex == 1);
        AlbumMediaAdapter.MediaViewHolder page = (AlbumMediaAdapter.MediaViewHolder)
                ((androidx.recyclerview.widget.RecyclerView) b.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(1);
        b.ivInfo.performClick();
        ScreenCheck.controls(activity.getWindow(), "preview-video", page.binding.thumbnailImage, b.ivEdit, b.ivShare);
    }
}
