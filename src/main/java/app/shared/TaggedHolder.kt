/*
 * One class plays several roles chosen by an integer tag, keeping each role's state in the untyped
 * slots first and second. As a Retrofit converter it reads a JSON response body with a Gson
 * TypeAdapter. As an RxJava observer it forwards signals to a downstream observer and tracks the
 * upstream Disposable in an AtomicReference. Tag 17 makes it a value pair of two strings, tag 7 a
 * map snapshot holder, and tag 8 drives a floating bottom navigation layout. Each method casts a
 * slot to the type its role needs, so calling it on an instance built for another role throws
 * ClassCastException.
 */
package app.shared

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.core.util.Pair
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import navigation.MenuActionItem
import navigation.NavigationLayoutListener
import navigation.NavigationSlotProvider
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

// Several unrelated roles share this class; [tag] selects which one an instance plays.
class TaggedHolder : CallAdapter<Any?, Any?>, CompletableObserver, MaybeObserver<Any?>,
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

  /**
   * Registers this holder as the layout's slot provider; first holds the layout and second the
   * bottom navigation view.
   */
  constructor(layout: FloatingBottomLayout, nav: BottomNavigationView) : this(8, layout, nav) {
    layout.setFloatingSlotProvider(NavigationSlotProvider(this))
  }

  constructor(tag: Int) : this(tag, null, null) {
    // Tag 7 starts an empty map that appxPkgMap later copies; every other tag gets a 512-byte
    // growable buffer in first, with a DataOutputStream writing into it in second.
    when (tag) {
      7 -> {
        this.first = HashMap<Any, Any?>()
      }

      else -> {
        val b = ByteArrayOutputStream(512)
        this.first = b
        this.second = DataOutputStream(b)
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    when (tag) {
      // Each component must match by reference or by equals, so two nulls match: a holder ("a",
      // null) equals Pair("a", null).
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
   * XOR of the two string hashes, with null counting as 0, keeps hashCode consistent with equals;
   * ("a", "a") hashes to 0 because equal hashes cancel.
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
      17 -> return "Pair{" + (first as String?) + " " + (second as String?) + "}"

      else -> return super.toString()
    }
  }

  override fun responseType(): Type = first as Type

  override fun adapt(call: Call<Any?>): Any? {
    // The call is returned unchanged: the executor-bound call (retrofit2.k_2) is retrofit's
    // package-private ExecutorCallbackCall, and nothing builds this call adapter role.
    return call
  }

  /**
   * The read-only copy is built on first access under the lock and cached in second, so later
   * changes to the map in first are not seen.
   */
  @get:Synchronized
  val appxPkgMap: Map<*, *>
    get() {
      if (this.second == null) {
        this.second = Collections.unmodifiableMap(HashMap<Any?, Any?>(first as HashMap<Any?, Any?>))
      }
      return second as Map<*, *>
    }

  /**
   * The layout starts its animated hide, then a DispatchRunnable is posted 150 ms later on the
   * main looper; without a main looper nothing is posted.
   */
  fun hideLayoutDelayed(context: Context) {
    (first as FloatingBottomLayout).setLayoutVisibility(false, true, true)
    val mainLooper = context.mainLooper
    if (mainLooper != null) {
      Handler(mainLooper).postDelayed(DispatchRunnable(this, 27), 150L)
    }
  }

  @Throws(IOException::class)
  override fun convert(value: Any?): Any? {
    val body = value as ResponseBody
    val jsonReader = (first as Gson).newJsonReader(body.charStream())
    try {
      val result = (second as TypeAdapter<*>).read(jsonReader)
      // Any token left after the first JSON value is rejected, and the finally block closes the
      // body on both success and failure.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw JsonIOException("JSON document was not fully consumed.")
      }
      return result
    } finally {
      body.close()
    }
  }

  fun showLayout() {
    val layout = first as FloatingBottomLayout
    layout.alpha = 0.0f
    layout.visibility = View.VISIBLE
    // If a layout pass is pending, the listener finishes the show after it; otherwise the capsule
    // slots are refreshed now and the layout is shown with animation.
    if (layout.isLayoutRequested) {
      // Finish showing once the pending layout pass is done.
      layout.addOnLayoutChangeListener(NavigationLayoutListener(this, 0))
      return
    }
    layout.invalidateFloatingCapsuleSlots()
    layout.setLayoutVisibility(true, true, true)
  }

  fun applyMenuItems(menuItemData: List<MenuActionItem>) {
    // Each item gets its visibility and, when a title resource is given, its title; a listener
    // then reacts to the navigation view's next layout change.
    menuItemData.forEach { data ->
      data.item.isVisible = data.visible
      data.titleRes?.let { data.item.setTitle(it.toInt()) }
    }

    (second as BottomNavigationView).addOnLayoutChangeListener(NavigationLayoutListener(this, 1))
  }

  /**
   * Tag 4 forwards to the CompletableObserver in second; every other tag goes to the MaybeObserver
   * in first.
   */
  override fun onComplete() {
    when (this.tag) {
      4 -> (second as CompletableObserver).onComplete()
      else -> (first as MaybeObserver<Any?>).onComplete()
    }
  }

  override fun onError(yydisposable: Throwable) {
    when (this.tag) {
      4 -> (second as CompletableObserver).onError(yydisposable)
      5 -> (second as SingleObserver<Any?>).onError(yydisposable)
      else -> (first as MaybeObserver<Any?>).onError(yydisposable)
    }
  }

  /**
   * For tags 4 and 5, replace swaps in the new Disposable without disposing the old one; setOnce
   * accepts only the first and disposes any later one.
   */
  override fun onSubscribe(yydisposable: Disposable) {
    when (this.tag) {
      4 -> DisposableHelper.replace(first as AtomicReference<Disposable>, yydisposable)
      5 -> DisposableHelper.replace(first as AtomicReference<Disposable>, yydisposable)
      else -> DisposableHelper.setOnce(second as AtomicReference<Disposable>, yydisposable)
    }
  }

  /**
   * Tag 5 forwards the value to the SingleObserver in second; other tags go to the MaybeObserver
   * in first.
   */
  override fun onSuccess(wrappedInBinder: Any) {
    when (this.tag) {
      5 -> (second as SingleObserver<Any?>).onSuccess(wrappedInBinder)
      else -> (first as MaybeObserver<Any?>).onSuccess(wrappedInBinder)
    }
  }

  companion object {
  }
}
