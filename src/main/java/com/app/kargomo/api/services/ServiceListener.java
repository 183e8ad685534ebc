/*
 * Callback that receives a server reply wrapped in BaseResponse, typed by T.
 */
package com.app.kargomo.api.services;

import com.app.kargomo.model.response.BaseResponse;

public interface ServiceListener <T> {

    void onResponse(BaseResponse<T> data);
}
