/*
 * Acts as a two-argument callback whose behaviour is chosen by a, with b as the object each branch
 * casts and works on. Branch 0 hands both arguments to a static helper. Branch 1 files the second
 * argument into collections kept on the holder. Branch 2 tests bits of an int before calling into
 * the receiver. Branch 3 and the fallback take the lock held in b's b field, walk a hash table's
 * control words to find occupied slots, and signal channels with Unit.
 */
package androidx.compose.runtime

import callbacks.AccessTokenCallback

class a2_2(@JvmField val b: Any?, @JvmField val a: Int) : AccessTokenCallback {

    override fun invoke(first: Any?, second: Any?): Any {
        when (a) {
            0 -> {
                return `Recomposer$recompositionRunner$2`.b(b as c2, first as Set<Any?>, second as androidx.compose.runtime.snapshots.g_2)
            }
            1 -> {
                val holder = b as androidx.compose.runtime.internal.k_2
                (first as Int).javaClass
                if (second is i_2) {
                    val entry = second
                    // The cache on holder.h is made on first use and stored back, so later calls
                    // add to the same one.
                    var cache = holder.h
                    if (cache == null) {
                        val initialCapacity = androidx.collection.c1_2.a
                        cache = androidx.collection.q0_2()
                        holder.h = cache
                    }
                    cache.j(entry)
                    holder.f.b(entry)
                }
                // These type checks are separate ifs, so a value of several of these types takes
                // each matching step in turn.
                if (second is e2_2) {
                    holder.d(second)
                }
                if (second is w1_2) {
                    second.d()
                }
                return Unit
            }
            2 -> {
                val receiver = first as k_2
                val intValue = second as Int
                // For example, 6 gives (6 and 3) = 2, so valid is false and bits is 0; 3 gives
                // valid true and bits 1.
                val valid = if ((intValue and 3) != 2) true else false
                val bits = intValue and 1
                val impl = receiver as h0_2
                if (impl.O(bits, valid)) {
                    throw NullPointerException()
                }
                impl.R()
                return Unit
            }
            3 -> {
                val state = b as b1_2
                val changedKeys = first as Set<Any?>
                val snapshot = second as androidx.compose.runtime.snapshots.g_2
                // Both walks and the final e() call run while the lock on state.b is held.
                synchronized(state.b) {
                    val scatterMap = state.c
                    val lambda = androidx.compose.foundation.b_2(12, changedKeys, state)
                    // Walk the control bytes group by group (8 slots each) and visit every occupied slot.
                    val keysArray = scatterMap.b
                    val controlBytes = scatterMap.a
                    val lastGroup = controlBytes.size - 2
                    // With a control array shorter than two words, lastGroup is negative and no
                    // slot is visited.
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var l = controlBytes[group]
                            // A group that fails this mask test is skipped whole, without reading
                            // any of its slots.
                            if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                                // Every group before the last has 8 slots. At the last group,
                                // group minus lastGroup is 0, its inverse shifted right by 31 is
                                // 1, so only 7 slots are read and the loop then stops.
                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slots) {
                                    if ((l and 0xffL) < 128L) {
                                        // The slot index is group times 8 plus slot, so group 1,
                                        // slot 3 is key 11.
                                        lambda.invoke(keysArray[(group shl 3) + slot])
                                    }
                                    // Shifting by 8 brings the next slot's control byte into the
                                    // low bits.
                                    l = l shr 8
                                }
                                if (slots != 8) break
                            }
                            if (group == lastGroup) break
                            group++
                        }
                    }
                    // Signal every channel stored in the set, then clear it.
                    val valueSet = state.e
                    val valuesArray = valueSet.b
                    val controlBytes2 = valueSet.a
                    val lastGroup2 = controlBytes2.size - 2
                    if (lastGroup2 >= 0) {
                        var group2 = 0
                        while (true) {
                            var l = controlBytes2[group2]
                            if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                                val slots2 = 8 - ((group2 - lastGroup2).inv() ushr 31)
                                for (slot2 in 0 until slots2) {
                                    // Each value in the set must be a channel, or the cast throws.
                                    if ((l and 0xffL) < 128L) {
                                        (valuesArray[(group2 shl 3) + slot2] as kotlinx.coroutines.channels.s_2).f(Unit)
                                    }
                                    l = l shr 8
                                }
                                if (slots2 != 8) break
                            }
                            if (group2 == lastGroup2) break
                            group2++
                        }
                    }
                    state.e.e()
                }
                return Unit
            }
            else -> {
                val panel = b as i2_2
                val changedKeys = first as Set<Any?>
                val snapshot = second as androidx.compose.runtime.snapshots.g_2
                // The lock on panel.b is held only while the channel is chosen; f is called after
                // it is released.
                val channel: kotlinx.coroutines.channels.s_2? = synchronized(panel.b) {
                    val scatterSet = panel.e
                    run l3@{
                        if (scatterSet == null) {
                            // Without a set, o_2.F0 over changedKeys and panel.c decides: panel.g
                            // when it returns true, otherwise null.
                            return@l3 if (kotlin.collections.o_2.F0(changedKeys, panel.c)) panel.g else null
                        }
                        // Pick the channel as soon as any occupied slot of the set was changed.
                        val keysArray = scatterSet.b
                        val controlBytes = scatterSet.a
                        val lastGroup = controlBytes.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var l = controlBytes[group]
                                if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        if ((l and 0xffL) < 128L && changedKeys.contains(keysArray[(group shl 3) + slot])) {
                                            // The first match returns at once, so later slots are
                                            // not checked.
                                            return@l3 panel.g
                                        }
                                        l = l shr 8
                                    }
                                    if (slots != 8) break
                                }
                                if (group == lastGroup) break
                                group++
                            }
                            // Reached when no occupied key was in changedKeys.
                            null
                        } else {
                            null
                        }
                    }
                }
                // A null result sends no signal.
                if (channel != null) {
                    channel.f(Unit)
                }
                return Unit
            }
        }
    }
}
