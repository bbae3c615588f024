/*
 * Puts a survey on the local CDN server before the app starts and then follows it end to end. A
 * photo taken on the home screen offers the survey in a single options dialog, and accepting opens
 * the research activity. The test answers the questions and checks the submitted answers, the open
 * count and the saved completion flag. Real sleeps give server and background work time, while
 * main-looper idling runs the UI. The finally block removes the survey and resets the manager's
 * pending flag, because the server and the manager singleton outlive the test.
 */
package com.prilaren.userresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.camera.JpegCameraShadow;
import app.dialog.OptionsDialog;
import app.research.ui.CharCounterView;
import app.research.ui.OptionView;
import app.research.ui.SingleOptionView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;
import com.risingcabbage.hd.camera.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import researchholder.QuestionViewHolder;
import survey.SurveyManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = JpegCameraShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserResearchActivityTest {

    /**
     * Kept so the finally block removes the same file that was put on the server.
     */
    static String cdnPath;

    /** The survey is on the CDN before the app starts, as start-up checks it. */
    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
        long now = System.currentTimeMillis();
        // The JSON uses single quotes, which are swapped for double quotes before parsing. Survey
        // 7 runs from now for 86400000 ms (one day) with samplePro 100. Its content 3 has a
        // required type-1 question, a type-2 question and a type-3 question without options.
        Map<String, Object> survey = new ObjectMapper().readValue(("{'sid':7,'startTime':" + now + ",'endTime':" + (now + 86400000L)
                + ",'samplePro':100,'svContents':[{'contentId':3,'title':'T','desc':'D','endText':'E','afterSubmitText':'Thanks!',"
                + "'quesList':[{'type':1,'title':'Q1','requireAsk':true,'options':[{'content':'a'},{'content':'b'}]},"
                + "{'type':2,'title':'Q2','options':[{'content':'c'},{'content':'d'}]},{'type':3,'title':'Q3'}]}]}").replace('\'', '"'), Map.class);
        cdnPath = "gzy/com.prilaren.zendavo.json"; // gzy/<package name>.json
        StartApp.server.putSurvey(cdnPath, survey);
    }

    @Test
    public void surveyFromTheCdnIsOfferedAnsweredAndSent() throws Exception {
        // Cameras are set up before launch, because the offer follows a saved photo.
        StartApp.backAndFrontCameras();
        try {
            // Start-up fetches it from the CDN and the service's check enables content 3.
            MainActivity main = (MainActivity) StartApp.launch(null, 2).get(1);
            // Polls in real time, up to 200 × 50 ms (10 s), for the background fetch and check to
            // mark the survey pending.
            for (int i = 0; i < 200 && !SurveyManager.getInstance().surveyPending; i++) Thread.sleep(50);
            // A saved photo offers it; another save, or leaving and coming back, adds no second popup.
            for (int i = 0; i < 2; i++) {
                Thread.sleep(250);
                main.findViewById(R.id.home_take_photo).performClick();
                // The dialog appears later, so the looper is advanced in 100 ms steps, up to 5 s,
                // until the dialog field is set.
                for (int j = 0; j < 50 && main.surveyDialog == null; j++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Pausing and resuming must not add a second popup, so exactly one showing options
            // dialog is counted below.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OptionsDialog && d.isShowing()).count());
            StartApp.screenshot(main.surveyDialog.getWindow().getDecorView(), new File("target/screens/dialog-survey-offer.png"));
            ((View) main.surveyDialog.views.listener).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Accepting closes the offer, leaving no options dialog showing.
            assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OptionsDialog && d.isShowing()).count());
            Intent open = shadowOf(main).getNextStartedActivity();
            // The research activity is built from the intent the home screen started, so it
            // receives the survey that was offered.
            UserResearchActivity research = Robolectric.buildActivity(UserResearchActivity.class, open).setup().get();
            RecyclerView list = research.recyclerView;
            // At a phone's size the options and the typed answer are readable on the survey's page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checks the first option's container of question 1 as a control and checks that the
            // page's text is readable.
            com.prilaren.zendavo.ScreenCheck.controls(research.getWindow(), "survey", ((SingleOptionView) options(list, 1).getChildAt(0)).container);
            com.prilaren.zendavo.ScreenCheck.readable(research.getWindow(), "survey");
            // Scrolls to the text question so its holder exists before typing into it.
            list.scrollToPosition(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((CharCounterView) options(list, 3).getChildAt(0)).input.setText("more");
            com.prilaren.zendavo.ScreenCheck.controls(research.getWindow(), "survey-input", ((CharCounterView) options(list, 3).getChildAt(0)).input);
            com.prilaren.zendavo.ScreenCheck.readable(research.getWindow(), "survey-input");
            list.scrollToPosition(0);
            // An 8000 px tall layout binds positions 0 to 4, so every holder used below can be
            // found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);

            ((SingleOptionView) options(list, 1).getChildAt(1)).container.performClick();
            ((OptionView) options(list, 2).getChildAt(0)).container.performClick();
            ((OptionView) options(list, 2).getChildAt(1)).container.performClick();
            ((CharCounterView) options(list, 3).getChildAt(0)).input.setText("more filters");
            // A short real pause before the submit click, which sits in the holder at position 4,
            // after the three questions.
            Thread.sleep(350);
            list.findViewHolderForAdapterPosition(4).itemView.findViewById(2131297509).performClick();
            // Waits up to 100 × 50 ms (5 s) for the server to receive a submission.
            for (int i = 0; i < 100 && StartApp.server.answers.isEmpty(); i++) Thread.sleep(50);

            // Answers follow question order: b for the first question, both c and d for the
            // second, and the typed text as a one-item list.
            List<Map<String, Object>> answers = (List<Map<String, Object>>) StartApp.server.answers.get(0).get("answers");
            assertEquals(List.of("b"), answers.get(0).get("selOp"));
            assertEquals(List.of("c", "d"), answers.get(1).get("selOp"));
            assertEquals(List.of("more filters"), answers.get(2).get("selOp"));
            // The server counts one open under the key 7/3, built from survey 7 and content 3.
            assertEquals(1, (int) StartApp.server.openedTimes.get("7/3"));
            // Completion is saved under the survey id 7 in UserResearchManager preferences; idling
            // between sleeps lets the callbacks that lead to the write run.
            for (int i = 0; i < 50 && !research.getSharedPreferences("UserResearchManager", 0).getBoolean("7", false); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one view must show the survey's afterSubmitText once it has been sent.
            ArrayList<View> thanks = new ArrayList<>();
            research.getWindow().getDecorView().findViewsWithText(thanks, "Thanks!", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, thanks.size());
            assertTrue(research.getSharedPreferences("UserResearchManager", 0).getBoolean("7", false));
        } finally {
            // Cleanup runs even when an assert fails, so later tests do not see this survey or a
            // pending flag.
            StartApp.server.cdnFiles.remove(cdnPath);
            StartApp.server.surveys.clear();
            SurveyManager.getInstance().surveyPending = false;
        }
    }

    /**
     * Returns the container of a question's option views. If the position has no laid-out holder,
     * dereferencing the null holder throws a NullPointerException.
     */
    private static ViewGroup options(RecyclerView list, int position) {
        return ((QuestionViewHolder) list.findViewHolderForAdapterPosition(position)).containerView;
    }
}
