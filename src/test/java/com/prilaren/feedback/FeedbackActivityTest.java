/*
 * Runs the feedback chat against the local server. A sent text is stored in LitePal and on the
 * server; auto, preset-question and keyword replies appear; a support answer shows on the chat's
 * next opening with a solved prompt; and Settings shows a badge for staff replies not yet loaded.
 * The server is seeded through its autoReplies, questions and keywordReplies collections and
 * through supportReply, and FeedbackConfig's hosts point at its baseUrl. The helpers share one
 * pattern: drain the main looper, sleep, and poll the activity's adapter or the server's per-token
 * message list until the expected content shows.
 */
package com.prilaren.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import com.prilaren.zendavo.StartApp;

import com.prilaren.feedback.message.FeedbackConfig;
import com.prilaren.feedback.message.Message;
import feedback.callback.MessageType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.SettingActivity;

import java.io.File;

import server.StandInServer;
import util.DeferredCodec;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void sentTextIsStoredAndAnswered() throws Exception {
        StandInServer server = StartApp.server;
        // Both hosts point at the local server, so sends and reply fetches both reach it. This
        // must happen before the activity is built.
        FeedbackConfig.host = FeedbackConfig.replyHost = server.baseUrl;
        Map<String, Object> reply = new HashMap<>();
        reply.put("rid", 1);
        reply.put("eContent", "Thanks, we read every message.");
        server.autoReplies.add(reply);
        Map<String, Object> question = new HashMap<>();
        question.put("qid", 5);
        question.put("eQues", "How do I shoot RAW?");
        server.questions.add(question);
        // Any sent text containing the keyword refund is expected to get this answer.
        server.keywordReplies.put("refund", "Refunds take three days.");
        // What the app's start-up does for the chat before Settings opens it.
        Context context = RuntimeEnvironment.getApplication();
        DeferredCodec.appContext = context;
        // LitePal must be initialized before Message.where queries the stored messages below.
        LitePal.initialize(context);
        FeedbackConfig.FeedbackConfigHolder.INSTANCE.appId = "1";

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // waitFor returns once the list holds at least one message, or after 100 rounds without
        // failing.
        waitFor(activity, 1);
        activity.inputField.setText("hello");
        activity.sendButton.performClick();
        waitFor(activity, 2);

        // Index 0 is the sent text and index 1 the auto reply, so the reply is listed after the
        // text.
        List<Message> shown = activity.adapter.messages;
        assertEquals("hello", shown.get(0).getContent());
        assertEquals("Thanks, we read every message.", shown.get(1).getContent());
        // The device UUID is the key under which the server files this device's messages.
        String token = FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid();
        assertEquals("hello", server.messages.get(token).get(0).get("content"));
        assertTrue(Message.where("content = ?", "hello").find(Message.class).size() == 1);

        // The first auto reply offers the preset questions; picking one sends it with its id.
        waitFor(activity, 3);
        ((RecyclerView) row(activity, 2).findViewById(R.id.options_recycler_view)).getChildAt(0).performClick();
        // The preset question's text must reach the server once its option in the third row is
        // clicked.
        waitForServer(token, "How do I shoot RAW?");
        // A text holding a keyword gets the keyword's auto reply.
        activity.inputField.setText("any refund?");
        activity.sendButton.performClick();
        // With a count of 0, each waitFor pass returns on its seventh round once the list exists,
        // after about 300 ms; up to 100 passes are tried.
        for (int i = 0; i < 100 && !shows(activity, "Refunds take three days."); i++) waitFor(activity, 0);
        assertTrue(shows(activity, "Refunds take three days."));
        // This second text of the bout gets the auto reply again; it goes to the server, with the first one.
        waitForServer(token, "Thanks, we read every message.");

        // History: support's answer comes with the chat's next opening, followed by "was it solved?".
        server.supportReply(token, "Please write to help@mail.com");
        // A second activity stands for the chat's next opening, which loads the support answer
        // from the server.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        for (int i = 0; i < 100 && !shows(again, "Please write to help@mail.com"); i++) waitFor(again, 0);
        int last = again.adapter.messages.size() - 1;
        // The last row is the solved question, so the support answer sits just before it.
        assertEquals(MessageType.ASK, again.adapter.messages.get(last).getType());
        // The copy button of the answer's row must put only the address on the clipboard, not the
        // whole answer.
        row(again, last - 1).findViewById(R.id.copy_email_ll).performClick();
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@mail.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Answering yes sends the solved reply text and then a message with empty content.
        row(again, last).findViewById(R.id.yes_btn).performClick();
        waitForServer(token, again.getString(R.string.feedback_solved_reply));
        waitForServer(token, "");
        // The empty-content message carries msgType BOUT_END, marking the end of the bout.
        assertEquals("BOUT_END", server.messages.get(token).stream().filter(m -> "".equals(m.get("content"))).findFirst().get().get("msgType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void settingsBadgeCountsTheStaffRepliesNotYetLoaded() throws Exception {
        StandInServer server = StartApp.server;
        // Settings is reached as a user reaches it: the main screen's mode button is clicked and
        // the activity is built from the intent it started.
        MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
        main.binding.topBarMenu.binding.ivMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        String token = FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid();

        // A reply is read in the chat and answered "solved", which ends the bout; then two more come.
        server.supportReply(token, "Which phone do you use?");
        Thread.sleep(1100);
        settings.get().findViewById(R.id.ll_contact_us).performClick();
        // The chat is built from the intent that the Contact us click started.
        Intent chat = shadowOf(settings.get()).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, chat).setup().get();
        for (int i = 0; i < 100 && !shows(activity, "Which phone do you use?"); i++) waitFor(activity, 0);
        // The last row holds the solved prompt; yes there ends the bout, which shows on the server
        // as the empty message.
        row(activity, activity.adapter.messages.size() - 1).findViewById(R.id.yes_btn).performClick();
        waitForServer(token, "");
        server.supportReply(token, "Fixed in 2.1.");
        server.supportReply(token, "Please update.");

        // Pausing and resuming Settings runs its resume path again; the two replies sent after the
        // bout ended should then show as the count 2.
        settings.pause().resume();
        // Polls up to 100 rounds of a drain plus 50 ms for the badge text.
        for (int i = 0; i < 100 && !"2".equals(settings.get().binding.badgeText.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", settings.get().binding.badgeText.getText().toString());
        assertEquals(View.VISIBLE, settings.get().binding.badgeLayout.getVisibility());
        View contact = settings.get().findViewById(R.id.ll_contact_us);
        View scroll = contact;
        while (!(scroll instanceof android.widget.ScrollView)) scroll = (View) scroll.getParent();
        // The enclosing ScrollView, found by walking up the parents from the contact row, is
        // scrolled so that the row and its badge appear in the screenshot. The walk needs such an
        // ancestor to exist.
        scroll.scrollTo(0, contact.getBottom());
        StartApp.screenshot(settings.get(), new File("target/screens/settings-badge.png"));
    }

    private static boolean shows(FeedbackActivity activity, String text) {
        // Compares exact content; a null list, not yet loaded, counts as not shown.
        if (activity.adapter.messages != null) for (Message m : activity.adapter.messages) if (text.equals(m.getContent())) return true;
        return false;
    }

    private static void waitForServer(String token, String content) throws InterruptedException {
        // Polls up to 100 times 50 ms and then asserts, so a missing message fails here. The
        // server must already hold a list for the token, or get(token) is null.
        for (int i = 0; i < 100 && StartApp.server.messages.get(token).stream().noneMatch(m -> content.equals(m.get("content"))); i++) Thread.sleep(50);
        assertTrue(StartApp.server.messages.get(token).stream().anyMatch(m -> content.equals(m.get("content"))));
    }

    private static View row(FeedbackActivity activity, int position) {
        RecyclerView list = activity.messageList;
        // An exact 20000-pixel height lays out every row, so findViewHolderForAdapterPosition
        // finds holders far down the list; a row that is not laid out gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitFor(FeedbackActivity activity, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The i > 5 guard forces at least six drains and 300 ms of sleep before returning,
            // even when the count is already met.
            if (i > 5 && activity.adapter.messages != null && activity.adapter.messages.size() >= count) return;
            Thread.sleep(50);
        }
    }
}
