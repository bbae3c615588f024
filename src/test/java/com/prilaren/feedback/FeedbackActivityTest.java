package com.prilaren.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import com.prilaren.zendavo.StartApp;

import com.prilaren.feedback.message.FeedbackConfig;
import com.prilaren.feedback.message.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import util.DeferredCodec;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void sentTextIsStoredAndAnswered() throws Exception {
        StandInServer server = StartApp.server;
        FeedbackConfig.host = FeedbackConfig.replyHost = server.baseUrl;
        Map<String, Object> reply = new HashMap<>();
        reply.put("rid", 1);
        reply.put("eContent", "Thanks, we read every message.");
        server.autoReplies.add(reply);
        // What the app's start-up does for the chat before Settings opens it.
        Context context = RuntimeEnvironment.getApplication();
        DeferredCodec.appContext = context;
        LitePal.initialize(context);
        FeedbackConfig.FeedbackConfigHolder.INSTANCE.appId = "1";

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(activity, 1);
        activity.inputField.setText("hello");
        activity.sendButton.performClick();
        waitFor(activity, 2);

        List<Message> shown = activity.adapter.messages;
        assertEquals("hello", shown.get(0).getContent());
        assertEquals("Thanks, we read every message.", shown.get(1).getContent());
        String token = FeedbackConfig.FeedbackConfigHolder.INSTANCE.getDeviceUuid();
        assertEquals("hello", server.messages.get(token).get(0).get("content"));
        assertTrue(Message.where("content = ?", "hello").find(Message.class).size() == 1);
    }

    private static void waitFor(FeedbackActivity activity, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i > 5 && activity.adapter.messages != null && activity.adapter.messages.size() >= count) return;
            Thread.sleep(50);
        }
    }
}
