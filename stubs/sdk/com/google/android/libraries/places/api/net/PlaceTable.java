package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

// Part of the Places SDK stand-in, in place of Google's place servers: a small table of real
// places in İstanbul, Ankara and İzmir with their coordinates and address parts. Autocomplete
// gives the places whose name or address holds every typed word (case and Turkish letters
// ignored), nearest to the location bias first; fetch gives a place's details.
final class PlaceTable {
    private static final Locale TURKISH = new Locale("tr", "TR");
    private static final String COUNTRY = "Türkiye";

    private static final class Entry {
        final String id, name, route, neighbourhood, district, city;
        final LatLng latLng;

        Entry(String id, String name, double lat, double lng, String route, String neighbourhood, String district, String city) {
            this.id = id;
            this.name = name;
            this.latLng = new LatLng(lat, lng);
            this.route = route;
            this.neighbourhood = neighbourhood;
            this.district = district;
            this.city = city;
        }

        String searchText() {
            return fold(name + " " + route + " " + neighbourhood + " " + district + " " + city + " " + COUNTRY);
        }
    }

    private static final List<Entry> PLACES = Arrays.asList(
            new Entry("place-ist-1", "Kadıköy İskelesi", 40.9922, 29.0230, "Rıhtım Caddesi", "Caferağa Mahallesi", "Kadıköy", "İstanbul"),
            new Entry("place-ist-2", "Taksim Meydanı", 41.0369, 28.9850, "", "Gümüşsuyu Mahallesi", "Beyoğlu", "İstanbul"),
            new Entry("place-ist-3", "Galata Kulesi", 41.0256, 28.9742, "Galata Kulesi Sokak", "Bereketzade Mahallesi", "Beyoğlu", "İstanbul"),
            new Entry("place-ist-4", "Sultanahmet Camii", 41.0054, 28.9768, "Atmeydanı Caddesi", "Sultan Ahmet Mahallesi", "Fatih", "İstanbul"),
            new Entry("place-ist-5", "Beşiktaş İskelesi", 41.0416, 29.0070, "", "Sinanpaşa Mahallesi", "Beşiktaş", "İstanbul"),
            new Entry("place-ist-6", "Üsküdar Meydanı", 41.0264, 29.0157, "Hakimiyeti Milliye Caddesi", "Mimar Sinan Mahallesi", "Üsküdar", "İstanbul"),
            new Entry("place-ist-7", "İstanbul Havalimanı", 41.2753, 28.7519, "Terminal Caddesi", "Tayakadın Mahallesi", "Arnavutköy", "İstanbul"),
            new Entry("place-ist-8", "Eminönü Meydanı", 41.0172, 28.9707, "Ragıp Gümüşpala Caddesi", "Rüstem Paşa Mahallesi", "Fatih", "İstanbul"),
            new Entry("place-ank-1", "Kızılay Meydanı", 39.9208, 32.8541, "Atatürk Bulvarı", "Kızılay Mahallesi", "Çankaya", "Ankara"),
            new Entry("place-ank-2", "Anıtkabir", 39.9251, 32.8369, "Anıt Caddesi", "Mebusevleri Mahallesi", "Çankaya", "Ankara"),
            new Entry("place-ank-3", "Atakule", 39.8860, 32.8560, "", "Çankaya Mahallesi", "Çankaya", "Ankara"),
            new Entry("place-izm-1", "Konak Saat Kulesi", 38.4189, 27.1287, "", "Konak Mahallesi", "Konak", "İzmir"),
            new Entry("place-izm-2", "Alsancak Kordon", 38.4380, 27.1420, "Atatürk Caddesi", "Alsancak Mahallesi", "Konak", "İzmir"),
            new Entry("place-izm-3", "Bostanlı İskelesi", 38.4560, 27.0970, "Cemal Gürsel Caddesi", "Bostanlı Mahallesi", "Karşıyaka", "İzmir"));

    private PlaceTable() {
    }

    static List<AutocompletePrediction> find(String query, LocationBias bias) {
        String[] words = fold(query).trim().split("[\\s,]+");
        List<Entry> matches = new ArrayList<>();
        for (Entry entry : PLACES) {
            String text = entry.searchText();
            boolean all = true;
            for (String word : words)
                all &= text.contains(word);
            if (all)
                matches.add(entry);
        }
        if (bias instanceof RectangularBounds) {
            RectangularBounds bounds = (RectangularBounds) bias;
            double lat = (bounds.getSouthwest().latitude + bounds.getNortheast().latitude) / 2;
            double lng = (bounds.getSouthwest().longitude + bounds.getNortheast().longitude) / 2;
            // Matches are ordered only by straight-line distance in degrees from the centre of the
            // bounds, and all of them are returned, whereas Google's autocomplete gives at most
            // five predictions; a bias that is not RectangularBounds, or none, keeps table order.
            matches.sort(Comparator.comparingDouble(e -> Math.hypot(e.latLng.latitude - lat, e.latLng.longitude - lng)));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry entry : matches)
            predictions.add(new AutocompletePrediction(entry.id, entry.name, entry.district + "/" + entry.city + ", " + COUNTRY));
        return predictions;
    }

    // Only the asked-for fields are filled; null for an unknown id.
    static Place fetch(String placeId, List<Place.Field> fields) {
        for (Entry entry : PLACES) {
            if (!entry.id.equals(placeId))
                continue;
            List<AddressComponent> components = new ArrayList<>();
            if (!entry.route.isEmpty())
                components.add(new AddressComponent(entry.route, Arrays.asList("route")));
            components.add(new AddressComponent(entry.neighbourhood, Arrays.asList("administrative_area_level_4", "political")));
            components.add(new AddressComponent(entry.district, Arrays.asList("administrative_area_level_2", "political")));
            components.add(new AddressComponent(entry.city, Arrays.asList("administrative_area_level_1", "political")));
            components.add(new AddressComponent(COUNTRY, Arrays.asList("country", "political")));
            // A request for Place.Field.ID fills nothing, since this Place holds no id, while the
            // SDK's Place returns the id from getId when ID was asked for.
            return new Place(fields.contains(Place.Field.LAT_LNG) ? entry.latLng : null,
                    fields.contains(Place.Field.ADDRESS_COMPONENTS) ? new AddressComponents(components) : null);
        }
        return null;
    }

    // Lower case with the Turkish letters folded to their plain Latin ones, so "kadikoy" finds
    // "Kadıköy".
    private static String fold(String text) {
        String lower = text.toLowerCase(TURKISH);
        StringBuilder folded = new StringBuilder(lower.length());
        for (char c : lower.toCharArray()) {
            int i = "ıçğöşüâî".indexOf(c);
            folded.append(i < 0 ? c : "icgosuai".charAt(i));
        }
        return folded.toString();
    }
}
