/*
 * EventBus envelope that pairs an EventType tag with a payload whose type depends on the event,
 * such as Boolean for permission results.
 */
package com.brimenex.sific.common.version.eventbus;

public class EventMessage<T> {

    private EventType type;

    private T data;

    public void setType(EventType type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
