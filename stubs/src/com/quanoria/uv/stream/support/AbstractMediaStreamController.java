// Stand-in replacement of the quanoria streaming library: a player of media streams and its listeners.
package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.IMediaStream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMediaStreamController {
    /** Gets the frames of the stream being played, and the controller's start, stop and release (ms since play). */
    public interface IListener extends IMediaStream.IListener {
        void onStart(long time, IMediaStream stream);

        void onStop(long time, IMediaStream stream);

        void onRelease(long time);
    }

    final List<IListener> listeners = new CopyOnWriteArrayList<IListener>();

    public void addListener(IListener l) {
        listeners.add(l);
    }

    public abstract void play(IMediaStream stream, long position);

    public void release() {
        listeners.clear();
    }

    protected void fireOnStart(long time, IMediaStream stream) {
        for (IListener l : listeners) l.onStart(time, stream);
    }

    protected void fireOnStop(long time, IMediaStream stream) {
        for (IListener l : listeners) l.onStop(time, stream);
    }

    protected void fireOnRelease(long time) {
        for (IListener l : listeners) l.onRelease(time);
    }
}
