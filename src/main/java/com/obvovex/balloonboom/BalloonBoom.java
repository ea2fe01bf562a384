package com.obvovex.balloonboom;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BalloonBoom extends MIDlet {

    BalloonCanvas mBalloonCanvas;

    static Hashtable configHashTable;
    static boolean isStartInstanceRunning = false;

    public BalloonBoom() {
    }

    /* Start main application */
    public void startMainApp() {
        // Any exception here is discarded; the canvas may then not be current, and its thread not
        // started.
        try {
            mBalloonCanvas = new BalloonCanvas(this);
            Display.getDisplay(this).setCurrent(mBalloonCanvas);
            Thread myThread = new Thread(mBalloonCanvas);
            myThread.start();

        } catch (Exception e) {
        }
    }

    public void pauseMainApp() {
    }

    /* For the MIDDlet to get destroyed */
    public void destroyApp(boolean unconditional) {
    }

    /* Paused Main Application */
    public void pauseApp() {
        // Pauses before VservManager.startMainApp is set are ignored, so pauseMainApp runs only
        // after the main app has started.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void constructorMainApp() {
    }

    /* Start MIDDlet */
    protected void startApp() {
        // startApp also runs on every resume. Until VservManager.startMainApp is set, only the
        // first call builds the config table and calls showAtStart; later calls return while
        // isStartInstanceRunning is true. Once the canvas is built, a resume keeps it and its
        // thread.
        if (VservManager.startMainApp) {
            if (mBalloonCanvas == null)
                startMainApp();
        } else {
            if (isStartInstanceRunning) {
                return;
            } else {
                isStartInstanceRunning = true;
                configHashTable = new Hashtable();
                configHashTable.put("staticAdOnlyOnFailure", "false");
                configHashTable.put("staticAdTemplate", "staticAd_start.txt");
                configHashTable.put("zoneId", "9727");
                configHashTable.put("viewMandatory", "false");
                configHashTable.put("staticAdPosition", "0");
                configHashTable.put("showAt", "both");
                configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                configHashTable.put("showAds", "true");

                VservManager vservManager = new VservManager(this, configHashTable);
                vservManager.showAtStart();
            }
        }

    }
}
