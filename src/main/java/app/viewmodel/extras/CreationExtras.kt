package app.viewmodel.extras

/**
 * Extras held in a key-value map; two instances are equal when their maps are equal.
 */
public abstract class CreationExtras {

    public val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Only the maps are compared, so instances of different subclasses with equal maps count as
     * equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is CreationExtras) return false
        return this.extras == other.extras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
