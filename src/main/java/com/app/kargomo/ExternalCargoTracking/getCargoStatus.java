/*
 * Turns a tracking status code into a localised display string from the app's resources, checking
 * seven known codes in turn.
 */
package com.app.kargomo.ExternalCargoTracking;

import android.content.Context;

import com.app.kargomo.R;

public class getCargoStatus {

    /**
     * Comparison is exact and case-sensitive; any other code gives an empty string, and a null
     * status throws NullPointerException at the first equals call. Example: "delivered" returns
     * R.string.ExternalCargoTrackingDelivered in the current locale.
     */
    public static String getCargoStatus(Context context,String status){

        if (status.equals("in-output-unit")){
            return context.getString(R.string.ExternalCargoTrackingInOutput);
        }else if (status.equals("transit")){
            return context.getString(R.string.ExternalCargoTrackingTransit);
        }
        else if (status.equals("delivery-branch")){
            return context.getString(R.string.ExternalCargoTrackingDeliveryBranch);
        }
        else if (status.equals("out-for-delivery")){
            return context.getString(R.string.ExternalCargoTrackingOutForDelivery);
        }
        else if (status.equals("delivered")){
            return context.getString(R.string.ExternalCargoTrackingDelivered);
        }
        else if (status.equals("unknown")){
            return context.getString(R.string.ExternalTrackingUnknown);
        }
        else if (status.equals("error")) {
            return context.getString(R.string.ExternalCargoTrackingStatusError);
        }else
            return "";

    }
}
