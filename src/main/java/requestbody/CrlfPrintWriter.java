package requestbody;

import java.io.PrintWriter;
import java.io.Writer;

/* Ends every line with CRLF, as multipart bodies require. */
public final class CrlfPrintWriter extends PrintWriter {
    public CrlfPrintWriter(Writer writer) {
        super(writer);
    }

    /**
     * Writes CR before the platform line separator, giving CRLF where that is LF.
     */
    @Override
    public void println() {
        append('\r');
        super.println();
    }
}
