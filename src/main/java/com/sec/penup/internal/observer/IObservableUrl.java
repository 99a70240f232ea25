/*
 * Declares how a type reports and sets an observable flag with its DataObserverAdapter.Observable
 * type; setObservable returns a Url.
 */
package com.sec.penup.internal.observer;

import com.sec.penup.common.server.Url;

public interface IObservableUrl {
    public boolean isObservable();

    public DataObserverAdapter.Observable getObservableType();

    public Url setObservable(boolean isObservable, DataObserverAdapter.Observable type);
}
