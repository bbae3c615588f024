/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame on
 * every layout pass. When the keyboard opens, the feedback message list scrolls to its last item.
 * The listener registers itself in the constructor, and keyboardOpen makes only the open and close
 * transitions act.
 */
package ui.feedback;

import host.FeedbackHost;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.prilaren.feedback.FeedbackActivity;
import com.prilaren.feedback.message.Message;

import java.util.List;

public final class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final View rootView;
   public boolean keyboardOpen;
   public final FeedbackHost host;

   public KeyboardListener(View rootView, FeedbackHost host) {
      this.host = host;
      this.rootView = rootView;
      this.keyboardOpen = false;
      rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
   }

   @Override
   public final void onGlobalLayout() {
      Rect frame = new Rect();
      View view = this.rootView;
      view.getWindowVisibleDisplayFrame(frame);
      // Height of the window covered by the soft keyboard
      int hiddenHeight = view.getRootView().getHeight() - (frame.bottom - frame.top);
      // Example: a root height of 2000 and a visible frame of 1200 give 800, above the 200 px
      // threshold. A value of exactly 200 changes nothing in either direction.
      if (!this.keyboardOpen && hiddenHeight > 200) {
         this.keyboardOpen = true;
         FeedbackActivity activity = (FeedbackActivity) this.host.target;
         int count;
         List<Message> messages;
         if ((messages = activity.adapter.messages) != null) {
            count = messages.size();
         } else {
            count = 0;
         }

         // Skips scrolling when the list is empty or absent.
         if (count > 0) {
            activity.messageList.scrollToPosition(activity.adapter.getLastPosition());
         }
      } else if (this.keyboardOpen && hiddenHeight < 200) {
         this.keyboardOpen = false;
         return;
      }

   }
}
