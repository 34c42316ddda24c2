/*
 * Posts an EventMessage that carries only a type, so its data stays null.
 */
package com.brimenex.sific.common.version.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void post(EventType type){
        EventMessage<String> message = new EventMessage<>();
        message.setType(type);
        EventBus.getDefault().post(message);
    }
}
