/*
 * Draws a list of labels as a vertical wheel and turns finger drags into changes of the selected
 * index. onTouchEvent feeds the drag distance into scrollBy, which keeps a pixel offset under one
 * item height and moves the index through setCurrentItem, the one place that notifies changed
 * listeners. onDraw reads currentItem and the offset to place rows around the centre, and
 * onMeasure sizes the view from textSize, the adapter and visibleItems. A drag must begin with
 * ACTION_DOWN, which records the touch position that the moves are measured from.
 */
package com.fenrinor.dcide.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrinor.dcide.ui.common.adapter.PollOptionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of labels from a {@link PollOptionSource}: the current item sits in the centre,
 * highlighted, with {@link #setVisibleItems visible items} around it. Dragging scrolls it; on
 * release it snaps to the nearest item. Changed listeners hear every change of the current item,
 * scrolling listeners the start and end of a drag.
 */
public class WheelView extends View {
    /** Text size in pixels of the labels; WheelDatePicker sizes it from the screen height. */
    public int textSize = 24;

    /**
     * Colours for the centre row and for the other rows; the separator lines use light grey
     * instead.
     */
    private static final int CENTER_COLOR = 0xFF111111;
    private static final int ITEM_COLOR = 0xFF999999;

    private PollOptionSource adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    /** Drag offset in pixels from the current item; positive = dragged down. */
    private int scrollingOffset;
    /**
     * Y of the previous touch event; each move scrolls by the difference and then replaces it.
     */
    private float lastTouchY;
    /**
     * Set by the first move of a drag and cleared on release, so a tap with no move tells
     * scrolling listeners nothing.
     */
    private boolean scrolling;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollOptionSource getAdapter() {
        return adapter;
    }

    /** Sets the labels; the current item is kept inside the new range. */
    public void setAdapter(PollOptionSource adapter) {
        this.adapter = adapter;
        int count = itemsCount();
        // With an empty adapter the index is left as it was; it is pulled back only when items
        // exist, e.g. index 9 with 5 items becomes 4, and changed listeners hear that change.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** A unit shown after the centre label, e.g. a year suffix. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item (wrapped when cyclic, ignored when out of range) and tells the changed listeners. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Re-selecting the current item neither notifies nor redraws.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int itemHeight() {
        // Each row is twice the text size, 48 pixels at the default 24.
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        // Width allows for the adapter's getColorGroupSize in digit widths, at least 2, plus two
        // more digits and the label; with a 13-pixel digit and a size of 4, that is 78 pixels
        // before the label.
        int chars = adapter == null ? 2 : Math.max(2, adapter.getColorGroupSize());
        int width = (int) (paint.measureText("0") * (chars + 2)) + (label == null ? 0 : (int) paint.measureText(label));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int h = itemHeight();
        float centerY = getHeight() / 2f + scrollingOffset;
        // Draws one row beyond half the visible count on each side, so rows sliding in during a
        // drag are drawn; 5 visible items draw rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getLabel(index);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? CENTER_COLOR : ITEM_COLOR);
            // Adding a third of the text size lowers the baseline so the glyphs sit roughly
            // centred on each row.
            canvas.drawText(text, getWidth() / 2f, centerY + i * h + textSize / 3f, paint);
        }
        paint.setColor(Color.LTGRAY);
        float top = getHeight() / 2f - h / 2f;
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, top + h, getWidth(), top + h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the gesture to other views.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollBy((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap to the nearest item.
                int h = itemHeight();
                // With h = 48, an offset of 30 scrolls 18 more and reaches one full row, so
                // scrollBy moves to the previous item; -30 moves to the next item; any offset
                // within 24 just springs back.
                if (scrollingOffset > h / 2) {
                    scrollBy(h - scrollingOffset);
                } else if (scrollingOffset < -h / 2) {
                    scrollBy(-h - scrollingOffset);
                }
                scrollingOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the wheel by dy pixels: every whole item height passed changes the current item. */
    private void scrollBy(int dy) {
        scrollingOffset += dy;
        int h = itemHeight();
        // Integer division truncates toward zero, so the offset stays strictly between -h and h:
        // with h = 48, an offset of 100 gives 2 steps and leaves 4.
        int steps = scrollingOffset / h;
        if (steps != 0) {
            // Dragging down (a positive offset) moves to earlier items.
            int target = currentItem - steps;
            int count = itemsCount();
            if (!cyclic) {
                // At either end the index is held, yet the offset is still reduced below, so
                // over-dragging cannot build up.
                target = Math.max(0, Math.min(count - 1, target));
            }
            setCurrentItem(target);
            scrollingOffset -= steps * h;
        }
        invalidate();
    }
}
