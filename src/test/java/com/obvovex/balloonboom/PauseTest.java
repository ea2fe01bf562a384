/*
 * Checks the pause screen, and the game's handling of losing and regaining the display. Touch uses
 * the pause buttons' stored positions. Keys use Game.pick's RIGHT/FIRE walk, where sound_focus is
 * resume, score_focus is replay and exit_focus is the stalls. The other tests hide the canvas
 * behind a Form, or pause and restart the MIDlet through MIDletAccess. They check that the game
 * loop stops, and which state play comes back in.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest {

	static void tapPauseButton() {
		// The pause button takes the target viewer's size in the bottom-right corner, and this
		// taps its centre.
		Game.tap(BalloonCanvas.screen_width - BalloonCanvas.targetviwer.getWidth() / 2,
				BalloonCanvas.screen_height - BalloonCanvas.targetviwer.getHeight() / 2);
		assertEquals(Constants.State_Pause, BalloonCanvas.currentstate);
		Game.paint();
	}

	@Test
	public void pauseThenResumeReplayAndStallsByTouchAndKeys() {
		BalloonCanvas c = Game.play(1);
		// The starting board size: a replay is recognised by the count returning to it.
		int full = c.vec.size();
		Game.shoot(Game.balloon(true));
		tapPauseButton();
		Game.tap(c.pause_soundon_x + 5, c.pause_soundon_y + 5);
		assertEquals("resume by touch", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(full - 1, c.vec.size());
		Game.key(Game.SOFT_RIGHT);
		assertEquals(Constants.State_Pause, BalloonCanvas.currentstate);
		Game.tap(c.pause_replay_x + 5, c.pause_replay_y + 5);
		assertEquals("replay by touch", full, c.vec.size());
		assertEquals(0, Constants.score);
		tapPauseButton();
		Game.tap(c.pause_levelchooser_x + 5, c.pause_levelchooser_y + 5);
		assertEquals("stalls by touch", Constants.State_LevelSelection, BalloonCanvas.currentstate);

		Game.play(1);
		Game.shoot(Game.balloon(true));
		Game.key(Game.SOFT_RIGHT);
		Game.pick(() -> c.sound_focus);
		assertEquals("resume by keys", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(full - 1, c.vec.size());
		Game.key(Game.SOFT_RIGHT);
		Game.pick(() -> c.score_focus);
		assertEquals("replay by keys", full, c.vec.size());
		assertEquals(Constants.State_GamePlay, BalloonCanvas.currentstate);
		Game.key(Game.SOFT_RIGHT);
		Game.pick(() -> c.exit_focus);
		assertEquals("stalls by keys", Constants.State_LevelSelection, BalloonCanvas.currentstate);
	}

	@Test
	public void hiddenTheLoopStopsAndShownPlayReturnsAsThePauseScreen() throws Exception {
		BalloonCanvas c = Game.play(1);
		float x = c.maingun3_x;
		// Only the press is sent, so LEFT stays held and each loop tick moves the gun. Its release
		// comes after the canvas is shown again.
		Game.access().keyPressed(Game.LEFT);
		Game.waitFor("a held LEFT moves the gun", () -> c.maingun3_x < x - 2);
		// A Form made current hides the canvas, which clears isRunning.
		Game.display().setCurrent(new Form("call"));
		Game.waitFor("hidden", () -> !c.isRunning);
		// The first sleep lets a tick already under way finish. 200 ms more with no movement shows
		// the loop has stopped.
		Thread.sleep(50);
		float hidden = c.maingun3_x;
		Thread.sleep(200);
		assertEquals("the loop stopped", hidden, c.maingun3_x, 0);

		Game.display().setCurrent(c);
		Game.waitFor("shown", () -> c.isRunning);
		assertEquals("play returns as the pause screen", Constants.State_Pause, BalloonCanvas.currentstate);
		Game.access().keyReleased(Game.LEFT);
		Game.pick(() -> c.sound_focus);
		assertEquals(Constants.State_GamePlay, BalloonCanvas.currentstate);
		int size = c.vec.size();
		Game.shoot(Game.balloon(true));
		assertEquals("the loop runs again", size - 1, c.vec.size());

		Game.display().setCurrent(new Form("call"));
		Game.waitFor("hidden", () -> !c.isRunning);
		// mTracker 1 and State_Logo send the next show through the splash path. The test expects
		// that path to restart the loader and reach the menu.
		c.mTracker = 1;
		BalloonCanvas.currentstate = Constants.State_Logo;
		Game.display().setCurrent(c);
		Game.waitState(Constants.State_Menu);
		assertTrue("the splash restarted the loader", c.isRunning);
	}

	/** As MicroEmulator's window does when it is minimised and restored. */
	@Test
	public void aPausedAndResumedMidletGoesOnWithTheSameGame() throws Exception {
		BalloonCanvas c = Game.play(1);
		Game.shoot(Game.balloon(true));
		int size = c.vec.size();
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		// The same pair of calls the emulator makes for minimise and restore. The sync lets queued
		// events settle before the checks.
		midlet.pauseApp();
		midlet.startApp();
		Game.sync();
		assertSame(c, Game.display().getCurrent());
		assertEquals(Constants.State_GamePlay, BalloonCanvas.currentstate);
		Game.shoot(Game.balloon(true));
		assertEquals(size - 1, c.vec.size());
	}
}
