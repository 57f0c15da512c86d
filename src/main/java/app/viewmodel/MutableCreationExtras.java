package app.viewmodel;

/**
 * Mutable creation extras, filled with the entries of the given initial extras.
 */
public final class MutableCreationExtras extends CreationExtras {

    /**
     * The flags argument is ignored; entries come from EmptyCreationExtras.INSTANCE.
     */
    public MutableCreationExtras(final int flags) { this(EmptyCreationExtras.INSTANCE); }

    public MutableCreationExtras(final CreationExtras initialExtras) {
        super();

        map.putAll(
                initialExtras.map
        );
    }
}
