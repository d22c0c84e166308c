/*
 * Dispatches named events with a Bundle payload to the observers registered under that name,
 * through one eagerly built instance. Each name maps to its own list in a Hashtable. Registering
 * adds to the list, sending calls each listed observer in registration order, and unregistering
 * removes one. Observers stay referenced until they are unregistered.
 */
package com.garlano.module.features.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class GlobalEventObserver {
    public static final String NOTIFICATION_EVENT = "global_event";
    public static final String ORDER_LIST_NEED_REFRESH_EVENT = "order_list_need_refresh_event";
    public static final String ORDER_UPDATE_EVENT = "order_update_event";
    public static final String KEYBOARD_UP = "keyboard_up";
    public static final String KEYBOARD_DOWN = "keyboard_down";
    public static String PRODUCT_UPDATE_EVENT ="product_update_event";
    public static String PRODUCT_UPDATE_SCORE ="product_update_score";
    public static String PRODUCT_DELETE_EVENT ="product_delete_event";
    public static String PRODUCT_UPDATE_STATUS_EVENT ="product_update_status_event";
    public static String PRODUCT_UP_DATE ="product_up_date";
    public static String PRODUCT_UP_INFO ="product_up_info";

    private static GlobalEventObserver instance = new GlobalEventObserver();
    private Map<String, List<Observer>> observerList;

    private GlobalEventObserver() {
        observerList = new Hashtable<>();
    }

    public static GlobalEventObserver getInstance() {
        return instance;
    }

    public interface Observer {
        void invoke(Bundle bundle);
    }

    /**
     * Creates and stores a list only for the first registration under a name. Registering an
     * observer equal to one already listed is ignored, so it is invoked once per send.
     */
    public void registerObserver(String eventName, Observer observer) {
        List<Observer> listObs = observerList.get(eventName);
        boolean shouldAdd = false;
        if (listObs == null) {
            shouldAdd = true;
            listObs = new ArrayList<>();
        }
        if (!listObs.contains(observer))
            listObs.add(observer);
        if (shouldAdd)
            observerList.put(eventName, listObs);
    }

    public void sendEvent(String eventName, Bundle bundle) {
        List<Observer> listObs = observerList.get(eventName);
        if (listObs == null)
            return;
        // Iterates a copy so an observer may register or unregister during dispatch without a
        // ConcurrentModificationException; such changes take effect from the next send.
        for (Observer obs : new ArrayList<>(listObs)) {
            obs.invoke(bundle);
        }
    }

    public void unregisterObserver(String eventName, Observer observer){
        List<Observer> listObs = observerList.get(eventName);
        if (listObs == null)
            return;
        // The list stays in the map even after its last observer is removed.
        listObs.remove(observer);
    }
}
