/*
 * Drives the menu and the screens it opens (stalls, score, help) by taps and key codes sent
 * through Game. After each event it asserts on BalloonCanvas's focus flags and its static
 * currentstate. Game.menu walks the one shared MIDlet back to the menu, so every test acts on the
 * same canvas and record store. Taps on laid-out controls are preceded by Game.paint, as Game.play
 * does before tapping a stall.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

	/**
	 * Both helpers below measure from the bottom edge, where the settings bar and its buttons sit.
	 */
	static final int W = BalloonCanvas.screen_width, H = BalloonCanvas.screen_height;

	static void tapSettingsBar() {
		// Taps half the closed bar's height above the bottom. For example, with a 320-pixel screen
		// and a 40-pixel bar it taps y = 300.
		Game.tap(W / 2, H - BalloonCanvas.settingdown.getHeight() / 2);
	}

	static void tapSettingsButton(int left) {
		// left is the button's left edge. Adding half of one frame width from buttonstrip, and
		// going half the strip's height up from the bottom, hits the button's centre.
		Game.tap(left + Constants.buttonstrip[1][1] / 2, H - BalloonCanvas.buttonstrip.getHeight() / 2);
	}

	@Test
	public void playAndTheSettingsBarByTouchAndKeys() {
		BalloonCanvas c = Game.menu();
		Game.paint();
		// The same point Game.play taps: the open bar's height plus the play button's height above
		// the bottom.
		Game.tap(W / 2, H - BalloonCanvas.settingup.getHeight() - BalloonCanvas.playbutton.getHeight());
		assertEquals("play by touch", Constants.State_LevelSelection, BalloonCanvas.currentstate);
		// SOFT_RIGHT returns to the menu, so the FIRE that follows is pressed on the menu and not
		// on the stalls.
		Game.key(Game.SOFT_RIGHT);
		Game.key(Game.FIRE);
		assertEquals("play by FIRE", Constants.State_LevelSelection, BalloonCanvas.currentstate);
		Game.key(Game.SOFT_RIGHT);

		tapSettingsBar();
		assertTrue(c.settingDetect);
		Game.paint();
		// A tap 5 pixels below the open bar's top edge closes it. UP and DOWN then toggle the same
		// flag.
		Game.tap(W / 2, H - BalloonCanvas.settingup.getHeight() + 5);
		assertFalse(c.settingDetect);
		Game.key(Game.UP);
		assertTrue(c.settingDetect);
		Game.key(Game.DOWN);
		assertFalse(c.settingDetect);

		Game.key(Game.UP);
		// RIGHT is pressed at most three times to reach help, so the walk does not depend on which
		// button had focus before. The order after help is exit, then score.
		for (int i = 0; i < 3 && !c.help_focus; i++)
			Game.key(Game.RIGHT);
		Game.key(Game.RIGHT);
		assertTrue("exit after help", c.sound_focus && !c.help_focus);
		Game.key(Game.RIGHT);
		assertTrue("then score", c.score_focus && !c.sound_focus);
		Game.key(Game.LEFT);
		Game.key(Game.LEFT);
		assertTrue(c.help_focus && !c.sound_focus);
		Game.paint();
		Game.key(Game.FIRE);
		assertEquals("FIRE acts on the highlight", Constants.State_Help, BalloonCanvas.currentstate);
	}

	@Test
	public void theScoreScreenShowsTheBestOfTheBestAndTheStoredTotal() {
		BalloonCanvas c = Game.menu();
		// 7000 plus 6000 is the 13000 that best_score must show.
		c.gs.setHighScore(0, 7000, "");
		c.gs.setHighScore(1, 6000, "");
		Game.key(Game.UP);
		Game.pick(() -> c.score_focus);
		assertEquals(Constants.State_Score, BalloonCanvas.currentstate);
		assertEquals(13000, Constants.best_score);
		Game.paint();
		Game.tap(W - 5, H - 5);
		assertEquals("back by touch", Constants.State_Menu, BalloonCanvas.currentstate);
		Game.key(Game.DOWN);
		tapSettingsBar();
		// The score button is centred in the bar, so its left edge is (W minus one button width) /
		// 2.
		tapSettingsButton((W - Constants.buttonstrip[1][1]) / 2);
		assertEquals(Constants.State_Score, BalloonCanvas.currentstate);
		Game.key(Game.SOFT_RIGHT);
		assertEquals("back by the right soft key", Constants.State_Menu, BalloonCanvas.currentstate);
	}

	@Test
	public void helpPagesByTouchAndKeys() {
		BalloonCanvas c = Game.menu();
		tapSettingsBar();
		// The help button ends 3% from the right edge. For W = 240 and a 40-pixel button, its left
		// edge is 232 - 40 = 192.
		tapSettingsButton(97 * W / 100 - Constants.buttonstrip[1][1]);
		assertEquals(Constants.State_Help, BalloonCanvas.currentstate);
		// Help pages are counted from 0. Resetting here makes the counts below exact whatever page
		// an earlier visit left open.
		c.help_count = 0;
		Game.paint();
		Game.tap(W - 5, H - 5);
		assertEquals("next by touch", 1, c.help_count);
		Game.key(Game.RIGHT);
		Game.key(Game.RIGHT);
		Game.key(Game.RIGHT);
		// Three RIGHTs from page index 1 would reach 4, but the count stops at 3, the last index.
		assertEquals("page 4 is the last", 3, c.help_count);
		Game.paint();
		Game.tap(5, H - 5);
		assertEquals("previous by touch", 2, c.help_count);
		Game.key(Game.LEFT);
		assertEquals(1, c.help_count);
		// The top-right corner closes help, while the bottom corners page through it.
		Game.tap(W - 5, 5);
		assertEquals("close by touch", Constants.State_Menu, BalloonCanvas.currentstate);
		Game.key(Game.UP);
		Game.pick(() -> c.help_focus);
		assertEquals(Constants.State_Help, BalloonCanvas.currentstate);
		Game.key(Game.SOFT_RIGHT);
		assertEquals("close by the right soft key", Constants.State_Menu, BalloonCanvas.currentstate);
	}

	@Test
	public void stallsOpenWhenUnlockedByTouchAndKeys() {
		BalloonCanvas c = Game.menu();
		Game.key(Game.FIRE);
		Game.paint();
		// LevelFlag is filled when the stall screen paints. Here only index 0 is expected to be
		// open.
		assertTrue(c.LevelFlag[0]);
		for (int i = 1; i < 10; i++)
			assertFalse("Lock", c.LevelFlag[i]);
		Game.tap(c.LVL_X[1] + 5, c.LVL_Y[1] + 5);
		assertEquals("a locked stall does not start", Constants.State_LevelSelection, BalloonCanvas.currentstate);
		Game.key(Game.RIGHT);
		Game.key(Game.FIRE);
		assertEquals(Constants.State_LevelSelection, BalloonCanvas.currentstate);
		Game.key(Game.LEFT);
		Game.key(Game.FIRE);
		assertEquals("stall 1 by keys", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(0, c.currentlevel);

		// true unlocks stall 3 (index 2) in the store. Going through the menu again lets the stall
		// screen read it.
		c.gs.setlevelLock(2, true);
		Game.menu();
		Game.key(Game.FIRE);
		Game.paint();
		assertTrue(c.LevelFlag[2]);
		Game.tap(c.LVL_X[2] + 5, c.LVL_Y[2] + 5);
		assertEquals("stall 3 by touch", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(2, c.currentlevel);
		assertTrue(c.vec.size() >= 20);

		Game.menu();
		Game.key(Game.FIRE);
		Game.tap(W - 5, H - 5);
		assertEquals("back by touch", Constants.State_Menu, BalloonCanvas.currentstate);
	}
}
