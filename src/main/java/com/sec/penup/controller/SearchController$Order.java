package com.sec.penup.controller;

/**
 * Search ordering constants. Declaration order fixes each ordinal().
 */
public enum SearchController$Order {
    RELEVANCE,
    POPULAR,
    NEWEST
}
