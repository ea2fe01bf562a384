/*
 * Plays stall 1 through Game.shoot and shootByKeys, checking the scoring kept in Constants'
 * statics and the board Vector vec. A target hit scores 100, or 500 for the heart (id 6). A wrong
 * shot costs 20 and adds balloons, and the seventh wrong shot loses. The power item changes what
 * later hits do. Several tests write canvas fields such as mTargetGenerator_value, mPowerGen_value
 * or mPower_content directly, to force a case instead of waiting for a random draw.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

	@Test
	public void aimAndShootTheTargetByDragAndByKeys() {
		BalloonCanvas c = Game.play(1);
		assertTrue(c.vec.size() >= 20);
		Game.paint();
		int total = Constants.total_score;
		Data target = Game.balloon(true);
		int points = target.getID() == 6 ? 500 : 100;
		Game.shoot(target);
		assertFalse(c.vec.contains(target));
		assertEquals(points, Constants.score);
		assertEquals(total + points, Constants.total_score);
		// Right after the hit the explosion is still playing. It ends on its last frame index,
		// TOTAL_FRAMES_EXPLOSION - 1.
		assertFalse("the explosion plays", MyAnimation.explosionFinished);
		Game.waitFor("the explosion ends", () -> MyAnimation.explosionFinished);
		assertEquals(MyAnimation.TOTAL_FRAMES_EXPLOSION - 1, MyAnimation.animationState);
		assertNotNull("a new target among the balloons left", Game.balloon(true));

		float x = c.cursor_x;
		Game.access().keyPressed(Game.LEFT);
		// A held key repeats in the game loop, so the cursor moves more than one step without a
		// second press.
		Game.waitFor("a held LEFT repeats", () -> c.cursor_x < x - 2);
		Game.access().keyReleased(Game.LEFT);
		Game.key(Game.DOWN);
		Game.key(Game.DOWN);
		float pulled = c.trigger_y;
		Game.key(Game.UP);
		// DOWN pulls the trigger further, raising trigger_y, and UP lowers it again.
		assertTrue("UP eases the trigger back", c.trigger_y < pulled);

		target = Game.balloon(true);
		points += target.getID() == 6 ? 500 : 100;
		Game.shootByKeys(Game.centreX(target), Game.centreY(target));
		assertFalse(c.vec.contains(target));
		assertEquals(points, Constants.score);
		Game.paint();
	}

	@Test
	public void wrongShotsBringExtrasAndThePopupAndTheSeventhLoses() {
		BalloonCanvas c = Game.play(1);
		for (int shot = 1; shot <= 7; shot++) {
			int size = c.vec.size(), score = Constants.score;
			Data wrong = Game.balloon(false);
			Game.shoot(wrong);
			assertFalse(c.vec.contains(wrong));
			assertEquals(score - 20, Constants.score);
			// The wrong balloon goes and two extras come, a net gain of one.
			assertEquals("two extras", size + 1, c.vec.size());
			Data extra = (Data) c.vec.lastElement();
			// The newest extra takes entry 2 * shot - 1 of extraxy row 0, for example entry 5 on
			// the third wrong shot. Its x is that percentage of the screen width.
			assertEquals(BalloonCanvas.screen_width * Data.extraxy[0][2 * shot - 1][0] / 100, extra.getPosx(), 0.01f);
			// wrong_shots counts down from 7, one per wrong shot.
			assertEquals(7 - shot, Constants.wrong_shots);
			if (shot == 7)
				break;
			assertTrue(c.wrong_popup_window);
			Game.paint();
			// Odd shots close the popup by a tap and even shots by the right soft key, so both
			// ways are covered.
			if (shot % 2 == 1)
				Game.tap(10, 100);
			else
				Game.key(Game.SOFT_RIGHT);
			assertFalse("the popup closes", c.wrong_popup_window);
			assertEquals(Constants.State_GamePlay, BalloonCanvas.currentstate);
		}
		Game.waitState(Constants.State_LevelLost);
		Game.paint();
	}

	@Test
	public void thePowerItemComesOnTheDrawnHitAndTakesEffect() {
		BalloonCanvas c = Game.play(1);
		int at = c.mPowerGen_value;
		// The item comes when collision_count reaches mPowerGen_value, drawn between 10 and 20.
		assertTrue(at >= 10 && at <= 20);
		while (c.collision_count < at) {
			assertFalse(c.obvovex);
			Game.shoot(Game.balloon(true));
		}
		assertTrue("the item and its steak cross the board", c.obvovex && c.steak_flag);
		Game.paint();
		int content = c.mPower_content;
		Game.shootPower();
		assertTrue(c.power_popup_window);
		assertFalse(c.obvovex || c.steak_flag);
		Game.paint();
		Game.tap(10, 100);
		assertFalse(c.power_popup_window);
		// 7 means no effect pending, the value a replay restores. Any other content stays in
		// power_effects, while the butterfly sets fiveshots instead.
		assertEquals(content == MyAnimation.butterfly ? 7 : content, Constants.power_effects);
		assertEquals(content == MyAnimation.butterfly, Constants.fiveshots);
		assertEquals(content == MyAnimation.frog, Data.frog_collision);
	}

	/** What a correct hit scores now: +500 when the target is the heart, else +100. */
	private static int hit(BalloonCanvas c) {
		return c.mTargetGenerator_value == 6 ? 500 : 100;
	}

	/** Brings the power item on the next hit with the given content, shoots it and closes its popup. */
	private static void takePower(BalloonCanvas c, int content) {
		// A new item is drawn and then set to come on the very next target hit. Its content is
		// overwritten only once it is on the board, so shootPower sizes the chosen content.
		c.PowerGenerator();
		c.mPowerGen_value = c.collision_count + 1;
		Game.shoot(Game.balloon(true));
		c.mPower_content = content;
		Game.shootPower();
		// The right soft key closes the power popup.
		Game.key(Game.SOFT_RIGHT);
	}

	@Test
	public void powerEffectsAndAWrongShotCancelsOne() {
		BalloonCanvas c = Game.play(1);
		takePower(c, MyAnimation.frog);
		Game.key(Game.SOFT_RIGHT);
		Game.pick(() -> c.score_focus);
		assertEquals("a replay starts with no effect pending", 7, Constants.power_effects);
		assertFalse(Data.frog_collision);

		takePower(c, MyAnimation.frog);
		// A wrong shot cancels the pending frog. The right soft key then closes the wrong-shot
		// popup.
		Game.shoot(Game.balloon(false));
		Game.key(Game.SOFT_RIGHT);
		assertEquals(7, Constants.power_effects);
		int size = c.vec.size(), score = Constants.score + hit(c);
		Game.shoot(Game.balloon(true));
		assertEquals("a cancelled effect blasts no neighbours", size - 1, c.vec.size());
		assertEquals(score, Constants.score);

		takePower(c, MyAnimation.frog);
		Data last = (Data) c.vec.lastElement();
		Data before = (Data) c.vec.elementAt(c.vec.size() - 2), twoBefore = (Data) c.vec.elementAt(c.vec.size() - 3);
		// Making the last balloon the target turns the shot into a correct hit. The frog then
		// blasts it and the two before it: size - 3, and hit + 500.
		c.mTargetGenerator_value = last.getID();
		size = c.vec.size();
		score = Constants.score + hit(c) + 500;
		Game.shoot(last);
		assertEquals(size - 3, c.vec.size());
		assertFalse(c.vec.contains(before) || c.vec.contains(twoBefore));
		assertEquals(score, Constants.score);

		takePower(c, MyAnimation.candle);
		int kind = c.mTargetGenerator_value, same = 0;
		for (int i = 0; i < c.vec.size(); i++)
			same += ((Data) c.vec.elementAt(i)).getID() == kind ? 1 : 0;
		size = c.vec.size();
		// The candle pops every balloon of the target's kind. For example, with 4 of that kind the
		// board loses 4 and the score gains hit + 300.
		score = Constants.score + hit(c) + 100 * (same - 1);
		Game.shoot(Game.balloon(true));
		assertEquals(size - same, c.vec.size());
		assertEquals(score, Constants.score);
		assertNotNull(Game.balloon(true));

		takePower(c, MyAnimation.butterfly);
		int wrong = Constants.wrong_shots;
		// For five shots a wrong balloon scores as a hit, and wrong_shots does not move.
		for (int shot = 1; shot <= 5; shot++) {
			assertTrue(Constants.fiveshot_targetviwer);
			score = Constants.score + hit(c);
			Game.shoot(Game.balloon(false));
			assertEquals("free shot " + shot, score, Constants.score);
		}
		Game.waitFor("five free shots end", () -> !Constants.fiveshots && !Constants.fiveshot_targetviwer);
		assertEquals(wrong, Constants.wrong_shots);
		score = Constants.score;
		Game.shoot(Game.balloon(false));
		assertEquals("the sixth is a wrong shot", score - 20, Constants.score);
		Game.key(Game.SOFT_RIGHT);

		takePower(c, MyAnimation.bird);
		// The bird clears the whole board for hit + 3000, which leads to the win screen.
		score = Constants.score + hit(c) + 3000;
		Game.shoot(Game.balloon(true));
		assertTrue(c.vec.isEmpty());
		assertEquals(score, Constants.score);
		Game.waitState(Constants.State_LevelWin);
	}

	@Test
	public void theHeartScores500AndTargetsComeFromTheBalloonsLeft() {
		BalloonCanvas c = Game.play(1);
		Data heart = null;
		for (int i = 0; i < c.vec.size(); i++)
			if (((Data) c.vec.elementAt(i)).getID() == 6)
				heart = (Data) c.vec.elementAt(i);
		c.mTargetGenerator_value = 6;
		Game.shoot(heart);
		assertEquals(500, Constants.score);
		// Each new target is drawn from the balloons left, so the last balloon must be the target.
		while (c.vec.size() > 1) {
			assertNotNull("the target is on the board", Game.balloon(true));
			Game.shoot(Game.balloon(true));
		}
		assertEquals(((Data) c.vec.firstElement()).getID(), c.mTargetGenerator_value);
	}

	@Test
	public void aThreeBlastOnTheLastTwoBalloonsClearsTheBoard() {
		BalloonCanvas c = Game.play(1);
		c.mPowerGen_value = 0;
		while (c.vec.size() > 3)
			Game.shoot(Game.balloon(true));
		takePower(c, MyAnimation.frog);
		// With three on the board, takePower's hit leaves two. The frog shot then clears both and
		// still scores its 500.
		assertEquals(2, c.vec.size());
		int score = Constants.score + hit(c) + 500;
		Game.shoot(Game.balloon(true));
		assertTrue(c.vec.isEmpty());
		assertEquals(score, Constants.score);
		Game.waitState(Constants.State_LevelWin);
	}
}
