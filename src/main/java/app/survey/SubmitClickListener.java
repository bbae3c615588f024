/*
 * Submits the survey from the footer button. A tap proceeds only when a headerListener exists, the
 * shared 300 ms throttle allows it, and the activity's requispending list is empty. It then
 * scrolls the list to the top. Unless the activity is already marked submitted, it also shows the
 * placeholder with a spinning icon, builds one AnswerModel per question, posts the
 * SendSurveyAnsRequest as JSON through SurveyManager, and sets submitted. Answers come from the
 * option models and UserResearchActivity.dataCache, the same state the adapter binds.
 */
package app.survey;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.AnswerModel;
import com.prilaren.userresearch.data.model.Option;
import com.prilaren.userresearch.data.model.RvQuestionItem;
import com.prilaren.userresearch.data.model.SendSurveyAnsRequest;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.ClickThrottle;
import app.research.ui.PlaceholderView;
import survey.SendAnswerCallback;
import survey.SurveyManager;
import app.storage.JsonUtils;

public final class SubmitClickListener implements View.OnClickListener {
    public final SurveyAdapter.FooterViewHolder footerHolder;

    public SubmitClickListener(SurveyAdapter.FooterViewHolder footerHolder) {
        this.footerHolder = footerHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.footerHolder.adapter.headerListener != null) {
            // ignore clicks that follow the previous one within 300 ms
            boolean clickAllowed = System.currentTimeMillis() - ClickThrottle.lastClickTime > 300L;
            if (clickAllowed) {
                ClickThrottle.lastClickTime = System.currentTimeMillis();
            }
            if (clickAllowed) {
                UserResearchActivity.ActionCallback browseStatus = this.footerHolder.adapter.headerListener;
                UserResearchActivity activity = browseStatus.activity;
                // While requispending holds any entry, the tap does nothing beyond the throttle
                // update.
                if (activity.requispending.isEmpty()) {
                    if (activity.recyclerView != null) {
                        activity.recyclerView.scrollToPosition(0);
                    }
                    // submitted is set after the request is sent. While it stays true, later taps
                    // here only scroll to the top and never build or post another set of answers.
                    if (!activity.submitted) {
                        PlaceholderView ph = activity.getPlaceholderView();
                        ph.setVisibility(View.VISIBLE);

                        //loading animation
                        Animation anim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setDuration(1000L);
                        anim.setInterpolator(new LinearInterpolator());
                        ImageView loading = ph.icon;
                        loading.setAnimation(anim);


                        // Skips index 0 (the header) and the last index (the footer). With 5 list
                        // items, i runs 1, 2, 3, and each item in that range is cast to
                        // RvQuestionItem.
                        for (int i = 1; i < activity.listItems.size() - 1; ++i) {
                            AnswerModel a = new AnswerModel();
                            RvQuestionItem q = (RvQuestionItem) activity.listItems.get(i);
                            ArrayList list = new ArrayList();
                            a.type = q.type;
                            a.title = q.title;
                            // 1 single  2 multi 3 input
                            if (a.type == 1 || a.type == 2) {
                                // Each selected option contributes its text, or its image URL when
                                // the text is null or empty.
                                for (Option o : q.options) {
                                    if (o.isSelected) {
                                        if (o.content != null && !o.content.equals("")) {
                                            list.add(o.content);
                                        } else {
                                            list.add(o.imgUrl);
                                        }
                                    }
                                }
                                // With no selection, one empty string is still added, so selOp is
                                // never empty for types 1 and 2. Any other type code besides 3
                                // leaves selOp as an empty array.
                                if (list.size() == 0) {
                                    list.add("");
                                }
                            } else if (a.type == 3) {
                                // Typed answers are looked up by the same index i that the adapter
                                // uses as the position key. A missing entry sends an empty string.
                                HashMap etMap = UserResearchActivity.dataCache;
                                if (etMap.get(i) == null) {
                                    list.add("");
                                }
                                else {
                                    list.add((String) etMap.get(i));
                                }
                            }
                            a.selOp = (String[]) list.toArray(new String[list.size()]);
                            activity.pending.add(a);
                        }
                        // The answers appended to pending become the request's answers list.
                        activity.answerMine.answers = activity.pending;
                        SurveyManager manager = SurveyManager.getInstance();
                        SendSurveyAnsRequest request = activity.answerMine;
                        UserResearchActivity.ResearchDialog successHandler = activity.thankYouHandler;

                        // The path ans/send is appended directly to baseUrl, with no separator
                        // added.
                        StringBuilder sb = new StringBuilder().append(manager.baseUrl).append("ans/").append("send");

                        String url = sb.toString();
                        String content = JsonUtils.toJson(request);
                        // SendAnswerCallback receives the manager and the activity's
                        // thankYouHandler for the server's reply.
                        SendAnswerCallback cb = new SendAnswerCallback(manager, successHandler);
                        manager.postJson(url, content, cb);
                        activity.submitted = true;
                    }
                }
            }
        }
    }
}
