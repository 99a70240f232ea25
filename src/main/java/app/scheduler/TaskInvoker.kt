/*
 * Runs one of several small actions chosen by an integer kind, with target holding the object that
 * action works on. invoke casts target to the type its kind expects, then either performs a side
 * effect and returns Unit or builds and returns a value. Callers must pair each target with the
 * right kind, because a wrong or null target fails at invoke time, not at construction. Any kind
 * without its own branch treats target as an array and returns its iterator.
 */
package app.scheduler

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.drawable.DrawablePainter
import app.drawable.DrawableUtils
import app.settings.SettingsFragment
import com.samsung.android.sdk.pen.view.SpenConfiguration
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.ui.artwork.ArtworkDetailBaseActivity
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.drawing.activity.basicpainting.ColoringSubMenuController
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.dialog.CanvasSizeAdapter
import com.sec.penup.ui.home.BannerItemFragment
import com.sec.penup.ui.home.BannerViewModel
import com.sec.penup.winset.WinsetTwoButtonPreference

class TaskInvoker(
  val target: Any?,
  val caseId: Int
) : Function0<Any?> {

  /**
   * Binds the database as target under kind 12, which is the saved coloring page query below.
   */
  constructor(helper: UDColoringPageDBHelper, database: SQLiteDatabase) : this(database, 12)

  override fun invoke(): Any? {
    when (caseId) {
      // Kind 0 (SpenConfiguration.b, standing nowhere in the kept SpenConfiguration) dropped: no caller builds kind 0.
      1 -> {
        val preference = target as WinsetTwoButtonPreference
        val preferences = PreferenceRegistry.defaultPreferences
        preferences.putBoolean("key_is_ignore_update", true)
        // Ignoring the update hides the new-version preference.
        preference.isVisible = false
        return Unit
      }
      2 -> {
        val activity = (target as SettingsFragment).requireActivity()
        Utility.openAppUpdate(activity)
        return Unit
      }
      11 -> {
        val settings = target as com.samsung.sesl.platform.settings.SettingAccessor
        // The key is resolved through the accessor's own database lookup, and the result is cast
        // to Uri, so a lookup that returns anything else throws.
        val uri = settings.getDatabase().getUriFor.invoke(settings.getKey()) as Uri
        return uri
      }
      12 -> {
        // Selects every UserDesignColoringPage row whose local_page_id does not start with
        // auto_save_, newest created_time first; the null column list selects all columns.
        val query = (target as SQLiteDatabase).query(
          "UserDesignColoringPage",
          null,
          "local_page_id not like 'auto_save_%'",
          null,
          null,
          null,
          "created_time DESC"
        )
        // use closes the cursor even when readAll throws.
        return query.use { UDColoringPageDBHelper.readAll(it) }
      }
      13 -> {
        (target as ArtworkDetailBaseActivity).commentSheet?.refreshSelectedTab()
        return Unit
      }
      14 -> {
        (target as ArtworkDetailPagerFragment).releaseTimelapse()
        return Unit
      }
      15 -> {
        val activity = target as CollectionEditorActivity
        // Posts only while the activity is not finishing; posting defers the runnable to a later
        // pass of the view's message queue.
        if (!activity.isFinishing()) {
          activity.binding.root.post(
            com.samsung.android.sdk.pen.setting.colorpalette.a_2(
              activity, 21
            )
          )
        }
        return Unit
      }
      16 -> {
        val activity = target as SpenColoringActivity
        // A new controller is built on every call from the activity's sub-menu binding and page
        // image loader.
        return ColoringSubMenuController(
          activity,
          activity.binding.coloringSubMenuBinding,
          activity.pageImageLoader
        )
      }
      17 -> {
        @Suppress("UNCHECKED_CAST")
        val launcher = target as ActivityResultLauncher<Intent>
        val intent = Intent("android.intent.action.PICK")
        intent.setType("image/*")
        launcher.launch(intent)
        return Unit
      }
      18 -> {
        val attribute = (target as androidx.profileinstaller.BrushEditState)
          .activeAttributeInfo().strokePathAttribute
        // The value is min(1500, spacing^2.8) + 100, truncated to an integer and capped at 1600.
        // For example, a spacing of 2 gives about 6.96, then 106.96, which becomes 106.0. A
        // spacing of 20 gives about 4391, which is clamped to 1500 and yields 1600.0.
        return (Math.min(
          1500.0f,
          Math.pow(
            attribute.spacing.toDouble(),
            2.8f.toDouble()
          ).toFloat()
        ) + 100).toInt()
          .coerceAtMost(1600)
          .toFloat()
      }
      19 -> {
        val adapter = target as CanvasSizeAdapter
        val list = ArrayList<Any?>()
        // Only the portrait items are copied into a new list, so changing the returned list leaves
        // the adapter's list untouched.
        list.addAll(adapter.portraitItems)
        return list
      }
      20 -> {
        val fragment = target as BannerItemFragment
        val viewModelStore = fragment.viewModelStore
        val factory = fragment.defaultViewModelProviderFactory
        val extras = fragment.defaultViewModelCreationExtras
        // The key below follows the DefaultKey-plus-qualified-name scheme that
        // ViewModelProvider.get(Class) uses, so this returns the same BannerViewModel instance a
        // standard lookup in this store would.
        val resolver = ViewModelProvider(viewModelStore, factory, extras)
        val modelClass = BannerViewModel::class
        val qualifiedName = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return resolver.get(
          "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
          modelClass.java
        )
      }
      22 -> {
        val host = target as DrawablePainter
        // The painter's drawable callback: an invalidation bumps the tick and rereads the size;
        // scheduled frames run on the main thread.
        return object : Drawable.Callback {
          /**
           * The handler is bound to the main looper once per callback object.
           */
          val handler = Handler(Looper.getMainLooper())

          override fun invalidateDrawable(d: Drawable) {
            host.invalidateTick.intValue++
            host.sizeState.value = DrawableUtils.intrinsicSizeOf(d)
          }

          override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
            // time is an uptimeMillis-based instant, which matches what postAtTime expects.
            handler.postAtTime(what, time)
          }

          override fun unscheduleDrawable(d: Drawable, what: Runnable) {
            // Removes every pending post of this runnable, whichever drawable scheduled it.
            handler.removeCallbacks(what)
          }
        }
      }
      else -> {
        // Fallback for every unlisted kind: target must be an Array<Any?>, or the cast throws.
        return (target as Array<Any?>).iterator()
      }
    }
  }
}
