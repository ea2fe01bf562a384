/*
 * Checks where the soft-key codes come from. Event.init reads a canvas and sets the static
 * PLATFORM_NAME, KEY_SOFT_LEFT and KEY_SOFT_RIGHT that the game's key handling compares against.
 * The second test calls Event.init directly with canvases that name only two codes.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class EventTest {

	@Test
	public void softKeysComeFromThePlatformAndTheRightOnePausesAndGoesBack() {
		BalloonCanvas c = Game.play(1);
		assertNotNull("Event.init ran before the canvas read the platform", c.platform);
		assertEquals(-6, Event.KEY_SOFT_LEFT);
		assertEquals(Game.SOFT_RIGHT, Event.KEY_SOFT_RIGHT);
		Game.key(Event.KEY_SOFT_RIGHT);
		assertEquals("pauses", Constants.State_Pause, BalloonCanvas.currentstate);
		Game.tap(c.pause_levelchooser_x + 5, c.pause_levelchooser_y + 5);
		assertEquals(Constants.State_LevelSelection, BalloonCanvas.currentstate);
		Game.key(Event.KEY_SOFT_RIGHT);
		assertEquals("goes back", Constants.State_Menu, BalloonCanvas.currentstate);
	}

	/** A device that names two codes as its soft keys and has no others. */
	static Canvas namingSoftKeys(final int left, final int right) {
		return new Canvas() {
			protected void paint(Graphics g) {
			}

			public String getKeyName(int code) {
				if (code == left)
					return "Soft Left";
				if (code == right)
					return "Soft Right";
				// Any other code throws. The test expects Event.init to keep scanning past such
				// codes to the named ones.
				throw new IllegalArgumentException();
			}
		};
	}

	@Test
	public void softKeysOfAMotorolaAndOfAnUnknownDeviceComeFromTheirKeyNames() {
		BalloonCanvas game = Game.menu();
		try {
			Event.init(namingSoftKeys(-21, -22));
			assertEquals(Event.PLATFORM_MOTOROLA, Event.PLATFORM_NAME);
			assertEquals(-21, Event.KEY_SOFT_LEFT);
			assertEquals(-22, Event.KEY_SOFT_RIGHT);
			Event.init(namingSoftKeys(-12, -13));
			assertEquals("the scan goes past unmapped codes", Event.PLATFORM_NOT_DEFINED, Event.PLATFORM_NAME);
			assertEquals(-12, Event.KEY_SOFT_LEFT);
			assertEquals(-13, Event.KEY_SOFT_RIGHT);
		} finally {
			// Each init overwrites the shared static codes, so this re-runs it on the game's
			// canvas. Without it, later tests would send -7 while the game waits for -13.
			Event.init(game);
		}
	}
}
