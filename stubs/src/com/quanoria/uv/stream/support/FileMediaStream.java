// Stand-in replacement of the quanoria streaming library: the base of streams read from a file.
package com.quanoria.uv.stream.support;

import java.io.File;

public abstract class FileMediaStream {
    protected final File file;

    protected FileMediaStream(File file) {
        this.file = file;
    }

    public void release() {
    }
}
