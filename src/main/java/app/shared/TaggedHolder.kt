package app.shared

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.widget.FrameLayout
import androidx.core.util.Pair
import androidx.fragment.app.j0_2
import app.util.primitive.Log2
import caching.AppContextUtil
import caching.BrushObservableFactory
import caching.BrushSettingsController
import caching.CurveLongPressTask
import caching.HomeShortcutHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.samsung.context.sdk.samsunganalytics.internal.sender.LogType
import com.samsung.context.sdk.samsunganalytics.internal.sender.b_2
import com.sec.penup.controller.request.db.BackupDatabaseHelper
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import content.ContentHost
import extractors.ContainerExtractor
import extractors.ExtensionConstructorSupplier
import callbacks.AccessTokenCallback
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import navigation.MenuActionItem
import navigation.NavigationLayoutListener
import navigation.NavigationSlotProvider
import okhttp3.ResponseBody
import reactive.CompletionObserver
import reactive.MoveAnimationListener
import reactive.ResultObserver
import reflection.ClassMapping
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.k_2
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.KType

// Several unrelated roles share this class; [tag] selects which one an instance plays.
class TaggedHolder : CallAdapter<Any?, Any?>, CompletionObserver, MoveAnimationListener, BrushSettingsController,
  Converter<Any?, Any?> {
  val tag: Int
  var first: Any? = null
  var second: Any? = null

  constructor(tag: Int, first: Any?, second: Any?) {
    this.tag = tag
    this.first = first
    this.second = second
  }

  constructor(tag: Int, isAbsoluteStart: Boolean) : this(tag, null, null)

  constructor(layout: FloatingBottomLayout, nav: BottomNavigationView) : this(8, layout, nav) {
    layout.setFloatingSlotProvider(NavigationSlotProvider(this))
  }

  constructor(tag: Int) : this(tag, null, null) {
    when (tag) {
      7 -> {
        this.first = HashMap<Any, Any?>()
      }

      else -> {
        // 512 is only the starting capacity. The buffer grows as the DataOutputStream writes into
        // it.
        val b = ByteArrayOutputStream(512)
        this.first = b
        this.second = DataOutputStream(b)
      }
    }
  }

  constructor(body: AccessTokenCallback) : this(11, body, BrushObservableFactory())

  constructor(context: Context, tag: Int) : this(tag, context, null) {
    when (tag) {
      12 -> {
        var dBHelper: SQLiteOpenHelper =
          BackupDatabaseHelper(context, "SamsungAnalytics.db", null, 1, 1)
        this.second = LinkedBlockingQueue<b_2>()
        this.first = dBHelper
        dBHelper.writableDatabase.execSQL(
          "CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "timestamp INTEGER, logtype TEXT, data TEXT)"
        )
        // Old rows are pruned every time this holder is built, before any insert or read.
        dBHelper.writableDatabase.delete(
          "logs_v2",
          "timestamp <= 5",
          null
        )
      }
    }
  }

  constructor(
    isAbsoluteStart: ContentHost,
    call: j0_2,
    contentLayout: FrameLayout
  ) : this(1, call, contentLayout)

  constructor(call: ExtensionConstructorSupplier?) {
    tag = 16
    first = call
    second = AtomicBoolean(false)
  }

  /**
   * Under tag 17 this compares against an androidx Pair, not another holder.
   */
  override fun equals(other: Any?): Boolean {
    when (tag) {
      17 -> {
        if (other is Pair<*, *>) {
          val o = other
          return (
            ((o.first === this.first as String?) || (
              o.first != null && o.first == this.first as String?
            )) &&
              ((o.second === this.second as String?) || (
                o.second != null && o.second == this.second as String?
              ))
          )
        } else {
          return false
        }
      }

      else -> return super.equals(other)
    }
  }

  /**
   * Null fields hash to 0 and the two hashes are XORed, so swapping first and second gives the
   * same hash.
   */
  override fun hashCode(): Int {
    when (tag) {
      17 -> {
        val a = first as String?
        var hashCode =
          if (a == null) {
            0
          } else {
            a.hashCode()
          }
        val b = second as String?
        hashCode =
          hashCode xor (
            if (b == null) {
              0
            } else {
              b.hashCode()
            }
          )
        return hashCode
      }

      else -> return super.hashCode()
    }
  }

  override fun toString(): String {
    when (tag) {
      // For example, first "a" and second null give "Pair{a null}".
      17 -> return "Pair{" + (first as String?) + " " + (second as String?) + "}"

      else -> return super.toString()
    }
  }

  override fun responseType(): Type = first as Type

  override fun adapt(call: Call<Any?>): Any? {
    // Without an executor, the call is returned unchanged.
    val executor = second as Executor? ?: return call
    return k_2(executor, call)
  }

  fun createExtractor(vararg args: Any?): ContainerExtractor? {
    var constructor: Constructor<*>? = null
    // The flag only records a missing extension class. A constructor that is found is not kept, so
    // every call looks it up again.
    synchronized(second as AtomicBoolean) {
      // Once the class is known to be missing, the lookup is never retried, and every later call
      // returns null.
      if (!(second as AtomicBoolean).get()) {
        try {
          constructor = (first as ExtensionConstructorSupplier).getConstructor()
        } catch (ignored: ClassNotFoundException) {
          // Remember that the extension class is missing.
          (second as AtomicBoolean).set(true)
        } catch (e: Exception) {
          // Errors other than a missing class are not remembered, so the next call tries again.
          throw RuntimeException("Error instantiating extension", e)
        }
      }
    }

    if (constructor == null) {
      return null
    }
    try {
      return constructor!!.newInstance(*args) as ContainerExtractor
    } catch (e: Exception) {
      throw IllegalStateException("Unexpected error creating extractor", e)
    }
  }

  @get:Synchronized
  val appxPkgMap: Map<*, *>
    get() {
      if (this.second == null) {
        // The copy is made on first access only. Later changes to the map in first are not seen.
        this.second = Collections.unmodifiableMap(HashMap<Any?, Any?>(first as HashMap<Any?, Any?>))
      }
      return second as Map<*, *>
    }

  override operator fun invoke(
    kFunction: KClass<*>,
    args: ArrayList<*>
  ): Result<Any?> {
    val holder = (second as BrushObservableFactory).get(ClassMapping.toJavaClass(kFunction)) as HomeShortcutHandler
    // Double-checked creation of the per-class cache entry.
    val entry = (holder.reference.get() ?: synchronized(holder) {
      holder.reference.get() ?: CurveLongPressTask().also { holder.reference = SoftReference(it) }
    }) as CurveLongPressTask
    val key = args.map { AppContextUtil(it as KType) }
    // Results are cached per list of argument types. Failures are cached as well, so a call that
    // failed is not repeated for the same key.
    return entry.results.getOrPut(key) {
      runCatching { (first as AccessTokenCallback).invoke(kFunction, args) }
    }
  }

  fun hideLayoutDelayed(context: Context) {
    (first as FloatingBottomLayout).setLayoutVisibility(false, true, true)
    val mainLooper = context.mainLooper
    // With no main looper, the layout is still hidden but the delayed runnable is never posted.
    if (mainLooper != null) {
      Handler(mainLooper).postDelayed(DispatchRunnable(this, 27), 150L)
    }
  }

  fun insertLog(log: b_2) {
    val database = (this.first as BackupDatabaseHelper).writableDatabase

    val contentValues =
      ContentValues().apply {
        put("timestamp", log.b)
        put("data", log.c)
        put("logtype", log.d.abbrev)
      }

    database.insert("logs_v2", null, contentValues)
  }

  @Throws(IOException::class)
  override fun convert(value: Any?): Any? {
    val body = value as ResponseBody
    val jsonReader = (first as Gson).newJsonReader(body.charStream())
    try {
      val result = (second as TypeAdapter<*>).read(jsonReader)
      // Trailing content after the first JSON value is rejected.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw JsonIOException("JSON document was not fully consumed.")
      }
      return result
    } finally {
      // The body is closed whether reading succeeds or fails.
      body.close()
    }
  }

  fun readLogs(rawQuery: String): LinkedBlockingQueue<b_2> {
    val accumulator = second as LinkedBlockingQueue<b_2>
    // The same queue is returned on every call, so a later call empties a queue an earlier caller
    // still holds.
    accumulator.clear()
    val cursor = (first as BackupDatabaseHelper).readableDatabase.rawQuery(rawQuery, null)

    while (cursor.moveToNext()) {
      val log = b_2()

      log.a = cursor.getString(cursor.getColumnIndex("_id"))
      log.c = cursor.getString(cursor.getColumnIndex("data"))
      log.b = cursor.getLong(cursor.getColumnIndex("timestamp"))

      val logTypeName = cursor.getString(cursor.getColumnIndex("logtype"))
      // Any other logtype, including null, is read as UIX.
      log.d =
        if (logTypeName == LogType.DEVICE.abbrev) {
          LogType.DEVICE
        } else {
          LogType.UIX
        }

      accumulator.add(log)
    }

    cursor.close()

    return accumulator
  }

  fun showLayout() {
    val layout = first as FloatingBottomLayout
    // The layout starts fully transparent before it is made visible.
    layout.alpha = 0.0f
    layout.visibility = View.VISIBLE
    if (layout.isLayoutRequested) {
      // Finish showing once the pending layout pass is done.
      layout.addOnLayoutChangeListener(NavigationLayoutListener(this, 0))
      return
    }
    layout.invalidateFloatingCapsuleSlots()
    layout.setLayoutVisibility(true, true, true)
  }

  fun applyMenuItems(menuItemData: List<MenuActionItem>) {
    menuItemData.forEach { data ->
      data.item.isVisible = data.visible
      // A null title resource leaves the current title in place.
      data.titleRes?.let { data.item.setTitle(it.toInt()) }
    }

    (second as BottomNavigationView).addOnLayoutChangeListener(NavigationLayoutListener(this, 1))
  }

  override fun onComplete() {
    when (this.tag) {
      else -> (second as CompletionObserver).onComplete()
    }
  }

  override fun onError(yydisposable: Throwable) {
    when (this.tag) {
      4 -> (second as CompletionObserver).onError(yydisposable)
      5 -> (second as ResultObserver).onError(yydisposable)
      else -> (first as MoveAnimationListener).onError(yydisposable)
    }
  }

  override fun onSubscribe(yydisposable: Disposable) {
    when (this.tag) {
      // Tags 4 and 5 swap in each new Disposable. Other tags accept only the first one.
      4 -> DisposableHelper.replace(first as AtomicReference<Disposable>, yydisposable)
      5 -> DisposableHelper.replace(first as AtomicReference<Disposable>, yydisposable)
      else -> DisposableHelper.setOnce(second as AtomicReference<Disposable>, yydisposable)
    }
  }

  override fun onSuccess(wrappedInBinder: Any?) {
    when (this.tag) {
      5 -> (second as ResultObserver).onSuccess(wrappedInBinder)
      else -> (first as MoveAnimationListener).onSuccess(wrappedInBinder)
    }
  }

  companion object {
    @JvmStatic
    fun updateWakeLock(
      obj: TaggedHolder,
      z: Boolean,
      z2: Boolean
    ) {
      synchronized(obj) {
        // The lock is created only when z is true. Releasing when no lock exists does nothing.
        if (z && obj.second as PowerManager.WakeLock? == null) {
          if ((obj.first as Context).checkSelfPermission(
              "android.permission.WAKE_LOCK"
            ) !=
            0
          ) {
            Log2.w(
              "WakeLockManager",
              "WAKE_LOCK permission not granted, can't acquire wake lock for playback"
            )
            return
          }
          val powerManager =
            (obj.first as Context).getSystemService("power") as PowerManager?
          if (powerManager == null) {
            Log2.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
            return
          }
          val lock =
            powerManager.newWakeLock(
              1,
              "ExoPlayer:WakeLockManager"
            )
          obj.second = lock
          // The lock is not reference counted, so a single release undoes any number of acquires.
          lock.setReferenceCounted(false)
        }
        val obj2 = obj.second as PowerManager.WakeLock? ?: return
        // The lock is held only while both flags are true. Any other combination releases it.
        if (z && z2) {
          obj2.acquire()
        } else {
          obj2.release()
        }
      }
    }
  }
}
