/*
 * Handles a tap on the survey's submit button by gathering one answer per question and posting
 * them to the survey service. The hosting activity is reached by casting the adapter's back
 * listener, and a class-wide timestamp in ClickUtil filters repeated taps. Answers are built only
 * when the activity's missingAnswers collection is empty and its submitted flag is still false,
 * then stored on the activity's answer request. That request is sent as JSON to the client's
 * "ans/send" address, and the reply goes to an AnswerSendCallback that wraps the activity's submit
 * callback.
 */
package research.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.AnswerModel;
import com.prilaren.userresearch.data.model.Option;
import com.prilaren.userresearch.data.model.RvQuestionItem;
import com.prilaren.userresearch.data.model.SendSurveyAnsRequest;

import java.util.ArrayList;

import clickutil.ClickUtil;
import researchnet.AnswerSendCallback;
import researchnet.SurveyClient;
import researchutil.JsonUtil;
import research.view.LoadingView;
import stringutil.StringBuilderUtil;

/**
 * SurveyAdapter中点击提交按钮的监听器
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final SurveyAdapter.EndViewHolder holder;
 
    public SubmitClickListener(SurveyAdapter.EndViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no back listener there is no route to the activity, so the tap is dropped before
        // the debounce check.
        if (holder.getAdapter().backListener != null) {
            // 300ms内的重复点击不处理
            boolean clickable = System.currentTimeMillis() - ClickUtil.lastClickTime > 300L;
            // The timestamp moves only on an accepted tap, so rejected taps don't extend the
            // window; taps at 0, 200 and 350 ms accept the first and the third, since 350 - 0 >
            // 300.
            if (clickable) {
                ClickUtil.lastClickTime = System.currentTimeMillis();
            }
            if (clickable) {
                UserResearchActivity.BackCallback backListener = (UserResearchActivity.BackCallback) holder.getAdapter().backListener;
                UserResearchActivity activity = backListener.getActivity();
                // Nothing is built or sent unless every required answer is present according to
                // the activity.
                if (activity.missingAnswers.isEmpty()) {
                    RecyclerView recyclerView = activity.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.l0(0);
                    }
                    // The flag is set right after the post is issued and before any reply, so a
                    // second accepted tap neither appends duplicate answers nor sends again.
                    if (!activity.submitted) {
                        LoadingView loadingView = activity.getLoadingView();
                        loadingView.setVisibility(View.VISIBLE);
                        // Spins the loading icon around its own centre (pivot at half its width
                        // and height), one linear turn per second, repeating without end.
                        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setDuration(1000L);
                        animation.setInterpolator(new LinearInterpolator());
                        loadingView.iconView.setAnimation(animation);
                        // 收集除标题和结尾外每道题的答案
                        for (int i = 1; i < activity.items.size() - 1; i++) {
                            // Index i is both the list position and the key into blankAnswers,
                            // matching the adapter position the fill-in row uses when it reads
                            // answers back; every item between head and foot is cast to
                            // RvQuestionItem.
                            AnswerModel model = new AnswerModel();
                            RvQuestionItem item = (RvQuestionItem) activity.items.get(i);
                            ArrayList<String> selected = new ArrayList<>();
                            int type = item.type;
                            model.type = type;
                            model.title = item.title;
                            // Types 1 and 2 collect selected options, type 3 takes the stored
                            // fill-in text or "" when none is stored, and any other type leaves
                            // selOp as an empty array.
                            if (type != 1 && type != 2) {
                                if (type == 3) {
                                    if (UserResearchActivity.blankAnswers.get(i) == null) {
                                        selected.add("");
                                    } else {
                                        selected.add((String) UserResearchActivity.blankAnswers.get(Integer.valueOf(i)));
                                    }
                                }
                            } else {
                                for (Option option : item.options) {
                                    if (option.isSelected) {
                                        String content = option.content;
                                        // An option's text is preferred, and an option with null
                                        // or empty content is reported by its image URL; selected
                                        // options ("A", no text with image "x.png") yield ["A",
                                        // "x.png"].
                                        if (content != null && !content.equals("")) {
                                            selected.add(option.content);
                                            continue;
                                        }
                                        selected.add(option.imgUrl);
                                    }
                                }
                                // A choice question with nothing selected still sends one empty
                                // string, so its selOp never comes out empty.
                                if (selected.size() == 0) {
                                    selected.add("");
                                }
                            }
                            model.selOp = selected.toArray(new String[selected.size()]);
                            activity.answers.add(model);
                        }
                        // The list is attached only after every question has been appended, so the
                        // request carries the full set.
                        activity.answerRequest.answers = activity.answers;
                        SurveyClient client = SurveyClient.getInstance();
                        SendSurveyAnsRequest request = activity.answerRequest;
                        UserResearchActivity.SubmitCallback callback = activity.submitCallback;
                        // When the client asks for a reset it is marked not running and given
                        // state -1 before the post goes out.
                        if (client.needReset) {
                            client.running = false;
                            client.setState(-1);
                        }
                        // The address is the client's base URL followed by "ans/send", and the
                        // body is the whole request serialised by JsonUtil.
                        client.post(StringBuilderUtil.concat(new StringBuilder(), client.baseUrl, "ans/send"), JsonUtil.toJson(request), new AnswerSendCallback(client, callback));
                        activity.submitted = true;
                    }
                }
            }
        }
    }
}
