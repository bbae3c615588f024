/*
 * Runs the feedback chat screen. onCreate wires views to listener objects, installs a new
 * MessageAdapter, registers this screen as the host of the shared MessageManager, restarts the
 * manager's worker HandlerThread and queues a state load on it, then starts three requests: the
 * keyword list, the message history from id 0, and the auto-reply content. The destroyed flag lets
 * background callbacks skip UI work once the screen is gone. finishedByUser makes onPause reset
 * the manager when the screen is finishing, and onDestroy reset it otherwise. insertAskMessage
 * edits a message list in place before it is shown.
 */
package com.prilaren.feedback;

import chat.MessageAdapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import feedback.callback.AutoReplyCallback;
import feedback.callback.LoadStateTask;
import feedback.callback.MessageManagerHolder;

import com.prilaren.feedback.message.FeedbackConfig;
import com.prilaren.feedback.message.KeywordLoadCallback;
import com.prilaren.feedback.message.Message;
import com.prilaren.feedback.message.MessageManager;
import com.prilaren.feedback.message.QuestionState;

import host.FeedbackHost;

import jobs.ManagerTask;

import ui.feedback.KeyboardListener;

import feedback.listeners.AskResponseListener;
import feedback.listeners.AutoReplyClickListener;
import feedback.listeners.BackButtonListener;
import feedback.listeners.FeedbackStateListener;
import feedback.listeners.SendMessageClickListener;
import feedback.listeners.SwipeRefreshListener;
import feedback.listeners.TouchHideKeyboardListener;

import net.HttpClient;


import java.util.HashMap;
import java.util.List;

public class FeedbackActivity extends Activity {
    /**
     * Public so objects handed this activity, such as QuestionReplyCallback, can reach the adapter
     * and views directly.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView messageList;
    public EditText inputField;
    public View sendButton;
    public MessageAdapter adapter;
    public LinearLayout questionLayout;

    //标志位，如果这个页面结束了，则标记为 true
    public boolean destroyed = true;

    //进入了这个页面之后是否主动退出
    public boolean finishedByUser = false;

    //是否 paused 状态的标记
    public boolean paused = false;

    public Toast toast;

    public boolean pendingRefresh;

    /**
     * Network callbacks on other threads call this before posting UI work. It is true after
     * onDestroy and while finishing, and also before onCreate runs, because destroyed starts out
     * true.
     */
    public final boolean isDestroyedOrFinishing() {
        return destroyed || isFinishing();
    }

    // 在最后一条未处理的客服消息之后插入询问消息
    public static void insertAskMessage(FeedbackActivity activity, List<Message> messages) {
        // A null list is ignored. An empty list leaves the index at -1, so nothing is inserted.
        if (messages == null) return;
        // Tracks the last staff message, meaning one that is not an auto-reply, not from the user
        // and not a bout-end marker, that is newer than the last resolved reply. It stays -1 when
        // there is none.
        int lastMessageIndex = -1;
        for (int i = 0; i < messages.size(); i ++) {
            Message msg = messages.get(i);
            if (!msg.isAutoReply() && !msg.isUserMessage() && !msg.isTalkBoutEnd()) {
                long msgId = msg.getMsgId();
                QuestionState questionState = MessageManager.Holder.INSTANCE.questionState;
                // With no question state, every staff message qualifies; otherwise only ids above
                // getLastReplyMsgId do, and later matches overwrite earlier ones. Example: last
                // reply id 40, with staff messages at index 1 (id 38) and index 3 (id 45), gives
                // index 3.
                if (questionState == null || questionState.getLastReplyMsgId() < msgId) {
                    lastMessageIndex = i;
                }
            }
        }
        if (lastMessageIndex != -1)
        {
            Message msg = Message.createAskMessage();
            // Inserted directly after that message, so in the example it lands at index 4 and
            // later items shift down by one. The list must therefore be mutable.
            messages.add(lastMessageIndex + 1, msg);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // 标记状态重置
        destroyed = false;

        // 为 activity 增加 status bar 高度的 margin
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen; in that case the spacer
        // keeps only the margin set in the layout.
        if (statusBarHeightId > 0) {
            View statusSpace = findViewById(R.id.status_space);
            // The status bar height is added to whatever top margin the layout already gives the
            // spacer, rather than replacing it.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusSpace.getLayoutParams();
            layoutParams.topMargin += getResources().getDimensionPixelSize(statusBarHeightId);
            statusSpace.setLayoutParams(layoutParams);
        }

        swipeRefresh = findViewById(R.id.swipe_refresh);
        messageList = findViewById(R.id.message_list);
        inputField = findViewById(R.id.custom_input_field);
        sendButton = findViewById(R.id.send_button);
        RelativeLayout btnShowQues = findViewById(R.id.btn_show_questions);
        questionLayout = findViewById(R.id.question_layout);
        RelativeLayout btnLayout = findViewById(R.id.btn_show_layout);
        btnLayout.setOnClickListener(new AutoReplyClickListener(this));
        // 发送消息
        sendButton.setOnClickListener(new SendMessageClickListener(this));
        // 返回
        findViewById(R.id.btn_cancel).setOnClickListener(new BackButtonListener(this));
        // 监听键盘弹起/收起
        new KeyboardListener(getWindow().getDecorView(), new FeedbackHost(this));


        // init recycle view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new TouchHideKeyboardListener(this));

        // init swipe refresher
        swipeRefresh.setColorSchemeColors(Color.BLACK, Color.GRAY);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

        // Both listeners get this activity so that their callbacks can reach its views and the
        // manager's host.
        adapter.stateListener = new FeedbackStateListener(this);
        adapter.askListener = new AskResponseListener(this);

        MessageManager manager = MessageManager.Holder.INSTANCE;
        // Manager callbacks read activityRef and drop their UI updates while it is null, which is
        // the state reset leaves behind.
        manager.activityRef = new FeedbackHost(this);

        // 重新启动工作线程
        HandlerThread oldThread = manager.workThread;
        // A thread is still present here only if the manager was not reset. It is quit so that a
        // single worker loop serves the singleton.
        if (oldThread != null) {
            oldThread.quit();
        }
        manager.workThread = new HandlerThread("TalkThread");
        manager.workThread.start();
        // The handler is built after start() because getLooper returns null for a thread that has
        // not started. LoadStateTask is the first job on the new loop.
        manager.workHandler = new Handler(manager.workThread.getLooper());
        manager.workHandler.post(new LoadStateTask(manager));

        // 加载关键词列表
        FeedbackConfig config = FeedbackConfig.FeedbackConfigHolder.INSTANCE;
        MessageManagerHolder owner = new MessageManagerHolder(manager);
        HashMap<String, Object> keywordParams = new HashMap<>(1);
        keywordParams.put("appId", config.appId);
        HttpClient client = HttpClient.INSTANCE;
        // The keyword list arrives asynchronously. Until KeywordLoadCallback stores it,
        // manager.keywords stays null and sendUserText does no keyword matching.
        client.post(FeedbackConfig.host + "/guest/list/kw", keywordParams, new KeywordLoadCallback(owner));

        // Id 0 requests the history from the beginning; the result reaches the screen through the
        // activityRef set above.
        manager.fetchMessagesAfter(0L);

        // 加载自动回复
        ManagerTask autoReplyTask = new ManagerTask(6, manager);
        HashMap<String, Object> replyParams = new HashMap<>(1);
        replyParams.put("appId", config.appId);
        // This request runs alongside the keyword and history requests, so the three callbacks can
        // arrive in any order.
        client.post(FeedbackConfig.host + "/guest/list/auto/reply", replyParams, new AutoReplyCallback(autoReplyTask));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Set before any reset so that callbacks still holding this activity treat it as gone.
        destroyed = true;

        // onPause 中没有重置过时在这里重置
        if (!finishedByUser) {
            MessageManager.Holder.INSTANCE.reset();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // isFinishing is true when the screen is closing for good, not during a configuration
        // change. finishedByUser then stops onDestroy from resetting the manager a second time.
        if (isFinishing()) {
            finishedByUser = true;
            // 页面结束时提前重置
            MessageManager.Holder.INSTANCE.reset();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
