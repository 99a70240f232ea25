package util.async;

import androidx.core.util.Consumer;

/**
 * Receives the result of an async load (a palette list, a custom brush id ...): ColorListConsumer
 * and CustomBrushIdConsumer implement it. The font-request reply lambda that stood here is
 * androidx.core's own (FontRequestWorker, served); the library runs it itself.
 */
public interface ResultConsumer extends Consumer<Object> {
}
