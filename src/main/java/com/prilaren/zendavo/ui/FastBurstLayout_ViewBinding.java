/*
 * Wires a FastBurstLayout to its views: each tab, option and mask view gets a click listener, and
 * the timer, count and speed option views are gathered into three ordered lists on the target. Tab
 * clicks go to onClickRlTabs and mask clicks go to hide. Option clicks turn the clicked view into
 * its position in the matching list, pass that position to setFBTimer, setFBNum or setFBSpeed, and
 * then call updateViews. The lists are assigned only at the end of the constructor, after every
 * listener is attached, and the option listeners read them only when a click arrives.
 */
package com.prilaren.zendavo.ui;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import d.b.b_2;
import d.b.d_2;

/**
 * Binding class implementing ButterKnife's Unbinder; all of its work happens in the constructor
 * and it declares no fields of its own.
 */
public class FastBurstLayout_ViewBinding implements Unbinder {
  /**
   * target receives the listeners and the three list fields; source is passed with each id to
   * d_2.a to obtain every view used below.
   */
  public FastBurstLayout_ViewBinding(final FastBurstLayout target, View source) {
    View view;
    // All three tab views share one handler, which is given the clicked view itself so it can tell
    // the tabs apart.
    view = d_2.a(source, R.id.rl_tab_timer, "method 'onClickRlTabs'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClickRlTabs(v);
      }
    });
    view = d_2.a(source, R.id.rl_tab_num, "method 'onClickRlTabs'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClickRlTabs(v);
      }
    });
    view = d_2.a(source, R.id.rl_tab_speed, "method 'onClickRlTabs'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClickRlTabs(v);
      }
    });
    view = d_2.a(source, R.id.tv_timer_0s, "method 'onClickTvTimers'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // The index is the clicked view's place in tvTimerList, whose order is fixed by the array
        // built at the end of the constructor: 0s, 3s, 5s, 15s, 30s. So tapping the 5s view passes
        // 2.
        target.setFBTimer(target.tvTimerList.indexOf(v));
        // updateViews runs after the setter, so the refresh sees the value that was just stored.
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_timer_3s, "method 'onClickTvTimers'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBTimer(target.tvTimerList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_timer_5s, "method 'onClickTvTimers'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBTimer(target.tvTimerList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_timer_15s, "method 'onClickTvTimers'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBTimer(target.tvTimerList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_timer_30s, "method 'onClickTvTimers'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBTimer(target.tvTimerList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_3, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // tvNumList order is 3, 5, 10, 25, 50, infinity, so the 3 view passes 0 and the infinity
        // view passes 5.
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_5, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_10, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_25, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_50, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_num_infinity, "method 'onClickTvNums'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBNum(target.tvNumList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_none, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        // tvSpeedList order is none, 0.5s, 1s, 3s, 5s, 10s, so the none view passes 0 and the 10s
        // view passes 5.
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_0_5s, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_1s, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_3s, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_5s, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    view = d_2.a(source, R.id.tv_speed_10s, "method 'onClickTvSpeeds'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setFBSpeed(target.tvSpeedList.indexOf(v));
        target.updateViews();
      }
    });
    // The mask view only calls hide and leaves the timer, count and speed settings unchanged.
    view = d_2.a(source, R.id.view_click_mask, "method 'onClickViewClickMask'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.hide();
      }
    });
    // The array order here sets the index each timer listener passes on, so reordering these
    // entries changes which setting a tap selects. The same holds for the count and speed lists
    // below.
    target.tvTimerList = d_2.d(new View[]{
        d_2.a(source, R.id.tv_timer_0s, "field 'tvTimerList'"), 
        d_2.a(source, R.id.tv_timer_3s, "field 'tvTimerList'"), 
        d_2.a(source, R.id.tv_timer_5s, "field 'tvTimerList'"), 
        d_2.a(source, R.id.tv_timer_15s, "field 'tvTimerList'"), 
        d_2.a(source, R.id.tv_timer_30s, "field 'tvTimerList'")});
    target.tvNumList = d_2.d(new View[]{
        d_2.a(source, R.id.tv_num_3, "field 'tvNumList'"), 
        d_2.a(source, R.id.tv_num_5, "field 'tvNumList'"), 
        d_2.a(source, R.id.tv_num_10, "field 'tvNumList'"), 
        d_2.a(source, R.id.tv_num_25, "field 'tvNumList'"), 
        d_2.a(source, R.id.tv_num_50, "field 'tvNumList'"), 
        d_2.a(source, R.id.tv_num_infinity, "field 'tvNumList'")});
    target.tvSpeedList = d_2.d(new View[]{
        d_2.a(source, R.id.tv_speed_none, "field 'tvSpeedList'"), 
        d_2.a(source, R.id.tv_speed_0_5s, "field 'tvSpeedList'"), 
        d_2.a(source, R.id.tv_speed_1s, "field 'tvSpeedList'"), 
        d_2.a(source, R.id.tv_speed_3s, "field 'tvSpeedList'"), 
        d_2.a(source, R.id.tv_speed_5s, "field 'tvSpeedList'"), 
        d_2.a(source, R.id.tv_speed_10s, "field 'tvSpeedList'")});
  }

  /**
   * The body is empty, so the listeners and the three lists stay attached to the target and its
   * views after unbind.
   */
  @Override
  public void unbind() {
  }
}
