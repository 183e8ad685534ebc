package com.app.kargomo.model.request;

/**
 * Body of the update check. No caller sets a member of it.
 */
public class CheckUpdateRequest {
}
