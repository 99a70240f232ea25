/*
 * Declares paging moves forward and back and a check for a further page.
 */
package com.sec.penup.controller;

public interface IPaging {

    public void next();

    public void prev();

    public boolean hasNext();

}
