package consumers;

/**
 * Takes one value handed over by its caller.
 */
public interface ValueConsumer {
    void accept(Object value);
}
