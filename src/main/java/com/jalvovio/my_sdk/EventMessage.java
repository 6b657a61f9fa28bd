package com.jalvovio.my_sdk;

/**
 * EventBus event. Type 1: the unread state changed.
 */
public class EventMessage {
    private int type;
    private String msg;

    public EventMessage(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }
}
