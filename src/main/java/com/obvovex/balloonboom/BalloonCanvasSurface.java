/*
 * Canvas subclass that keeps the BalloonCanvas passed to its constructor and whose paint draws
 * nothing.
 */
package com.obvovex.balloonboom;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class BalloonCanvasSurface extends Canvas {

    private final BalloonCanvas balloonCanvas;

    BalloonCanvasSurface(BalloonCanvas balloon) {
        this.balloonCanvas = balloon;
    }

    protected void paint(Graphics g) {
    }
}
