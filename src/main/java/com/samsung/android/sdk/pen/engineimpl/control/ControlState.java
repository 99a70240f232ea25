/*
 * Three int codes, 0 to 2, for selected, unselected and unchanged control states.
 */
package com.samsung.android.sdk.pen.engineimpl.control;

public interface ControlState{

	final int CONTROL_STATE_SELECTED = 0;	
	final int CONTROL_STATE_UNSELECTED = 1;	
	final int CONTROL_STATE_NOT_CHANGED = 2;      
}
