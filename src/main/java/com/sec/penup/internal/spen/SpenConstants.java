package com.sec.penup.internal.spen;

/**
 * Define constants
 */
public class SpenConstants {
	/**
	 * Draft saving listener's callback return value
	 */
	public static final int DRAFT_SAVE_SUCCESS = 0;
	/**
	 * These values become Message.what in DraftSaveTask, so they must stay distinct.
	 */
	public static final int DRAFT_SAVE_FAIL = 1;
	
	/**
	 * Task ID constants to handle transition after draft is saved completely
	 */
	public static final int POST_EXECUTE_TASK_NONE = 0;
	/**
	 * This value is handed back unchanged through DraftSaveListener, so each id must be unique
	 * among the POST_EXECUTE_TASK values.
	 */
	public static final int POST_EXECUTE_TASK_BACK = 1;
	public static final int POST_EXECUTE_TASK_FINISH_ACTIVITY = 2;
	public static final int POST_EXECUTE_TASK_START_POST_ARTWORK_ACTIVITY = 3;
	public static final int POST_EXECUTE_TASK_START_DRAFT_LIST_ACTIVITY = 4;
	public static final int POST_EXECUTE_TASK_START_INTRO_ACTIVITY = 5;
	public static final int POST_EXECUTE_TASK_FOR_AIR_COMMAND = 6;
	
	/**
	 * Draft process type definitions
	 */
	public static final int DRAWING_NORMAL = 1;
	public static final int DRAWING_COLORING = 2;

	/**
	 * Draft location definitions
	 */
	public static final String DRAFT_COLORING_LOCATION = "coloring";
	public static final String DRAFT_DRAWING_LOCATION = "drawing";
	
	/**
	 * Extra definitions for intent
	 */
	public static final String EXTRA_DRAWING = "drawing";
	public static final String EXTRA_COLORING = "coloring";
	
	/**
	 * Not enough space cases
	 */
	public static final int NOT_ENOUGH_SPACE_FOR_STARTING_DRAWING_OR_COLORING = 1;	
	public static final int NOT_ENOUGH_SPACE_FOR_DRAWING_OR_COLORING = 2;
	public static final int NOT_ENOUGH_SPACE_FOR_SAVING_AS_DRAFT = 3;
	
	
	/**
	 * File name constants
	 */
	public static final String PREFIX_PAGE = "_page_";
	public static final String PREFIX_PAINT = "_paint_";	
	public static final String PREFIX_COLORING = "coloring";
	public static final String PREFIX_DRAFT ="_draft_";
	
	/**
	 * The leading slash means this name is meant to be appended directly to a directory path.
	 */
	public static final String TEMP_NOTE_FILE_NAME = "/tempNoteFile.spp";
	public static final String DRAFT_TYPE = "draft_type";
	
	public static final String GUEST_MODE_ARTIST_ID = "guest";
	
	

}
