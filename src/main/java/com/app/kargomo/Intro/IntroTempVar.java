/*
 * Static fields hold a price result, the source and target addresses, and two address strings that
 * all code in the process shares. Each value stays until something overwrites it.
 */
package com.app.kargomo.Intro;

import com.app.kargomo.model.response.Address;
import com.app.kargomo.model.response.PriceResult;

public class IntroTempVar {
    public static PriceResult priceResult = null;
    public static Address sourceAddress = null;
    public static Address targetAddress = null;
    public static String pickAdress = "";
    public static String destAdress = "";
}
