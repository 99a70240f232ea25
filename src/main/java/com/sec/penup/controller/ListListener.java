/*
 * Empty marker type for the listener field held by PagingListController.
 */
package com.sec.penup.controller;

public interface ListListener {
}
