package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

// Stand-in for BlurKit's BlurLayout: a FrameLayout that shows a blurred copy of the screen behind
// it. While started, after each layout pass it draws the window's content (less itself) into a
// bitmap an eighth of its size, and draws that back stretched with filtering, which blurs it.
public class BlurLayout extends FrameLayout {
    private static final int DOWNSCALE = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener onLayout = this::capture;
    private Bitmap blurred;
    private boolean started;
    private boolean capturing;

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void startBlur() {
        if (started)
            return;
        started = true;
        getViewTreeObserver().addOnGlobalLayoutListener(onLayout);
        capture();
    }

    public void pauseBlur() {
        started = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(onLayout);
    }

    private void capture() {
        int width = getWidth() / DOWNSCALE, height = getHeight() / DOWNSCALE;
        if (!isShown() || width == 0 || height == 0)
            return;
        int[] self = new int[2], root = new int[2];
        getLocationInWindow(self);
        View rootView = getRootView();
        rootView.getLocationInWindow(root);
        if (blurred == null || blurred.getWidth() != width || blurred.getHeight() != height)
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        canvas.translate(root[0] - self[0], root[1] - self[1]);
        capturing = true;
        rootView.draw(canvas);
        capturing = false;
        invalidate();
    }

    // Left out of its own capture, children included.
    @Override
    public void draw(Canvas canvas) {
        if (!capturing)
            super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started && blurred != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, bounds, paint);
        }
    }
}
