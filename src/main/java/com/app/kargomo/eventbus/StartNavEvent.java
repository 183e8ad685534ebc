package com.app.kargomo.eventbus;

/**
 * Sticky EventBus event with the carrier's navigation step: 0 go to the pickup, 1 reset the map,
 * 2 go to the destination.
 */
public class StartNavEvent {

    private final int data;

    public StartNavEvent(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
