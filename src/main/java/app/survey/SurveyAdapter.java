/*
 * Binds a survey list to a RecyclerView. Item 0 is the header, the last item is the footer with
 * the submit button, and the question items between them become single-choice, multi-choice or
 * free-text cards according to their type code. getItemViewType maps items to view types,
 * onCreateViewHolder picks a layout and holder class, and onBindViewHolder dispatches on the
 * holder class. Each bind rebuilds the card's option views. Icons load through Glide with one
 * tracked request per icon view. Typed answers are restored from the static
 * UserResearchActivity.dataCache by position.
 */
package app.survey;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.risingcabbage.hd.camera.R;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.Option;
import com.prilaren.userresearch.data.model.RvFootItem;
import com.prilaren.userresearch.data.model.RvHeadItem;
import com.prilaren.userresearch.data.model.RvQuestionItem;

import java.util.ArrayList;
import java.util.HashMap;

import app.research.ui.CharCounterView;
import app.research.ui.OptionImageCallback;
import app.research.ui.OptionImageListener;
import app.research.ui.OptionView;
import app.research.ui.QuestionTextWatcher;
import app.research.ui.SingleChoiceClickListener;
import app.research.ui.SingleOptionImageCallback;
import app.research.ui.SingleOptionImageListener;
import app.research.ui.SingleOptionView;
import app.research.ui.ToggleOptionListener;
import researchholder.QuestionViewHolder;
import imageload.ImageLoadTarget;
import util.LocaleUtil;

public final class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    /**
     * Values 1 to 3 match the RvQuestionItem.type codes they are chosen for.
     */
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_MULTI = 2;
    private static final int TYPE_INPUT = 3;
    private static final int TYPE_FOOT = 4;

    /**
     * Binding assumes an RvHeadItem at index 0, an RvFootItem at the last index, and
     * RvQuestionItem objects in between; the casts in onBindViewHolder fail for any other layout.
     */
    public final ArrayList items;
    public final UserResearchActivity activity;
    /**
     * Shared by the header close button and the footer submit button; when it is null, both taps
     * do nothing.
     */
    public final UserResearchActivity.ActionCallback headerListener;
    /**
     * Receives icon taps from all three question card kinds; null turns those taps off.
     */
    public final UserResearchActivity.SurveyCallback imageClickListener;
    /**
     * Read only when the footer binds, to set the submit button's selected state, so a change
     * appears only after that item is rebound.
     */
    public boolean reqAnsFinished;
    /**
     * The icon request currently loading into each question icon view.
     */
    private final HashMap<ImageView, ImageLoadListener> iconLoads = new HashMap<>();

    public SurveyAdapter(UserResearchActivity activity, ArrayList items,
                         UserResearchActivity.ActionCallback headerListener,
                         UserResearchActivity.SurveyCallback imageClickListener) {
        this.activity = activity;
        this.items = items;
        this.headerListener = headerListener;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type is decided by the item's class and, for questions, by the type code; for
        // example, a question with type 2 yields TYPE_MULTI.
        if (items.get(position) instanceof RvHeadItem) {
            return TYPE_HEADER;
        }
        else if(items.get(position) instanceof RvQuestionItem) {
            if(((RvQuestionItem) items.get(position)).type == 1) {
                return TYPE_SINGLE;
            }
            else if(((RvQuestionItem) items.get(position)).type == 2) {
                return TYPE_MULTI;
            }
            else if(((RvQuestionItem) items.get(position)).type == 3) {
                return TYPE_INPUT;
            }
            // A question whose type is not 1, 2 or 3 gets the footer view type.
            return TYPE_FOOT;
        }
        else if(items.get(position) instanceof RvFootItem) {

        }
        // Foot items and any other item class also map to TYPE_FOOT.
        return TYPE_FOOT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three question types share one layout, and only the holder class differs; that class
        // is what onBindViewHolder checks. Any view type outside 0 to 3 gets the footer layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_survey_head, parent, false);
            return new HeaderViewHolder(view);
        }
        else if(viewType == TYPE_SINGLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_survey_question, parent, false);
            return new SingleChoiceViewHolder(view);
        }
        else if(viewType == TYPE_MULTI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_survey_question, parent, false);
            return new MultiChoiceViewHolder(view);
        }
        else if(viewType == TYPE_INPUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_survey_question, parent, false);
            return new InputViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_survey_foot, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder) {
            // Header content is set only at position 0.
            if(position == 0) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                RvHeadItem item = (RvHeadItem) headerHolder.adapter.items.get(position);
                HeaderCloseListener closeListener = new HeaderCloseListener(headerHolder);
                headerHolder.closeButton.setOnClickListener(closeListener);
                String title = item.title;
                headerHolder.title.setText(title);
                headerHolder.subtitle.setText(item.desc);
            }
        }
        else if(holder instanceof SingleChoiceViewHolder) {
            SingleChoiceViewHolder quiteHolder = (SingleChoiceViewHolder) holder;
            // Positions 0 and the last index belong to the header and footer, so a choice holder
            // bound there is left untouched.
            if(position == 0 || position == quiteHolder.adapter.items.size() - 1) {

            }
            else {
                // A recycled holder still carries the previous question's option views. Removing
                // them from the container and clearing the list stops two questions' options from
                // mixing.
                ViewGroup container = quiteHolder.containerView;
                if (container != null) {
                    container.removeAllViews();
                }
                ArrayList optionViews = quiteHolder.optionViews;
                if (optionViews != null) {
                    optionViews.clear();
                }

                RvQuestionItem item = (RvQuestionItem) quiteHolder.adapter.items.get(position);
                String title;
                // Numbers get two digits: position 3 gives "03. " and position 12 gives "12. ",
                // followed by the title and two spaces. Because the header sits at 0, the first
                // question reads 01.
                if(position < 10) {
                    title = new StringBuilder().append("0").append(position).append(". ").append(item.title).append("  ").toString();
                }
                else {
                    title = new StringBuilder().append(position).append(". ").append(item.title).append("  ").toString();
                }

                quiteHolder.adapter.setTextWithRequiredMark(item.requireAsk, title, quiteHolder.titleView);

                // The holder's right icon view serves as the loading indicator for the left icon;
                // see loadImage.
                String imgUrl = item.imgUrl;
                ImageView loading = quiteHolder.rightIconView;
                ImageView iconView = quiteHolder.leftIconView;
                SurveyAdapter adapter = quiteHolder.adapter;
                adapter.loadImage(iconView, loading, imgUrl);
                // The listener is replaced on each bind so a tap reports the item shown now, not
                // one from before recycling.
                SingleImageClickListener listener = new SingleImageClickListener(quiteHolder, item);
                iconView.setOnClickListener(listener);

                // The list was cleared above, so this condition always holds and every bind builds
                // one SingleOptionView per option.
                if (optionViews == null || optionViews.size() <= 0) {
                    for (Option option : item.options) {

                        SingleOptionView ov = new SingleOptionView(adapter.activity, null, 0);
                        LayoutInflater inflater = LayoutInflater.from(ov.getContext());
                        // Inflating with ov as the parent attaches the layout to ov and returns
                        // ov, so the lookups below search only the new option view.
                        View root = inflater.inflate(R.layout.side_survey_single_option, ov);
                        ov.container = root.findViewById(R.id.side_single_container);
                        ov.choiceIcon = (ImageView)root.findViewById(R.id.side_single_icon);
                        ov.label = (TextView)root.findViewById(R.id.side_single_label);
                        ov.image = (ImageView)root.findViewById(R.id.side_single_image);
                        ov.loading = root.findViewById(R.id.side_single_loading);
                        // The row tap and the image tap get separate listeners, both tied to the
                        // same option view.
                        ov.container.setOnClickListener(new SingleChoiceClickListener(ov));
                        ov.image.setOnClickListener(new SingleOptionImageListener(ov));

                        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        quiteHolder.containerView.addView(ov, vlp);
                        quiteHolder.optionViews.add(ov);
                        // ov.listener carries this holder and position, linking the option view
                        // back to its question card.
                        SingleOptionListener l = new SingleOptionListener(quiteHolder, position);
                        ov.option = option;
                        ov.listener = l;
                        ov.setVisibility(View.VISIBLE);
                        ov.label.setText(option.content);
                        // The selection state comes from option.isSelected, the same flag
                        // SubmitClickListener reads when building answers.
                        ov.setIvSingleChoice(option.isSelected);

                        String imgUrl1 = option.imgUrl;
                        // Only options with a non-empty image URL show an image and a loading
                        // view. Each one loads its own animation instance.
                        if (imgUrl1 != null && !imgUrl1.equals("")) {
                            ov.image.setVisibility(View.VISIBLE);
                            ov.loading.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(ov.getContext(), R.anim.side_loading_rotate);
                            ov.loading.startAnimation(animation);
                            SingleOptionImageCallback listener1 = new SingleOptionImageCallback(ov);
                            // The option image is delivered to a SingleOptionImageCallback bound
                            // to this option view.
                            Glide.with(ov.getContext()).load(option.imgUrl).into(listener1);
                        }
                        else {
                            ov.image.setVisibility(View.GONE);
                            ov.loading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        else if(holder instanceof MultiChoiceViewHolder) {
            MultiChoiceViewHolder quiteHolder = (MultiChoiceViewHolder) holder;
            if(position == 0 || position == quiteHolder.adapter.items.size() - 1) {

            }
            else {
                // Cleared for the same reason as in the single-choice branch.
                ViewGroup container = quiteHolder.containerView;
                if (container != null) {
                    container.removeAllViews();
                }
                ArrayList optionViews = quiteHolder.optionViews;
                if (optionViews != null) {
                    optionViews.clear();
                }

                RvQuestionItem item = (RvQuestionItem) quiteHolder.adapter.items.get(position);
                String positionSTR;
                // The number prefix is built as for single choice: position 7 gives "07. ".
                if(position < 10) {
                    positionSTR = new StringBuilder().append("0").append(position).append(". ").toString();
                }
                else {
                    positionSTR = new StringBuilder().append(position).append(". ").toString();
                }
                String title = positionSTR + item.title;
                // Only the exact locale tag zh-CN gets the extra marker text. Every other tag gets
                // two spaces, so position 4 with title Q gives "04. Q  ".
                if (LocaleUtil.getLocaleTag().equals("zh-CN")) {
                    title += " (多选) ";
                }
                else {
                    title += "  ";
                }
                quiteHolder.adapter.setTextWithRequiredMark(item.requireAsk, title, quiteHolder.titleView);

                String imgUrl = item.imgUrl;
                ImageView loading = quiteHolder.rightIconView;
                ImageView iconView = quiteHolder.leftIconView;
                SurveyAdapter adapter = quiteHolder.adapter;
                adapter.loadImage(iconView, loading, imgUrl);

                MultiImageClickListener listener = new MultiImageClickListener(quiteHolder, item);
                iconView.setOnClickListener(listener);




                // This condition is always true after the clear above, so each bind builds one
                // OptionView per option.
                if (optionViews == null || optionViews.size() <= 0) {
                    for (Option option : item.options) {
                        OptionView ov = new OptionView(adapter.activity, null, 0);
                        LayoutInflater inflater = LayoutInflater.from(ov.getContext());
                        View root = inflater.inflate(R.layout.side_survey_multi_option, ov);

                        ov.container = root.findViewById(R.id.side_multi_container);
                        ov.choiceIcon = (ImageView)root.findViewById(R.id.side_multi_icon);
                        ov.label = (TextView)root.findViewById(R.id.side_multi_label);
                        ov.image = (ImageView)root.findViewById(R.id.side_multi_image);
                        ov.loading = root.findViewById(R.id.side_multi_loading);
                        // Row taps go to ToggleOptionListener and image taps go to
                        // OptionImageListener, both tied to this option view.
                        ov.container.setOnClickListener(new ToggleOptionListener(ov));
                        ov.image.setOnClickListener(new OptionImageListener(ov));


                        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        quiteHolder.containerView.addView(ov, vlp);
                        quiteHolder.optionViews.add(ov);
                        MultiOptionListener l = new MultiOptionListener(quiteHolder, position);
                        ov.option = option;
                        ov.listener = l;
                        ov.setVisibility(View.VISIBLE);
                        ov.label.setText(option.content);
                        // The checked state comes from option.isSelected, which the submit path
                        // also reads.
                        ov.setIvMultiChoice(option.isSelected);

                        //add image
                        String imgUrl1 = option.imgUrl;
                        if (imgUrl1 != null && !imgUrl1.equals("")) {
                            ov.image.setVisibility(View.VISIBLE);
                            ov.loading.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(ov.getContext(), R.anim.side_loading_rotate);
                            ov.loading.startAnimation(animation);
                            OptionImageCallback listener1 = new OptionImageCallback(ov);
                            Glide.with(ov.getContext()).load(option.imgUrl).into(listener1);
                        } else {
                            ov.image.setVisibility(View.GONE);
                            ov.loading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        else if(holder instanceof InputViewHolder) {
            InputViewHolder sampleViewHolder = (InputViewHolder) holder;
            if(position == 0 || position == sampleViewHolder.adapter.items.size() - 1) {

            }
            else {
                // Cleared so that a recycled holder does not keep a previous question's input
                // view.
                ViewGroup container = sampleViewHolder.containerView;
                if (container != null) {
                    container.removeAllViews();
                }
                ArrayList optionViews = sampleViewHolder.optionViews;
                if (optionViews != null) {
                    optionViews.clear();
                }

                RvQuestionItem item = (RvQuestionItem) sampleViewHolder.adapter.items.get(position);
                String title;
                if(position < 10) {
                    title = new StringBuilder().append("0").append(position).append(". ").append(item.title).append("  ").toString();
                }
                else {
                    title = new StringBuilder().append(position).append(". ").append(item.title).append("  ").toString();
                }
                sampleViewHolder.adapter.setTextWithRequiredMark(item.requireAsk, title, sampleViewHolder.titleView);

                String imgUrl = item.imgUrl;
                ImageView loading = sampleViewHolder.rightIconView;
                ImageView iconView = sampleViewHolder.leftIconView;
                SurveyAdapter adapter = sampleViewHolder.adapter;
                adapter.loadImage(iconView, loading, imgUrl);

                InputImageClickListener listener = new InputImageClickListener(sampleViewHolder, item);
                iconView.setOnClickListener(listener);

                // This condition is always true after the clear, so each bind builds exactly one
                // CharCounterView, which becomes the only entry in optionViews.
                if (optionViews == null || optionViews.size() <= 0) {
                    CharCounterView ov = new CharCounterView(adapter.activity, null, 0);
                    String text = "";
                    ov.text = text;

                    LayoutInflater inflater = LayoutInflater.from(ov.getContext());
                    View root = inflater.inflate(R.layout.side_survey_input, ov);

                    ov.input = (EditText)root.findViewById(R.id.side_survey_input);
                    ov.counter = (TextView)root.findViewById(R.id.side_survey_counter);

                    // LengthFilter caps the field at 500 characters, and longer pasted text is cut
                    // to fit.
                    InputFilter[] filters = {new InputFilter.LengthFilter(500)};
                    ov.input.setFilters(filters);
                    // The watcher is attached before the restored text is set below, so it also
                    // sees that setText.
                    ov.input.addTextChangedListener(new QuestionTextWatcher(ov));

                    ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    sampleViewHolder.containerView.addView(ov, vlp);
                    sampleViewHolder.optionViews.add(ov);


                    // restore the text typed earlier for this question
                    String text1 = null;
                    // Answers are cached by adapter position, and SubmitClickListener reads the
                    // same map by list index when it builds answers. A null map or a missing entry
                    // gives an empty field.
                    HashMap map = UserResearchActivity.dataCache;
                    if(map != null) {
                        text1 = (String) map.get(position);
                    }
                    if(text1 == null) {
                        text1 = "";
                    }

                    InputTextListener l = new InputTextListener(sampleViewHolder, position);
                    ov.question = l;
                    ov.setVisibility(View.VISIBLE);
                    // This flag is raised just before the programmatic setText, which fires the
                    // watcher attached above.
                    ov.ignoreNextChange = true;
                    ov.input.setText(text1);
                    ov.updateCounter();
                }
            }
        }
        else if(holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Footer text and the submit listener are set only when this holder sits at the last
            // position.
            if(position == footerHolder.adapter.items.size() - 1) {
                RvFootItem item = (RvFootItem) footerHolder.adapter.items.get(position);
                footerHolder.endText.setText(item.endText);

                // The selected state reflects reqAnsFinished at bind time.
                footerHolder.submitButton.setSelected(footerHolder.adapter.reqAnsFinished);
                SubmitClickListener listener = new SubmitClickListener(footerHolder);
                footerHolder.submitButton.setOnClickListener(listener);
            }
        }
    }

    // appends the "required" icon after the title when the question must be answered
    public final void setTextWithRequiredMark(boolean requireAsk, String title, TextView textView) {
        if (requireAsk) {
            Drawable icon = activity.getResources().getDrawable(R.drawable.side_required);
            // ImageSpan draws the drawable at its bounds, so without setBounds the icon would have
            // zero size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            // A trailing space is added so the span covers it instead of title text. For "01. Q  "
            // (7 characters), the span sits on the added space at index 7.
            String tt = title + " ";
            SpannableString spannableString = new SpannableString(tt);
            ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, tt.length() - 1, tt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
        else {
            textView.setText(title);
        }
    }

    // load image into the view, showing the loading view until it arrives
    public final void loadImage(ImageView iconView, ImageView loading, String imgUrl) {
        // Any earlier request for this icon view is removed and cleared in Glide first, so a slow
        // earlier result cannot land on a view that has been rebound to another question. Clearing
        // also invokes the old listener's onLoadCleared.
        ImageLoadListener previous = iconLoads.remove(iconView);
        if (previous != null) {
            Glide.with(activity).clear(previous);
        }
        // A null or empty URL hides both the icon and its loading view, and nothing is tracked for
        // it.
        if (imgUrl == null || imgUrl.equals("")) {
            iconView.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
        else {
            iconView.setVisibility(View.VISIBLE);
            loading.setVisibility(View.VISIBLE);
            // The loading view spins until onResourceReady clears its animation.
            loading.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.side_loading_rotate));
            ImageLoadListener listener = new ImageLoadListener(iconView, loading);
            // The listener is registered before the load starts, so the next loadImage for this
            // view can find and clear it.
            iconLoads.put(iconView, listener);
            Glide.with(activity).load(imgUrl).into(listener);
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inner holders capture the adapter here so that listeners built from a holder can reach
         * items and callbacks.
         */
        public final SurveyAdapter adapter = SurveyAdapter.this;
        public final ImageView closeButton;
        public final TextView title;
        public final TextView subtitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.closeButton = itemView.findViewById(R.id.iv_cancel);
            this.title = itemView.findViewById(R.id.tv_title);
            this.subtitle = itemView.findViewById(R.id.side_survey_desc);
        }
    }

    public final class SingleChoiceViewHolder extends QuestionViewHolder {
        public final SurveyAdapter adapter = SurveyAdapter.this;
        /**
         * Holds the option views added to containerView for the bound question; the list is
         * rebuilt on each bind.
         */
        public final ArrayList optionViews = new ArrayList();

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class MultiChoiceViewHolder extends QuestionViewHolder {
        public final SurveyAdapter adapter = SurveyAdapter.this;
        public final ArrayList optionViews = new ArrayList();

        public MultiChoiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class InputViewHolder extends QuestionViewHolder {
        public final SurveyAdapter adapter = SurveyAdapter.this;
        /**
         * Holds the single CharCounterView built for the bound question.
         */
        public final ArrayList optionViews = new ArrayList();

        public InputViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public final SurveyAdapter adapter = SurveyAdapter.this;
        public final TextView endText;
        public final TextView submitButton;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.endText = itemView.findViewById(R.id.side_survey_end_text);
            this.submitButton = itemView.findViewById(R.id.side_survey_submit);
        }
    }

    /**
     * A Glide target that shows the icon drawable, then stops and hides the matching loading view.
     */
    public static final class ImageLoadListener extends ImageLoadTarget<Drawable> {
        public final ImageView image;
        public final ImageView loading;

        public ImageLoadListener(ImageView image, ImageView loading) {
            this.image = image;
            this.loading = loading;
        }

        @Override
        public final void onResourceReady(Object obj) {
            // The result is taken as a Drawable, matching the target's type parameter.
            this.image.setImageDrawable((Drawable) obj);
            this.loading.clearAnimation();
            this.loading.setVisibility(View.GONE);
        }

        // A cleared request's drawable goes back to Glide, so the icon lets go of it.
        @Override
        public final void onLoadCleared(Drawable placeholder) {
            this.image.setImageDrawable(placeholder);
        }
    }
}
