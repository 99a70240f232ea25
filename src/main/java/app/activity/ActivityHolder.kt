package app.activity

import android.content.Context
import androidx.compose.foundation.gestures.i1_2
import androidx.work.impl.model.i_2
import app.callback.ActionCallback
import app.encoding.ConstructedEncoding
import app.encoding.EncodedObject
import app.encoding.PrimitiveEncoding
import app.encoding.TaggedObject
import app.entries.ListEntry
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.IActivity
import java.io.IOException
import java.util.Arrays
import kotlinx.coroutines.channels.f_2
import kotlinx.coroutines.channels.s_2

/**
 * The meaning of value depends on kind and on which member is called; each member casts value to
 * the type it needs and throws ClassCastException if it holds something else.
 */
abstract class ActivityHolder : HolderContract {

  val kind: Int
  var value: Any?

  constructor(value: Any?, kind: Int) {
    this.kind = kind
    this.value = value
  }
  constructor(item: IActivity) {
    kind = 5
    this.value = item
  }

  constructor(size: Int) {
    kind = size
    // Size 3 leaves value null, so members that cast value fail for it; every other size gets a
    // fresh placeholder object.
    value = if (size == 3) null else Any()
  }

  override fun getItems(): MutableList<Any?> {
    return value as MutableList<Any?>
  }

  /** Checks if the list is empty or holds a single entry that reports itself empty. */
  override fun isEmptyOrSingle(): Boolean {
    // A single entry must be a ListEntry, or the cast throws; two or more entries always count as
    // not empty.
    val list = value as MutableList<Any?>
    return list.isEmpty()
          || list.size == 1 && (list[0] as ListEntry).isEmptyEntry()
  }

  abstract fun applyConfig(name: i_2)

  abstract fun createIndication(context: Context): i1_2

  abstract fun onCollect(name: s_2)

  abstract fun reset()

  abstract fun setup(context: Context, flag: Boolean)

  abstract fun open(name: s_2): ActionCallback

  override fun equals(other: Any?): Boolean {
    when (kind) {
      // Kind 6 matches only the same instance; every other kind defers to the inherited equality.
      6 -> return this === other
    }
    return super.equals(other)
  }

  open fun checkType(o: EncodedObject) {
    // Here value must be a Class; any object that is not an instance of it is rejected.
    if (!(value as Class<*>).isInstance(o)) {
      throw IllegalArgumentException("unexpected object: " + org.bouncycastle.util.d_2.m(o))
    }
  }

  @Throws(IOException::class)
  open fun decode(data: ByteArray): EncodedObject {
    val result: EncodedObject = EncodedObject.fromBytes(data)
    // A parsed object of the wrong type throws IllegalArgumentException instead of being returned.
    checkType(result)
    return result
  }

  open fun implicitConstructed(name: ConstructedEncoding): EncodedObject {
    throw IllegalStateException("unexpected implicit constructed encoding")
  }

  open fun implicitPrimitive(name: PrimitiveEncoding): EncodedObject {
    throw IllegalStateException("unexpected implicit primitive encoding")
  }

  open fun getArtistId(): String? {
    return ((value as IActivity) as? ArtworkSocialItem)?.artistId
  }

  open fun getArtworkId(): String? {
    return (value as IActivity).artwork?.id
  }

  open fun getPlaceholder(): String? {
    return null
  }

  abstract fun handle(name: f_2)

  abstract fun release()

  open fun resolve(name: TaggedObject, flag: Boolean): EncodedObject {
    val result: EncodedObject = name.getBaseObject(flag, this)
    checkType(result)
    return result
  }

  open fun getMentionTag(): String {
    // An artist named "ann" gives "@[ann|0000000000000000]"; a missing artist leaves the name part
    // blank.
    return String.format("@[%s|0000000000000000]", ((value as IActivity).artist?.name ?: "") as Any)
  }

  override fun toString(): String {
    when (kind) {
      0 -> {
        val result: StringBuilder = StringBuilder()
        val list = value as MutableList<Any?>
        // An empty list prints nothing, while [1, 2] prints "values=[1, 2]".
        if (list.isNotEmpty()) {
          result.append("values=").append(Arrays.toString(list.toTypedArray()))
        }
        return result.toString()
      }
    }
    return super.toString()
  }
}
