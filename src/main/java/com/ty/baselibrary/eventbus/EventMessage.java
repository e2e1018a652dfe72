package com.ty.baselibrary.eventbus;

/**
 * An EventBus message: a tag saying what happened and an optional object carried with it.
 */
public class EventMessage {

    private int tag;
    private Object object;

    public EventMessage(int tag, Object obj) {
        this.tag = tag;
        this.object = obj;
    }

    public int getTag() {
        return tag;
    }

    public Object getObject() {
        return object;
    }
}
