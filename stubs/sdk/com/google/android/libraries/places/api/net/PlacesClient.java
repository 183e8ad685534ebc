package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;

// Stand-in for the Places SDK's PlacesClient: answers autocomplete and place details from
// PlaceTable, a small table of real places, through finished Tasks (their listeners run on the
// main looper, as with the SDK). An unknown place id fails with an ApiException.
public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forResult(new FindAutocompletePredictionsResponse(
                PlaceTable.find(request.getQuery(), request.getLocationBias())));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = PlaceTable.fetch(request.getPlaceId(), request.getPlaceFields());
        if (place == null)
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place id: " + request.getPlaceId())));
        return Tasks.forResult(new FetchPlaceResponse(place));
    }
}
