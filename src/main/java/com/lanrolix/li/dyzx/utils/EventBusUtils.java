package com.lanrolix.li.dyzx.utils;

import com.lanrolix.li.dyzx.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus calls. A second register of the same subscriber is ignored (a pager
 * re-creates a fragment's view, and BaseFragment registers again), and so is an unregister of one
 * that never registered.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
