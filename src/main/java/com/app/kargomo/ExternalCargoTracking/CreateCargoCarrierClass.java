/*
 * Maps carrier code strings to logo drawables, either to build a selectable list of carriers or to
 * resolve a single logo. Both methods keep their own 28-entry logo table indexed by position. Each
 * uses a switch that turns every known code into an index into that table. createCargoCarriers
 * walks the shared Constant.ActiveCargos codes and wraps each match, with its logo, in an
 * ExternalCargoCarrierSelect. getLogoFromCarrier answers for one code and falls back to a warning
 * icon.
 */
package com.app.kargomo.ExternalCargoTracking;

import com.app.kargomo.R;
import com.app.kargomo.common.Constant;

import java.util.ArrayList;

public class CreateCargoCarrierClass {

    /**
     * Returns a new list in the same order as Constant.ActiveCargos, with one entry per code the
     * switch recognises. Codes with no case are skipped, so the list can be shorter than the code
     * array. A code listed twice yields two entries, and an empty code array gives an empty list.
     */
    public static ArrayList<ExternalCargoCarrierSelect> createCargoCarriers(){

        ArrayList<ExternalCargoCarrierSelect> carriers = new ArrayList<>();

        String[] carrierCodes = Constant.ActiveCargos;
        // Positional logo table: every case below picks its drawable by index, so inserting or
        // reordering entries here shifts every later index and gives carriers the wrong logos. It
        // must stay in step with the copy in getLogoFromCarrier. Valid indices run from 0 to 27,
        // and an index of 28 or more would throw ArrayIndexOutOfBoundsException.
        int CarrierLogos[] = {
                R.drawable.araskargo,R.drawable.yurticikargo,R.drawable.suratkargo,R.drawable.pttkargo,R.drawable.mngkargo,
                R.drawable.hepsijetkargo,R.drawable.trendyolexpress,R.drawable.upskargo,R.drawable.aramex,R.drawable.kolaygelsin,
                R.drawable.kargomsende,R.drawable.jetizz,R.drawable.araskurye,R.drawable.kargoist,R.drawable.netkargo,R.drawable.aliexpresscainiao,
                R.drawable.tnt,R.drawable.interglobalkargo,R.drawable.dhl,R.drawable.chinaems,
                R.drawable.yanwen,R.drawable.canadapost,R.drawable.upsglobal,R.drawable.purolator,R.drawable.posteitaliane,R.drawable.deutschepost,R.drawable.ukmail,R.drawable.gknkargo
        };

        // A null element in the code array makes the string switch throw NullPointerException,
        // because switching on a null String does.
        for (int i = 0; i < carrierCodes.length; i++) {
            switch ( carrierCodes[i]){
                case "ptt-kargo":
                    // Example: "ptt-kargo" reads index 3, the fourth entry, R.drawable.pttkargo,
                    // and stores the code itself as the carrier name.
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[3],carrierCodes[i]));
                    break;
                case "aras-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[0],carrierCodes[i]));
                    break;
                // Cases are not listed in table order; each index is chosen to land on the
                // drawable named for that carrier, e.g. "aras-kurye" uses 12,
                // R.drawable.araskurye.
                case "aras-kurye":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[12],carrierCodes[i]));
                    break;
                case "aramex":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[8],carrierCodes[i]));
                    break;
                case "surat-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[2],carrierCodes[i]));
                    break;
                case "yurtici-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[1],carrierCodes[i]));
                    break;
                case "hepsijet-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[5],carrierCodes[i]));
                    break;
                case "mng-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[4],carrierCodes[i]));
                    break;
                case "ups-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[7],carrierCodes[i]));
                    break;
                case "trendyol-express":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[6],carrierCodes[i]));
                    break;
                case "kolaygelsin":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[9],carrierCodes[i]));
                    break;
                case "kargomsende":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[10],carrierCodes[i]));
                    break;
                case "jetizz":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[11],carrierCodes[i]));
                    break;
                case "kargoist":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[13],carrierCodes[i]));
                    break;
                case "netkargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[14],carrierCodes[i]));
                    break;
                case "aliexpress-cainiao":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[15],carrierCodes[i]));
                    break;
                case "tnt":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[16],carrierCodes[i]));
                    break;
                case "inter-global-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[17],carrierCodes[i]));
                    break;
                case "dhl":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[18],carrierCodes[i]));
                    break;
                case "china-ems":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[19],carrierCodes[i]));
                    break;
                case "yanwen":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[20],carrierCodes[i]));
                    break;
                case "canadapost":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[21],carrierCodes[i]));
                    break;
                case "ups-global":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[22],carrierCodes[i]));
                    break;
                case "purolator":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[23],carrierCodes[i]));
                    break;
                case "poste-italiane":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[24],carrierCodes[i]));
                    break;
                case "deutsche-post":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[25],carrierCodes[i]));
                    break;
                case "uk-mail":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[26],carrierCodes[i]));
                    break;
                case "gkn-kargo":
                    carriers.add(new ExternalCargoCarrierSelect(CarrierLogos[27],carrierCodes[i]));
                    break;
            }
        }

        return carriers;

    }

    /**
     * Resolves one carrier code to its logo resource ID, using the same code-to-index mapping as
     * createCargoCarriers. Matching is exact and case-sensitive, so "DHL" does not match "dhl".
     * Any unmatched code returns R.drawable.warning_icon, and a null code throws
     * NullPointerException from the string switch.
     */
    public static int getLogoFromCarrier(String responseCarrier){

        // Default that stays in place when no case matches, so callers always get a drawable ID
        // back.
        int logo = R.drawable.warning_icon;

        // Same positional table as in createCargoCarriers; the two copies must list drawables in
        // identical order for the indices below to agree.
        int CarrierLogos[] = {
                R.drawable.araskargo,R.drawable.yurticikargo,R.drawable.suratkargo,R.drawable.pttkargo,R.drawable.mngkargo,
                R.drawable.hepsijetkargo,R.drawable.trendyolexpress,R.drawable.upskargo,R.drawable.aramex,R.drawable.kolaygelsin,
                R.drawable.kargomsende,R.drawable.jetizz,R.drawable.araskurye,R.drawable.kargoist,R.drawable.netkargo,R.drawable.aliexpresscainiao,
                R.drawable.tnt,R.drawable.interglobalkargo,R.drawable.dhl,R.drawable.chinaems,
                R.drawable.yanwen,R.drawable.canadapost,R.drawable.upsglobal,R.drawable.purolator,R.drawable.posteitaliane,R.drawable.deutschepost,R.drawable.ukmail,R.drawable.gknkargo
        };


        switch ( responseCarrier){
            case "ptt-kargo":
                // Example: "ptt-kargo" gives index 3, R.drawable.pttkargo, while "gkn-kargo" uses
                // the last slot, 27, R.drawable.gknkargo.
                logo = CarrierLogos[3];
                break;
            case "aras-kargo":
                logo = CarrierLogos[0];
                break;
            case "aras-kurye":
                logo = CarrierLogos[12];
                break;
            case "aramex":
                logo = CarrierLogos[8];
                break;
            case "surat-kargo":
                logo = CarrierLogos[2];
                break;
            case "yurtici-kargo":
                logo = CarrierLogos[1];
                break;
            case "hepsijet-kargo":
                logo = CarrierLogos[5];
                break;
            case "mng-kargo":
                logo = CarrierLogos[4];
                break;
            case "ups-kargo":
                logo = CarrierLogos[7];
                break;
            case "trendyol-express":
                logo = CarrierLogos[6];
                break;
            case "kolaygelsin":
                logo = CarrierLogos[9];
                break;
            case "kargomsende":
                logo = CarrierLogos[10];
                break;
            case "jetizz":
                logo = CarrierLogos[11];
                break;
            case "kargoist":
                logo = CarrierLogos[13];
                break;
            case "netkargo":
                logo = CarrierLogos[14];
                break;
            case "aliexpress-cainiao":
                logo = CarrierLogos[15];
                break;
            case "tnt":
                logo = CarrierLogos[16];
                break;
            case "inter-global-kargo":
                logo = CarrierLogos[17];
                break;
            case "dhl":
                logo = CarrierLogos[18];
                break;
            case "china-ems":
                logo = CarrierLogos[19];
                break;
            case "yanwen":
                logo = CarrierLogos[20];
                break;
            case "canadapost":
                logo = CarrierLogos[21];
                break;
            case "ups-global":
                logo = CarrierLogos[22];
                break;
            case "purolator":
                logo = CarrierLogos[23];
                break;
            case "poste-italiane":
                logo = CarrierLogos[24];
                break;
            case "deutsche-post":
                logo = CarrierLogos[25];
                break;
            case "uk-mail":
                logo = CarrierLogos[26];
                break;
            case "gkn-kargo":
                logo = CarrierLogos[27];
                break;

        }

        return logo;
    }
}
