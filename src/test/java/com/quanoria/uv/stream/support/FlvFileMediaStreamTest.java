/*
 * Writes a small FLV file by hand and plays it through MediaStreamController, recording every
 * listener callback as a string so that whole event sequences can be compared. play waits for
 * onStop, then releases the controller before the stream. Other tests cut the file short, feed
 * TagDispatcher a payload two bytes at a time, and play twice on an outside scheduler to check
 * that only one ticker stays queued.
 */
package com.quanoria.uv.stream.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanoria.uv.stream.IMediaStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Plays an FLV file written here (header, onMetaData, audio at 0 ms, video at 40 ms) through MediaStreamController. */
public class FlvFileMediaStreamTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Records every listener call as text, in order. */
	static class Recorder implements AbstractMediaStreamController.IListener {
		final List<String> events = new ArrayList<String>();
		final CountDownLatch stopped = new CountDownLatch(1);
		Exception error;

		public synchronized void onAudioData(MediaDataByteArray d) {
			events.add("audio " + d.timestamp + " " + d.delta + " " + Arrays.toString(Arrays.copyOfRange(d.data.array, d.data.offset, d.data.length)));
		}

		public synchronized void onVideoData(MediaDataByteArray d) {
			events.add("video " + d.timestamp + " " + d.delta + " " + Arrays.toString(Arrays.copyOfRange(d.data.array, d.data.offset, d.data.length)));
		}

		public synchronized void onNotify(Object data) {
			events.add("notify " + data);
		}

		public synchronized void onEnd(long ts) {
			events.add("end " + ts);
		}

		public synchronized void onException(long ts, Exception e) {
			events.add("exception " + ts);
			// The exception is kept so that a test can check its type.
			error = e;
		}

		public synchronized void onStart(long time, IMediaStream stream) {
			// Tells the controller's own start from the one naming a stream; the expected lists
			// have "start" before "start stream".
			events.add(stream == null ? "start" : "start stream");
		}

		public synchronized void onStop(long time, IMediaStream stream) {
			events.add(stream == null ? "stop" : "stop stream");
			stopped.countDown();
		}

		public synchronized void onRelease(long time) {
			events.add("release");
		}
	}

	/**
	 * Each 24-bit field is written as a short holding the high bits plus a byte holding the low 8.
	 * For a 3-byte body, writeShort(0) gives 00 00 and writeByte(3) gives 03.
	 */
	private static void tag(DataOutputStream out, int type, int ts, byte[] body) throws IOException {
		out.writeByte(type);
		out.writeShort(body.length >> 8);
		out.writeByte(body.length);
		out.writeShort(ts >> 8);
		out.writeByte(ts);
		// These 4 bytes are the 1-byte extended timestamp and the 3-byte stream id.
		out.writeInt(0); // extended timestamp, stream id
		out.write(body);
		// The previous-tag-size field is the 11-byte tag header plus the body, so 14 for the
		// 3-byte audio body.
		out.writeInt(11 + body.length);
	}

	private static byte[] flv() throws IOException {
		ByteArrayOutputStream meta = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(meta);
		// An AMF0 string marker (2); writeUTF's 2-byte length prefix matches AMF0's string
		// encoding.
		m.writeByte(2);
		m.writeUTF("onMetaData");
		m.writeByte(8); // ECMA array
		// Three entries follow, each a key and then a typed value: number (0), boolean (1) and
		// string (2).
		m.writeInt(3);
		m.writeUTF("duration");
		m.writeByte(0);
		m.writeDouble(0.04);
		m.writeUTF("stereo");
		m.writeByte(1);
		m.writeByte(1);
		m.writeUTF("encoder");
		m.writeByte(2);
		m.writeUTF("test");
		// A zero-length key and then marker 9 close the ECMA array.
		m.writeShort(0);
		m.writeByte(9);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		// Signature, version 1, and flags 5, which is the audio bit 4 plus the video bit 1.
		out.write(new byte[] { 'F', 'L', 'V', 1, 5 });
		// Header size 9, then the first previous-tag size, always 0.
		out.writeInt(9);
		out.writeInt(0);
		tag(out, 18, 0, meta.toByteArray());
		// 0x2f and 0x17 show up in the events as 47 and 23, so the first body byte is part of the
		// delivered data.
		tag(out, 8, 0, new byte[] { 0x2f, 1, 2 });
		tag(out, 9, 40, new byte[] { 0x17, 3, 4, 5 });
		return file.toByteArray();
	}

	private FlvFileMediaStream open(byte[] bytes) throws Exception {
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return new FlvFileMediaStream(file);
	}

	private Recorder play(byte[] bytes) throws Exception {
		FlvFileMediaStream stream = open(bytes);
		MediaStreamController controller = new MediaStreamController();
		Recorder recorder = new Recorder();
		controller.addListener(recorder);
		controller.play(stream, 0);
		// Waits at most 5 s for the stop. release comes after, which is why "release" ends every
		// expected list.
		assertTrue(recorder.stopped.await(5, TimeUnit.SECONDS));
		controller.release();
		stream.release();
		return recorder;
	}

	@Test
	public void playsMetadataAudioVideoThenEnd() throws Exception {
		Recorder r = play(flv());
		assertEquals(Arrays.asList("start", "start stream",
				"notify [onMetaData, {duration=0.04, stereo=true, encoder=test}]",
				"audio 0 0 [47, 1, 2]", "video 40 40 [23, 3, 4, 5]", "end 40", "stop stream", "stop", "release"), r.events);
	}

	@Test
	public void truncatedFileEndsInException() throws Exception {
		byte[] whole = flv();
		// Cutting 6 bytes removes the 4-byte trailing size and the last 2 bytes of the video body.
		// The video read hits end of file, so onException comes instead of any video or end event.
		Recorder r = play(Arrays.copyOf(whole, whole.length - 6));
		assertEquals(Arrays.asList("start", "start stream",
				"notify [onMetaData, {duration=0.04, stereo=true, encoder=test}]",
				"audio 0 0 [47, 1, 2]", "exception 0", "stop stream", "stop", "release"), r.events);
		assertTrue(r.error instanceof EOFException);
	}

	@Test
	public void payloadHandedOutInChunksIsReadWhole() throws Exception {
		FlvFileMediaStream stream = open(flv());
		Recorder r = new Recorder();
		// Setting the listener directly lets the dispatcher's output reach the recorder with no
		// controller.
		stream.listener = r;
		// a stream that gives at most two bytes a read, as a network stream may
		ByteArrayInputStream body = new ByteArrayInputStream(new byte[] { 0x2f, 1, 2, 3, 4, 5, 9 });
		// Type 8, size 6 and timestamp 0. With at most 2 bytes per read, one read would get only
		// [47, 1], so the dispatcher must keep reading until all 6 bytes are in.
		new TagDispatcher(stream).onTag(8, 6, 0, new FilterInputStream(body) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 2));
			}
		});
		assertEquals(Arrays.asList("audio 0 0 [47, 1, 2, 3, 4, 5]"), r.events);
		// The seventh byte is still unread, so exactly the payload size was taken.
		assertEquals(9, body.read());
		stream.release();
	}

	/** Played again (a seek) on a scheduler given in place of its own, the stream runs one ticker. */
	@Test
	public void playAgainKeepsOneTicker() throws Exception {
		FlvFileMediaStream stream = open(flv());
		MediaStreamController controller = new MediaStreamController();
		ScheduledExecutorService own = controller.scheduler;
		ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
		// Cancelled tasks leave the queue, so its size counts only live ones, such as a ticker
		// still scheduled.
		scheduler.setRemoveOnCancelPolicy(true);
		controller.setScheduler(scheduler);
		// setScheduler has shut the controller's own scheduler down.
		assertTrue(own.isShutdown());
		Recorder r = new Recorder();
		controller.addListener(r);
		// The held task blocks the single thread, so both plays queue their work before any of it
		// runs.
		CountDownLatch hold = new CountDownLatch(1);
		scheduler.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		controller.play(stream, 0);
		controller.play(stream, 0);
		hold.countDown();
		assertTrue(r.stopped.await(5, TimeUnit.SECONDS));
		// Waiting on an empty task flushes whatever was ahead of it on the one thread; after that
		// the queue must be empty.
		scheduler.submit(() -> { }).get();
		assertEquals(0, scheduler.getQueue().size());
		controller.release();
		stream.release();
		scheduler.shutdown();
	}
}
