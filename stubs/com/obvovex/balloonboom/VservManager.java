package com.obvovex.balloonboom;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's VservManager, which can't be had: it shows no ad. With no start
 * ad, showAtStart starts the main app at once; with no exit ad, showAtEnd ends the MIDlet.
 */
public class VservManager {

	static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((BalloonBoom) midlet).startMainApp();
	}

	public void showAtEnd() {
		((BalloonBoom) midlet).destroyApp(true);
		midlet.notifyDestroyed();
	}
}
