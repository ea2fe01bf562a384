package com.obvovex.balloonboom;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once through MicroEmulator without a display, as the README's start does, and
 * sends it input the way the emulator does: through the Display's event queue.
 */
class Game {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_RIGHT = -7;

	static BalloonCanvas canvas;
	static long startedAt, menuAt;

	interface Check {
		boolean ok();
	}

	/** The running game's canvas, on the menu. */
	static synchronized BalloonCanvas menu() {
		if (canvas == null || display().getCurrent() != canvas) {
			startedAt = System.currentTimeMillis();
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "240", "320", BalloonBoom.class.getName()});
			waitFor("the canvas is current", new Check() {
				public boolean ok() {
					return display().getCurrent() instanceof BalloonCanvas;
				}
			});
			canvas = (BalloonCanvas) display().getCurrent();
			waitState(2);
			menuAt = System.currentTimeMillis();
		}
		waitState(2);
		canvas.settingDetect = false;
		return canvas;
	}

	static Display display() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet());
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Waits until every event sent so far has been handled. */
	static void sync() {
		final CountDownLatch done = new CountDownLatch(1);
		display().callSerially(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		try {
			assertTrue("event queue stuck", done.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void tap(float x, float y) {
		access().pointerPressed((int) x, (int) y);
		access().pointerReleased((int) x, (int) y);
		sync();
	}

	static void key(int code) {
		access().keyPressed(code);
		access().keyReleased(code);
		sync();
	}

	static void paint() {
		canvas.paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
	}

	static void waitFor(String what, Check check) {
		long end = System.currentTimeMillis() + 15000;
		while (!check.ok()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void waitState(final int state) {
		waitFor("state " + state, new Check() {
			public boolean ok() {
				return BalloonCanvas.currentstate == state;
			}
		});
	}
}
