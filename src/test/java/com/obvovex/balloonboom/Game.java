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
			waitFor("the canvas is current", () -> display().getCurrent() instanceof BalloonCanvas);
			canvas = (BalloonCanvas) display().getCurrent();
			waitState(Constants.State_Menu);
			menuAt = System.currentTimeMillis();
		}
		for (int i = 0; i < 5 && BalloonCanvas.currentstate != Constants.State_Menu; i++) {
			// back to the menu as a player goes: pause, then the stalls, then back
			if (BalloonCanvas.currentstate == Constants.State_Pause)
				tap(canvas.pause_levelchooser_x + 5, canvas.pause_levelchooser_y + 5);
			else if (BalloonCanvas.currentstate == Constants.State_LevelWin || BalloonCanvas.currentstate == Constants.State_LevelLost)
				tap(canvas.level_levelchooser_x + 5, canvas.level_replay_y + 5);
			else
				key(SOFT_RIGHT);
		}
		waitState(Constants.State_Menu);
		key(DOWN);
		waitFor("the menu has laid out the board", () -> canvas.dt != 0);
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
		display().callSerially(done::countDown);
		try {
			assertTrue("event queue stuck", done.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void press(float x, float y) {
		access().pointerPressed((int) x, (int) y);
		sync();
	}

	static void drag(float x, float y) {
		access().pointerDragged((int) x, (int) y);
		sync();
	}

	static void release(float x, float y) {
		access().pointerReleased((int) x, (int) y);
		sync();
	}

	static void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	/** Taps the menu's play button, then stall n (1 to 10), and waits for its board. */
	static BalloonCanvas play(int n) {
		menu();
		tap(BalloonCanvas.screen_width / 2, BalloonCanvas.screen_height - BalloonCanvas.settingup.getHeight()
				- BalloonCanvas.playbutton.getHeight());
		waitState(Constants.State_LevelSelection);
		paint();
		tap(canvas.LVL_X[n - 1] + 5, canvas.LVL_Y[n - 1] + 5);
		waitState(Constants.State_GamePlay);
		return canvas;
	}

	/** A balloon on the board whose id is the target's, or with another id. */
	static Data balloon(boolean target) {
		for (int i = 0; i < canvas.vec.size(); i++) {
			Data d = (Data) canvas.vec.elementAt(i);
			if ((d.getID() == canvas.mTargetGenerator_value) == target)
				return d;
		}
		return null;
	}

	static float centreX(Data d) {
		return (int) d.getPosx() + Constants.baloonstrip[0][1] / 2;
	}

	static float centreY(Data d) {
		return d.getPosy() + BalloonCanvas.baloonstrip.getHeight() / 2;
	}

	/** Drags the gun under x, pulls the trigger until the cursor is at y and lets it go. */
	static void shoot(float x, float y) {
		BalloonCanvas c = canvas;
		if (c.power_popup_window || c.wrong_popup_window)
			tap(x, 20);
		float gunY = c.maingun3_y + BalloonCanvas.maingun3.getHeight() / 2;
		float gunX = (int) c.maingun3_x + BalloonCanvas.maingun3.getWidth() / 2;
		press(gunX, gunY);
		while (gunX != (int) x) {
			gunX += Math.max(-15, Math.min(15, (int) x - gunX));
			drag(gunX, gunY);
		}
		release(gunX, gunY);
		float triggerX = c.temp_trigger_x + 2;
		final int triggerY = (int) (c.temp_trigger_y + (Constants.cursor_y - y) / c.dt);
		press(triggerX, c.trigger_y);
		drag(triggerX, triggerY);
		waitCursor(triggerY);
		release(triggerX, triggerY);
		waitShot();
	}

	/** The same with LEFT/RIGHT, DOWN/UP and FIRE. */
	static void shootByKeys(float x, float y) {
		BalloonCanvas c = canvas;
		while (c.cursor_x < x - 3)
			key(RIGHT);
		while (c.cursor_x > x + 3)
			key(LEFT);
		float triggerY = c.temp_trigger_y + (Constants.cursor_y - y) / c.dt;
		while (c.trigger_y < triggerY - 0.5f)
			key(DOWN);
		while (c.trigger_y > triggerY + 0.5f)
			key(UP);
		waitCursor(c.trigger_y);
		key(FIRE);
		waitShot();
	}

	/** Shoots the target until the board is empty, and waits for the win screen. */
	static void win() {
		while (!canvas.vec.isEmpty())
			shoot(balloon(true));
		waitState(Constants.State_LevelWin);
	}

	/** Seven wrong shots, and waits for the lost screen. */
	static void lose() {
		for (int i = 0; i < 7; i++)
			shoot(balloon(false));
		waitState(Constants.State_LevelLost);
	}

	/** Presses RIGHT until the wanted button is highlighted, then FIRE. */
	static void pick(Check highlighted) {
		for (int i = 0; i < 4 && !highlighted.ok(); i++)
			key(RIGHT);
		assertTrue("highlighted", highlighted.ok());
		key(FIRE);
	}

	/** Waits until the power item is within the gun's reach and shoots it. */
	static void shootPower() {
		BalloonCanvas c = canvas;
		int w = Constants.power_xwidth[c.mPower_content][1], h = Constants.power_yheight[c.mPower_content][1];
		waitFor("the power item within reach", () -> c.pxpara1 + w / 2 > 30 && c.pxpara1 + w / 2 < 190
				&& c.pypara1 + h / 2 > 60 && c.pypara1 + h / 2 < 220);
		shoot(c.pxpara1 + w / 2, c.pypara1 + h / 2);
	}

	static void shoot(Data d) {
		shoot(centreX(d), centreY(d));
	}

	/** Waits for the game loop to move the cursor after the trigger. */
	static void waitCursor(final float triggerY) {
		waitFor("cursor follows the trigger", () -> Math.abs(canvas.cursor_y
				- (Constants.cursor_y - (triggerY - canvas.temp_trigger_y) * canvas.dt)) < 0.01f);
	}

	static void waitShot() {
		waitFor("the gun is back at rest", () -> !BalloonCanvas.afterfire);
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
		waitFor("state " + state, () -> BalloonCanvas.currentstate == state);
	}
}
