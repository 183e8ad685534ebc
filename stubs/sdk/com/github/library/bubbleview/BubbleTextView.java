package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

// Stand-in for BubbleView's BubbleTextView: a TextView drawn on a speech bubble, a rounded box with
// an arrow pointing down from the middle of its bottom edge. The bubble takes the colour of the
// background the layout gives the view (white when it gives none), and that background is not drawn
// as a box of its own. The text keeps clear of the arrow.
public class BubbleTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubble = new Path();
    private final RectF box = new RectF();
    private final float arrow;
    private final float radius;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrow = 8 * density;
        radius = 8 * density;
        Drawable background = getBackground();
        paint.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.WHITE);
        setBackground(null);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        box.set(0, 0, width, height - arrow);
        bubble.reset();
        bubble.addRoundRect(box, radius, radius, Path.Direction.CW);
        bubble.moveTo(width / 2 - arrow, height - arrow);
        bubble.lineTo(width / 2, height);
        bubble.lineTo(width / 2 + arrow, height - arrow);
        bubble.close();
        canvas.drawPath(bubble, paint);
        super.onDraw(canvas);
    }
}
