// Stand-in replacement of the quanoria streaming library: the FLV file format (header and tags).
package com.quanoria.uv.fformat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Flv {
    private Flv() {
    }

    /** Reads the signature, version, flags and header size, and the PreviousTagSize0 after the header. */
    public static void readHeader(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        if (d.readUnsignedByte() != 'F' || d.readUnsignedByte() != 'L' || d.readUnsignedByte() != 'V') {
            throw new IOException("not an FLV stream");
        }
        d.readUnsignedShort(); // version, flags
        int size = d.readInt();
        if (size < 9) throw new IOException("bad FLV header size " + size);
        d.readFully(new byte[size - 9 + 4]);
    }

    /**
     * Reads one whole tag with its PreviousTagSize and hands its body to p. Returns false at the end of
     * the input before a tag; a tag cut short throws EOFException.
     */
    public static boolean readTag(InputStream in, TagProcessorAdapter p) throws IOException {
        int type = in.read();
        if (type < 0) return false;
        DataInputStream d = new DataInputStream(in);
        int size = d.readUnsignedByte() << 16 | d.readUnsignedShort();
        long timestamp = d.readUnsignedByte() << 16 | d.readUnsignedShort();
        timestamp |= (long) d.readUnsignedByte() << 24; // extended timestamp: the upper 8 bits
        d.readUnsignedByte(); // stream id
        d.readUnsignedShort();
        byte[] body = new byte[size];
        d.readFully(body);
        d.readInt(); // PreviousTagSize
        p.onTag(type & 0x1f, size, timestamp, new ByteArrayInputStream(body));
        return true;
    }

    /** Receives each tag (8 audio, 9 video, 18 script data); this one ignores them. */
    public static class TagProcessorAdapter {
        public void onTag(int type, int size, long timestamp, InputStream in) throws IOException {
        }
    }
}
