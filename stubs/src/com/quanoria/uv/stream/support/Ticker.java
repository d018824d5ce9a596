// Stand-in replacement of the quanoria streaming library: one stream's periodic read, handing its frames to the controller's listeners.
package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.IMediaStream;

final class Ticker implements Runnable, IMediaStream.IListener {
    private final MediaStreamController controller;
    private final IMediaStream stream;
    private final FrameWindow window;
    private volatile boolean done;

    Ticker(MediaStreamController controller, IMediaStream stream) {
        this.controller = controller;
        this.stream = stream;
        this.window = controller.currentWindow;
    }

    /** Reads while the frames read so far are due and lie less than the buffer delay ahead; stops at the end. */
    @Override
    public void run() {
        long now = controller.elapsed();
        while (!done && controller.isReady(window, now, controller.bufferDelay.get(), now)) {
            if (!stream.retrieve(this)) {
                done = true;
                if (controller.currentStream == stream) controller.cancelTick();
                controller.fireOnStop(controller.elapsed(), stream);
            }
        }
    }

    @Override
    public void onAudioData(MediaDataByteArray data) {
        window.add(true, data.timestamp);
        for (AbstractMediaStreamController.IListener l : controller.listeners) l.onAudioData(data);
    }

    @Override
    public void onVideoData(MediaDataByteArray data) {
        window.add(false, data.timestamp);
        for (AbstractMediaStreamController.IListener l : controller.listeners) l.onVideoData(data);
    }

    @Override
    public void onNotify(Object data) {
        for (AbstractMediaStreamController.IListener l : controller.listeners) l.onNotify(data);
    }

    @Override
    public void onEnd(long timestamp) {
        for (AbstractMediaStreamController.IListener l : controller.listeners) l.onEnd(timestamp);
    }

    @Override
    public void onException(long timestamp, Exception e) {
        for (AbstractMediaStreamController.IListener l : controller.listeners) l.onException(timestamp, e);
    }
}
