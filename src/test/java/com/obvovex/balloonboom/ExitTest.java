package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	/** Taps an exit button; the MIDlet's end takes its Display, so no sync after the release. */
	static void exitAt(float x, float y) {
		Game.press(x, y);
		Game.access().pointerReleased((int) x, (int) y);
		Game.waitFor("the MIDlet is destroyed", () -> !(MIDletBridge.getCurrentMIDlet() instanceof BalloonBoom));
	}

	@Test
	public void theSettingsAndThePauseExitButtonsEndTheMidlet() {
		Game.menu();
		MenuTest.tapSettingsBar();
		exitAt(3 * BalloonCanvas.screen_width / 100 + 5, BalloonCanvas.screen_height - 5);

		BalloonCanvas c = Game.play(1);
		Game.key(Game.SOFT_RIGHT);
		assertEquals(Constants.State_Pause, BalloonCanvas.currentstate);
		exitAt(c.pause_help_x + 5, c.pause_help_y + 5);
	}
}
