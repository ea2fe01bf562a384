/*
 * Starts the game through Game.menu and checks the start path: the ad manager started the main
 * app, Game's timestamps show the logo for at least 3 s, and the loader set the pause image before
 * the menu.
 */
package com.obvovex.balloonboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenSplashThenMenu() {
		BalloonCanvas canvas = Game.menu();
		assertTrue("the ad stand-in let the main app start", VservManager.startMainApp);
		assertSame(canvas, Game.display().getCurrent());
		assertTrue("logo for at least 3 s", Game.menuAt - Game.startedAt >= 3000);
		assertNotNull("the loader ran", BalloonCanvas.pause);
		assertEquals(Constants.State_Menu, BalloonCanvas.currentstate);
		Game.paint();
	}
}
