/*
 * write collects characters in a StringBuilder until it meets a newline, then a() sends the
 * buffered text to Log.d under the FragmentManager tag and empties the buffer. flush and close
 * call the same a(), so text after the last newline is logged only when one of them runs. The
 * constructor's mode picks a switch branch in every method.
 */
package androidx.core.util;

import android.util.Log;

import java.io.Writer;

/** Writer that buffers characters and logs each completed line under a fixed tag. */
public final class b_2 extends Writer {
    public final int a;
    /**
     * Holds the current partial line, which never contains a newline because write sends those to
     * a() instead of appending them.
     */
    public final StringBuilder c;
    public final String b;

    public b_2(int mode) {
        this.a = mode;
        switch (mode) {
            case 0:
                this.c = new StringBuilder(128);
                this.b = "FragmentManager";
                return;
            default:
                this.c = new StringBuilder(128);
                this.b = "FragmentManager";
                return;
        }
    }

    /**
     * Logs only a non-empty buffer, so consecutive newlines or a flush right after a newline
     * produce no empty entries; clearing afterwards stops the next line repeating this text.
     */
    public final void a() {
        switch (this.a) {
            case 0:
                StringBuilder sb = this.c;
                if (sb.length() > 0) {
                    Log.d(this.b, sb.toString());
                    sb.delete(0, sb.length());
                    return;
                }
                return;
            default:
                StringBuilder sb2 = this.c;
                if (sb2.length() > 0) {
                    Log.d(this.b, sb2.toString());
                    sb2.delete(0, sb2.length());
                    return;
                }
                return;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        switch (this.a) {
            case 0:
                a();
                return;
            default:
                a();
                return;
        }
    }

    @Override // java.io.Flushable
    public final void flush() {
        switch (this.a) {
            case 0:
                a();
                return;
            default:
                a();
                return;
        }
    }

    /**
     * Writer's String and single-char writes pass through here. For "ab\ncd" it logs "ab" and
     * keeps "cd" buffered; a '\r' is not an end of line and stays in the text.
     */
    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        switch (this.a) {
            case 0:
                for (int index = 0; index < count; index++) {
                    char ch = chars[offset + index];
                    if (ch == '\n') {
                        a();
                    } else {
                        this.c.append(ch);
                    }
                }
                return;
            default:
                for (int index = 0; index < count; index++) {
                    char ch = chars[offset + index];
                    if (ch == '\n') {
                        a();
                    } else {
                        this.c.append(ch);
                    }
                }
                return;
        }
    }
}
