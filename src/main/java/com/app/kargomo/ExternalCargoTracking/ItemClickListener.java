/*
 * Callback that receives the adapter position of a tapped carrier card.
 */
package com.app.kargomo.ExternalCargoTracking;

public interface ItemClickListener {
    void onClick(int position);
}
