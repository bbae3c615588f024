/*
 * Shows one survey as a scrolling list and tracks whether every required question has an answer.
 * onCreate posts an opened-count request, prefills the answer request with device and locale data,
 * picks the survey content whose id matches the checked cid, and builds the list as header,
 * questions, footer. SurveyCallback receives option changes from the adapter and feeds
 * updateRequired, which keeps requispending and the adapter's reqAnsFinished flag in step.
 * Full-screen views for images, the placeholder and the thank-you message are added over the
 * content view.
 */
package com.prilaren.userresearch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilaren.userresearch.data.model.CheckSurveyNeededResponse;
import com.prilaren.userresearch.data.model.Option;
import com.prilaren.userresearch.data.model.RvFootItem;
import com.prilaren.userresearch.data.model.RvHeadItem;
import com.prilaren.userresearch.data.model.RvQuestionItem;
import com.prilaren.userresearch.data.model.SendSurveyAnsRequest;
import com.prilaren.userresearch.data.model.SurveyContent;
import com.prilaren.userresearch.data.model.SurveyOpenedTimesRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

import callback.OpenedTimesCallback;
import app.task.UserResearchHelper;
import util.JsonUtils;
import survey.SurveyManager;

import app.research.ui.NoOpClickListener;
import app.research.ui.TipCloseListener;
import app.research.ui.TipView;
import app.research.ui.IgnoreClickListener;
import app.research.ui.FinishClickListener;
import app.research.ui.ResearchHeaderView;
import app.research.ui.PlaceholderClickListener;
import app.research.ui.PlaceholderView;

import app.survey.SurveyAdapter;

import com.risingcabbage.hd.camera.R;

public class UserResearchActivity extends Activity {

    public static final HashMap dataCache = new HashMap<>();

    /**
     * Survey id and content id copied from SurveyManager's check response in onCreate; both are -1
     * when that response or its data is missing.
     */
    public int surveySid;
    public int surveyCid;

    public boolean submitted;

    /**
     * Answer request prefilled in onCreate with sid, cid, region, locale, device model and an OS
     * version string.
     */
    public SendSurveyAnsRequest answerMine;

    /**
     * Content whose contentId equals surveyCid; if none matches, onCreate finishes the activity.
     */
    public SurveyContent surveyContent;

    /**
     * Rows in order: one RvHeadItem at position 0, the content's questions, then one RvFootItem
     * last; SurveyCallback relies on this layout to skip the first and last positions.
     */
    public ArrayList<Object> listItems;

    public SurveyAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Both overlays are created lazily on first use, added to the content view once, and reused
     * afterwards.
     */
    public TipView imageOverlay;
    public PlaceholderView placeholderView;

    /**
     * Holds required questions that still lack an answer; filled in onCreate and shrunk or grown
     * by updateRequired, so it is empty once every required question is answered.
     */
    public final HashSet<RvQuestionItem> requispending = new HashSet<>();//必填的问题
    public final ArrayList pending = new ArrayList<>();

    public final ResearchDialog thankYouHandler = new ResearchDialog();
    public final ThankYouListener thankYouListener = new ThankYouListener();
    public final ActionCallback optionListener = new ActionCallback();
    public final SurveyCallback itemListener = new SurveyCallback();

    /**
     * Builds the full-screen placeholder on the first call, inflating its layout and adding it on
     * top of the content; later calls return the same instance. Because the first call also
     * attaches the view, showThankYou can hide it even if it was never shown.
     */
    public final PlaceholderView getPlaceholderView() {
        if (placeholderView == null) {
            PlaceholderView view = new PlaceholderView(this, null, 0);
            view.icon = (ImageView) LayoutInflater.from(view.getContext()).inflate(2131493127, view).findViewById(2131296667);
            view.setOnClickListener(new PlaceholderClickListener());
            placeholderView = view;
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(placeholderView, lp);
        }
        return placeholderView;
    }

    /**
     * Updates the pending set for a required question, where required true means the question now
     * has an answer; questions without requireAsk are ignored. The adapter's last row is refreshed
     * only after the last pending question is removed or after any re-add. Example: with two
     * required questions pending, answering the first leaves one in the set and returns early;
     * answering the second empties it, so reqAnsFinished becomes true and the last row is redrawn.
     */
    public final void updateRequired(RvQuestionItem questionItem, boolean required) {
        if (!questionItem.requireAsk) {
            return;
        }
        if (required) {
            // Nothing is pending, so an answer cannot change the flag.
            if (requispending.isEmpty()) {
                return;
            }
            requispending.remove(questionItem);
            if (!requispending.isEmpty()) {// 还有没答的必填选项
                return;
            }
        } else {
            // A cleared answer puts the question back, and the refresh below turns reqAnsFinished
            // false.
            requispending.add(questionItem);
        }

        if (adapter != null) {
            adapter.reqAnsFinished = requispending.isEmpty();
            adapter.notifyItemChanged(adapter.items.size() - 1);
        }

    }

    /**
     * Callbacks handed to the adapter that turn option changes and image taps into activity state.
     */
    public final class SurveyCallback {
        public final UserResearchActivity activity = UserResearchActivity.this;

        /**
         * Counts only the options' isSelected flags, so those must already reflect the click.
         * Positions 0 and the last one hold the header and footer, and any row that is not a
         * question is ignored.
         */
        public final void onOptionSelected(int position) {

            if (position == 0 || position == (listItems.size() - 1)) {
                return;
            }

            Object item = listItems.get(position);
            if (!(item instanceof RvQuestionItem)) {
                return;
            }

            RvQuestionItem questionItem = (RvQuestionItem) item;

            // A single-choice question counts as answered with exactly one selected option; zero
            // marks it pending again, and more than one is only logged, leaving the pending set
            // unchanged.
            if (questionItem.type == 1) {//SINGLECHOICE

                int selectCount = 0;
                for (Option option : questionItem.options) {
                    if (option.isSelected) {
                        selectCount += 1;
                    }
                }

                if (selectCount == 0) {
                    updateRequired(questionItem, false);
                } else if (selectCount == 1) {
                    updateRequired(questionItem, true);
                } else if (selectCount > 1) {
                    Log.e("UserResearchActivity", "SingleChoice more than one");
                }

            } else if (questionItem.type == 2) {//MULTICHOICE

                // A multi-choice question counts as answered with one or more selections; question
                // types other than 1 and 2 never change the pending set here.
                int selectCount = 0;
                for (Option option : questionItem.options) {
                    if (option.isSelected) {
                        selectCount += 1;
                    }
                }

                if (selectCount == 0) {
                    updateRequired(questionItem, false);
                } else if (selectCount > 0) {
                    updateRequired(questionItem, true);
                }

            }

        }

        /**
         * Shows the image at imagePath in a full-screen overlay that is built and added on the
         * first call and reused afterwards. Each call makes it visible, loads the image with Glide
         * into its ImageView and sets fresh click listeners on the container and the close icon.
         */
        public final void onImageClick(String imagePath) {
            if (imageOverlay == null) {
                TipView tipView = new TipView(UserResearchActivity.this, null, 0);
                View view = LayoutInflater.from(tipView.getContext()).inflate(2131493128, tipView);
                tipView.container = (RelativeLayout) view.findViewById(2131296495);
                tipView.imageView = (ImageView) view.findViewById(2131296496);
                tipView.closeIcon = (ImageView) view.findViewById(2131296391);
                imageOverlay = tipView;
                final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addContentView(imageOverlay, lp);
            }
            TipView overlay = imageOverlay;
            overlay.setVisibility(View.VISIBLE);
            Glide.with(overlay.getContext()).load(imagePath).into(overlay.imageView);
            overlay.container.setOnClickListener(new NoOpClickListener());
            overlay.closeIcon.setOnClickListener(new TipCloseListener(overlay));
        }

    }

    /**
     * Holds only a reference to the outer activity; it is passed to the adapter as the option
     * listener.
     */
    public final class ActionCallback {
        public final UserResearchActivity activity = UserResearchActivity.this;
    }

    /**
     * Holds only the outer activity and is assigned as the thank-you header's listener.
     */
    public final class ThankYouListener {
        public final UserResearchActivity activity = UserResearchActivity.this;
    }

    public final class ResearchDialog {

        /**
         * Does nothing once the activity is finishing. Otherwise it hides the placeholder and
         * stops its icon animation, then inflates a new full-screen header view, adds it over the
         * content and shows surveyContent's afterSubmitText, or an empty title when no content was
         * loaded. Each call adds its own header view.
         */
        public final void showThankYou(final boolean finish) {

            if (isFinishing()) {
                return;
            }

            PlaceholderView placeholderView = getPlaceholderView();
            placeholderView.icon.clearAnimation();
            placeholderView.setVisibility(View.INVISIBLE);

            final ResearchHeaderView researchHeaderView = new ResearchHeaderView(UserResearchActivity.this, null, 0);
            View view = LayoutInflater.from(researchHeaderView.getContext()).inflate(2131493126, researchHeaderView);
            researchHeaderView.container = (RelativeLayout) view.findViewById(2131296548);
            researchHeaderView.titleText = (TextView) view.findViewById(2131296549);
            researchHeaderView.closeIcon = (ImageView) view.findViewById(2131296655);
            researchHeaderView.container.setOnClickListener(new IgnoreClickListener());
            researchHeaderView.closeIcon.setOnClickListener(new FinishClickListener(researchHeaderView));
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            addContentView(researchHeaderView, lp);

            String thankyou = surveyContent == null ? "" : surveyContent.afterSubmitText;

            researchHeaderView.listener = thankYouListener;
            researchHeaderView.setVisibility(View.VISIBLE);
            researchHeaderView.titleText.setText(thankyou);

        }

    }

    /**
     * On each ACTION_DOWN it hides the soft keyboard unless the touch lands inside a focused
     * EditText, and it always passes the event on to normal dispatch. Example: an EditText at
     * window position (40, 300) sized 200 by 60 accepts x strictly between 40 and 240 and y
     * strictly between 300 and 360; a tap at (100, 400) falls outside, so the keyboard closes and
     * the field loses focus.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] l = { 0, 0 };
                v.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (!(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is dismissed through the RecyclerView's window token, so
                        // recyclerView must already be set by onCreate.
                        imm.hideSoftInputFromWindow(recyclerView
                                .getWindowToken(), 0);
                    }
                    v.clearFocus();
                    return super.dispatchTouchEvent(event);
                }
            }
            // With no focused view or a focused view that is not a text field, the keyboard is
            // hidden on every press.
            if (!(v instanceof EditText)) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(
                            recyclerView.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Order matters: the opened report and the sid and cid copies come from SurveyManager's check
     * response before the content lookup, and the adapter is built only after every question has
     * been registered and shuffled, because its footer flag is then set from requispending.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_research);
        recyclerView = findViewById(R.id.rv_research);

        // Report that the survey has been opened
        SurveyManager surveyManager = SurveyManager.getInstance();
        SurveyOpenedTimesRequest openedRequest = new SurveyOpenedTimesRequest();
        CheckSurveyNeededResponse checkResponse = surveyManager.checkResponse;
        // Missing check data sends -1 for both ids.
        openedRequest.sid = checkResponse != null && checkResponse.data != null ? checkResponse.data.sid : -1;
        openedRequest.cid = checkResponse != null && checkResponse.data != null ? checkResponse.data.cid : -1;
        // The URL is built by UserResearchHelper.concatTo from baseUrl and the path, the request
        // is serialized to JSON, and the reply goes to OpenedTimesCallback.
        surveyManager.postJson(UserResearchHelper.concatTo(new StringBuilder(), surveyManager.baseUrl, "ans/oc/m"),
                JsonUtils.toJson(openedRequest), new OpenedTimesCallback());

        CheckSurveyNeededResponse sidResponse = SurveyManager.getInstance().checkResponse;
        this.surveySid = sidResponse != null && sidResponse.data != null ? sidResponse.data.sid : -1;
        CheckSurveyNeededResponse cidResponse = SurveyManager.getInstance().checkResponse;
        this.surveyCid = cidResponse != null && cidResponse.data != null ? cidResponse.data.cid : -1;

        answerMine = new SendSurveyAnsRequest();
        answerMine.sid = Integer.toString(surveySid);
        answerMine.cid = Integer.toString(surveyCid);
        // Region is the default locale's country code, while lc is the full locale string.
        answerMine.rc = Locale.getDefault().getCountry();
        answerMine.lc = Locale.getDefault().toString();
        answerMine.device =  Build.MODEL;
        answerMine.osVer = getOsVer();

        surveyContent = null;
        // The first content whose contentId equals surveyCid is used; with surveyCid -1 only a
        // content with that id would match.
        for (SurveyContent content : SurveyManager.getInstance().survey.svContents) {
            if (content.contentId == surveyCid) {
                surveyContent = content;
                break;
            }
        }

        if (surveyContent != null) {

            listItems = new ArrayList<>();

            RvHeadItem topItem = new RvHeadItem();
            topItem.title = surveyContent.title;
            topItem.desc = surveyContent.desc;
            listItems.add(topItem);

            for (RvQuestionItem questionItem : surveyContent.quesList) {

                // Required questions are registered before the random check so questions that are
                // not shuffled are counted too.
                if (questionItem.requireAsk) {
                    requispending.add(questionItem);
                }

                if (!questionItem.random || questionItem.options == null) {
                    continue;
                }

                // Shuffle the options of a randomized question
                int length = questionItem.options.size();
                Random random = new Random();

                // Shuffles in place: for the first half of positions, rounded up, the option at j
                // is removed and reinserted at a random index from 0 to length - 1, which fits
                // because the list then holds length - 1 items. Example: with 5 options the loop
                // runs for j = 0, 1, 2. The new order stays in the question's own list, so the
                // adapter shows it as is.
                for (int j = 0; j < (length + 1) / 2; j++) {
                    questionItem.options.add(random.nextInt(length), questionItem.options.remove(j));
                }
            }

            // Questions occupy positions 1 to quesList.size() in listItems.
            listItems.addAll(surveyContent.quesList);

            RvFootItem bottomItem = new RvFootItem();
            bottomItem.endText = surveyContent.endText;
            listItems.add(bottomItem);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SurveyAdapter(this, listItems, optionListener, itemListener);
            recyclerView.setAdapter(adapter);
            // The footer flag starts true only when the survey has no required question, and its
            // row is refreshed to show that state.
            adapter.reqAnsFinished = requispending.isEmpty();
            adapter.notifyItemChanged(adapter.items.size() - 1);

        } else {
            // Without matching content there is nothing to show, so the activity closes even
            // though the opened report has already been posted.
            finish();
        }

    }

    /**
     * Returns "Harmony" or "Android" followed directly by the version with no separator. HarmonyOS
     * is assumed when the class ohos.aafwk.ability.Ability loads and its class loader has no
     * parent; any failure to load it means Android.
     */
    private String getOsVer() {
        boolean isHarmonyOs = false;
        try {
            ClassLoader loader = Class.forName("ohos.aafwk.ability.Ability").getClassLoader();
            if (loader != null && loader.getParent() == null) {
                isHarmonyOs = true;
            }
        } catch (Exception e) {
            isHarmonyOs = false;
        }
        if (isHarmonyOs) {
            String ohosVersion = "";
            try {
                // The version comes from the hw_sc.build.platform.version system property, read
                // through reflection on android.os.SystemProperties; a null or empty value, or any
                // error, leaves just "Harmony".
                Class<?> buildExClass = Class.forName("android.os.SystemProperties");
                ohosVersion = (String) buildExClass.getDeclaredMethod("get", new Class[]{String.class}).invoke(buildExClass, "hw_sc.build.platform.version");
                if (TextUtils.isEmpty(ohosVersion)) {
                    ohosVersion = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
                ohosVersion = "";
            }
            return "Harmony" + ohosVersion;
        }
        return "Android" + Build.VERSION.RELEASE;
    }

}
