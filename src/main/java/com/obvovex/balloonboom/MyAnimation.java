/*
 * Holds animation and object-type constants plus static frame state for a star explosion, which
 * animationStep advances once per call.
 */
package com.obvovex.balloonboom;

public class MyAnimation {

	static final int ANIMATION_STAR_ROTATE = 0; 
	static final int ANIMATION_STAR_EXPLOSION = 1;
	static int TOTAL_FRAMES_ROTATE = 6;
	static int TOTAL_FRAMES_EXPLOSION = 7;
	static int TOTAL_FRAMES_DRAGGER = 3;
	static int animationState = 4;
	static int draggeranimationState = 0;
	static int currentState = ANIMATION_STAR_EXPLOSION;
	static int x;
	static int y;
	static int r;
	static int counter = 0;
	static int counter1 = 0;
	static boolean explosionFinished = true;
	static boolean blast = false;
	/**
	 * 
	 * Object type
	 */
	public static final int bottle = 1;
	public static final int butterfly = 0;
	public static final int frog = 4;
	public static final int kinfe = 2;
	public static final int bird = 3;
	public static final int candle = 5;
	public static final int doll = 6;

	/**
	 * 
	 * Animation type
	 */
	public static final int anim_updown = 0;
	public static final int anim_downup = 1;
	public static final int anim_leftright = 2;
	public static final int anim_rightleft = 3;
	public static final int anim_parabola1 = 4;
	public static final int anim_parabola2 = 5;
	public MyAnimation() { 				
	}

 	/**
	 * 
	 * Animation State increases
	 */	

	
	public static void animationStep() 
	{
		// animationState moves one frame every fourth call until it reaches
		// TOTAL_FRAMES_EXPLOSION-1. From 4, calls 4 and 8 give frames 5 and 6; call 12 finds frame
		// 6, sets explosionFinished and zeroes counter. Nothing here resets animationState or
		// explosionFinished, so restarting an explosion is left to the caller.
		counter++;
		if (counter % 4 == 0) {
			if (animationState < TOTAL_FRAMES_EXPLOSION-1) {
				animationState++;
			} else {				
				explosionFinished = true;
				counter = 0;				
			}
		}
	}
	

}
