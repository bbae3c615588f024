/*
 * Non-cancelable dialog that shows question-and-answer entries one per ViewPager2 page, with a dot
 * indicator below them. onCreate inflates the layout, checks each required view in turn, and
 * builds the binding. It then wires the adapter, page callback and button click, and starts an
 * InitTask in the background. showConfig later hands a FailRestoreConfig to QaAdapter and sizes
 * the indicator to the page count. While the user swipes, pageChangeListener moves the indicator
 * by the pager's scroll fraction.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.support.ThreadUtil;
import app.media.ViewUtils;
import app.screen.FailRestoreBinding;
import app.task.ViewClickListener;
import app.init.InitTask;
import app.layout.ViewInflater;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.bean.FailRestoreConfig;
import com.prilaren.zendavo.view.XPagerIndicatorView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import java.util.List;

public final class FailRestoreDialog extends BaseDialog {
    public FailRestoreBinding binding;
    public QaAdapter qaAdapter;

    public FailRestoreDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView attaches the root afterwards.
        final View inflate = getLayoutInflater().inflate(R.layout.view_fail_restore, null, false);
        // id always holds the ID of the view being checked, so a failed lookup reports exactly the
        // first missing view.
        int id = R.id.button;
        final AppUIBoldTextView button = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.button);
        if (button != null) {
            id = R.id.title;
            if ((AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, R.id.title) != null) {
                id = R.id.indicator;
                final XPagerIndicatorView xPagerIndicatorView = (XPagerIndicatorView) ViewUtils.findViewByIdRecursive(inflate, R.id.indicator);
                if (xPagerIndicatorView != null) {
                    id = R.id.pager;
                    final ViewPager2 viewPager2 = (ViewPager2) ViewUtils.findViewByIdRecursive(inflate, R.id.pager);
                    if (viewPager2 != null) {
                        this.binding = new FailRestoreBinding((FrameLayout) inflate, button, xPagerIndicatorView, viewPager2);
                        this.setContentView(inflate);
                        // Together with the next line, back presses and outside taps leave the
                        // dialog open.
                        this.setCancelable(false);
                        this.setCanceledOnTouchOutside(false);
                        this.qaAdapter = new QaAdapter();
                        ((ViewPager2) this.binding.pager).setOffscreenPageLimit(1);
                        ((ViewPager2) this.binding.pager).setAdapter(this.qaAdapter);
                        ((ViewPager2) this.binding.pager).registerOnPageChangeCallback(this.pageChangeListener);
                        ((AppUIBoldTextView) this.binding.button).setOnClickListener(new ViewClickListener(2, this));
                        // Started last, so the binding, adapter and page callback already exist
                        // when the background task begins.
                        ThreadUtil.runInBackground(new InitTask(6, this));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the pager is missing, id is
        // still R.id.pager and its resource name goes into the message.
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the loaded questions, one page each, with one indicator point per page.
     */
    public final void showConfig(FailRestoreConfig config) {
        // config must be non-null. The adapter keeps the whole config because page 0 reads its
        // foreword at bind time.
        qaAdapter.config = config;
        qaAdapter.qaList = config.questions;
        // A full refresh is needed because both the list and the config were replaced at once. The
        // indicator is then sized from the new item count. With a density of 1.5, its point
        // spacing is 16 * 1.5 = 24 px.
        qaAdapter.notifyDataSetChanged();
        ((XPagerIndicatorView) binding.indicator).setIndicatorCount(qaAdapter.getItemCount());
        ((XPagerIndicatorView) binding.indicator).setPointDistance(Math.round(16 * getContext().getResources().getDisplayMetrics().density));
    }

    /**
     * Pager adapter with one page per QA entry. qaList and config are plain fields that showConfig
     * sets directly.
     */
    public final class QaAdapter extends RecyclerView.Adapter {
        public FailRestoreConfig config;
        public List<FailRestoreConfig.QA> qaList;

        @Override
        public final int getItemCount() {
            // Before showConfig, qaList is null, so the pager has zero pages and bind is never
            // called.
            if (this.qaList != null) {
                return this.qaList.size();
            }
            return 0;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final QaViewHolder qaViewHolder = (QaViewHolder) holder;
            // position is below getItemCount, so qaList is non-null here.
            final FailRestoreConfig.QA qa = this.qaList.get(position);
            final FailRestoreConfig config = this.config;
            final TextView foreword = qaViewHolder.foreword;
            // The foreword belongs only to page 0. Other pages clear the text and use GONE so a
            // recycled holder never keeps page 0's foreword.
            if (position == 0) {
                foreword.setText(config.foreword);
                qaViewHolder.foreword.setVisibility(View.VISIBLE);
            }
            else {
                foreword.setText("");
                qaViewHolder.foreword.setVisibility(View.GONE);
            }
            final String question = qa.q;
            qaViewHolder.question.setText(question);
            qaViewHolder.answer.setText(qa.a);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Inflated without attaching, because the pager's RecyclerView adds the holder's view
            // itself.
            final View view = ViewInflater.inflate(viewGroup, R.layout.item_fail_restore_qa, viewGroup, false);
            final QaViewHolder qaViewHolder = new QaViewHolder(view);
            // The three text views are looked up once per holder and cached, so binding does no
            // view searches.
            qaViewHolder.foreword = (TextView) view.findViewById(R.id.foreword);
            qaViewHolder.question = (TextView) view.findViewById(R.id.question);
            qaViewHolder.answer = (TextView) view.findViewById(R.id.answer);
            return qaViewHolder;
        }
    }
    /**
     * Holder whose three text fields are filled in by onCreateViewHolder, not by its constructor.
     */
    public final class QaViewHolder extends RecyclerView.ViewHolder {
        public TextView foreword;
        public TextView question;
        public TextView answer;

        public QaViewHolder(final View view) {
            super(view);
        }
    }
    /**
     * Keeps the indicator in step with the pager, using both the page index and the fractional
     * scroll. For example, pointDistance 24 px with offset 0.25 gives offset 6 px.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrolled(final int position, float offset, final int offsetPixels) {
            ((XPagerIndicatorView) FailRestoreDialog.this.binding.indicator).setCurItemPosition(position);
            // offset is the fraction scrolled toward position + 1. It is 0 when the page is at
            // rest, which puts the indicator exactly on the current point.
            final XPagerIndicatorView xPagerIndicatorView = (XPagerIndicatorView) FailRestoreDialog.this.binding.indicator;
            xPagerIndicatorView.offset = xPagerIndicatorView.pointDistance * offset;
            // offset is a plain field, so the indicator redraws only through this call.
            xPagerIndicatorView.invalidate();
        }

        // Selection and scroll-state events are ignored, because onPageScrolled alone already
        // tracks every pager movement.
        @Override
        public final void onPageSelected(final int position) {
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
        }
    };
}
