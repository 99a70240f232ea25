package androidx.compose.foundation.draganddrop;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;

/**
 * Shared small helpers that the program calls from many places: string building, a fragment
 * transaction, the null-value exception, closing a reporter, and handing a format to a track.
 */
public final class InlineHelpers {

    private InlineHelpers() {
    }

    public static String concat2(Object first, Object second) {
        return first + String.valueOf(second);
    }

    /** Begins a transaction on the first manager; both arguments are the same manager. */
    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, FragmentManager owner) {
        owner.getClass();
        return fragmentManager.beginTransaction();
    }

    public static String concatPair(Object first, Object second) {
        return first + String.valueOf(second);
    }

    public static String concat3(Object first, Object second, Object third) {
        return first + String.valueOf(second) + third;
    }

    public static String concat4(Object first, Object second, Object third, Object fourth) {
        return first + String.valueOf(second) + third + fourth;
    }

    public static String concat5(Object first, Object second, Object third, Object fourth, Object fifth) {
        return first + String.valueOf(second) + third + fourth + fifth;
    }

    /** Appends the value and the suffix to sb and returns the whole text. */
    public static String appendAndGet(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOfFloats(String first, float second, String third, float fourth, String fifth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    public static StringBuilder builderOfLong(String first, long second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    /** The exception thrown where a required value is null. */
    public static IllegalStateException nullValueException(String message) {
        return new IllegalStateException(message);
    }

    /** Builds the format and hands it to the track. */
    public static void emitFormat(Format.Builder builder, TrackOutput track) {
        track.format(builder.build());
    }

    /** Closes a metrics reporter; what it throws is left to the caller. */
    public static void closeReporter(AutoCloseable reporter) throws Exception {
        reporter.close();
    }
}
