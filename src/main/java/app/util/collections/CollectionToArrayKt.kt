/*
 * Copies a collection into an array, presizing from size but staying correct when the iterator
 * yields more or fewer elements. Both functions fill slots in order, grow the array by about half
 * when it fills while elements remain, and trim or terminate the array when the elements run out
 * early.
 */
package app.util.collections

/**
 * This zero-length array is shared by every empty result from toArray(), so callers get the same
 * instance each time.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<out Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY

    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else {
            // The iterator ended before size was reached. For example, size 5 with 3 elements
            // yields an array of length 3.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = this.size
    // When empty, a null in slot 0 marks the end if the array has room.
    if (size == 0) return if (array.size > 0) array.also { it[0] = null } else array
    val iterator = iterator()
    if (!iterator.hasNext()) return if (array.size > 0) array.also { it[0] = null } else array
    // Reuse the given array when it is large enough, else allocate one of the same component type
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else {
            // In the reused array, a null right after the last element marks the end and the
            // length is unchanged.
            if (!iterator.hasNext()) return if (result === array) result.also { array[i] = null } else result.copyOf(i)
        }
    }
}
