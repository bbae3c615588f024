/*
 * A RecyclerView that switches off its default item animator's change animations when built, so
 * updated items redraw in place without an animation.
 */
package com.prilaren.zendavo.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Objects;

public class NoItemAnimationRecyclerView extends RecyclerView {
    public NoItemAnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        // Throws NullPointerException if there is no animator; the cast below relies on
        // RecyclerView's default DefaultItemAnimator, which extends SimpleItemAnimator.
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
}
