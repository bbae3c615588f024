/*
 * Feeds the survey RecyclerView from a list of head, question and foot items, mapping each to view
 * type 0 (title), 1 (single choice), 2 (multiple choice), 3 (fill-in) or 4 (end).
 * onCreateViewHolder inflates a layout per type and onBindViewHolder fills it, attaching the
 * listener and callback classes of this package; those reach back to the adapter through each
 * holder's getAdapter() and from there to backListener and imageListener. Binding fills the title
 * only at position 0, the end row only at the last position and questions only in between, using
 * the adapter position both as the question number and as the key into the activity's static
 * blankAnswers map.
 */
package research.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.w0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.l.b0_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.Option;
import com.prilaren.userresearch.data.model.RvBaseItem;
import com.prilaren.userresearch.data.model.RvFootItem;
import com.prilaren.userresearch.data.model.RvHeadItem;
import com.prilaren.userresearch.data.model.RvQuestionItem;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import researchholder.QuestionViewHolder;
import researchutil.LanguageProvider;
import research.view.FillBlankView;
import research.view.MultiChoiceImageTarget;
import research.view.MultiChoiceView;
import research.view.SingleChoiceImageTarget;
import research.view.SingleChoiceView;
import stringutil.StringBuilderUtil;
import textformat.ChipNameFormatter;

public final class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions in this list number the questions and key blankAnswers, so reordering items shifts
     * both.
     */
    public List<RvBaseItem> items;     //所有需要展示的Item
    /**
     * Applied to the submit button only when the end row is bound, so a change shows only after
     * that row is rebound.
     */
    public boolean submitEnabled;      //提交按钮的selected状态
    /**
     * Used to load drawables, start Glide requests and construct option views.
     */
    public Context context;
    /**
     * The click listeners cast this to UserResearchActivity.BackCallback, so another
     * implementation fails at the cast.
     */
    public OnBackListener backListener;    //点击返回或提交按钮的回调接口
    /**
     * Cast to UserResearchActivity.PreviewCallback by the image listeners when a question image is
     * tapped.
     */
    public OnImagePreviewListener imageListener;   //点击图片预览的回调接口

    /**
     * 点击返回或提交按钮
     */
    public interface OnBackListener {
 
    }

    /**
     * 点击图片预览
     */
    public interface OnImagePreviewListener {
 
    }

    /**
     * Title的ViewHolder
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView backButton;
        public TextView titleView;
        public TextView descriptionView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            backButton = itemView.findViewById(R.id.iv_back);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
        }

        /**
         * Lets the package's listeners read the enclosing adapter's listener fields.
         */
        SurveyAdapter getAdapter() {
            return SurveyAdapter.this;
        }
    }

    /**
     * 单选题的ViewHolder
     */
    public final class SingleChoiceViewHolder extends QuestionViewHolder {
        /**
         * Emptied at the start of each bind, so the build loop always runs and the list then holds
         * one view per option of the bound question.
         */
        public ArrayList<SingleChoiceView> optionViews = new ArrayList<>();

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
        }

        SurveyAdapter getAdapter() {
            return SurveyAdapter.this;
        }
    }

    /**
     * 多选题的ViewHolder
     */
    public final class MultiChoiceViewHolder extends QuestionViewHolder {
        public ArrayList<MultiChoiceView> optionViews = new ArrayList<>();

        public MultiChoiceViewHolder(View itemView) {
            super(itemView);
        }

        SurveyAdapter getAdapter() {
            return SurveyAdapter.this;
        }
    }

    /**
     * 填空题的ViewHolder
     */
    public final class TextChoiceViewHolder extends QuestionViewHolder {
        /**
         * A fill-in question adds exactly one FillBlankView here on each bind.
         */
        public ArrayList<FillBlankView> optionViews = new ArrayList<>();

        public TextChoiceViewHolder(View itemView) {
            super(itemView);
        }

        SurveyAdapter getAdapter() {
            return SurveyAdapter.this;
        }
    }

    /**
     * 提交反馈按钮的ViewHolder
     */
    public final class EndViewHolder extends RecyclerView.ViewHolder {
        public TextView endText;
        public TextView submitButton;

        public EndViewHolder(View itemView) {
            super(itemView);
            endText = itemView.findViewById(R.id.tv_end_text);
            submitButton = itemView.findViewById(R.id.tv_submit);
        }

        SurveyAdapter getAdapter() {
            return SurveyAdapter.this;
        }
    }

    /**
     * Either listener may be null; each click listener checks for null before casting it.
     */
    public SurveyAdapter(Context context, List<RvBaseItem> items, OnBackListener backListener, OnImagePreviewListener imageListener) {
        this.context = context;
        this.items = items;
        this.backListener = backListener;
        this.imageListener = imageListener;
    }

    //加载图片
    public final void loadImage(ImageView imageView, ImageView loadingView, String imgUrl) {
        // A null or empty URL hides both views and clears the tag, so a late result from an
        // earlier request on this recycled view fails the tag check and is discarded.
        if (imgUrl != null && !imgUrl.equals("")) {
            imageView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(loadingView.getContext(), R.anim.loading_animation));
            // The tag records the URL this view currently wants; RecyclerView reuses views, and an
            // older load can finish after a newer bind.
            imageView.setTag(imgUrl);
            RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl);
            request.w(new l4.g_2<Drawable>() {
                @Override
                public void a(Object o) {
                    if (!imgUrl.equals(imageView.getTag())) {
                        return;
                    }
                    Drawable resource = (Drawable) o;
                    imageView.setImageDrawable(resource);
                    // The loading indicator is stopped and hidden only when the matching image is
                    // applied; a stale result leaves it spinning for the current request.
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
            }, request);
        } else {
            imageView.setTag(null);
            imageView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置题目的文本样式
     * @param isRequired 是否必填
     * @param question 题目文本
     * @param textView 文本控件
     */
    public final void setQuestionText(boolean isRequired, String question, TextView textView) {
        if (isRequired) {
            Drawable requiredDrawable = context.getResources().getDrawable(R.drawable.required_point);
            requiredDrawable.setBounds(0, 0, requiredDrawable.getIntrinsicWidth(), requiredDrawable.getIntrinsicHeight());
            // 通过一个占位符创造ImageSpan的位置
            SpannableString str = new SpannableString(ChipNameFormatter.appendSuffix(question, " "));
            // s and e bracket the single character right after the question text; a 6-character
            // question gives the span [6, 7), so the suffixed string must be at least one
            // character longer than the question.
            int s = question.length();
            int e = question.length() + 1;
            // ALIGN_BASELINE sets the marker on the text baseline, and INCLUSIVE_EXCLUSIVE makes
            // text inserted at its start join the span while text at its end does not.
            str.setSpan(new ImageSpan(requiredDrawable, ImageSpan.ALIGN_BASELINE), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(str);
        } else {
            textView.setText(question);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // A question item of an unknown type, or an item that is neither head nor question, falls
        // to 4 and gets the end layout; type 5 gives 4, and that row stays unfilled unless it is
        // the last position.
        int itemViewType;
        if (items.get(position) instanceof RvHeadItem) {
            itemViewType = 0;  //标题
        } else if (items.get(position) instanceof RvQuestionItem) {
            if (((RvQuestionItem) items.get(position)).type == 1) {
                itemViewType = 1;   //单选题
            } else if (((RvQuestionItem) items.get(position)).type == 2) {
                itemViewType = 2;   //多选题
            } else if (((RvQuestionItem) items.get(position)).type == 3) {
                itemViewType = 3;   //填空题
            } else {
                itemViewType = 4;   //END
            }
        } else if (items.get(position) instanceof RvFootItem) {
            itemViewType = 4;   //END
        } else {
            itemViewType = 4;
        }
        return itemViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch checks the position as well as the holder type, so a holder met at an
        // unexpected position keeps whatever it showed before.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            if (position == 0) {
                RvHeadItem item = (RvHeadItem) items.get(position);
                // A new listener is attached on every bind, replacing the previous one on the same
                // button.
                titleHolder.backButton.setOnClickListener(new BackClickListener(titleHolder));
                titleHolder.titleView.setText(item.title);
                titleHolder.descriptionView.setText(item.desc);
            }
        } else if (holder instanceof SingleChoiceViewHolder) {
            SingleChoiceViewHolder singleHolder = (SingleChoiceViewHolder) holder;
            // Positions 0 and the last are reserved for head and foot items, so a question holder
            // there is left unfilled.
            if (position != 0 && position != items.size() - 1) {
                singleHolder.reset();
                if (singleHolder.optionViews != null) {
                    // Clearing before the size check makes the option views rebuild on every bind,
                    // against the item now at this position.
                    singleHolder.optionViews.clear();
                }
                RvQuestionItem item = (RvQuestionItem) items.get(position);
                // The question number is the adapter position itself, since position 0 holds the
                // title, so the first question is numbered 1.
                String question = position < 10 ? StringBuilderUtil.concat(w0_2.a("0", position, ". "), item.title, "  ")
                        : StringBuilderUtil.concat(new StringBuilder().append(position).append(". "), item.title, "  ");
                setQuestionText(item.requireAsk, question, singleHolder.titleView);
                loadImage(singleHolder.imageView, singleHolder.loadingView, item.imgUrl);
                singleHolder.imageView.setOnClickListener(new SingleChoiceImageClickListener(singleHolder, item));
                if (singleHolder.optionViews == null || singleHolder.optionViews.size() <= 0) {
                    // Builds one option view per option, adds it to the option layout and tracks
                    // it, giving each a callback that carries this holder and the question's
                    // adapter position.
                    for (Option option : item.options) {
                        SingleChoiceView optionView = new SingleChoiceView(context);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        singleHolder.optionLayout.addView(optionView, params);
                        singleHolder.optionViews.add(optionView);
                        SingleChoiceCallback callback = new SingleChoiceCallback(singleHolder, position);
                        optionView.option = option;
                        optionView.callback = callback;
                        optionView.setVisibility(View.VISIBLE);
                        optionView.contentView.setText(option.content);
                        // The checked state comes from the option model, so a selection shows
                        // again when the row is rebound.
                        optionView.setIvSingleChoice(option.isSelected);
                        String imgUrl = option.imgUrl;
                        // An option with an image shows it behind a spinning loading view, and
                        // SingleChoiceImageTarget receives the loaded result; an option without
                        // one hides both views.
                        if (imgUrl != null && !imgUrl.equals("")) {
                            optionView.imageView.setVisibility(View.VISIBLE);
                            optionView.loadingView.setVisibility(View.VISIBLE);
                            // Each option view gets its own animation instance.
                            Animation animation = AnimationUtils.loadAnimation(optionView.getContext(), R.anim.loading_animation);
                            optionView.loadingView.startAnimation(animation);
                            RequestBuilder<Drawable> request = Glide.with(optionView.getContext()).load(option.imgUrl);
                            request.w(new SingleChoiceImageTarget(optionView), request);
                            continue;
                        }
                        optionView.imageView.setVisibility(View.GONE);
                        optionView.loadingView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof MultiChoiceViewHolder) {
            MultiChoiceViewHolder multiHolder = (MultiChoiceViewHolder) holder;
            if (position != 0 && position != items.size() - 1) {
                multiHolder.reset();
                if (multiHolder.optionViews != null) {
                    multiHolder.optionViews.clear();
                }
                RvQuestionItem item = (RvQuestionItem) items.get(position);
                String question;
                // Unlike the single-choice and fill-in branches no tail is added to the title
                // here, because the language check below appends one.
                if (position < 10) {
                    question = w0_2.a("0", position, ". ").append(item.title).toString();
                } else {
                    question = position + ". " + item.title;
                }
                // 中文环境下在题目后标注多选
                String questionText = LanguageProvider.getLanguage().equals("zh-CN")
                        ? ChipNameFormatter.appendSuffix(question, " (\u591a\u9009) ")
                        : ChipNameFormatter.appendSuffix(question, "  ");
                setQuestionText(item.requireAsk, questionText, multiHolder.titleView);
                loadImage(multiHolder.imageView, multiHolder.loadingView, item.imgUrl);
                multiHolder.imageView.setOnClickListener(new MultiChoiceImageClickListener(multiHolder, item));
                if (multiHolder.optionViews == null || multiHolder.optionViews.size() <= 0) {
                    // Mirrors the single-choice build, using MultiChoiceView, setIvMultiChoice and
                    // MultiChoiceImageTarget.
                    for (Option option : item.options) {
                        MultiChoiceView optionView = new MultiChoiceView(context);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        multiHolder.optionLayout.addView(optionView, params);
                        multiHolder.optionViews.add(optionView);
                        MultiChoiceCallback callback = new MultiChoiceCallback(multiHolder, position);
                        optionView.option = option;
                        optionView.callback = callback;
                        optionView.setVisibility(View.VISIBLE);
                        optionView.contentView.setText(option.content);
                        optionView.setIvMultiChoice(option.isSelected);
                        String imgUrl = option.imgUrl;
                        if (imgUrl != null && !imgUrl.equals("")) {
                            optionView.imageView.setVisibility(View.VISIBLE);
                            optionView.loadingView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(optionView.getContext(), R.anim.loading_animation);
                            optionView.loadingView.startAnimation(animation);
                            RequestBuilder<Drawable> request = Glide.with(optionView.getContext()).load(option.imgUrl);
                            request.w(new MultiChoiceImageTarget(optionView), request);
                            continue;
                        }
                        optionView.imageView.setVisibility(View.GONE);
                        optionView.loadingView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof TextChoiceViewHolder) {
            TextChoiceViewHolder textHolder = (TextChoiceViewHolder) holder;
            if (position != 0 && position != items.size() - 1) {
                textHolder.reset();
                if (textHolder.optionViews != null) {
                    textHolder.optionViews.clear();
                }
                RvQuestionItem item = (RvQuestionItem) items.get(position);
                String question = position < 10 ? StringBuilderUtil.concat(w0_2.a("0", position, ". "), item.title, "  ")
                        : StringBuilderUtil.concat(new StringBuilder().append(position).append(". "), item.title, "  ");
                setQuestionText(item.requireAsk, question, textHolder.titleView);
                loadImage(textHolder.imageView, textHolder.loadingView, item.imgUrl);
                textHolder.imageView.setOnClickListener(new TextChoiceImageClickListener(textHolder, item));
                if (textHolder.optionViews == null || textHolder.optionViews.size() <= 0) {
                    // One fill-in view is built regardless of the question's options.
                    FillBlankView blankView = new FillBlankView(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textHolder.optionLayout.addView(blankView, params);
                    textHolder.optionViews.add(blankView);
                    // 回填已经输入过的答案
                    String answer = null;
                    // Keyed by adapter position, the same index SubmitClickListener reads, so text
                    // typed earlier shows again when the row is rebound.
                    HashMap answerMap = UserResearchActivity.blankAnswers;
                    if (answerMap != null) {
                        answer = (String) answerMap.get(position);
                    }
                    // A question with no stored answer starts with an empty input.
                    String text = answer != null ? answer : "";
                    blankView.callback = new TextChoiceCallback(textHolder, position);
                    blankView.setVisibility(View.VISIBLE);
                    // The view is made editable and given its text before refresh runs.
                    blankView.editable = true;
                    blankView.inputView.setText(text);
                    blankView.refresh();
                }
            }
        } else if (holder instanceof EndViewHolder) {
            EndViewHolder endHolder = (EndViewHolder) holder;
            // The end row is filled only at the last position, reading the foot item's text and
            // reflecting submitEnabled.
            if (position == items.size() - 1) {
                RvFootItem item = (RvFootItem) items.get(position);
                endHolder.endText.setText(item.endText);
                endHolder.submitButton.setSelected(submitEnabled);
                endHolder.submitButton.setOnClickListener(new SubmitClickListener(endHolder));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Question types 1 to 3 share item_research_question and differ only in the holder class;
        // 4 and any other value get item_research_end.
        if (viewType == 0) {    //标题
            viewHolder = new TitleViewHolder(b0_2.a(parent, R.layout.item_research_title, parent, false));
        } else if (viewType == 1) {     //单选题
            viewHolder = new SingleChoiceViewHolder(b0_2.a(parent, R.layout.item_research_question, parent, false));
        } else if (viewType == 2) {     //多选题
            viewHolder = new MultiChoiceViewHolder(b0_2.a(parent, R.layout.item_research_question, parent, false));
        } else if (viewType == 3) {     //填空题
            viewHolder = new TextChoiceViewHolder(b0_2.a(parent, R.layout.item_research_question, parent, false));
        } else {     //END
            viewHolder = new EndViewHolder(b0_2.a(parent, R.layout.item_research_end, parent, false));
        }

        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        // A null item list reports zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

}
