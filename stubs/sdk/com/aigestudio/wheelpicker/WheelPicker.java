/*
 * Draws the selected item in the middle with up to three neighbours on each side, each shifted by
 * offset and faded by its distance from the centre. It measures itself as the widest item's text
 * by five rows. Dragging moves offset and steps the selection every half row. Releasing, or
 * calling setSelectedItemPosition, animates offset back to zero with a ValueAnimator.
 */
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Stand-in for WheelPicker: a vertical wheel of items (shown with toString). The selected item
// sits in the middle row and its neighbours fade out above and below it; dragging turns the wheel
// and it settles on the item in the middle. Text size and colour come from android:textSize and
// android:textColor.
public class WheelPicker extends View {
    private static final int VISIBLE_ROWS = 5;
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemSpace;
    private List<?> data = new ArrayList<>();
    private int selected;
    // How far the rows are drawn from their resting place while dragging or settling.
    private float offset;
    private float lastY;
    private ValueAnimator settle;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Size and colour are read from android:textSize and android:textColor, unlike the
        // library, which uses its own wheel_item_text_size and wheel_item_text_color attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    // The selection stays where it was if the new list is long enough, else it moves to the last
    // item.
    public void setData(List<?> data) {
        this.data = data;
        selected = clamp(selected);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        int target = data.isEmpty() ? Math.max(0, position) : clamp(position);
        float from = animated ? (target - selected) * rowHeight() + offset : 0;
        selected = target;
        settleFrom(from);
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    // Space between two rows, in pixels.
    public int getItemSpace() {
        return itemSpace;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private float rowHeight() {
        return paint.getFontSpacing() + itemSpace;
    }

    private void settleFrom(float from) {
        if (settle != null)
            settle.cancel();
        offset = from;
        if (from != 0) {
            settle = ValueAnimator.ofFloat(from, 0);
            settle.addUpdateListener(animation -> {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            });
            settle.start();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data)
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int alpha = paint.getAlpha();
        int reach = VISIBLE_ROWS / 2 + 1;
        for (int i = Math.max(0, selected - reach); i <= Math.min(data.size() - 1, selected + reach); i++) {
            float y = centreY + (i - selected) * row + offset;
            float distance = Math.min(1f, Math.abs(y - centreY) / (row * (VISIBLE_ROWS / 2 + 0.5f)));
            paint.setAlpha((int) (alpha * (1 - distance)));
            canvas.drawText(String.valueOf(data.get(i)), centreX, y + baseline, paint);
        }
        paint.setAlpha(alpha);
    }

    // Each half row dragged moves the selection one item; on release the wheel settles.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null)
                    settle.cancel();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settleFrom(offset);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
