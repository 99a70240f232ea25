package app.scheduler

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.e
import androidx.compose.foundation.f_2
import androidx.compose.foundation.i1_2
import androidx.compose.foundation.r1_2
import androidx.compose.foundation.selection.h_2
import androidx.compose.runtime.snapshots.v_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.node.k_2
import androidx.work.impl.n_2
import androidx.work.impl.r_2
import androidx.work.impl.utils.d_2
import app.descriptors.BuiltDescriptor
import app.descriptors.ContextualDescriptor
import app.descriptors.DescriptorKind
import app.descriptors.TypeDescriptor
import app.drawable.DrawableHost
import app.geometry.PackedSize
import app.jobs.JobSchedulerHelper
import app.jobs.JobSchedulerProvider
import app.node.CachingNode
import app.serializers.PolymorphicTypeSerializer
import app.settings.SettingsFragment
import app.text.style.SizedShaderHolder
import app.typeinfo.DescriptorSupport
import app.typeinfo.ReflectedType
import app.version.NumberTriple
import app.viewmodel.ViewModelResolver
import app.window.WindowExtensionsLoader
import com.google.android.material.oneui.common.internal.animation.ResizeAnimation
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTPenContainer
import com.samsung.android.sdk.pen.view.SpenConfiguration
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.request.db.UDColoringPageDBHelper
import com.sec.penup.ui.artwork.ArtworkDetailBaseActivity
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.drawing.activity.basicpainting.ColoringSubMenuController
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.dialog.CanvasSizeAdapter
import com.sec.penup.ui.home.BannerItemFragment
import com.sec.penup.ui.home.BannerViewModel
import com.sec.penup.ui.timelapseoptions.DispatchingFunction
import com.sec.penup.winset.WinsetTwoButtonPreference
import java.lang.reflect.Modifier
import java.math.BigInteger

/**
 * caseId picks the branch, and each branch casts target to its own type, so a mismatched pair
 * throws ClassCastException.
 */
class TaskInvoker(
  val target: Any?,
  val caseId: Int
) : Function0<Any?> {

  /**
   * helper is not kept; the database becomes the target of the query branch.
   */
  constructor(helper: UDColoringPageDBHelper, database: SQLiteDatabase) : this(database, 12)

  override fun invoke(): Any? {
    when (caseId) {
      0 -> {
        return SpenConfiguration.b(target as SpenConfiguration)
      }
      1 -> {
        val preference = target as WinsetTwoButtonPreference
        val preferences = PreferenceRegistry.defaultPreferences
        preferences.putBoolean("key_is_ignore_update", true)
        preference.y(false)
        return Unit
      }
      2 -> {
        val activity = (target as SettingsFragment).requireActivity()
        CommonUtils.applyFullScreenFlags(activity)
        return Unit
      }
      3 -> {
        val node = target as r1_2
        val config = k_2.h(node, i1_2.a) as f_2?
        node.L = config
        node.M = if (config != null) {
          e(config.a, config.b, config.c, config.d)
        } else {
          null
        }
        return Unit
      }
      4 -> {
        val transition = target as h_2
        transition.Q0.invoke(!transition.P0)
        return Unit
      }
      5 -> {
        k_2.m(target as androidx.compose.material.ripple.a_2)
        return Unit
      }
      6 -> {
        val observer = target as w_2
        // The pass repeats while observer.c() reports more work, and flag b keeps a nested call
        // from delivering at the same time.
        do {
          synchronized(observer.h) {
            if (!observer.b) {
              observer.b = true
              try {
                // Hands every pending value of each scope to that scope's callback
                val scopeSet = observer.g as androidx.compose.runtime.collection.e
                val scopeSetValues = scopeSet.a
                val scopeSetSize = scopeSet.c
                for (i in 0 until scopeSetSize) {
                  val scope = scopeSetValues[i] as v_2
                  val changedValues = scope.g
                  val onChanged = scope.a
                  val elements = changedValues.b
                  val metadata = changedValues.a
                  val lastIndex = metadata.size - 2
                  if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                      var slot = metadata[index]
                      // Skips groups in which no slot is full
                      if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Every group but the last scans 8 slots; on the last group the shift
                        // yields 1, so it scans 7.
                        val limit = 8 - ((index - lastIndex).inv() ushr 31)
                        for (slotOffset in 0 until limit) {
                          // A control byte below 128 marks a full slot, and its value is handed to
                          // the callback.
                          if ((slot and 0xFFL) < 128L) {
                            // Slot 3 of group 2 reads element 2 * 8 + 3 = 19.
                            onChanged.invoke(elements[(index shl 3) + slotOffset])
                          }
                          slot = slot shr 8
                        }
                        // Only the last group scans fewer than 8 slots, so a short scan ends the
                        // loop.
                        if (limit != 8) {
                          break
                        }
                      }
                      if (index == lastIndex) {
                        break
                      }
                      index += 1
                    }
                  }
                  // Clears the delivered values, so each one reaches the callback once.
                  changedValues.e()
                }
              } finally {
                // The flag is reset even if a callback throws, so later passes can still run.
                observer.b = false
              }
            }
          }
        } while (observer.c())
        return Unit
      }
      7 -> {
        d_2.a(target as n_2)
        return Unit
      }
      8 -> {
        val workManager = target as r_2
        val workDatabase = workManager.e
        val context = workManager.c
        // From API 34 the provider's scheduler is emptied first; pending jobs of the system
        // scheduler are then cancelled one by one.
        if (Build.VERSION.SDK_INT >= 34) {
          JobSchedulerProvider.getJobScheduler(context).cancelAll()
        }
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        val pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
        if (pendingJobs != null && !pendingJobs.isEmpty()) {
          for (jobInfo in pendingJobs) {
            JobSchedulerHelper.cancelJob(jobScheduler, (jobInfo as JobInfo).id)
          }
        }
        val workSpecDao = workDatabase.v()
        val roomDatabase = workSpecDao.a
        // The statement runs between c() and j(); j() sits in a finally so it runs even if the
        // statement throws, and the statement is handed back in the outer finally.
        roomDatabase.b()
        val sharedStatement = workSpecDao.n
        val statement = sharedStatement.a()
        try {
          roomDatabase.c()
          try {
            statement.h()
            roomDatabase.n()
          } finally {
            roomDatabase.j()
          }
        } finally {
          sharedStatement.d(statement)
        }
        // Runs only after the jobs are cancelled and the database step has finished.
        androidx.work.impl.k_2.b(
          workManager.d, workDatabase, workManager.g
        )
        return Unit
      }
      9 -> {
        return ResizeAnimation.b(target as ResizeAnimation)
      }
      10 -> {
        return SpenSettingQTPenContainer.f(target as SpenSettingQTPenContainer.OnUndoRedoClickListener)
      }
      11 -> {
        val settings = target as com.samsung.sesl.platform.settings.d_2
        val uri = settings.a().getUriFor.invoke(settings.b()) as Uri
        return uri
      }
      12 -> {
        // Skips rows whose local_page_id matches the auto_save_ pattern and lists the newest
        // first; in LIKE each underscore matches any single character.
        val query = (target as SQLiteDatabase).query(
          "UserDesignColoringPage",
          null,
          "local_page_id not like 'auto_save_%'",
          null,
          null,
          null,
          "created_time DESC"
        )
        // use closes the cursor even if reading the pages throws.
        return query.use { UDColoringPageDBHelper.getPageList(it) }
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
        // Posts the work only while the activity is not finishing.
        if (!activity.isFinishing()) {
          activity.binding.rootLayout.post(
            com.samsung.android.sdk.pen.setting.colorpalette.a_2(
              activity, 21
            )
          )
        }
        return Unit
      }
      16 -> {
        val activity = target as SpenColoringActivity
        return ColoringSubMenuController(
          activity,
          activity.coloringBinding.coloringSubMenuBinding,
          activity.pageImageLoader
        )
      }
      17 -> {
        val launcher = target as androidx.activity.compose.k_2
        val intent = Intent("android.intent.action.PICK")
        intent.setType("image/*")
        launcher.b(intent)
        return Unit
      }
      18 -> {
        val attribute = (target as androidx.profileinstaller.a_2)
          .b().strokePathAttribute
        // Spacing 0 gives 100, spacing 10 gives 10^2.8 ≈ 631 plus 100, which truncates to 730, and
        // spacing 20 hits the 1500 cap for 1600.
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
        // Returns a new list holding the current portrait items.
        val list = ArrayList<Any?>()
        list.addAll(adapter.portraitItems)
        return list
      }
      20 -> {
        val fragment = target as BannerItemFragment
        val viewModelStore = fragment.viewModelStore
        val factory = fragment.defaultViewModelProviderFactory
        val extras = fragment.defaultViewModelCreationExtras
        val resolver = ViewModelResolver(viewModelStore, factory, extras)
        val modelClass = BannerViewModel::class
        // The key uses the ViewModelProvider default-key format, so this lookup shares one
        // instance with the standard default lookup; classes without a qualified name cannot build
        // the key.
        val qualifiedName = modelClass.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return resolver.getViewModel(
          modelClass,
          "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
        ) as BannerViewModel
      }
      21 -> {
        val node = target as CachingNode
        // The cache is cleared before the three node calls.
        node.cache = null
        k_2.o(node)
        k_2.n(node)
        k_2.m(node)
        return true
      }
      22 -> {
        val host = target as DrawableHost
        return androidx.vectordrawable.graphics.drawable.c_2(
          host,
          1
        )
      }
      23 -> {
        val loader = (target as WindowExtensionsLoader).classLoader
        val providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
        val getExtensionsMethod = providerClass.getDeclaredMethod("getWindowExtensions")
        val instanceClazz = loader.loadClass("androidx.window.extensions.WindowExtensions")
        // True only if getWindowExtensions is public and returns exactly WindowExtensions; a
        // missing class or method throws instead.
        return if (getExtensionsMethod.getReturnType() != instanceClazz ||
          !Modifier.isPublic(getExtensionsMethod.getModifiers())
        ) false else true
      }
      24 -> {
        val serializer = target as PolymorphicTypeSerializer
        val descriptor = org.slf4j.helpers.c_2.e(
          "kotlinx.serialization.Polymorphic",
          DescriptorKind.POLYMORPHIC,
          arrayOf<TypeDescriptor>(),
          DispatchingFunction(serializer, 2)
        )
        // Wraps the polymorphic descriptor together with the serializer's base class.
        return ContextualDescriptor(
          descriptor,
          serializer.baseClass
        )
      }
      25 -> {
        val list = target as ArrayList<*>
        // Only the first element is used; an empty list throws IndexOutOfBoundsException.
        return (list[0] as ReflectedType).computeValue()
      }
      26 -> {
        val holder = target as SizedShaderHolder
        val sizeState = holder.sizeState
        // 9205357640488583168L packs two NaN halves
        return if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L &&
          !PackedSize.isEmptyValue((sizeState.value as PackedSize).packedValue)
        ) {
          // A shader is built only when the size is set and not empty; otherwise the result is
          // null.
          holder.shaderFactory.b((sizeState.value as PackedSize).packedValue)
        } else {
          null
        }
      }
      27 -> {
        // For parts (1, 2, 3) the result is 2^64 + 2 * 2^32 + 3 = 18446744082299486211.
        val triple = target as NumberTriple
        // Packs the three parts into one number, 32 bits apart
        return BigInteger.valueOf(triple.high.toLong()).shiftLeft(32)
          .or(BigInteger.valueOf(triple.middle.toLong())).shiftLeft(32)
          .or(BigInteger.valueOf(triple.low.toLong()))
      }
      28 -> {
        val descriptor = target as BuiltDescriptor
        return DescriptorSupport.compute(
          descriptor, descriptor.parameters
        )
      }
      else -> {
        // Any other caseId treats target as an array.
        return kotlin.jvm.internal.f_2.a(target as Array<Any?>)
      }
    }
  }
}
