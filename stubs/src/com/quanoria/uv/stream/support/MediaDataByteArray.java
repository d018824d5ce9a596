// Stand-in replacement of the quanoria streaming library: one audio or video frame.
package com.quanoria.uv.stream.support;

import com.quanoria.io.ByteArray;

public class MediaDataByteArray {
    /** Milliseconds since the previous frame of the same kind. */
    public final int delta;
    public final long timestamp;
    public final ByteArray data;

    public MediaDataByteArray(int delta, long timestamp, ByteArray data) {
        this.delta = delta;
        this.timestamp = timestamp;
        this.data = data;
    }
}
