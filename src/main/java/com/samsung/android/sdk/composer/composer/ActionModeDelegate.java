/*
 * Wraps an optional platform ActionMode and forwards finish, hide, invalidate and content-rect
 * invalidation to it. Each call does nothing when no mode is set or the device runs below API 23.
 */
package com.samsung.android.sdk.composer.composer;

import android.os.Build;
import android.view.ActionMode;

class ActionModeDelegate {

   /**
    * Assigned by SpenComposerContextMenu.showContextMenu and left null below API 23.
    */
   ActionMode mActionMode;


   void finish() {
      if(mActionMode!=null){
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActionMode.finish();
         }
      }
   }

   void hide(int duration){
      if(mActionMode!=null){
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActionMode.hide(duration);
         }
      }
   }

   void invalidate(){
      if(mActionMode!=null){
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActionMode.invalidate();
         }
      }
   }

   void invalidateContentRect() {
      if(mActionMode!=null){
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActionMode.invalidateContentRect();
         }
      }
   }
}
