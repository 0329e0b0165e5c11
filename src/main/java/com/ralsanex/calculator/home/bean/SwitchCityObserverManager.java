/*
 * Keeps one shared list of SwitchCityListener objects and, in notifyAllListener, calls switchCity
 * on each one with the chosen CityBean in the order they were added. getInstance creates the
 * single instance on first use without any locking. Adding the same listener twice makes it run
 * twice per switch.
 */
package com.ralsanex.calculator.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市切换管理器
 */

public class SwitchCityObserverManager {

    private static SwitchCityObserverManager instance;
    private List<SwitchCityListener> listeners;

    private SwitchCityObserverManager() {
        listeners = new ArrayList<>();
    }

    public static SwitchCityObserverManager getInstance() {
        if (instance == null) {
            instance = new SwitchCityObserverManager();
        }
        return instance;
    }

    public void addListener(SwitchCityListener listener) {
        this.listeners.add(listener);
    }

    public void notifyAllListener(CityBean cityBean) {
        // A listener that adds or removes listeners from inside switchCity changes the list during
        // this loop, and the ArrayList iterator then throws ConcurrentModificationException.
        for (SwitchCityListener listener : listeners) {
            listener.switchCity(cityBean);
        }
    }

    public void removeListener(SwitchCityListener listener) {
        this.listeners.remove(listener);
    }

    public interface SwitchCityListener {

        void switchCity(CityBean city);
    }
}
