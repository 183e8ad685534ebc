package com.app.kargomo.custom.swipe;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.kargomo.R;

/**
 * Swipe-to-delete for the shipments list, where only parcels of other carriers tracked by code
 * can be deleted. Such a row is a post row (view type 0) that shows its external-cargo panel;
 * headers and the app's own shipments cannot be swiped.
 */
public class SwipeControllerExternalCargo extends SwipeController {

    public SwipeControllerExternalCargo(SwipeControllerActions actions, Context context) {
        super(actions, context);
    }

    @Override
    protected boolean isSwipeable(RecyclerView.ViewHolder viewHolder) {
        if (!super.isSwipeable(viewHolder))
            return false;
        View externalPanel = viewHolder.itemView.findViewById(R.id.externalCargo);
        return externalPanel != null && externalPanel.getVisibility() == View.VISIBLE;
    }
}
