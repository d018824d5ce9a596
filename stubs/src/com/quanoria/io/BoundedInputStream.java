// Stand-in replacement of the quanoria streaming library: an input stream bounded to the next size bytes of another.
package com.quanoria.io;

import java.io.IOException;
import java.io.InputStream;

public class BoundedInputStream extends InputStream {
    private final InputStream in;
    private int left;

    public BoundedInputStream(InputStream in, int size) {
        this.in = in;
        this.left = size;
    }

    @Override
    public int read() throws IOException {
        if (left <= 0) return -1;
        int b = in.read();
        if (b >= 0) left--;
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (left <= 0) return len == 0 ? 0 : -1;
        int n = in.read(b, off, Math.min(len, left));
        if (n > 0) left -= n;
        return n;
    }

    /** The bytes of the bound not read yet. */
    @Override
    public int available() {
        return left;
    }
}
