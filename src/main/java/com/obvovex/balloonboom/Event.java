/*
 * Detects which handset family the MIDlet runs on and works out the key codes for the left, right
 * and middle soft keys and the delete key. init must be called first with a Canvas. It sets
 * isRTLDevice from the microedition.platform property and stores getPlatform's result in
 * PLATFORM_NAME. Each key getter then branches on PLATFORM_NAME, and where the platform is
 * uncertain it probes Canvas.getKeyName for names containing "SOFT". isNumericKeyPad stands apart
 * from this: it probes the letter keys to judge the keypad type.
 */
package com.obvovex.balloonboom;

import javax.microedition.lcdui.Canvas;

public class Event {

    /**
     * These fields stay zero until init runs, and init fills all four from the platform-specific
     * getters.
     */
    public static int KEY_SOFT_LEFT;
    public static int KEY_SOFT_RIGHT;
    public static int KEY_SOFT_CENTER;
    public static int BACK_KEY;
    /**
     * PLATFORM_NAME holds one of these strings, and getPlatform can return each of them except
     * PLATFORM_BLACKBERRY.
     */
    public static final String PLATFORM_MOTOROLA = "motorola";
    public static final String PLATFORM_NOKIA = "nokia";
    public static final String PLATFORM_SONY_ERICSSON = "SE";
    public static final String PLATFORM_SIEMENS = "siemens";
    public static final String PLATFORM_SAMSUNG = "samsung";
    public static final String PLATFORM_LG = "LG";
    public static final String PLATFORM_NOT_DEFINED = "NA";
    /**
     * isNumericKeyPad matches these entries as substrings of microedition.platform. A listed
     * device is reported as not numeric even when its letter keys fail the game-action test.
     */
    public static final String[] _SQwertyDevices = {"SonyEricssonP1i"};
    public static final String PLATFORM_BLACKBERRY = "blackberry";
    // getPlatform will return this text
    public static String PLATFORM_NAME;
    /**
     * Sony Ericsson, Samsung and Nokia share the same values: -6 for left, -7 for right and -8 for
     * delete. The SE pair is also the fallback when a soft key getter finds nothing or throws.
     */
    private static final int SOFT_KEY_LEFT_SE = -6; // Left key definition
    private static final int SOFT_KEY_RIGHT_SE = -7;// Right key definition
    private static final int DELETE_KEY_SE = -8;    // Delete key definition
    private static final int INTERNET_KEY_SE = -5;
    private static final int SOFT_KEY_LEFT_SAMSUNG = -6; // Left key definition
    private static final int SOFT_KEY_RIGHT_SAMSUNG = -7;// Right key definition
    private static final int DELETE_KEY_SAMSUNG = -8;    // Delete key definition
    /**
     * The getters accept the Siemens codes only when getKeyName returns a name containing "SOFT"
     * together with "1"/"4" or "LEFT"/"RIGHT".
     */
    private static final int SOFT_KEY_LEFT_SIEMENS = -1; // Left key definition
    private static final int SOFT_KEY_RIGHT_SIEMENS = -4;// Right key definition
    private static final int SOFT_KEY_LEFT_NOKIA = -6;   // Left key definition
    private static final int SOFT_KEY_RIGHT_NOKIA = -7;  // Right key definition
    private static final int DELETE_KEY_NOKIA = -8;      // Delete key definition

    /**
     * Returned as the middle soft key for Nokia when its name contains "SOFT", and for Sony
     * Ericsson with no name check.
     */
    private static final int SOFT_KEY_MIDLE_NOKIA = -5;

    /**
     * Motorola handsets report soft keys under several codes. getLeftSoftkeyCode probes -21, 21
     * and -20, getRightSoftkeyCode probes 21, -22 and 22, and getPlatform tries the three left
     * codes to recognize the platform.
     */
    private static final int SOFT_KEY_LEFT_MOTOROLA = -21;
    private static final int SOFT_KEY_RIGHT_MOTOROLA = -22;
    private static final int SOFT_KEY_LEFT_MOTOROLA2 = -20;
    private static final int SOFT_KEY_LEFT_MOTOROLA1 = 21;
    private static final int SOFT_KEY_RIGHT_MOTOROLA1 = 22;
    private static final int SOFT_KEY_MIDLE_MOTOROLA = -23;
    /**
     * Compared against upper-cased key names, so a name such as "Soft1" or "soft 2" matches.
     */
    private static final String SOFT_WORD = "SOFT";

    //BlackBerry
    protected static final int DELETE_KEY_BLACKBERRY = 0x08;
    static int _keysPressed = 0;
    static int _keysCurrent = 0;
    static int _keyCode = 0;

    /** True if the device is a Sony Ericsson or Motorola
     *
     */
    public static boolean isRTLDevice = false;

    public static boolean isIsRTLDevice() {
        return isRTLDevice;
    }

    /** Initlizes the platform name and keyboard mapping strategy
     */
    public static void init(Canvas iCanvas) {
        // microedition.platform may be null, and the null check then leaves isRTLDevice false.
        // This method only ever sets isRTLDevice to true, never back to false.
        String _platform = System.getProperty("microedition.platform");

        if (_platform != null && ((_platform.toLowerCase().indexOf("sony") != -1) || (_platform.toLowerCase().indexOf("motorola") != -1))) {
            isRTLDevice = true;
        }

        // PLATFORM_NAME must be assigned before the key getters run, because each one starts with
        // PLATFORM_NAME.equals. If they ran earlier, they would hit a NullPointerException, catch
        // it and return their fallback codes.
        PLATFORM_NAME = getPlatform(iCanvas);
        KEY_SOFT_LEFT = getLeftSoftkeyCode(iCanvas);
        KEY_SOFT_RIGHT = getRightSoftkeyCode(iCanvas);
        KEY_SOFT_CENTER = getMiddleSoftkeyCode(iCanvas);
        BACK_KEY = getDeleteKeyCode(iCanvas);
    }

    /** Gets the code of delete key
     * @return key code
     */
    protected static int getDeleteKeyCode(Canvas iCanvas) {
        // Every branch returns -8, and so does the catch, because DELETE_KEY_SE, DELETE_KEY_NOKIA
        // and DELETE_KEY_SAMSUNG all equal -8. The getKeyName checks could change the outcome only
        // by throwing, and the catch then yields -8 as well.
        try {
            if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
                return DELETE_KEY_SE;
            } else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
                if (iCanvas.getKeyName(DELETE_KEY_NOKIA).toUpperCase().indexOf("CLEAR") >= 0) {
                    return DELETE_KEY_NOKIA;
                } else {
                    return DELETE_KEY_NOKIA;
                }
            } else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
                if (iCanvas.getKeyName(DELETE_KEY_SAMSUNG).toUpperCase().indexOf("CLEAR") >= 0) {
                    return DELETE_KEY_SAMSUNG;
                } else {
                    return DELETE_KEY_SAMSUNG;
                }
            } else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
                return DELETE_KEY_SE;
            } else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
                if (iCanvas.getKeyName(DELETE_KEY_SE).toUpperCase().indexOf("CLEAR") >= 0) {
                    return DELETE_KEY_SE;
                } else if (iCanvas.getKeyName(DELETE_KEY_SE).toUpperCase().indexOf("C") >= 0) {
                    return DELETE_KEY_SE;
                } else {
                    return DELETE_KEY_SE;
                }
            } else {
                return DELETE_KEY_SE;

            }
        } catch (Throwable tr) {
            return DELETE_KEY_NOKIA;
        }
    }

    /** Gets the code of the middle softkey
     * @return key code
     */
    protected static int getMiddleSoftkeyCode(Canvas iCanvas) {
        // Motorola and Nokia get their middle code only if getKeyName names it with "SOFT".
        // Otherwise the result is 0x08, and the same goes for Samsung, Siemens, LG, unknown
        // platforms and any exception. Example: on Nokia, if getKeyName(-5) returns "Select", no
        // "SOFT" is found and 8 is returned.
        try {
            if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
                if (iCanvas.getKeyName(SOFT_KEY_MIDLE_MOTOROLA).toUpperCase().indexOf(SOFT_WORD) >= 0) {
                    return SOFT_KEY_MIDLE_MOTOROLA;
                }
                return DELETE_KEY_BLACKBERRY;
            } else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
                if (iCanvas.getKeyName(SOFT_KEY_MIDLE_NOKIA).toUpperCase().indexOf(SOFT_WORD) >= 0) {
                    return SOFT_KEY_MIDLE_NOKIA;
                }
                return DELETE_KEY_BLACKBERRY;
            } else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {

                return DELETE_KEY_BLACKBERRY;
            } else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {

                return DELETE_KEY_BLACKBERRY;
            } else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {

                return SOFT_KEY_MIDLE_NOKIA;
            } else {

                return DELETE_KEY_BLACKBERRY;
            }
        } catch (Throwable tr) {
            return DELETE_KEY_BLACKBERRY;
        }
    }

    /** Gets the code of the right softkey
     * @return key code
     */
    protected static int getRightSoftkeyCode(Canvas iCanvas) {
        // -7 is the result whenever no branch returns earlier: a Motorola device with no matching
        // name, Siemens when the name of -4 lacks the right words, LG, or a scan that finds
        // nothing.
        int retKeyCode = SOFT_KEY_RIGHT_SE;
        try {
            if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {
                // Each probe has its own guard, so a code the device does not map leaves an empty
                // string instead of stopping the other probes. An empty name fails every test
                // below.
                String rightSoftMoto1 = "";
                try {
                    rightSoftMoto1 = iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }
                String rightSoftMoto = "";
                try {
                    rightSoftMoto = iCanvas.getKeyName(SOFT_KEY_RIGHT_MOTOROLA).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }
                String rightSoftMoto2 = "";
                try {
                    rightSoftMoto2 = iCanvas.getKeyName(SOFT_KEY_RIGHT_MOTOROLA1).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }

                // The tests run in a fixed order and the first one that passes decides. Names with
                // "SOFT" and "2" are tried on -22, 21 and 22 before names with "SOFT" and "RIGHT"
                // on the same three codes.
                if ((rightSoftMoto.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto.indexOf("2") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA;
                } else if ((rightSoftMoto1.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto1.indexOf("2") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA;
                } else if ((rightSoftMoto2.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto2.indexOf("2") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA1;
                } else if ((rightSoftMoto.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto.indexOf("RIGHT") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA;
                } else if ((rightSoftMoto1.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto1.indexOf("RIGHT") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA1;
                } else if ((rightSoftMoto2.indexOf(SOFT_WORD) >= 0) && (rightSoftMoto2.indexOf("RIGHT") >= 0)) {
                    return SOFT_KEY_RIGHT_MOTOROLA;
                } else {
                    return retKeyCode;
                }
            }
            else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
                return SOFT_KEY_RIGHT_NOKIA;
            }
            else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
                return SOFT_KEY_RIGHT_SAMSUNG;
            }
            else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
                // Unlike the Motorola probes, this getKeyName call has no catch of its own. An
                // IllegalArgumentException goes to the outer catch, which returns -7.
                String rightKeySiemensName = iCanvas.getKeyName(SOFT_KEY_RIGHT_SIEMENS).toUpperCase();
                if (rightKeySiemensName.indexOf(SOFT_WORD) >= 0) {
                    if (rightKeySiemensName.indexOf("4") >= 0) {
                        return SOFT_KEY_RIGHT_SIEMENS;
                    } else if (rightKeySiemensName.indexOf("RIGHT") >= 0) {
                        return SOFT_KEY_RIGHT_SIEMENS;
                    }
                }
            } else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
                // This routine will generate the default right softkey
                return SOFT_KEY_RIGHT_SE;
            } else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {

                // scan the key codes for a right soft key name
                for (int loop = -125; loop <= 125; loop++) {
                    // Code 0 is skipped by bumping it to 1 within the same iteration, so each code
                    // from -125 to -1 and from 1 to 125 is tried once. The scan runs upward from
                    // the most negative code, and the first hit wins. Example: if -7 is named
                    // "SOFT2" and 22 is named "Soft Right", -7 is returned because it comes first.
                    if (loop == 0) {
                        loop++;
                    }

                    // An unmapped code throws IllegalArgumentException; its name is left empty
                    // and the scan goes on.
                    String key = "";
                    try {
                        key = iCanvas.getKeyName(loop).toUpperCase();
                    } catch (IllegalArgumentException ilae) {
                    }
                    // A name is accepted if it has "SOFT" plus "2", "4" or "RIGHT". A name like
                    // "SOFT1" has none of the three and is passed over.
                    if (key.indexOf(SOFT_WORD) >= 0) {
                        if (key.indexOf("2") >= 0) {   // for checking the string "Soft2" only
                            retKeyCode = loop;
                            break;
                        } else if (key.indexOf("4") >= 0) {
                            retKeyCode = loop;
                            break;
                        } else {
                            if (key.indexOf("RIGHT") >= 0) {
                                retKeyCode = loop;
                                break;
                            }
                        }
                    }
                }
            }


            // Control reaches here when the Siemens branch finds no match, after the scan, and for
            // LG.
            return retKeyCode;

        } //end  try
        catch (Throwable iaEx) {
        }

        // Reached only through the catch, for example when PLATFORM_NAME is null or getKeyName
        // returns null.
        return SOFT_KEY_RIGHT_SE;
    }

    /** Gets the code of the left softkey
     * @return key code
     */
    protected static int getLeftSoftkeyCode(Canvas iCanvas) {
        // Same structure as getRightSoftkeyCode, with -6 as the default and "1"/"LEFT" as the
        // words sought in place of "2"/"4"/"RIGHT".
        int retKeyCode = SOFT_KEY_LEFT_SE;

        try {
            if (PLATFORM_NAME.equals(PLATFORM_MOTOROLA)) {

                String softkeyLeftMoto = "";
                try {
                    softkeyLeftMoto = iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }

                String softkeyLeftMoto1 = "";
                try {
                    softkeyLeftMoto1 = iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }

                String softkeyLeftMoto2 = "";
                try {
                    softkeyLeftMoto2 = iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA2).toUpperCase();
                } catch (IllegalArgumentException ilae) {
                }

                // The "SOFT" plus "1" tests on -21, 21 and -20 come before the "SOFT" plus "LEFT"
                // tests on the same codes. So a device that names -20 "Soft1" and -21 "Soft Left",
                // with 21 unmapped, gets -20.
                if ((softkeyLeftMoto.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto.indexOf("1") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA;
                } else if ((softkeyLeftMoto1.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto1.indexOf("1") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA1;
                } else if ((softkeyLeftMoto2.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto2.indexOf("1") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA2;

                } else if ((softkeyLeftMoto.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto.indexOf("LEFT") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA;
                } else if ((softkeyLeftMoto1.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto1.indexOf("LEFT") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA1;
                } else if ((softkeyLeftMoto2.indexOf(SOFT_WORD) >= 0) && (softkeyLeftMoto2.indexOf("LEFT") >= 0)) {
                    return SOFT_KEY_LEFT_MOTOROLA2;
                } else {
                    return retKeyCode;
                }

            }
            else if (PLATFORM_NAME.equals(PLATFORM_NOKIA)) {
                return SOFT_KEY_LEFT_NOKIA;
            }
            else if (PLATFORM_NAME.equals(PLATFORM_SAMSUNG)) {
                return SOFT_KEY_LEFT_SAMSUNG;
            }
            else if (PLATFORM_NAME.equals(PLATFORM_SIEMENS)) {
                // This call has no catch of its own, so an IllegalArgumentException here reaches
                // the outer catch and gives -6.
                String leftKeySiemensName = iCanvas.getKeyName(SOFT_KEY_LEFT_SIEMENS).toUpperCase();
                if (leftKeySiemensName.indexOf(SOFT_WORD) >= 0) {
                    if (leftKeySiemensName.indexOf("1") >= 0) {
                        return SOFT_KEY_LEFT_SIEMENS;
                    } else if (leftKeySiemensName.indexOf("LEFT") >= 0) {
                        return SOFT_KEY_LEFT_SIEMENS;

                    }
                }
            } else if (PLATFORM_NAME.equals(PLATFORM_SONY_ERICSSON)) {
                // This routine will generate the default left softkey
                return SOFT_KEY_LEFT_SE;

            } else if (PLATFORM_NAME.equals(PLATFORM_NOT_DEFINED)) {

                // scan the key codes for a left soft key name
                for (int loop = -125; loop <= 125; loop++) {
                    // Same scan order as for the right key. For example, a device that names -6
                    // "Soft1" yields -6, since no lower code matched first.
                    if (loop == 0) {
                        loop++;
                    }
                    // An unmapped code is skipped as in the right key scan; the lowest code named
                    // "SOFT" with "1" or "LEFT" wins.
                    String key = "";
                    try {
                        key = iCanvas.getKeyName(loop).toUpperCase();
                    } catch (IllegalArgumentException ilae) {
                    }
                    if (key.indexOf(SOFT_WORD) >= 0) {
                        if (key.indexOf("1") >= 0) {
                            retKeyCode = loop;
                            break;
                        } else if (key.indexOf("LEFT") >= 0) {
                            retKeyCode = loop;
                            break;
                        }
                    }
                }
            }
            // LG, Siemens without a matching name, and a scan with no hit all end here with -6.
            return retKeyCode != 0 ? retKeyCode : SOFT_KEY_LEFT_SE;
        } catch (Throwable iaEx) {
        }

        // Reached only through the catch, as with the right key.
        return SOFT_KEY_LEFT_SE;
    }

    /** Figures out the current mobile device on which this app is running
     *  @return the platform
     *
     */
    private static String getPlatform(Canvas iCanvas) {
        // The checks run in a fixed order and the first match decides. They go through platform
        // property substrings, class probes for vendor APIs, Motorola key names, and then Siemens
        // and LG classes. If nothing matches, the result is "NA".
        try {
            String tmp = System.getProperty("microedition.platform");
            // A null property makes indexOf throw, and the catch swallows it so detection moves on
            // to the class probes. The matches on "Nokia" and "SonyEricsson" are case-sensitive.
            if (tmp.indexOf("Nokia") != -1) {
                return PLATFORM_NOKIA;
            }
            if (tmp.indexOf("SonyEricsson") != -1) {
                return PLATFORM_SONY_ERICSSON;
            }

        } catch (Throwable tr) {
        }
        // SAMSUNG?
        try {
            // Class.forName throws when the vendor class is absent, so a successful load
            // identifies the platform. Catching Throwable also covers linkage errors.
            Class.forName("com.samsung.util.Vibration");
            return PLATFORM_SAMSUNG;
        } catch (Throwable tr) {
        }
        // MOTOROLA?
        try {
            Class.forName("com.motorola.multimedia.Vibrator");
            return PLATFORM_MOTOROLA;
        } catch (Throwable tr) {
        }

        // MOTOROLA?
        try {
            Class.forName("com.motorola.graphics.j3d.Effect3D");
            return PLATFORM_MOTOROLA;
        } catch (Throwable tr) {
        }

        // MOTOROLA?
        try {
            Class.forName("com.motorola.multimedia.Lighting");
            return PLATFORM_MOTOROLA;
        } catch (Throwable tr) {
        }

        // MOTOROLA?
        try {
            Class.forName("com.motorola.multimedia.FunLight");
            return PLATFORM_MOTOROLA;
        } catch (Throwable tr) {
        }
        // MOTOROLA soft key names? The next key is only tried if the previous one failed.
        try {
            // The next code is tried only when getKeyName throws for the previous one. If a name
            // exists but lacks "SOFT", the Motorola check ends without trying the others.
            if (iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA).toUpperCase().indexOf(SOFT_WORD) > -1) {
                return PLATFORM_MOTOROLA;
            }
        } catch (Throwable e) {
            try {
                if (iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA1).toUpperCase().indexOf(SOFT_WORD) > -1) {
                    return PLATFORM_MOTOROLA;
                }
            } catch (Throwable e1) {
                try {
                    if (iCanvas.getKeyName(SOFT_KEY_LEFT_MOTOROLA2).toUpperCase().indexOf(SOFT_WORD) > -1) {
                        return PLATFORM_MOTOROLA;
                    }
                } catch (Throwable e2) {
                }
            }
        }
        // SIEMENS?
        try {
            Class.forName("com.siemens.mp.io.File");
            return PLATFORM_SIEMENS;
        } catch (Throwable tr) {
        }
        // LG?
        try {
            Class.forName("mmpp.media.MediaPlayer");
            return PLATFORM_LG;
        } catch (Throwable tr) {
        }
        // LG?
        try {
            Class.forName("mmpp.phone.Phone");
            return PLATFORM_LG;
        } catch (Throwable tr) {
        }
        // LG?
        try {
            Class.forName("mmpp.lang.MathFP");
            return PLATFORM_LG;
        } catch (Throwable tr) {
        }
        // LG?
        try {
            Class.forName("mmpp.media.BackLight");
            return PLATFORM_LG;
        } catch (Throwable tr) {
        }

        // Returned when nothing matched. For this value, getLeftSoftkeyCode and
        // getRightSoftkeyCode scan the key names.
        return PLATFORM_NOT_DEFINED;

    }

    protected static boolean isNumericKeyPad(Canvas c) {
        try {
            // Reads the names of codes 65 to 90 ('A' to 'Z'). If any of these calls throws, the
            // catch below returns true.
            for (int loop = 65; loop < 91; loop++) {
                c.getKeyName(loop);
            }
            // If 'A', 'D', 'W' and 'Z' map to LEFT, RIGHT, UP and DOWN, the keypad is treated as
            // not numeric.
            if ((c.getGameAction(65) == Canvas.LEFT) && (c.getGameAction(68) == Canvas.RIGHT) && (c.getGameAction(87) == Canvas.UP) && (c.getGameAction(90) == Canvas.DOWN)) {
                return false;
            } else {
                // A null platform property makes indexOf throw, and the catch then returns true.
                String platform = System.getProperty("microedition.platform");
                for (int devCnt = 0; devCnt < _SQwertyDevices.length; devCnt++) {
                    if (platform.indexOf(_SQwertyDevices[devCnt]) != -1) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }
}
