/*
 * Receives each FLV tag that Flv.readTag reads for a FlvFileMediaStream and turns it into listener
 * calls on that stream. Type 8 tags become audio data and type 9 tags video data, each carrying
 * the whole body and its time since the previous tag of the same kind. Type 18 is decoded as AMF0
 * values and passed to onNotify, and any other type is skipped. Each branch reads or skips the tag
 * body so the next read starts at the following tag.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.io.ByteArray;
import com.quanoria.io.BoundedInputStream;
import com.quanoria.uv.amf.Amf0Reader;
import com.quanoria.uv.amf.support.Amf0DecodeContext;
import com.quanoria.uv.fformat.Flv;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

final class TagDispatcher extends Flv.TagProcessorAdapter {

//////////////////////////////////////////////////////////////////////////

    final FlvFileMediaStream stream;

//////////////////////////////////////////////////////////////////////////

    public
    TagDispatcher(final FlvFileMediaStream stream) {
        super();
        this.stream = stream;
    }

//////////////////////////////////////////////////////////////////////////

    @Override
    public void
    onTag(
        final int       type,
        final int       size,
        final long      timestamp,
        final InputStream input
    ) throws IOException {
        // Set before the body is read, so a failure in this tag is reported with this tag's time.
        this.stream.timestamp = timestamp;
        switch (type) {
            case 8:
                final ByteArray audio = new ByteArray(size);
                // The delta is taken before audioTimestamp is updated; for example, a previous
                // audio tag at 1000 and this one at 1040 gives 40. The first audio tag's delta
                // equals its own timestamp, since the field starts at 0.
                final MediaDataByteArray ma = new MediaDataByteArray(
                    (int)(timestamp - this.stream.audioTimestamp), timestamp, audio
                );
                // readFully fills exactly size bytes or throws EOFException on a short file, which
                // retrieve then reports through onException.
                new DataInputStream(input).readFully(audio.array, audio.offset, audio.length);
                this.stream.audioTimestamp = timestamp;
                this.stream.listener.onAudioData(ma);
                break;
            case 9:
                final ByteArray video = new ByteArray(size);
                final MediaDataByteArray mv = new MediaDataByteArray(
                    (int)(timestamp - this.stream.videoTimestamp), timestamp, video
                );
                new DataInputStream(input).readFully(video.array, video.offset, video.length);
                this.stream.videoTimestamp = timestamp;
                this.stream.listener.onVideoData(mv);
                break;
            case 18:
                final BoundedInputStream data = new BoundedInputStream(input, size);
                try {
                    // Decode failures are dropped, so a bad metadata tag produces no notify call
                    // but reading goes on.
                    this.stream.listener.onNotify(Amf0Reader.readAll(data, new Amf0DecodeContext(), null));
                }
                catch (final Exception ignore) {
                    // ignore
                }
                // Bytes the decoder left unread within the tag are skipped on the underlying
                // input, which keeps reading lined up with the next tag.
                int         av   = data.available();
                if (av > 0) {
                    new DataInputStream(input).skipBytes(av);
                }
                break;
            default:
                // The bounded stream is used only to count how many body bytes are left to skip.
                av = (new BoundedInputStream(input, size)).available();
                if (av > 0) {
                    new DataInputStream(input).skipBytes(av);
                }
                break;
        }
    }

//////////////////////////////////////////////////////////////////////////

}
