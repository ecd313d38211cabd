/*
 * Vertical wheel picker that lays out visibleItems rows from a WheelTextAdapter around the current
 * index and moves that index as the user drags. Every index change, whether from setCurrentItem or
 * from dragging, rebuilds the rows by reusing existing child views and then notifies change
 * listeners. Drags also report their start and end to scroll listeners.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import welderex.hub.ChangeListener;
import welderex.hub.ScrollListener;
import welderex.hub.WheelTextAdapter;

/**
 * 竖直滚轮：以当前项为中心显示 visibleItems 行；上下拖动一行的高度，当前项随之移动一项。
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelTextAdapter adapter;
    private int visibleItems = 3;
    private int currentItem;
    private final List<ChangeListener> changingListeners = new ArrayList<>();
    private final List<ScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Y of the last whole-row step; the remainder of a drag carries over to later moves.
     */
    private float lastY;
    /**
     * True between a drag's first step and its release, so start and finish are each reported
     * once.
     */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamped, so dragging past either end stops at the first or last item and, once there,
        // fires no listeners.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (ChangeListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(ChangeListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(ScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Row i shows item currentItem - visibleItems / 2 + i; rows outside the adapter's range stay
     * blank.
     */
    private void rebuild() {
        if (adapter == null) {
            return;
        }
        // With 3 rows and currentItem 0, first is -1: row 0 is blank and rows 1 and 2 show items 0
        // and 1. With an even count the current item sits below the middle.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            boolean inRange = index >= 0 && index < adapter.getItemsCount();
            View cached = i < getChildCount() ? getChildAt(i) : null;
            // Blank rows still get a view, filled with the current item and hidden, so every row
            // keeps its height.
            View row = adapter.getView(inRange ? index : currentItem, cached, this);
            row.setVisibility(inRange ? VISIBLE : INVISIBLE);
            if (cached == null) {
                addView(row);
            }
        }
        // Drops surplus rows after visibleItems shrinks.
        while (getChildCount() > visibleItems) {
            removeViewAt(getChildCount() - 1);
        }
    }

    private float getItemHeight() {
        View row = getChildAt(0);
        // Falls back to 40 dp before layout, for example 80 px at density 2.
        return row != null && row.getHeight() > 0 ? row.getHeight() : DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is needed to receive the following move events.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the following items to the centre.
                int steps = (int) ((lastY - event.getY()) / getItemHeight());
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (ScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Steps truncate toward zero: with 80-pixel rows, a 170-pixel upward drag
                    // gives 2 steps and moves lastY by 160, keeping 10 pixels for the next move.
                    lastY -= steps * getItemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (ScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
