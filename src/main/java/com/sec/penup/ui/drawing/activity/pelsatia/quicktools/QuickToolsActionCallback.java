/*
 * An empty interface that declares no members.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

public interface QuickToolsActionCallback
{
}
