/*
 * Observer contract: a log description, an id filter in needNotify, and the list of tracked ids.
 */
package com.sec.penup.internal.observer;

import java.util.ArrayList;

public interface IObserver<T> {
    public String getObserverInfo();

    public boolean needNotify(String id);

    public ArrayList<String> getIds();
}
