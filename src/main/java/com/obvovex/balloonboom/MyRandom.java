package com.obvovex.balloonboom;

import java.util.Random;

public class MyRandom {
	static Random random = new Random();

	public static int GenerateRandomNumber(int min, int max) {
		int r = Math.abs(random.nextInt());
		// Math.abs leaves Integer.MIN_VALUE negative; -(r + 1) is Integer.MAX_VALUE.
		if(r < 0)
		r = - (r + 1) ;
		// For max >= min the result lies in min..max inclusive. For example, min 2 and max 5 give
		// r%4+2.
		return r % (max - min + 1) + min;
	}

}
