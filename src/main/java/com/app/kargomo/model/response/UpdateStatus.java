package com.app.kargomo.model.response;

/**
 * Reply of the update check. No caller reads a member of it.
 */
public class UpdateStatus {
}
