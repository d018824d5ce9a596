/*
 * Drives playback of an IMediaStream on a scheduler. play records the start time and position,
 * then schedules a Ticker for the stream every 50 ms in place of any earlier one. A new stream
 * gets a FrameWindow built from the controller and the previous window, and start events are fired
 * through the superclass. Delay and timeout settings are held in atomic fields. release cancels
 * the ticker, shuts down a scheduler the controller created itself, and fires stop and release
 * events.
 */
package com.quanoria.uv.stream.support;

import com.quanoria.uv.stream.IMediaStream;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class MediaStreamController extends AbstractMediaStreamController {

//////////////////////////////////////////////////////////////////////////

    AtomicLong    position          = new AtomicLong(0);
    /**
     * Defaults are a 500 ms buffer and a 5000 ms timeout; the no-argument constructor also sets
     * the audio and video delays to 1000.
     */
    AtomicInteger bufferDelay       = new AtomicInteger(500);
    AtomicInteger audioDelay        = new AtomicInteger(0);
    AtomicInteger videoDelay        = new AtomicInteger(0);
    AtomicInteger timeout           = new AtomicInteger(5000);
    AtomicInteger firstMediaFrameRtime= new AtomicInteger(100);

    ScheduledExecutorService scheduler     = null;
    /**
     * True only when setScheduler created the executor itself, so an executor passed in is never
     * shut down here.
     */
    private boolean               ownsScheduler = false;

    private long                      startTime     = 0;
    private ScheduledFuture<?> tickFuture    = null;
    IMediaStream                      currentStream = null;
    FrameWindow                       currentWindow = null;

//////////////////////////////////////////////////////////////////////////

    public
    MediaStreamController() {
        this(500, 1000, 1000);
    }

    public
    MediaStreamController(final int buffer, final int audio, final int video) {
        this(buffer, audio, video, null);
    }

    public
    MediaStreamController(
              int                      buffer,
              int                      audio ,
              int                      video ,
        final ScheduledExecutorService scheduler
    ) {
        super();
        this.bufferDelay.set(buffer);
        this.setAudioDelay(audio);
        this.setVideoDelay(video);
        this.setScheduler(scheduler);
    }

//////////////////////////////////////////////////////////////////////////

    final long
    elapsed() {
        // Milliseconds since the first play, or 0 before it; for example, a start at 10000 read at
        // 10350 gives 350.
        return this.startTime > 0 ? System.currentTimeMillis() - this.startTime : 0;
    }

    /**
     * True when the window's audio and video times have both reached now and its last time lies
     * less than buffer past start. For example, with audio 900, video 950, now 1000, last 1400,
     * start 1000 and buffer 500, 1400 - 1000 = 400 < 500, so it is ready.
     */
    final boolean
    isReady(
        final FrameWindow window,
        final long        now   ,
        final long        buffer,
        final long        start
    ) {
        return (
               window.audioTime () <= now
            && window.videoTime () <= now
            && window.lastTime () - start < buffer
        );
    }

    final void
    cancelTick() {
        if (this.tickFuture != null) {
            // cancel(false) lets a tick that is already running finish instead of interrupting it.
            this.tickFuture.cancel(false);
        }
        this.tickFuture = null;
    }

//////////////////////////////////////////////////////////////////////////

    @Override
    public void
    play(final IMediaStream stream, final long position) {
        // Set only once, so elapsed keeps counting across later streams.
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        // A negative position is stored as Long.MAX_VALUE.
        this.position.set(position < 0 ? Long.MAX_VALUE : position);
        if (stream != null) {
            if (this.currentStream == null) {
                // The first stream is announced first with a null stream, then again with the
                // stream itself below.
                this.fireOnStart(this.elapsed(), null);
            }
            // A second play of the same stream replaces its ticker too.
            this.cancelTick();
            if (this.currentStream != stream) {
                this.currentStream = stream;
                this.currentWindow = new FrameWindow(this, this.currentWindow);
                this.fireOnStart(this.elapsed(), stream);
            }
            // Ticks start at once and then every 50 ms; a fixed-rate task never runs two ticks at
            // the same time.
            this.tickFuture = this.scheduler.scheduleAtFixedRate(new Ticker(this, stream), 0, 50, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void
    release() {
        this.cancelTick();
        // release must come last: once a private scheduler is shut down here, scheduling another
        // ticker throws RejectedExecutionException.
        if (this.ownsScheduler && this.scheduler != null) {
            this.scheduler.shutdown();
        }
        // Stop is fired even if play never ran, with an elapsed time of 0.
        this.fireOnStop(this.elapsed(), null);
        this.fireOnRelease(this.elapsed());
        super.release();
    }

//////////////////////////////////////////////////////////////////////////

    public void
    setAudioDelay(final int ms) {
        this.audioDelay.set(ms);
    }

    public void
    setFirstMediaFrameRtime(final int ms) {
        this.firstMediaFrameRtime.set(ms);
    }

    public void
    setScheduler(final ScheduledExecutorService scheduler) {
        // null creates a private single-thread scheduler, which release will shut down; one
        // created before is shut down here.
        if (this.ownsScheduler) {
            this.scheduler.shutdown();
        }
        this.scheduler = scheduler == null ? Executors.newSingleThreadScheduledExecutor() : scheduler;
        this.ownsScheduler = scheduler == null;
    }

    public void
    setTimeout(final int ms) {
        this.timeout.set(ms);
    }

    public void
    setVideoDelay(final int ms) {
        this.videoDelay.set(ms);
    }

//////////////////////////////////////////////////////////////////////////

}
