package com.obvovex.balloonboom;

import java.io.IOException;

public class BalloonThread extends Thread {

    boolean isRun = true;

    public void run() {
        // isRun limits the work to one pass; the menu state is set only if load_res throws no
        // IOException.
        if (isRun) {
            try {
                BalloonCanvas.load_res();
                BalloonCanvas.currentstate = Constants.State_Menu;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            isRun = false;
        }
    }
}
