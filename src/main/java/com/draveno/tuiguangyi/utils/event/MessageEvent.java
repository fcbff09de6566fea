package com.draveno.tuiguangyi.utils.event;

/**
 * EventBus event of the Java screens: what happened (message) and its value (code), e.g. an
 * unread count.
 */
public class MessageEvent {
    private final String message;
    private final String code;

    public MessageEvent(String message, String code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
