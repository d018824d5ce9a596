// Stand-in replacement of the quanoria streaming library: a byte buffer (array, offset, length).
package com.quanoria.io;

public class ByteArray {
    public byte[] array;
    public int offset;
    public int length;

    public ByteArray(int size) {
        this.array = new byte[size];
        this.length = size;
    }
}
