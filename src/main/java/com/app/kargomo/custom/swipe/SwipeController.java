package com.app.kargomo.custom.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;
import com.app.kargomo.asset.NunitoBoldTypeFace;
import com.app.kargomo.common.Utils;

/**
 * Swipe-to-delete for a list. Swiping a row to the left reveals a delete button on its right;
 * releasing past the button's width keeps the row open. A tap on the button closes the row and
 * calls onRightClicked with the row's position; a tap anywhere else only closes it. A swipe never
 * removes a row by itself, the action decides. Only rows of view type 0, the ones that hold an
 * item in the app's adapters, can be swiped.
 *
 * The button is painted under the row by onDraw, which the list's ItemDecoration calls.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    private static final float BUTTON_WIDTH_DP = 80;
    private static final float BUTTON_TEXT_SIZE_DP = 15;

    private final SwipeControllerActions actions;
    private final float buttonWidth;
    private final String buttonText;
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The list the controller works on, known from its first swipe.
     */
    private RecyclerView recyclerView;
    /**
     * The row being swiped, or held open while buttonShown.
     */
    private RecyclerView.ViewHolder swipedHolder;
    /**
     * Offset of the row while the finger was last on it.
     */
    private float lastActiveDx;
    private boolean buttonShown = false;

    /**
     * While a row is open, the next touch on the list goes here: it closes the row, and a tap that
     * starts and ends on the button runs the action.
     */
    private final RecyclerView.OnItemTouchListener openRowTouchListener = new RecyclerView.OnItemTouchListener() {
        private boolean downOnButton;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (buttonShown && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downOnButton = getButtonRect(swipedHolder.itemView).contains(e.getX(), e.getY());
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                RecyclerView.ViewHolder holder = swipedHolder;
                boolean tapOnButton = downOnButton && getButtonRect(holder.itemView).contains(e.getX(), e.getY());
                closeRow();
                int position = holder.getAdapterPosition();
                if (tapOnButton && position != RecyclerView.NO_POSITION)
                    actions.onRightClicked(position);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                closeRow();
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    public SwipeController(SwipeControllerActions actions, Context context) {
        this.actions = actions;
        buttonWidth = Utils.convertDpToPixel(BUTTON_WIDTH_DP, context);
        buttonText = context.getString(R.string.swipe_delete);

        buttonPaint.setColor(ContextCompat.getColor(context, R.color.decline_red));

        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTextSize(Utils.convertDpToPixel(BUTTON_TEXT_SIZE_DP, context));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(NunitoBoldTypeFace.getInstance(context).getTypeFace());
    }

    /**
     * Whether this row may be swiped. In the adapters used with this controller, view type 0 is
     * the row of an item (basket post, saved address, shipment); headers, placeholders and add
     * buttons have other types.
     */
    protected boolean isSwipeable(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == 0;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, isSwipeable(viewHolder) ? ItemTouchHelper.LEFT : 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Never reached: the threshold and escape velocity below keep every swipe from completing, so
     * the row always comes back and the button decides.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (this.recyclerView == null) {
                this.recyclerView = recyclerView;
                recyclerView.addOnItemTouchListener(openRowTouchListener);
            }

            if (isCurrentlyActive) {
                swipedHolder = viewHolder;
                lastActiveDx = dX;
                buttonShown = false;
            } else if (viewHolder == swipedHolder && lastActiveDx <= -buttonWidth) {
                // Released past the button: the row settles at the button's edge instead of 0.
                buttonShown = true;
                dX = Math.min(dX, -buttonWidth);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Runs when the row's return animation ends. An open row stays at the button's edge.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder == swipedHolder) {
            if (buttonShown)
                viewHolder.itemView.setTranslationX(-buttonWidth);
            else
                swipedHolder = null;
        }
    }

    /**
     * Paints the delete button in the space the swiped row has uncovered. The row is drawn after
     * this, over the part of the button it still covers.
     */
    public void onDraw(Canvas c) {
        if (swipedHolder == null)
            return;
        View itemView = swipedHolder.itemView;
        if (itemView.getTranslationX() >= 0)
            return;

        RectF buttonRect = getButtonRect(itemView);
        buttonRect.left = Math.min(buttonRect.left, itemView.getRight() + itemView.getTranslationX());
        c.drawRect(buttonRect, buttonPaint);

        RectF textRect = getButtonRect(itemView);
        float textY = textRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        c.drawText(buttonText, textRect.centerX(), textY, textPaint);
    }

    /**
     * The button's place in the list: the right end of the row, buttonWidth wide.
     */
    private RectF getButtonRect(View itemView) {
        return new RectF(itemView.getRight() - buttonWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
    }

    private void closeRow() {
        buttonShown = false;
        if (swipedHolder != null)
            swipedHolder.itemView.setTranslationX(0);
        swipedHolder = null;
        recyclerView.invalidate();
    }
}
