/*
 * Reads an FLV file tag by tag and hands each tag's media to a listener. The constructor opens the
 * file and consumes its header through Flv.readHeader. Each retrieve call then reads one tag and
 * passes it to the TagDispatcher, which reports through the listener stored here and updates the
 * timestamp fields. The end of the file is reported with onEnd and a failure with onException,
 * both carrying the last tag's timestamp.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.uv.fformat.Flv;
import com.quanoria.uv.stream.IMediaStream;
import com.quanoria.uv.stream.IMediaStream.IListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FlvFileMediaStream extends FileMediaStream implements IMediaStream {

//////////////////////////////////////////////////////////////////////////

    private InputStream input = null;
    /**
     * Time of the last tag read, of any type. The audio and video times let the dispatcher work
     * out each frame's gap from the previous frame of its kind.
     */
    long timestamp = 0;
    long audioTimestamp = 0;
    long videoTimestamp = 0;
    private TagDispatcher tagProcessor = null;
    IListener listener = null;

//////////////////////////////////////////////////////////////////////////

    public
    FlvFileMediaStream(final File file) throws IOException {
        super(file);
        this.input                = new FileInputStream(file);
        this.tagProcessor         = new TagDispatcher(this);
        Flv.readHeader(this.input);
    }

    public
    FlvFileMediaStream(final String file) throws IOException {
        this(new File(file));
    }

//////////////////////////////////////////////////////////////////////////

    @Override
    public void
    release() {
        try {
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
        }
        catch (final IOException ignore) {
            // ignore
        }
        super.release();
    }

    @Override
    public boolean
    retrieve(final IListener l) {
        // Returns true only when a tag was read; after release it does nothing and returns false.
        boolean retr = false;
        if (this.input != null) {
            // Stored before reading, because the dispatcher reports through this field while
            // readTag runs.
            this.listener = l;
            try {
                if (Flv.readTag(this.input, this.tagProcessor)) {
                    retr = true;
                }
                else {
                    l.onEnd(this.timestamp);
                }
            }
            catch (final Exception e) {
                l.onException(this.timestamp, e);
            }
        }
        return retr;
    }

//////////////////////////////////////////////////////////////////////////

}
