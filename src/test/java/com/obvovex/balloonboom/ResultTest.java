/*
 * Checks the win and lost screens, and what a win stores through GameScore in the record stores
 * HighScores and Levellock. The result buttons are tapped at their level_* x on the level_replay_y
 * row, or chosen by Game.pick. On these screens sound_focus is replay, help_focus is next and
 * score_focus is the stalls. After each win, saved() must run before the store is read or a button
 * is tapped, because the save happens on the win screen's first tick.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ResultTest {

	/** Waits for the win screen's first tick, which saves the score and unlocks the next stall. */
	static void saved() {
		Game.waitFor("the win is saved", () -> Constants.win_lock_count > 0);
		Game.paint();
	}

	static DataInputStream record(String store, int id) throws Exception {
		// false opens without creating the store. The record id is the stall index plus one: stall
		// 1's score is record 1, and stall 2's unlock is record 2.
		RecordStore rs = RecordStore.openRecordStore(store, false);
		byte[] data = rs.getRecord(id);
		rs.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	@Test
	public void aWonLevelIsSavedAndItsButtonsWorkByTouchAndKeys() {
		BalloonCanvas c = Game.play(1);
		Game.win();
		saved();
		int first = Constants.score;
		assertEquals(first, c.gs.getHighScore(0));
		assertTrue("the next stall is unlocked", c.gs.getLevelLock(1));

		Game.tap(c.level_replay_x + 5, c.level_replay_y + 5);
		assertEquals("replay by touch", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(0, c.currentlevel);
		Game.win();
		saved();
		assertEquals("the higher score is kept", Math.max(first, Constants.score), c.gs.getHighScore(0));
		// A lower score written later leaves the higher one in place.
		c.gs.setHighScore(0, 100, "");
		assertEquals(Math.max(first, Constants.score), c.gs.getHighScore(0));

		Game.tap(c.level_next_x + 5, c.level_replay_y + 5);
		assertEquals("next by touch", 1, c.currentlevel);
		Game.win();
		saved();
		Game.tap(c.level_levelchooser_x + 5, c.level_replay_y + 5);
		assertEquals("stalls by touch", Constants.State_LevelSelection, BalloonCanvas.currentstate);

		Game.play(2);
		Game.win();
		saved();
		Game.pick(() -> c.sound_focus);
		assertEquals("replay by keys", Constants.State_GamePlay, BalloonCanvas.currentstate);
		assertEquals(1, c.currentlevel);
		Game.win();
		saved();
		Game.pick(() -> c.help_focus);
		assertEquals("next by keys", 2, c.currentlevel);
		assertEquals(Constants.State_GamePlay, BalloonCanvas.currentstate);
		Game.win();
		saved();
		Game.pick(() -> c.score_focus);
		assertEquals("stalls by keys", Constants.State_LevelSelection, BalloonCanvas.currentstate);
	}

	@Test
	public void aLostLevelReplaysAndGoesToTheStallsByTouchAndKeys() {
		BalloonCanvas c = Game.play(1);
		Game.lose();
		Game.paint();
		Game.tap(c.level_replay_x + 5, c.level_replay_y + 5);
		assertEquals("replay by touch", Constants.State_GamePlay, BalloonCanvas.currentstate);
		// A replay restores the seven-shot allowance.
		assertEquals(7, Constants.wrong_shots);
		Game.lose();
		Game.tap(c.level_levelchooser_x + 5, c.level_replay_y + 5);
		assertEquals("stalls by touch", Constants.State_LevelSelection, BalloonCanvas.currentstate);

		Game.play(1);
		Game.lose();
		Game.pick(() -> c.sound_focus);
		assertEquals("replay by keys", Constants.State_GamePlay, BalloonCanvas.currentstate);
		Game.lose();
		Game.pick(() -> c.score_focus);
		assertEquals("stalls by keys", Constants.State_LevelSelection, BalloonCanvas.currentstate);
	}

	@Test
	public void progressIsKeptInTheRecordStoresForTheNextStart() throws Exception {
		BalloonCanvas c = Game.play(1);
		Game.win();
		saved();
		int score = Constants.score;
		assertEquals(score, record("HighScores", 1).readShort());
		assertTrue(record("Levellock", 2).readBoolean());

		// started again: the classes load anew and GameScore reads the stores
		GameScore.highScoresHaveBeenInit = false;
		GameScore.LevellockHaveBeenInit = false;
		// Fresh arrays leave the stores as the only source for the constructor's reads.
		GameScore.highScore = new short[GameScore.MAX_LEVEL];
		GameScore.level_flag = new boolean[GameScore.MAX_LEVEL];
		GameScore again = new GameScore();
		assertEquals(score, again.getHighScore(0));
		assertTrue(again.getLevelLock(1));
		assertFalse(again.getLevelLock(2));
	}

	@Test
	public void theTenthStallUnlocksNothingMoreAndNextGoesToTheStalls() {
		BalloonCanvas c = Game.menu();
		// Index 9 unlocks stall 10 so play(10) can start it. Next on the tenth stall goes to the
		// stalls, with no stall after it.
		c.gs.setlevelLock(9, true);
		Game.play(10);
		Game.win();
		saved();
		assertEquals(Constants.score, c.gs.getHighScore(9));
		Game.tap(c.level_next_x + 5, c.level_replay_y + 5);
		assertEquals(Constants.State_LevelSelection, BalloonCanvas.currentstate);

		Game.play(1);
		Game.win();
		saved();
		assertEquals("the next win is saved too", Constants.score, c.gs.getHighScore(0));
	}
}
