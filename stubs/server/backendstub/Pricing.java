// Stand-in for the app's backend: the carrier catalogue and the price quotes, computed from the
// route's distance, the items' chargeable weight, the delivery type, pickup/delivery mode and the
// extra services; plus reverse geocoding from a small table of districts.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static backendstub.Store.Fail;
import static backendstub.Store.integer;
import static backendstub.Store.number;

/**
 * Gives one offer from each carrier in COMPANIES that accepts every item type, the delivery type
 * and the heaviest piece, where a same-day shipment without furniture must also be within 60 km.
 * Each price is (base + perKg × chargeable weight + perKm × km) times a delivery-type multiplier,
 * less 10% each for branch drop-off and branch collection, plus the option fees, and the offers
 * are sorted by subTotal. Bad input throws Store.Fail with status 400. For example, a 2 kg bag
 * sent same day over 10 km costs (40 + 10 + 11) × 1.8 = 109.8 with carrier 1. reverseGeocode keeps
 * the nearest DISTRICTS centre, so any coordinates map to a row.
 */
final class Pricing {

    /** One carrier: the item types and delivery types it takes, its tariff and its heaviest item. */
    record Company(int id, String name, Set<Integer> itemTypes, Set<Integer> deliveryTypes,
                   double base, double perKg, double perKm, double maxItemKg, int extraDays) {
    }

    // Item types: 1 document, 2 bag, 3 box, 4 furniture, 5 freight (pots/palets).
    // Delivery types: 1 same day (furniture: normal), 2 express, 3 standard, 4 shared (furniture).
    static final List<Company> COMPANIES = List.of(
            new Company(1, "Şimşek Kurye", Set.of(1, 2, 3), Set.of(1, 2), 40, 5.0, 1.10, 20, 0),
            new Company(2, "Lale Kargo", Set.of(1, 2, 3), Set.of(2, 3), 30, 3.2, 0.05, 100, 1),
            new Company(3, "Boğaziçi Ekspres", Set.of(1, 2, 3), Set.of(1, 2, 3), 38, 3.8, 0.07, 50, 0),
            new Company(4, "Yuva Nakliyat", Set.of(3, 4), Set.of(1, 4), 350, 2.0, 3.5, 500, 0),
            new Company(5, "Yük Hattı Lojistik", Set.of(5), Set.of(1, 2, 3, 4), 500, 1.2, 5.0, 2000, 0));

    /** Same-day delivery is offered only up to this distance. */
    static final double SAME_DAY_KM = 60;

    static Company company(int id) {
        return COMPANIES.stream().filter(c -> c.id() == id).findFirst().orElse(null);
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Quotes of every carrier that takes the shipment of a CalculatePriceRequest/SaveCargoRequest, cheapest first. */
    static List<JsonObject> quotes(JsonObject req) {
        double[] from = latLng(req, "fromLatLng"), to = latLng(req, "toLatLng");
        if (from == null || to == null)
            throw new Fail(400, "Çıkış ve varış noktası seçilmelidir.");
        double km = km(from[0], from[1], to[0], to[1]);
        int deliveryType = integer(req, "deliveryType", 3);
        if (deliveryType < 1 || deliveryType > 4)
            throw new Fail(400, "Geçersiz teslimat tipi.");

        // Chargeable weight: the larger of the real weight and the volumetric weight (cm³ / 3000), per piece.
        // Documents and bags (types 1, 2) carry fixed placeholder sizes, so only their weight counts.
        double chargeable = 0, heaviest = 0;
        int pieces = 0;
        List<Integer> types = new ArrayList<>();
        JsonArray items = req.has("items") && req.get("items").isJsonArray() ? req.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            int type = integer(item, "type", 0), quantity = integer(item, "quantity", 1);
            if (type < 1 || type > 5)
                throw new Fail(400, "Geçersiz ürün tipi: " + type);
            if (quantity <= 0)
                continue;
            double volumeKg = type <= 2 ? 0 : number(item, "width", 0) * number(item, "length", 0) * number(item, "depth", 0) * 1e6 / 3000;
            int units = type == 5 ? Math.max(1, integer(item, "potCount", 1)) : 1;
            double perPiece = Math.max(Math.max(number(item, "weight", 0), volumeKg * units), 0.5);
            chargeable += perPiece * quantity;
            heaviest = Math.max(heaviest, perPiece);
            pieces += quantity * units;
            types.add(type);
        }
        if (pieces == 0)
            throw new Fail(400, "Gönderilecek en az bir ürün seçmelisiniz.");
        boolean furniture = types.contains(4);
        List<Integer> options = new ArrayList<>();
        if (req.has("options") && req.get("options").isJsonArray())
            req.getAsJsonArray("options").forEach(o -> options.add(o.getAsInt()));
        int pickUp = integer(req, "pickUp", 0), delivery = integer(req, "delivery", 0);

        List<JsonObject> result = new ArrayList<>();
        for (Company c : COMPANIES) {
            if (!c.itemTypes().containsAll(types) || !c.deliveryTypes().contains(deliveryType) || heaviest > c.maxItemKg())
                continue;
            if (deliveryType == 1 && !furniture && km > SAME_DAY_KM)
                continue;
            double transport = (c.base() + c.perKg() * chargeable + c.perKm() * km) * multiplier(deliveryType, furniture);
            // Bringing the parcel to a branch, or collecting it there, is cheaper.
            if (pickUp == 1) transport *= 0.9;
            if (delivery == 1) transport *= 0.9;
            JsonArray optionPrices = new JsonArray();
            double extras = 0;
            for (int code : options) {
                double price = round(optionPrice(code, furniture, transport, chargeable, pieces));
                extras += price;
                JsonObject o = new JsonObject();
                o.addProperty("type", code);
                o.addProperty("price", price);
                optionPrices.add(o);
            }
            double subTotal = round(transport + extras);
            int minutes = minutes(deliveryType, furniture, km, c.extraDays());
            JsonObject typePrice = new JsonObject();
            typePrice.addProperty("type", deliveryType);
            typePrice.addProperty("price", round(subTotal - extras));
            JsonObject q = new JsonObject();
            q.addProperty("companyID", c.id());
            q.addProperty("companyName", c.name());
            q.addProperty("subTotal", subTotal);
            q.addProperty("deliveryMinutes", minutes);
            q.addProperty("deliveryTime", durationText(minutes));
            q.addProperty("companyLogo", "");
            q.add("optionPrices", optionPrices);
            q.add("deliveryTypePrice", typePrice);
            q.addProperty("deliveryNote", (pickUp == 1 ? "Gönderinizi şubeye bırakırsınız" : "Kurye adresinizden alır")
                    + ", " + (delivery == 1 ? "alıcı şubeden teslim alır." : "adrese teslim edilir."));
            q.addProperty("currency", "TL");
            result.add(q);
        }
        result.sort(Comparator.comparingDouble(q -> q.get("subTotal").getAsDouble()));
        return result;
    }

    private static double[] latLng(JsonObject req, String key) {
        if (!req.has(key) || !req.get(key).isJsonObject())
            return null;
        JsonObject p = req.getAsJsonObject(key);
        if (!p.has("lat") || !(p.has("lng") || p.has("lang")))
            return null;
        return new double[]{number(p, "lat", 0), p.has("lng") ? number(p, "lng", 0) : number(p, "lang", 0)};
    }

    private static double multiplier(int deliveryType, boolean furniture) {
        switch (deliveryType) {
            case 1: return furniture ? 1.0 : 1.8;
            case 2: return 1.35;
            case 4: return 0.7;
            default: return 1.0;
        }
    }

    /** Fee of one extra service; codes 9-14 are the furniture services when the basket holds furniture. */
    private static double optionPrice(int code, boolean furniture, double transport, double kg, int pieces) {
        if (furniture) {
            switch (code) {
                case 9: case 12: return 150 + kg / 2;                        // lift at departure / arrival
                case 10: return 45 * pieces;                               // packaging
                case 11: return 120 * pieces;                              // assembly
                case 13: return Math.max(100, transport * 0.05);           // insurance
                case 14: return 15 * pieces;                               // boxes
                default: break;
            }
        } else {
            switch (code) {
                case 1: return 4 * pieces;                                 // envelope
                case 2: return 7.5 * pieces;                               // bubble wrap
                case 3: return 2.5;                                        // SMS
                case 4: return 9.9;                                        // signed delivery
                case 5: return Math.max(15, transport * 0.05);             // insurance
                case 6: return Math.max(30, transport * 0.25);             // cold chain
                case 7: return 12 * pieces;                                // liquid
                case 8: return 10 * pieces;                                // box
                case 9: return transport * 0.6;                            // return
                default: break;
            }
        }
        throw new Fail(400, "Geçersiz ek hizmet: " + code);
    }

    private static int minutes(int deliveryType, boolean furniture, double km, int extraDays) {
        int day = 24 * 60;
        if (deliveryType == 1 && !furniture)
            return (int) Math.round((120 + km / 35 * 60) / 5) * 5;
        if (deliveryType == 1)
            return (1 + (int) (km / 500)) * day;
        if (deliveryType == 2)
            return (1 + (int) (km / 800) + extraDays) * day;
        if (deliveryType == 4)
            return (3 + (int) (km / 300) + extraDays) * day;
        return (2 + (int) (km / 400) + extraDays) * day;
    }

    /** "1 gün 2 saat 30 dk", the form the app parses. */
    static String durationText(int minutes) {
        StringBuilder b = new StringBuilder();
        if (minutes >= 1440) b.append(minutes / 1440).append(" gün ");
        if (minutes % 1440 >= 60) b.append(minutes % 1440 / 60).append(" saat ");
        if (minutes % 60 > 0 || b.length() == 0) b.append(minutes % 60).append(" dk");
        return b.toString().trim();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // Reverse geocoding: city, district, neighbourhood and centre of a few districts.
    private static final String[][] DISTRICTS = {
            {"İstanbul", "Şişli", "Teşvikiye", "41.0505", "28.9935"},
            {"İstanbul", "Şişli", "Mecidiyeköy", "41.0670", "28.9920"},
            {"İstanbul", "Beşiktaş", "Sinanpaşa", "41.0430", "29.0070"},
            {"İstanbul", "Beyoğlu", "Cihangir", "41.0320", "28.9830"},
            {"İstanbul", "Fatih", "Rüstem Paşa", "41.0170", "28.9700"},
            {"İstanbul", "Kadıköy", "Caferağa", "40.9900", "29.0250"},
            {"İstanbul", "Üsküdar", "Mimar Sinan", "41.0260", "29.0150"},
            {"İstanbul", "Sarıyer", "Maslak", "41.1100", "29.0200"},
            {"İstanbul", "Kağıthane", "Merkez", "41.0800", "28.9720"},
            {"İstanbul", "Bakırköy", "Zeytinlik", "40.9800", "28.8720"},
            {"İstanbul", "Ataşehir", "Barbaros", "40.9920", "29.1240"},
            {"İstanbul", "Esenyurt", "Cumhuriyet", "41.0340", "28.6800"},
            {"İstanbul", "Pendik", "Batı", "40.8770", "29.2330"},
            {"Ankara", "Çankaya", "Kızılay", "39.9208", "32.8541"},
            {"Ankara", "Keçiören", "Kalaba", "39.9800", "32.8650"},
            {"Ankara", "Yenimahalle", "Demetevler", "39.9660", "32.8000"},
            {"İzmir", "Konak", "Alsancak", "38.4370", "27.1430"},
            {"İzmir", "Bornova", "Kazımdirik", "38.4620", "27.2160"},
            {"İzmir", "Karşıyaka", "Bostanlı", "38.4580", "27.0960"},
            {"Bursa", "Osmangazi", "Çekirge", "40.1950", "29.0600"},
            {"Bursa", "Nilüfer", "Özlüce", "40.2150", "28.9800"},
            {"Kocaeli", "İzmit", "Kozluk", "40.7650", "29.9400"},
            {"Eskişehir", "Tepebaşı", "Hoşnudiye", "39.7760", "30.5100"},
            {"Antalya", "Muratpaşa", "Kışla", "36.8850", "30.7040"},
            {"Adana", "Seyhan", "Reşatbey", "36.9950", "35.3250"},
            {"Gaziantep", "Şahinbey", "Karagöz", "37.0620", "37.3800"},
            {"Trabzon", "Ortahisar", "Kemerkaya", "41.0050", "39.7300"},
    };

    /** Names of the nearest district of the table: never empty. */
    static JsonObject reverseGeocode(double lat, double lng) {
        String[] best = DISTRICTS[0];
        double bestKm = Double.MAX_VALUE;
        for (String[] d : DISTRICTS) {
            double k = km(lat, lng, Double.parseDouble(d[3]), Double.parseDouble(d[4]));
            if (k < bestKm) {
                bestKm = k;
                best = d;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("country", "Türkiye");
        o.addProperty("city", best[0]);
        o.addProperty("district", best[1]);
        o.addProperty("neighborhood", best[2]);
        return o;
    }
}
