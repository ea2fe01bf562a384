/*
 * Holds the game's numeric state identifiers, plus mutable static fields and integer tables that
 * any class in the package can read and write. The state IDs are the values stored in
 * BalloonCanvas.currentstate; BalloonThread, for one, sets it to State_Menu after resources load.
 * The counters, flags and coordinates are plain static fields. They keep their values for the life
 * of the class and are shared by every caller with no synchronization.
 */
package com.obvovex.balloonboom;

public class Constants {
    // STATE IDs

    public static final int State_Logo = 0x00;// Initial Logo
    /**
     * Each state ID adds an offset to State_Logo, which gives the consecutive values 0 through 11.
     * For example, State_Score is 0 + 0x0A = 10 and State_Exit is 11. A new state needs an unused
     * offset, or it will share a value with an existing one.
     */
    public static final int State_Splash = State_Logo + 0x01;//Splash
    public static final int State_Menu = State_Logo + 0x02;//Menu
    public static final int State_GamePlay = State_Logo + 0x03;//Gameplay
    public static final int State_LevelSelection = State_Logo + 0x04;// Level Selection
    public static final int State_Sound = State_Logo + 0x05;//sounds
    public static final int State_Help = State_Logo + 0x06;//help
    public static final int State_Pause = State_Logo + 0x07;//pause
    public static final int State_LevelWin = State_Logo + 0x08;//LevelWin
    public static final int State_LevelLost = State_Logo + 0x09;//LevelLost
    public static final int State_Score = State_Logo + 0x0A;//Score
    public static final int State_Exit = State_Logo + 0x0B;//Exit
    /**
     * These fields take the values below when the class loads, and this class has no code that
     * resets them, so any reset must be done by the code that changes them.
     */
    public static int win_counter = 0;
    public static int lost_counter = 0;
    public static int reset_counter = 0;
    public static int win_lock_count = 0;
    public static int score = 0;
    public static int total_score = 0;
    public static int best_score = 10000;
    public static boolean sound = true;
    public static int gunload_count = 0;
    public static int pause_help = 0;
    public static boolean trigger_up = false;
    public static boolean targethide = true;
    public static boolean fiveshots = false;
    public static boolean fiveshot_targetviwer = false;
    public static float touch_x;
    public static float touch_y;
    public static float cursor_x;
    public static float cursor_y;
    public static int radius = 30;
    public static int fiveshot_count = 0;
    public static int wrong_shots = 7;
    public static int power_effects = 7;
    /**
     * Each row of these tables holds exactly two ints: baloonstrip has 6 rows, and the other three
     * tables have 7 each. Neither the fields nor the array contents are final, so a write through
     * any reference changes the data for every reader.
     */
    public static int[][] baloonstrip =
            {
                {3, 18},
                {30, 18},
                {56, 18},
                {84, 18},
                {111, 18},
                {136, 18}
            };
    public static int[][] buttonstrip =
            {
                {0, 21},
                {24, 21},
                {47, 21},
                {70, 21},
                {93, 21},
                {117, 21},
                {140, 21}
            };

    /**
     * power_xwidth and power_yheight both have seven rows, so a row index that is valid for one is
     * valid for the other.
     */
    public static int[][] power_xwidth =
            {
                {0, 23},
                {42, 12},
                {70, 30},
                {112, 25},
                {150, 20},
                {180, 25},
                {214, 44}
            };

    public static int[][] power_yheight =
            {
                {8, 18},
                {5, 20},
                {9, 15},
                {10, 16},
                {10, 15},
                {1, 30},
                {0, 34}
            };
}
