package app.viewmodel.extras

/**
 * A [CreationExtras] implementation whose map starts as a copy of other extras.
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * Constructs a new [MutableCreationExtras] containing the mappings from
     * [DefaultCreationExtras.instance].
     */
    public constructor() : this(DefaultCreationExtras.instance)

    /**
     * Constructs a new  [MutableCreationExtras] containing the mappings from the specified
     * [initialExtras] argument.
     */
    public constructor(initialExtras: CreationExtras) : super() {
        // This copies the entries, so later puts or removals on either map leave the other
        // unchanged. The values themselves are shared.
        extras.putAll(initialExtras.extras)
    }
}
