/*
 * Lists the three modes the home screen can be shown in.
 */
package com.sec.penup.ui.home

enum class HomeDisplayMode { NORMAL, GUEST, CHILD }
