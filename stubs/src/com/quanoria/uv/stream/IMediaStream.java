// Stand-in replacement of the quanoria streaming library: a media stream read frame by frame.
package com.quanoria.uv.stream;

import com.quanoria.uv.stream.support.MediaDataByteArray;

public interface IMediaStream {
    /** Reads the next part of the stream into l; false once nothing more can be read. */
    boolean retrieve(IListener l);

    void release();

    interface IListener {
        void onAudioData(MediaDataByteArray data);

        void onVideoData(MediaDataByteArray data);

        /** Script data, e.g. ["onMetaData", {duration=...}]. */
        void onNotify(Object data);

        void onEnd(long timestamp);

        void onException(long timestamp, Exception e);
    }
}
