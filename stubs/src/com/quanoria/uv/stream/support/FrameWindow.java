// Stand-in replacement of the quanoria streaming library: where the frames read from one stream fall on the controller's clock.
package com.quanoria.uv.stream.support;

final class FrameWindow {
    private final MediaStreamController controller;
    /** Controller time of the stream's first frame: now, or after the previous stream's last frame. */
    private final long base;
    private long first = -1;
    private long audio = -1;
    private long video = -1;
    private long last = 0;

    FrameWindow(MediaStreamController controller, FrameWindow previous) {
        this.controller = controller;
        this.base = previous == null ? controller.elapsed() : Math.max(controller.elapsed(), previous.lastTime());
    }

    /** Places a frame read with this stream timestamp. */
    void add(boolean isAudio, long timestamp) {
        if (first < 0) first = timestamp;
        long t = timestamp - first;
        if (isAudio) audio = t;
        else video = t;
        last = Math.max(last, t);
    }

    /** The time from which the last audio frame may be handed on (its play time less the audio delay). */
    long audioTime() {
        return audio < 0 ? Long.MIN_VALUE : base + audio - controller.audioDelay.get();
    }

    long videoTime() {
        return video < 0 ? Long.MIN_VALUE : base + video - controller.videoDelay.get();
    }

    /** Play time of the latest frame read. */
    long lastTime() {
        return base + last;
    }
}
