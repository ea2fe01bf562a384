/*
 * Runs a balloon-shooting game on one full-screen MIDP canvas, driven by the static currentstate
 * that paint, updateGame and the input handlers all switch on. The run loop calls updateGame,
 * sleeps 20 ms and requests a repaint. While a gameplay key is held, it also replays that key
 * through keyRepeated, and paint then draws the matching state_* screen. Key and pointer handlers
 * move the three-piece gun, the trigger and the aiming cursor, and mostly highlight buttons on
 * press and act on release. A shot goes through checkCollision, which removes balloons from vec,
 * scores them and applies the moving power item's effect. Each level start runs ressetValues,
 * setLevel, LevelTargetGenerator and PowerGenerator in that order; images are static and loaded by
 * the constructor (logo and splash set) and load_res (everything else).
 */
package com.obvovex.balloonboom;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class BalloonCanvas extends Canvas implements Runnable {

	/**
	 * Records which screen paint last drew, in its own codes 0 to 10 rather than the state
	 * constants. showNotify maps the code back to a state when the canvas is shown again, and
	 * gameplay (3) comes back as the pause screen.
	 */
	int mTracker = 0;

	/**
	 * True while the menu's settings panel is expanded. UP or KEY_NUM2 sets it and DOWN or
	 * KEY_NUM8 clears it in keyPressed, and pointerReleased toggles it from taps on the settings
	 * tab.
	 */
	boolean settingDetect = false;
	boolean sounddetect1 = true;
	boolean pausebuttonclickd = false;
	boolean showscore = false;

	/**
	 * Top-left corners of the ten stall boxes as last drawn by state_levelselection.
	 * pointerPressed hit-tests against them, so they only hold real positions after that screen
	 * has been painted once. assign_values reallocates both with 20 entries, of which indices 0 to
	 * 9 are used.
	 */
	int[] LVL_X = new int[10];
	int[] LVL_Y = new int[10];
	/**
	 * Zero-based level index. It selects the row of Data.posxy and Data.extraxy and the slot
	 * passed to setHighScore on a win, and the stall number shown is currentlevel + 1.
	 */
	int currentlevel = 0;

	/**
	 * Top-left corners of the three stacked gun images: maingun3 sits at the screen bottom,
	 * maingun2 on top of it and maingun1 on top of that. assign_values and ressetValues stack
	 * them, and every horizontal move re-centres maingun1 and maingun2 over maingun3.
	 */
	float maingun2_x;
	float maingun2_y;
	float maingun1_x;
	float maingun1_y;
	float maingun3_x;
	float maingun3_y;

	/**
	 * dt is how far the cursor rises per pixel the trigger is pulled below its rest height.
	 * assign_values sets dt1 to the cursor's rest height minus half the header height, dt2 to
	 * maingun2's height, and dt = dt1 / dt2, so a pull of one maingun2 height lifts the cursor to
	 * half the header height. Example: cursor rest 175, header 40 and maingun2 60 give dt = 155 /
	 * 60 ≈ 2.58, so a 30 px pull raises the cursor about 77 px.
	 */
	float dt, dt1, dt2;

	/**
	 * trigger_x is the trigger's left edge and trigger_y its vertical centre, since drawRegionY
	 * centres the image on that height.
	 */
	float trigger_x = 0;
	float trigger_y = 0;
	/**
	 * Rest position of the trigger, refreshed whenever the gun moves. updateGame measures the pull
	 * as trigger_y minus temp_trigger_y, and the drag and key handlers use it as the upper end of
	 * the trigger's range.
	 */
	float temp_trigger_x, temp_trigger_y, check_trigger = 1;

	/**
	 * Centre of the aiming cursor, as drawCenter draws it; checkCollision compares this point with
	 * the balloon and power-item boxes.
	 */
	float cursor_x = 0;
	float cursor_y = 0;

	/**
	 * Set when a press lands on the gun base or a LEFT/RIGHT key moves the gun. pointerDragged
	 * only slides the gun while it is set, and a gameplay release clears it again when the target
	 * viewer is restored.
	 */
	boolean gunTouch = false;
	/**
	 * One-frame muzzle-flash flag: the firing handlers set it, and state_gameplay draws the flash
	 * once and clears it.
	 */
	boolean gunfire = false;
	/**
	 * Set by every shot. On the next gameplay tick, updateGame snaps the trigger and cursor back
	 * to their rest heights and clears it, so the aim resets after each shot.
	 */
	static boolean afterfire = false;

	MIDlet mid;
	GameScore gs;
	MyFont mf;

	/**
	 * Static images shared by all screens. The constructor loads only logo, splash, loadingdot and
	 * loadingtext; load_res fills the rest, and every screen after the splash draws those, so
	 * load_res must have completed first.
	 */
	public static Image pause, logo, icon, splash, menu, settingdown,
			playbutton, settingup, heart, fire, pausebuttonmode, targetviwer,
			scorepopup;
	public static Image bg, header, levelgun, table, stalltemplate, maingun1,
			maingun2, maingun3, trigger, cursor;

	public static Image loadingdot, loadingtext, closebutton, nextbutton,
			previousbutton, levelclear, levelfail;
	public static Image baloonstrip, buttonstrip, powerstrip, steak,
			stallfocus, buttonstripfocus;
	/**
	 * Seven frames loaded from blast1.png to blast7.png. The help screen shows indices 0 to 3 as
	 * pages, and the gameplay explosion draws the index held in MyAnimation.animationState.
	 */
	public static Image[] help = new Image[7];
	public static Image transparentbg, red;
	String platform = "ovi";
	/**
	 * Start at 240 by 320 and are overwritten with the real canvas size in the constructor after
	 * full-screen mode is on; every layout computation here reads them.
	 */
	public static int screen_width = 240, screen_height = 320,
			currentstate = Constants.State_Logo;

	/**
	 * Builds the canvas in the logo state. Full-screen mode is switched on before getWidth and
	 * getHeight are read, so the stored size covers the whole display. Only the images the logo
	 * and splash screens need are loaded here. The probe canvas below decides touchPhone,
	 * typePhone and the initial keypad focus, and constructor_time starts the 3 s logo timer
	 * checked in updateGame.
	 */
	BalloonCanvas(BalloonBoom midlet) throws IOException {
		setFullScreenMode(true);
		mid = midlet;

		gs = new GameScore();

		screen_width = getWidth();
		screen_height = getHeight();

		currentstate = Constants.State_Logo;

		logo = Image.createImage("/logo.png");
		splash = Image.createImage("/splash.png");
		loadingdot = Image.createImage("/loadingdot.png");
		loadingtext = Image.createImage("/loadingtext.png");

		mf = new MyFont();

		Event.init(this);
		platform = Event.PLATFORM_NAME;

		// Probe the device's input capabilities with a throwaway canvas
		Canvas canvas = new Canvas() {
			protected void paint(Graphics c) {
			}
		};
		boolean pointer = canvas.hasPointerEvents();
		boolean keypresse = canvas.hasRepeatEvents();

		if (pointer)
			touchPhone = true;

		// Four outcomes. Pointer only marks a touch phone with no preset focus. Repeat events only
		// mark a keypad phone and pre-focus the first menu button and stall 0, so keypad
		// navigation starts with a visible selection. Both mark both flags and drop that preset
		// focus. Neither leaves both flags false.
		if (keypresse) {
			typePhone = true;
			sound_focus = true;
			level_stall[0] = true;
		}

		if (keypresse && pointer) {
			sound_focus = false;
			level_stall[0] = false;
			touchPhone = true;
			typePhone = true;
		}

		// updateGame leaves the logo once more than 3000 ms have passed since this stamp;
		// ressetValues restamps it at each level start.
		constructor_time = System.currentTimeMillis();
	}

	/**
	 * touchPhone decides whether screen changes also preset keypad focus: several transitions set
	 * keycount and the focus flags only when it is false.
	 */
	boolean touchPhone = false, typePhone = false;
	long constructor_time;

	/**
	 * Loads every image except the four the constructor loads. Each Image.createImage call throws
	 * IOException if its resource cannot be read, which aborts the remaining loads and leaves
	 * every later field unassigned.
	 */
	public static void load_res() throws IOException {
		menu = Image.createImage("/menu.png");
		settingdown = Image.createImage("/settingdown.png");
		playbutton = Image.createImage("/playbutton.png");
		settingup = Image.createImage("/setingup.png");
		for (int i = 0; i < help.length; i++) {
			help[i] = Image.createImage("/blast" + (i + 1) + ".png");
		}
		scorepopup = Image.createImage("/scorepopup.png");
		bg = Image.createImage("/bg.png");
		header = Image.createImage("/header.png");
		table = Image.createImage("/table.png");
		levelgun = Image.createImage("/levelgun.png");
		stalltemplate = Image.createImage("/stalltemplate.png");
		trigger = Image.createImage("/trigger.png");
		cursor = Image.createImage("/cursor.png");
		targetviwer = Image.createImage("/targetviewer.png");
		pausebuttonmode = Image.createImage("/pausebuttonmode.png");
		closebutton = Image.createImage("/closebutton.png");
		nextbutton = Image.createImage("/nextbutton.png");
		previousbutton = Image.createImage("/previousbutton.png");
		levelclear = Image.createImage("/levelclear.png");
		levelfail = Image.createImage("/levelfail.png");
		maingun1 = Image.createImage("/maingun1.png");
		maingun2 = Image.createImage("/maingun2.png");
		maingun3 = Image.createImage("/maingun3.png");
		fire = Image.createImage("/fire.png");
		heart = Image.createImage("/heart.png");
		baloonstrip = Image.createImage("/stripbaloon.png");

		buttonstrip = Image.createImage("/buttonstrip.png");
		powerstrip = Image.createImage("/powerstrip.png");
		steak = Image.createImage("/steak.png");

		stallfocus = Image.createImage("/stallfocus.png");
		buttonstripfocus = Image.createImage("/buttonstripfocus.png");
		pause = Image.createImage("/pause.png");
	}

	/**
	 * Draws the current screen and records its mTracker code. Because showNotify turns code 3 into
	 * the pause state, gameplay interrupted by the canvas being hidden resumes paused. State_Exit
	 * records 8, which showNotify has no case for, so that state is left as it is.
	 */
	protected void paint(Graphics c) {
		switch (currentstate) {
		case Constants.State_Logo:
			mTracker = 0;
			state_logo(c);
			break;
		case Constants.State_Splash:
			mTracker = 1;
			state_splash(c);
			break;
		case Constants.State_Menu:
			mTracker = 2;
			state_menu(c);
			break;
		case Constants.State_GamePlay:
			mTracker = 3;
			state_gameplay(c);
			break;
		case Constants.State_LevelSelection:
			mTracker = 6;
			state_levelselection(c);
			break;
		case Constants.State_Help:
			mTracker = 4;
			state_help(c);
			break;
		case Constants.State_Pause:
			mTracker = 7;
			state_pause(c);
			break;
		case Constants.State_LevelWin:
			mTracker = 9;
			state_levelwin(c);
			break;
		case Constants.State_LevelLost:
			mTracker = 10;
			state_levelloss(c);
			break;
		case Constants.State_Score:
			mTracker = 5;
			state_score(c);
			break;
		case Constants.State_Exit:
			mTracker = 8;
			state_exit(c);
			break;
		}
	}

	/**
	 * Set once a key has moved the trigger. From then on, updateGame recomputes the cursor height
	 * from the trigger offset on every tick, the same way it does for a drag inside the trigger
	 * band.
	 */
	boolean keyTrigger = false;

	/**
	 * One game tick, called from run before each repaint. Only the logo, menu, gameplay and
	 * level-win states do work here; the others change only through input.
	 */
	public void updateGame() {

		switch (currentstate) {
		case Constants.State_Logo:
			// The logo stays up until more than 3000 ms after constructor_time; then a
			// BalloonThread is started and the splash takes over.
			if ((constructor_time + 3000) < System.currentTimeMillis()) {
				BalloonThread bt = new BalloonThread();
				bt.start();
				setCurrentState(Constants.State_Splash);
			}
			break;
		case Constants.State_Menu:
			// Recomputes all layout positions on every tick the menu is shown, which also stores
			// the cursor's rest height in Constants.cursor_y. Gameplay, PowerGenerator and the
			// popup screens rely on these values, so the menu must have run at least one tick
			// before a level starts.
			assign_values();
			break;
		case Constants.State_GamePlay:
			// After a shot, the trigger returns to its rest height (half a trigger below
			// maingun2's top) and the cursor to just above maingun1.
			if (afterfire) {
				trigger_y = maingun2_y + trigger.getHeight() / 2;
				cursor_y = maingun1_y - cursor.getHeight() / 2;
				afterfire = false;
			}
			// Ends the free-shots power after its fifth counted shot: fiveshots is cleared, a
			// fresh target is drawn and the target viewer shows it again. Incrementing the count
			// to 6 stops this block from running on later ticks; ressetValues sets it back to 0.
			if (Constants.fiveshot_count == 5) {
				Constants.fiveshots = false;
				LevelTargetGenerator();
				Constants.fiveshot_targetviwer = false;
				Constants.fiveshot_count++;
			}

			// move_x and move_y hold the last drag point. While it lies in the trigger band, the
			// cursor tracks the trigger pull; the band runs from the trigger's rest x to two
			// trigger widths right, and one maingun2 height down from the trigger's top at rest.
			// Example: with dt = 2.5, trigger_y 20 px below rest puts the cursor 50 px above
			// Constants.cursor_y.
			if (move_x >= temp_trigger_x
					&& move_x <= (temp_trigger_x + 2 * trigger.getWidth())
					&& move_y >= (temp_trigger_y - trigger.getHeight() / 2)
					&& move_y <= (temp_trigger_y - trigger.getHeight() / 2 + maingun2
							.getHeight())) {
				float targetOffset = trigger_y - temp_trigger_y;
				cursor_y = Constants.cursor_y - targetOffset * dt;
			}
			if (keyTrigger) {
				float targetOffset = trigger_y - temp_trigger_y;
				cursor_y = Constants.cursor_y - targetOffset * dt;
			}
			// An empty vec means every balloon is gone. win_counter rises once per tick, and the
			// win screen opens on the 31st tick, about 620 ms of 20 ms sleeps, which leaves the
			// cleared field and any running explosion on screen for that time.
			if (vec.isEmpty()) {

				Constants.win_counter++;
				if (Constants.win_counter > 30) {
					// Keypad devices arrive with the first button focused and keycount 1, so the
					// first FIRE in keyReleased acts on the highlighted replay button.
					if (!touchPhone) {
						sound_focus = true;
						help_focus = false;
						score_focus = false;
						keycount = 1;
					}
					setCurrentState(Constants.State_LevelWin);
					keyfocus = (int) level_replay_x;
				}
			}
			// mExtraStart grows by 2 for each wrong shot and stops at 14, so it reaches 14 on the
			// seventh wrong shot (0, 2, ..., 14). From then on, lost_counter rises per tick and
			// the loss screen opens on its 31st tick.
			if (mExtraStart == 14) {
				Constants.lost_counter++;
				if (Constants.lost_counter > 30) {
					if (!touchPhone) {
						sound_focus = true;
						help_focus = false;
						score_focus = false;
						keycount = 1;
					}
					setCurrentState(Constants.State_LevelLost);
				}

			}
			break;
		case Constants.State_LevelWin:
			// The post-increment makes the save run only on the first tick of the win screen,
			// because later ticks see a non-zero count. Each button on the win screen, in
			// keyReleased and pointerReleased, sets win_lock_count back to 0 for the next win.
			// Store errors are swallowed, so the win screen still shows.
			if (Constants.win_lock_count++ == 0) {
				try {
					gs.setHighScore(currentlevel, Constants.score, "");
					// Unlocks the following level; after the tenth stall (index 9) this passes 10.
					gs.setlevelLock(currentlevel + 1, true);
				} catch (Exception e) {
				}
			}
			break;
		}
	}

	/**
	 * The region is centred on the target point.
	 */
	public void drawRegion(Image image, int left, int top, int width,
			int height, Graphics c, int targetX, int targetY) {
		c.drawRegion(image, left, top, width, height, Sprite.TRANS_NONE,
				targetX - width / 2, targetY - height / 2, 0);
	}

	/**
	 * Draws the image centred on the target. Example: a 20 by 20 cursor at (120, 200) is drawn
	 * from (110, 190).
	 */
	public void drawCenter(Image image, int target_x, int target_y, Graphics c) {
		c.drawImage(image, target_x - image.getWidth() / 2, target_y
				- image.getHeight() / 2, 0);
	}

	/**
	 * Draws a strip frame with its top-left corner at the target, like drawRegion1. The power item
	 * uses it, so its drawn area starts at (pxpara1, pypara1), the same corner checkCollision uses
	 * for its hit box.
	 */
	public void drawRegion_power(Image image, int left, int top, int width,
			int height, Graphics c, int targetX, int targetY) {
		c.drawRegion(image, left, top, width, height, Sprite.TRANS_NONE,
				targetX, targetY, 0);
	}

	/**
	 * Draws the image with its left edge at target_x and its vertical centre at target_y. It is
	 * used for the trigger, so trigger_y is the trigger's centre line.
	 */
	public void drawRegionY(Image image, int target_x, int target_y, Graphics c) {
		c.drawImage(image, target_x, target_y - image.getHeight() / 2, 0);

	}

	/**
	 * Copies a width-by-height region starting at (left, top) of a strip image, with its top-left
	 * at the target. Callers pass Constants.baloonstrip[k][0] or Constants.buttonstrip[k][0] as
	 * left and a [k][1] entry as width, so column 0 of those tables is a frame's x offset and
	 * column 1 a width.
	 */
	public void drawRegion1(Image image, int left, int top, int width,
			int height, Graphics c, int targetX, int targetY) {
		c.drawRegion(image, left, top, width, height, Sprite.TRANS_NONE,
				targetX, targetY, 0);
	}

	int anim_value = 0;

	/**
	 * Only stores the new state; paint draws it on the next repaint and updateGame acts on it on
	 * the next tick.
	 */
	public void setCurrentState(int curr) {
		currentstate = curr;
	}

	private void state_logo(Graphics c) {

		c.setColor(0, 0, 0);
		c.fillRect(0, 0, getWidth(), getHeight());
		c.drawImage(logo, (screen_width - logo.getWidth()) / 2,
				(screen_height - logo.getHeight()) / 2, 0);
	}

	/**
	 * Splash animation counters: loadcount counts painted frames and dots is how many loading dots
	 * are drawn.
	 */
	int dots = 0, loadcount = 1;
	int[] load = { 0, 0, 0, 0, 0 };

	private void state_splash(Graphics c) {

		// Every 29th frame adds a dot, and six wraps back to one. No dot shows for frames 1 to 28,
		// one dot from frame 29, two from 58, up to five from 145, and one again at 174.
		if (loadcount % 29 == 0) {
			dots++;
			if (dots > 5) {
				dots = 1;
			}
		}

		// Centres the width of the text plus one dot, and puts the text 1.5 text heights above the
		// bottom edge.
		int loading_x = (screen_width - (loadingtext.getWidth() + loadingdot
				.getWidth())) / 2;
		int loading_y = screen_height - 3 * loadingtext.getHeight() / 2;

		// Dot x positions: the first starts half a dot width past the text's right end, and each
		// next one is a full dot width further. The dots are drawn bottom-aligned with the text.
		load[0] = loading_x + loadingtext.getWidth() + loadingdot.getWidth()
				/ 2;
		load[1] = load[0] + loadingdot.getWidth();
		load[2] = load[1] + loadingdot.getWidth();
		load[3] = load[2] + loadingdot.getWidth();
		load[4] = load[3] + loadingdot.getWidth();

		c.drawImage(splash, 0, 0, 0);
		c.drawImage(loadingtext, loading_x, loading_y, 0);
		for (int i = 0; i < dots; i++) {
			c.drawImage(loadingdot, load[i], loading_y + loadingtext.getHeight()
					- loadingdot.getHeight(), 0);
		}
		loadcount++;
	}

	int keyfocus = 3;

	/**
	 * The play button's top sits 1.5 play-button heights above the top of the expanded settings
	 * panel image. The settings tab is drawn collapsed or, when settingDetect is set, expanded
	 * with three strip buttons. Each button is drawn from buttonstripfocus instead of buttonstrip
	 * while its focus flag is set.
	 */
	private void state_menu(Graphics c) {

		c.drawImage(menu, 0, 0, 0);

		c.drawImage(playbutton, (screen_width - playbutton.getWidth()) / 2,
				screen_height - settingup.getHeight() - 3
						* playbutton.getHeight() / 2, 0);

		if (!settingDetect) {
			c.drawImage(settingdown,
					(screen_width - settingdown.getWidth()) / 2, screen_height
							- settingdown.getHeight(), 0);
		}

		if (settingDetect) {
			c.drawImage(settingup, (screen_width - settingup.getWidth()) / 2,
					screen_height - settingup.getHeight(), 0);

			// Button rectangles: sound at 3% of the width from the left, score centred and help
			// ending at 97% of the width, all bottom-aligned and all buttonstrip[1][1] wide.
			// pointerPressed and pointerReleased test these same rectangles.
			if (!sound_focus)
				drawRegion1(buttonstrip, Constants.buttonstrip[1][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, 3 * screen_width / 100, screen_height
								- buttonstrip.getHeight());

			if (sound_focus)
				drawRegion1(buttonstripfocus, Constants.buttonstrip[1][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, 3 * screen_width / 100, screen_height
								- buttonstrip.getHeight());

			if (!score_focus)
				drawRegion1(buttonstrip, Constants.buttonstrip[0][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, (screen_width - Constants.buttonstrip[1][1]) / 2,
						screen_height - buttonstrip.getHeight());

			if (score_focus)
				drawRegion1(buttonstripfocus, Constants.buttonstrip[0][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, (screen_width - Constants.buttonstrip[1][1]) / 2,
						screen_height - buttonstrip.getHeight());

			if (!help_focus)
				drawRegion1(buttonstrip, Constants.buttonstrip[3][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, 97 * screen_width / 100 - Constants.buttonstrip[1][1],
						screen_height - buttonstrip.getHeight());

			if (help_focus)
				drawRegion1(buttonstripfocus, Constants.buttonstrip[3][0], 0,
						Constants.buttonstrip[1][1], buttonstrip.getHeight(),
						c, 97 * screen_width / 100 - Constants.buttonstrip[1][1],
						screen_height - buttonstrip.getHeight());
		}

	}

	/**
	 * Score screen: the best score is centred inside the popup image. The back button sits in the
	 * bottom-right corner, where pointerReleased returns to the menu; on keypads the right softkey
	 * does the same.
	 */
	public void state_score(Graphics c) {

		c.drawImage(bg, 0, 0, 0);
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);
		c.drawImage(levelgun, (screen_width - levelgun.getWidth()) / 2,
				screen_height - 5 * table.getHeight() / 4, 0);
		c.drawImage(scorepopup, (screen_width - scorepopup.getWidth()) / 2,
				(screen_height - scorepopup.getHeight()) / 2, 0);

		mf.drawString(c, "Best: " + Constants.best_score, (screen_width - mf
				.stringWidth("Best: " + Constants.best_score, 1)) / 2,
				(screen_height - mf.getHeight(1)) / 2, 0, 1);

		c.drawImage(previousbutton, screen_width - previousbutton.getWidth(),
				screen_height - previousbutton.getHeight(), 0);

	}

	/**
	 * Current help page, kept between 0 and 3 by every handler that changes it.
	 */
	int help_count = 0;
	/**
	 * Top-left of the centred popup image used by the win and loss screens; assign_values sets it.
	 */
	float popup_x, popup_y;
	float level_replay_x, level_next_x, level_levelchooser_x, level_replay_y,
			pause_soundon_x, pause_soundon_y, pause_replay_x, pause_replay_y,
			pause_help_x, pause_help_y, pause_levelchooser_x,
			pause_levelchooser_y;
	int keyfocus_y;

	private void state_help(Graphics c) {
		c.drawImage(help[help_count], 0, 0, 0);
		c.drawImage(closebutton, screen_width - closebutton.getWidth(), 1, 0);
		// The next and previous buttons only appear where the handlers would accept them: next
		// below page 3, previous above page 0.
		if (help_count < 3)
			c.drawImage(nextbutton, screen_width - nextbutton.getWidth(),
					screen_height - nextbutton.getHeight(), 0);
		if (help_count > 0)
			c.drawImage(previousbutton, 0, screen_height
					- previousbutton.getHeight(), 0);
	}

	/**
	 * Win popup with three buttons on one row: replay (frame 4) highlighted by sound_focus, next
	 * (frame 6) by help_focus and level chooser (frame 5) by score_focus. keyReleased cycles
	 * keycount 1, 2, 3 through replay, next and chooser in that order, and pointerPressed sets the
	 * same flags.
	 */
	public void state_levelwin(Graphics c) {

		c.drawImage(bg, 0, 0, 0);
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);
		c.drawImage(pausebuttonmode, (int) popup_x, (int) popup_y, 0);
		c.drawImage(levelclear, (screen_width - levelclear.getWidth()) / 2,
				(int) popup_y + 4 * screen_height / 100, 0);

		if (!sound_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_replay_x, (int) level_replay_y);

		if (sound_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_replay_x, (int) level_replay_y);

		if (!help_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[6][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_next_x, (int) level_replay_y);

		if (help_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[6][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_next_x, (int) level_replay_y);

		if (!score_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_levelchooser_x, (int) level_replay_y);

		if (score_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_levelchooser_x, (int) level_replay_y);

	}

	/**
	 * Loss popup: the win popup without the next button. sound_focus highlights replay and
	 * score_focus the level chooser, matching keycount 1 and 2 in keyReleased.
	 */
	public void state_levelloss(Graphics c) {

		c.drawImage(bg, 0, 0, 0);
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);
		c.drawImage(pausebuttonmode, (int) popup_x, (int) popup_y, 0);
		c.drawImage(levelfail, (screen_width - levelfail.getWidth()) / 2,
				(int) popup_y + 4 * screen_height / 100, 0);

		if (!sound_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_replay_x, (int) level_replay_y);

		if (sound_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_replay_x, (int) level_replay_y);

		if (!score_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_levelchooser_x, (int) level_replay_y);

		if (score_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) level_levelchooser_x, (int) level_replay_y);

	}

	/**
	 * Pause popup with four buttons: frame 2 at the sound-on position (sound_focus, keycount 1,
	 * resumes play) and frame 4 at the replay position (score_focus, keycount 2). Frame 1 sits at
	 * the help position (help_focus, keycount 3, runs the VservManager end screen) and frame 5 at
	 * the chooser position (exit_focus, keycount 4). Only frame 2 uses its own width,
	 * buttonstrip[2][1]; the other three use buttonstrip[1][1].
	 */
	public void state_pause(Graphics c) {

		c.drawImage(bg, 0, 0, 0);
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);
		c.drawImage(pausebuttonmode, (screen_width - pausebuttonmode.getWidth()) / 2,
				(screen_height - pausebuttonmode.getHeight()) / 2, 0);

		if (!sound_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[2][0], 0,
					Constants.buttonstrip[2][1], buttonstrip.getHeight(), c,
					(int) pause_soundon_x, (int) pause_soundon_y);

		if (sound_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[2][0], 0,
					Constants.buttonstrip[2][1], buttonstrip.getHeight(), c,
					(int) pause_soundon_x, (int) pause_soundon_y);

		if (!score_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_replay_x, (int) pause_replay_y);

		if (score_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[4][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_replay_x, (int) pause_replay_y);

		if (!help_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[1][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_help_x, (int) pause_help_y);

		if (help_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[1][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_help_x, (int) pause_help_y);

		if (!exit_focus)
			drawRegion1(buttonstrip, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_levelchooser_x, (int) pause_levelchooser_y);

		if (exit_focus)
			drawRegion1(buttonstripfocus, Constants.buttonstrip[5][0], 0,
					Constants.buttonstrip[1][1], buttonstrip.getHeight(), c,
					(int) pause_levelchooser_x, (int) pause_levelchooser_y);

	}

	/**
	 * LevelFlag[i] is whether stall i is unlocked, refreshed from the stored lock on every paint
	 * of the selection screen. level_stall[i] marks the highlighted stall, and the selection
	 * handlers clear all ten before setting one.
	 */
	boolean[] LevelFlag = new boolean[10];
	boolean[] level_stall = new boolean[10];
	/**
	 * Keypad cursor on the selection screen, 0 to 9, wrapping at both ends.
	 */
	int key_level_count = 0;

	public void state_levelselection(Graphics c) {

		c.drawImage(bg, 0, 0, 0);
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);
		c.drawImage(levelgun, (screen_width - levelgun.getWidth()) / 2,
				screen_height - 5 * table.getHeight() / 4, 0);
		c.drawImage(previousbutton, screen_width - previousbutton.getWidth(),
				screen_height - previousbutton.getHeight(), 0);

		// Two-column grid: the left column starts at 10% of the width and the right column ends at
		// 90%. The first row starts half a stall height below the header, and rows are 1.5 stall
		// heights apart. Example: width 240, stall 80 by 30 and header 40 give columns at x 24 and
		// 136 and rows at y 55, 100, 145, 190 and 235.
		float stall_x1 = 10 * screen_width / 100;
		float stall_y1 = header.getHeight() + stalltemplate.getHeight() / 2;
		float stall_y_gap = 3 * stalltemplate.getHeight() / 2;

		for (int i = 0; i < 10; i++) {

			// A read that throws leaves the previous flag in place.
			try {
				LevelFlag[i] = gs.getLevelLock(i);
			} catch (Exception e) {
			}

			if (level_stall[i]) {
				c.drawImage(stallfocus, (int) stall_x1, (int) stall_y1, 0);
			}

			if (!level_stall[i]) {
				c.drawImage(stalltemplate, (int) stall_x1, (int) stall_y1, 0);
			}

			if (LevelFlag[i]) {
				mf.drawString(c, "Stall " + (i + 1), (int) stall_x1
						+ (stalltemplate.getWidth() - mf.stringWidth("Stall "
								+ (i + 1), 0)) / 2, (int) stall_y1
						+ (stalltemplate.getHeight() - mf.getHeight(0)) / 2,
						0, 0);
			} else {
				mf.drawString(c, "Lock", (int) stall_x1
						+ (stalltemplate.getWidth() - mf.stringWidth("Lock", 0))
						/ 2, (int) stall_y1
						+ (stalltemplate.getHeight() - mf.getHeight(0)) / 2,
						0, 0);
			}
			// The positions recorded here are what pointerPressed hit-tests.
			LVL_X[i] = (int) stall_x1;
			LVL_Y[i] = (int) stall_y1;

			// After each stall, x moves to the right column. After every second one (odd i), it
			// returns to the left and y moves down a row, so stalls 1 and 2 share the first row
			// and 3 and 4 the second.
			stall_x1 = 90 * screen_width / 100 - stalltemplate.getWidth();
			if ((i + 1) % 2 == 0) {
				stall_x1 = 10 * screen_width / 100;
				stall_y1 += stall_y_gap;
			}
		}

		// gettotal_score_count starts at 1, and ressetValues sets it back to 1, so the
		// post-increment recomputes the total score only on the first paint after a reset.
		// best_score is raised if the total now beats it.
		if (gettotal_score_count++ == 1) {
			getTotal_Score();
			if (Constants.total_score > Constants.best_score) {
				Constants.best_score = Constants.total_score;
			}
		}

	}

	int gettotal_score_count = 1;

	Data[] mData;
	Data[] extraData;

	/**
	 * Sums the stored high scores of levels 0 to 9 into Constants.total_score; a level whose read
	 * throws adds nothing.
	 */
	public void getTotal_Score() {
		Constants.total_score = 0;
		for (int i = 0; i < 10; i++) {
			try {
				Constants.total_score += gs.getHighScore(i);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Balloons still on the field, as Data objects. vec is drawn and hit-tested in order, shrinks
	 * as balloons are shot and grows with each wrong shot; an empty vec means the level is won.
	 */
	Vector vec = new Vector();

	float butter_x, butter_y;

	/**
	 * Appends the level's balloons to vec, converting each Data.posxy entry's first two values
	 * from percent of the screen to pixels and using the third as its id. Example: {50, 25, 3} on
	 * 240 by 320 becomes a balloon at (120, 80) with id 3. It does not clear vec, so callers run
	 * ressetValues first. extraData is only sized here; checkCollision fills it on wrong shots.
	 */
	public void setLevel(int curr) {
		mData = new Data[Data.posxy[curr].length];
		extraData = new Data[Data.extraxy[curr].length];
		for (int i = 0; i < Data.posxy[curr].length; i++) {

			float posX = (screen_width * Data.posxy[curr][i][0]) / 100.0f;
			float posY = (screen_height * Data.posxy[curr][i][1]) / 100.0f;

			mData[i] = new Data(posX, posY, (int) Data.posxy[curr][i][2]);
			vec.addElement(mData[i]);
		}

	}

	/**
	 * Draws the two target viewer boxes in the bottom corners. The right one carries the pause
	 * icon and is the pause tap area in pointerPressed. The left one shows the balloon to shoot,
	 * mTargetGenerator_value, unless free shots are active.
	 */
	public void TargetGenerator(Graphics c) {

		int target_y = screen_height - targetviwer.getHeight();

		c.drawImage(targetviwer, screen_width - targetviwer.getWidth(),
				target_y, 0);
		c.drawImage(pause, screen_width - targetviwer.getWidth() + ((targetviwer.getWidth() - pause.getWidth()) / 2), target_y + ((targetviwer.getHeight() - pause.getHeight()) / 2), 0);
		c.drawImage(targetviwer, 0, target_y, 0);

		if (!Constants.fiveshot_targetviwer) {

			// Ids map to strip frames the same way as in state_gameplay: 0 uses frame 4, 4 uses
			// frame 0, 1 to 3 and 5 use their own frame, and 6 is the heart image.
			switch (mTargetGenerator_value) {
			case 0:
				drawRegion1(baloonstrip, Constants.baloonstrip[4][0], 0,
						Constants.baloonstrip[4][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[4][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);

				break;
			case 1:
				drawRegion1(baloonstrip, Constants.baloonstrip[1][0], 0,
						Constants.baloonstrip[1][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[1][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);
				break;
			case 2:
				drawRegion1(baloonstrip, Constants.baloonstrip[2][0], 0,
						Constants.baloonstrip[2][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[2][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);
				break;
			case 3:
				drawRegion1(baloonstrip, Constants.baloonstrip[3][0], 0,
						Constants.baloonstrip[3][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[3][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);
				break;
			case 4:
				drawRegion1(baloonstrip, Constants.baloonstrip[0][0], 0,
						Constants.baloonstrip[0][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[0][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);
				break;
			case 5:
				drawRegion1(baloonstrip, Constants.baloonstrip[5][0], 0,
						Constants.baloonstrip[5][1], baloonstrip.getHeight(), c,
						(targetviwer.getWidth() - Constants.baloonstrip[5][1]) / 2,
						target_y + (targetviwer.getHeight() - baloonstrip.getHeight()) / 2);
				break;
			case 6:
				c.drawImage(heart, (targetviwer.getWidth() - heart.getWidth())
						/ 2, target_y + (targetviwer.getHeight() - heart.getHeight())/2,
						0);
				break;
			}
		}

	}

	/**
	 * Draws one gameplay frame. Order matters: balloons, steak and popups go first, so the header,
	 * labels, explosion, power item, gun, cursor and target viewer are drawn over them, with the
	 * muzzle flash last. Balloons are drawn with their top-left at the stored position, the same
	 * corner checkCollision tests from.
	 */
	public void state_gameplay(Graphics c) {

		int stall_no = currentlevel + 1;

		c.drawImage(bg, 0, 0, 0);

		for (int i = 0; i < vec.size(); i++) {

			switch (((Data) vec.elementAt(i)).getID()) {
			case 0:
				drawRegion1(
						baloonstrip,
						Constants.baloonstrip[4][0],
						0,
						Constants.baloonstrip[4][1],
						baloonstrip.getHeight(),
						c, (int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());

				break;
			case 1:
				drawRegion1(baloonstrip, Constants.baloonstrip[1][0], 0,
						Constants.baloonstrip[1][1], baloonstrip.getHeight(), c,
						(int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());
				break;
			case 2:

				drawRegion1(baloonstrip, Constants.baloonstrip[2][0], 0,
						Constants.baloonstrip[2][1], baloonstrip.getHeight(), c,
						(int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());

				break;
			case 3:

				drawRegion1(baloonstrip, Constants.baloonstrip[3][0], 0,
						Constants.baloonstrip[3][1], baloonstrip.getHeight(), c,
						(int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());

				break;
			case 4:
				drawRegion1(baloonstrip, Constants.baloonstrip[0][0], 0,
						Constants.baloonstrip[0][1], baloonstrip.getHeight(), c,
						(int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());
				break;
			case 5:
				drawRegion1(baloonstrip, Constants.baloonstrip[5][0], 0,
						Constants.baloonstrip[5][1], baloonstrip.getHeight(), c,
						(int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy());
				break;
			case 6:
				c.drawImage(heart, (int) ((Data) vec.elementAt(i)).getPosx(),
						(int) ((Data) vec.elementAt(i)).getPosy(), 0);
				break;
			}

		}
		// The steak moves in step with the power item, at the same speed and direction. It stops
		// when PowerAnimation or this block clears steak_flag and obvovex.
		if (steak_flag) 
		{

			switch (type_poweranim) {
			case MyAnimation.anim_updown:

				if (pypara1 <= 70 * screen_height / 100) 
				{
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_y += 0.3f;
				} 
				else 
				{
					steak_flag = false;
					obvovex = false;
				}
				break;

			case MyAnimation.anim_downup:
				if (pypara1 >= header.getHeight()) 
				{
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_y -= 0.3f;

				} 
				else 
				{
					steak_flag = false;
					obvovex = false;
				}
				break;
			case MyAnimation.anim_leftright:
				if (pxpara1 <= 90 * screen_width / 100) {
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_x += 0.3f;
				} else {
					steak_flag = false;
					obvovex = false;
				}
				break;

			case MyAnimation.anim_rightleft:
				if (pxpara1 >= 10 * screen_width / 100) 
				{
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_x -= 0.3f;

				} 
				else 
				{
					steak_flag = false;
					obvovex = false;
				}
				break;

			case MyAnimation.anim_parabola1:
				if (pxpara1 < screen_width) {
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_x += 0.5f;
					steak_y += 0.5f;
				} else {
					steak_flag = false;
					obvovex = false;
				}
				break;

			case MyAnimation.anim_parabola2:

				if (pypara1 > header.getHeight()) {
					c.drawImage(steak, (int) steak_x, (int) steak_y, 0);
					steak_x -= 0.5f;
					steak_y -= 0.5f;
				} else {
					steak_flag = false;
					obvovex = false;
				}
				break;
			}

		}

		// The power popup stays up to 4000 ms after popup_time; a tap or the right softkey clears
		// it earlier.
		if (power_popup_window) {
			long current_time = System.currentTimeMillis();
			if (popup_time + 4000 > current_time)
				popupWindow(c);
			else
				power_popup_window = false;
		}
		// The wrong-shot notice uses the same 4000 ms window and is drawn only while wrong shots
		// remain.
		if (wrong_popup_window) {
			if (Constants.wrong_shots > 0) {
				long current_time = System.currentTimeMillis();
				if (popup_time + 4000 > current_time)
					wrong_popupWindow(c);
				else
					wrong_popup_window = false;
			}
		}
		c.drawImage(header, 0, 0, 0);
		c.drawImage(table, (screen_width - table.getWidth()) / 2, screen_height
				- table.getHeight(), 0);

		c.drawImage(stalltemplate,
				(screen_width - stalltemplate.getWidth()) / 2, screen_height
						/ 100, 0);

		mf.drawString(c, "Stall " + stall_no, (screen_width - stalltemplate
				.getWidth())
				/ 2
				+ (stalltemplate.getWidth() - mf.stringWidth("Stall " + stall_no, 0)) / 2, screen_height
				/ 100
				+ (stalltemplate.getHeight() - mf.getHeight(0)) / 2, 0, 0);

		// The best score goes at the left edge, and the running total starts two text widths in
		// from the right edge; both are vertically centred on the stall label.
		mf.drawString(c, "Best-" + Constants.best_score, 1, screen_height / 100
				+ (stalltemplate.getHeight() - mf.getHeight(0)) / 2, 0, 0);

		mf
				.drawString(c, "" + Constants.total_score, screen_width - 2 * (mf
						.stringWidth(
								"" + Constants.total_score,
								0)), screen_height / 100 + (stalltemplate.getHeight() - mf.getHeight(0)) / 2, 0, 0);

		// While an explosion runs, MyAnimation.animationStep is called once per painted frame. The
		// frame MyAnimation.animationState is drawn centred on the hit balloon, using frame 0's
		// width and the strip height to find that centre.
		if (!MyAnimation.explosionFinished) {
			MyAnimation.animationStep();
			drawCenter(help[MyAnimation.animationState], (int) blast_x + (Constants.baloonstrip[0][1]) / 2, (int) blast_y + baloonstrip.getHeight()/2, c);
		}

		// The power item only moves and is drawn while obvovex is set; checkCollision raises it
		// when collision_count reaches mPowerGen_value.
		if (obvovex) {
			PowerAnimation(c);
		}

		// The trigger is drawn before the gun pieces, so they overlap it.
		drawRegionY(trigger, (int) trigger_x, (int) trigger_y, c);
		c.drawImage(maingun3, (int) maingun3_x, (int) maingun3_y, 0);
		c.drawImage(maingun2, (int) maingun2_x, (int) maingun2_y, 0);
		c.drawImage(maingun1, (int) maingun1_x, (int) maingun1_y, 0);
		drawCenter(cursor, (int) cursor_x, (int) cursor_y, c);

		// targethide is cleared while a finger is on the gun, which hides both viewer boxes and
		// the pause icon until release.
		if (Constants.targethide) {
			TargetGenerator(c);
		}

		// The flash is centred on the top middle of maingun1.
		if (gunfire) {

			drawCenter(fire, (int) maingun1_x + maingun1.getWidth() / 2,
					(int) maingun1_y, c);
			gunfire = false;
		}

	}

	float power_y = 1.0f;
	float steak_y = 0.0f;

	float py = 0.0f;
	float pxlr, sxlr;
	float pxrl, sxrl;

	float pxpara1, sxpara1;
	float pxpara2, sxpara2;
	/**
	 * pxpara1 and pypara1 are the power item's top-left corner, and steak_x and steak_y the
	 * steak's. PowerGenerator sets both, and PowerAnimation and state_gameplay move them by the
	 * same step each frame.
	 */
	float pypara1, pypara2, sypara1, steak_x;
	/**
	 * True while the steak is drawn beside the power item; cleared together with obvovex when the
	 * item reaches its end or is hit.
	 */
	boolean steak_flag = false;

	/**
	 * Moves the power item each frame: 0.3 px straight or 0.5 px per axis diagonally. It stops at
	 * 70% height (down), the header (up), 90% or 10% width (sideways), the screen width
	 * (parabola1) or the header (parabola2). Example: at 320 px tall with a 40 px header, updown
	 * takes about 614 frames, which is more than 12 s at 20 ms per tick.
	 */
	public void PowerAnimation(Graphics c) 
	{
		switch (type_poweranim) 
		{
		case MyAnimation.anim_updown:
			if (pypara1 <= 70 * screen_height / 100) 
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				pypara1 += 0.3f;

			} 
			else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;

		case MyAnimation.anim_downup:
			if (pypara1 >= header.getHeight()) 
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				
				pypara1 -= 0.3f;

			} 
			else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;
		case MyAnimation.anim_leftright:

			if (pxpara1 <= 90 * screen_width / 100) 
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				pxpara1 += 0.3f;
			} 
			else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;
		case MyAnimation.anim_rightleft:

			if (pxpara1 >= 10 * screen_width / 100)
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				
				pxpara1 -= 0.3f;

			} else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;

		case MyAnimation.anim_parabola1:
			if (pxpara1 < screen_width) 
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				pxpara1 += 0.5f;
				pypara1 += 0.5f;
				

			} else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;

		case MyAnimation.anim_parabola2:
			if (pypara1 > header.getHeight())
			{

				drawRegion_power(powerstrip,
						Constants.power_xwidth[mPower_content][0],
						Constants.power_yheight[mPower_content][0],
						Constants.power_xwidth[mPower_content][1],
						Constants.power_yheight[mPower_content][1],
						c, (int) pxpara1, (int) pypara1);

				
				pxpara1 -= 0.5f;
				pypara1 -= 0.5f;

			} 
			else 
			{
				steak_flag = false;
				obvovex = false;
			}
			break;

		}

	}

	/**
	 * Balloons removed by the current candle effect; candleCollision zeroes it after scoring.
	 */
	int count_same_target = 0;

	/**
	 * Candle effect: removes every remaining balloon whose id equals the current target, scoring
	 * 100 each. After a removal, i is stepped back so the element that slid into slot i is checked
	 * too. Example: ids [2, 2, 5] with target 2 remove both 2s and add 200, leaving [5]. It runs
	 * after checkCollision has removed and scored the hit balloon, then draws a new target and
	 * sets power_effects back to 7.
	 */
	public void candleCollision() {

		for (int i = 0; i < vec.size(); i++) {
			if (((Data) vec.elementAt(i)).getID() == mTargetGenerator_value) {
				count_same_target++;
				vec.removeElementAt(i);
				i--;
			}
		}
		LevelTargetGenerator();
		Constants.power_effects = 7;

		Constants.score += (count_same_target * 100);
		Constants.total_score += (count_same_target * 100);
		count_same_target = 0;
	}

	/**
	 * Match counter used only inside LevelTargetGenerator.
	 */
	int mTargetgen_count = 0;
	/**
	 * True while the power item is on screen and can be hit.
	 */
	boolean obvovex = false;

	/**
	 * Id of the balloon the player must hit next, shown in the left target viewer. Id 6 is drawn
	 * as the heart and scores 500 instead of 100.
	 */
	int mTargetGenerator_value = 0;

	/**
	 * Draws a random target with MyRandom.GenerateRandomNumber(0, 6) and keeps it only if some
	 * balloon in vec has that id; otherwise it calls itself again, each retry one nested call
	 * deeper. With vec empty there is nothing to match, so the first draw stands. At a level
	 * start, callers fill vec before calling it.
	 */
	public void LevelTargetGenerator() {
		mTargetGenerator_value = MyRandom.GenerateRandomNumber(0, 6);

		for (int i = 0; i < vec.size(); i++) {
			if (mTargetGenerator_value == ((Data) vec.elementAt(i)).getID()) {
				mTargetgen_count++;
				break;
			}
		}
		// Retry until the target matches a balloon still on screen
		if (mTargetgen_count == 0 && !vec.isEmpty()) {
			LevelTargetGenerator();
		}

		mTargetgen_count = 0;
	}

	int mPowerGen_value = 0, collision_count = 0;

	int mPower_content = 0;

	int type_poweranim = 0;

	float blast_x, blast_y;

	/**
	 * Prepares the level's single power item from MyRandom: mPowerGen_value is the hit count at
	 * which it appears, mPower_content which item it is and type_poweranim its path. The switch
	 * then places the item at its path's start and the steak directly above it, at pypara1 minus
	 * the steak height.
	 */
	public void PowerGenerator()

	{

		mPowerGen_value = MyRandom.GenerateRandomNumber(10, 20);

		mPower_content = MyRandom.GenerateRandomNumber(3, 6);

		// A drawn 6 becomes 0, so content 6 is never used.
		if (mPower_content == 6) {
			mPower_content = 0;
		}

		type_poweranim = MyRandom.GenerateRandomNumber(0, 5);

		switch (type_poweranim) {
		// Start points: updown starts centred at the header's lower edge, and downup centred with
		// its bottom at the cursor's rest height. leftright starts at x 0 and rightleft at x
		// screen_width, both at half height. parabola1 starts at x 0 under the header, and
		// parabola2 at screen_width with its bottom at the cursor's rest height.
		case MyAnimation.anim_updown:
			pxpara1 = (screen_width - Constants.power_xwidth[mPower_content][1]) / 2;
			pypara1 = header.getHeight();

			steak_x = (screen_width - steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();

			

			break;
		case MyAnimation.anim_downup:

			pxpara1 = (screen_width - Constants.power_xwidth[mPower_content][1]) / 2;
			pypara1 = Constants.cursor_y	- Constants.power_yheight[mPower_content][1];

			// steak
			steak_x = (screen_width - steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();

			

			break;
		case MyAnimation.anim_leftright:

			pxpara1 = 0;
			pypara1 = screen_height / 2;

			// steak
			steak_x = pxpara1+(Constants.power_xwidth[mPower_content][1]
											- steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();


			

			break;

		case MyAnimation.anim_rightleft:

			pxpara1 =screen_width;
			pypara1 = screen_height / 2;

			// steak
			steak_x =  pxpara1+(Constants.power_xwidth[mPower_content][1]
					- steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();


			

			break;

		case MyAnimation.anim_parabola1:

			pxpara1 = 0;
			pypara1 = header.getHeight();

			// steak
			steak_x = pxpara1+(Constants.power_xwidth[mPower_content][1]
					- steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();


			break;

		case MyAnimation.anim_parabola2:

			pxpara1 =screen_width;
			pypara1 = Constants.cursor_y	- Constants.power_yheight[mPower_content][1];

			// steak
			steak_x = pxpara1+(Constants.power_xwidth[mPower_content][1]
					- steak.getWidth()) / 2;
			steak_y = pypara1 - steak.getHeight();


			break;

		}
	}

	/**
	 * Bird effect: clears every balloon and adds 3000. The empty vec then starts the win countdown
	 * in updateGame, and checkCollision skips drawing a new target.
	 */
	public void bird_Collision() {

		vec.removeAllElements();
		Constants.power_effects = 7;
		Constants.score += 3000;
		Constants.total_score += 3000;

	}

	/**
	 * Runs after the hit balloon was removed at frog_Index, and removes two more neighbours. If
	 * the hit was the last or second-to-last element, the two elements before it go. Otherwise the
	 * two that slid into that slot go. Example: with 6 balloons and a hit at index 2, the
	 * originals at 3 and 4 are removed. With a hit at index 5, the elements at 4 then 3 are
	 * removed. With two or fewer balloons left, all of them go.
	 */
	public void frog_Collision() {

		if (vec.size() <= 2) {
			vec.removeAllElements();
		} else if (vec.size() == Data.frog_Index || vec.size() - 1 == Data.frog_Index) {
			vec.removeElementAt(Data.frog_Index - 1);
			vec.removeElementAt(Data.frog_Index - 2);
		} else {
			vec.removeElementAt(Data.frog_Index);
			vec.removeElementAt(Data.frog_Index);

		}
		Constants.power_effects = 7;
		Constants.score += 500;
		Constants.total_score += 500;

	}

	/**
	 * Shows the power item's message centred in the popup. Only butterfly, bird, frog and candle
	 * have text, so the other items show an empty popup.
	 */
	public void popupWindow(Graphics c) {
		int popup_window_y = (screen_height - pausebuttonmode.getHeight()) / 2;
		c.drawImage(pausebuttonmode, (screen_width - pausebuttonmode.getWidth()) / 2, popup_window_y, 0);
		switch(mPower_content)
		{
		case MyAnimation.butterfly:
			mf.drawString(c, "Free 5 shoot", (screen_width - mf.stringWidth("Free 5 shoot", 1)) / 2, (screen_height - mf.getHeight(1)) / 2 - mf.getHeight(1) / 2, 0, 1);
			mf.drawString(c, "no target", (screen_width - mf.stringWidth("no target", 1)) / 2, (screen_height - mf.getHeight(1)) / 2 + mf.getHeight(1) / 2, 0, 1);
			break;
		case MyAnimation.bird: 
			mf.drawString(c, "1 shoot all blast", (screen_width - mf.stringWidth( "1 shoot all blast", 1)) / 2, (screen_height - mf.getHeight(1)) / 2, 0, 1);
			break;
		case MyAnimation.frog:
			mf.drawString(c, "1 shoot 3 blast", (screen_width - mf.stringWidth( "1 shoot 3 blast", 1)) / 2, (screen_height - mf.getHeight(1)) / 2, 0, 1);
			break;
		case MyAnimation.candle: 
			mf.drawString(c, "1 shoot all", (screen_width - mf.stringWidth( "1 shoot all", 1)) / 2, (screen_height - mf.getHeight(1)) / 2 - mf.getHeight(1) / 2, 0, 1);
			mf.drawString(c, "same blast", (screen_width - mf.stringWidth( "same blast", 1)) / 2, (screen_height - mf.getHeight(1)) / 2 + mf.getHeight(1) / 2, 0, 1);
			break;
		}
	}

	/**
	 * Shows the remaining wrong shots. checkCollision decrements the count before raising the
	 * popup, so the first wrong shot shows 6.
	 */
	public void wrong_popupWindow(Graphics c) {
		c.drawImage(pausebuttonmode, (screen_width - pausebuttonmode.getWidth()) / 2, (screen_height - pausebuttonmode.getHeight()) / 2, 0);
		mf.drawString(c, "You Have Left " + Constants.wrong_shots, (screen_width - mf.stringWidth( "You Have Left " + Constants.wrong_shots, 1)) / 2, (screen_height - mf.getHeight(1)) / 2 - mf.getHeight(1) / 2, 0, 1);
		mf.drawString(c, "wrong shots", (screen_width - mf.stringWidth( "wrong shots", 1)) / 2, (screen_height - mf.getHeight(1)) / 2 + mf.getHeight(1) / 2, 0, 1);
	}

	/**
	 * Cleared by a wrong shot inside checkCollision; the end of that call adds the next pair of
	 * extra balloons and sets it back to true.
	 */
	boolean extraBaloon = true;
	boolean power_popup_window = false;
	boolean wrong_popup_window = false;
	/**
	 * Start time of whichever popup was raised last; both popups share it.
	 */
	long popup_time;

	/**
	 * Resolves one shot at the cursor. It walks vec and, on each step, first tests the power
	 * item's box and then the balloon at i; the first hit ends the scan, so one shot removes at
	 * most one balloon directly. Because the power test sits inside the loop, it can only succeed
	 * while vec holds at least one balloon. A wrong shot then adds two extra balloons at the end.
	 */
	public void checkCollision() 
	{
		int i = 0;
loop:	while(i < vec.size()) 
		{
			// The item's hit box is its frame size from power_xwidth/power_yheight at its current
			// position, and it only counts while obvovex is set.
			if (cursor_x > pxpara1
					&& cursor_x < pxpara1
							+ Constants.power_xwidth[mPower_content][1]
					&& cursor_y > pypara1
					&& cursor_y < pypara1
							+ Constants.power_yheight[mPower_content][1]
					&& obvovex) 
			{
				if (obvovex) 
				{
					switch (mPower_content) 
					{
					// Butterfly: free shots, during which any balloon counts as correct;
					// updateGame ends them after five counted shots.
					case MyAnimation.butterfly:
						Constants.fiveshots = true;
						Constants.fiveshot_targetviwer = true;
						Constants.power_effects = 7;
						break;

					case MyAnimation.bottle:
						Constants.power_effects = MyAnimation.bottle;
						break;

					case MyAnimation.kinfe:
						Constants.power_effects = MyAnimation.kinfe;
						break;

					case MyAnimation.bird:
						Constants.power_effects = MyAnimation.bird;
						break;
					case MyAnimation.frog:
						Constants.power_effects = MyAnimation.frog;
						// Frog: arms Data.frog_collision so the next correct hit also runs
						// frog_Collision.
						Data.frog_collision = true;
						break;
					case MyAnimation.candle:
						Constants.power_effects = MyAnimation.candle;
						break;
					case MyAnimation.doll:
						Constants.power_effects = MyAnimation.doll;
						break;
					}
					// After any item hit, the popup opens and the item is removed, so it cannot be
					// hit twice.
					popup_time = System.currentTimeMillis();
					power_popup_window = true;
					obvovex = false;
					steak_flag = false;
					pxpara1 = 0;
					pypara2 = 0;
				}
				break;
			}
else
					if (cursor_x > ((Data) vec.elementAt(i)).getPosx()
					&& cursor_x < ((Data) vec.elementAt(i)).getPosx()
							+ Constants.baloonstrip[0][1]
					&& cursor_y > ((Data) vec.elementAt(i)).getPosy()
					&& cursor_y < ((Data) vec.elementAt(i)).getPosy()
							+ baloonstrip.getHeight()) 
			{
				
				blast_x = ((Data) vec.elementAt(i)).getPosx();
				blast_y = ((Data) vec.elementAt(i)).getPosy();
				// Wrong shot: a different id while free shots are off. The balloon is still
				// removed but costs 20 points, and extraBaloon is cleared so the extra pair is
				// added below.
				if (mTargetGenerator_value != (((Data) vec.elementAt(i))
						.getID())
						&& !Constants.fiveshots) 
				{
					extraBaloon = false;
					blankshoot = true;
					Constants.score -= 20;
					Constants.total_score -= 20;

					MyAnimation.animationState = 4;
					MyAnimation.explosionFinished = false;
					vec.removeElementAt(i);

					// A wrong shot drops any armed effect, and the frog flag with it.
					switch (Constants.power_effects) 
					{
					case MyAnimation.bottle:
						Constants.power_effects = 7;
						break;

					case MyAnimation.kinfe:
						Constants.power_effects = 7;
						break;
					case MyAnimation.bird:
						Constants.power_effects = 7;
						break;
					case MyAnimation.frog:
						Constants.power_effects = 7;
						Data.frog_collision = false;
						break;
					case MyAnimation.candle:
						Constants.power_effects = 7;
						break;
					case MyAnimation.doll:
						Constants.power_effects = 7;
						break;

					}

				}
				 else if (mTargetGenerator_value == (((Data) vec
						.elementAt(i)).getID())
						|| Constants.fiveshots) 
				{
					
					// The bonus follows the current target, not the hit balloon's id; the two
					// differ only during free shots.
					if (mTargetGenerator_value == 6) 
					{
						Constants.score += 500;
						Constants.total_score += 500;
					} 
					else 
					{
						Constants.score += 100;
						Constants.total_score += 100;
					}

				

					MyAnimation.animationState = 4;
					MyAnimation.explosionFinished = false;
					vec.removeElementAt(i);

					// frog_Index is the slot the hit balloon occupied, which now holds its next
					// neighbour.
					if (Data.frog_collision) {
						Data.frog_Index = i;

						frog_Collision();
						Data.frog_collision = false;

					}

					// The bird and candle effects fire only on a correct hit. bird_Collision and
					// candleCollision both set power_effects to 7 afterwards.
					switch (Constants.power_effects) {
					case MyAnimation.bird:
						bird_Collision();
						break;
					case MyAnimation.candle:
						candleCollision();
						break;
					}

				}
				
				// A new target is drawn after every balloon hit, right or wrong, unless the field
				// is now empty.
				if (!vec.isEmpty())
				{
					LevelTargetGenerator();
				}		
				// Counts every balloon hit, right or wrong.
				collision_count++;

				// Raises the power item when the hit count reaches mPowerGen_value.
				// collision_count only grows until ressetValues, so the item appears at most once
				// per level start and never returns after reaching the end of its path.
				if (mPowerGen_value == collision_count)
				{
					obvovex = true;
					steak_flag = true;
				}
				// Only shots that hit a balloon count toward the five free shots.
				if (Constants.fiveshots) 
				{
					Constants.fiveshot_count++;
				}
				break loop;		
			}
			i++;
		}
		// Wrong-shot refill: adds Data.extraxy entries mExtraStart and mExtraStart + 1 of the
		// current level. The first wrong shot adds entries 0 and 1 and the seventh adds 12 and 13;
		// after that, mExtraStart is 14 and updateGame starts the loss countdown. Each level's
		// extraxy row needs at least 14 entries.
		if (!extraBaloon && mExtraStart < 14) {
			for(int extraIndex = mExtraStart; extraIndex < mExtraEnd; extraIndex++)
			{
				float posX = (screen_width * Data.extraxy[currentlevel][extraIndex][0]) / 100.0f;
				float posY = (screen_height * Data.extraxy[currentlevel][extraIndex][1]) / 100.0f;
				extraData[extraIndex] = new Data(posX, posY, (int)Data.extraxy[currentlevel][extraIndex][2]);
				vec.addElement(extraData[extraIndex]);
			}
			popup_time = System.currentTimeMillis();
			wrong_popup_window = true;
			Constants.wrong_shots--;
			mExtraStart += 2;
			mExtraEnd += 2;
			extraBaloon = true;
		}
	}

	boolean blankshoot = false;

	/**
	 * Window into the level's Data.extraxy row for the next wrong-shot refill, two entries wide.
	 */
	int mExtraStart = 0, mExtraEnd = 2;

	/**
	 * Clears the field and per-level state: empties vec, re-centres the gun, trigger and cursor,
	 * and zeroes the counters and flags that checkCollision and updateGame use. It keeps
	 * currentlevel and total_score and places no balloons, so callers that start a level follow it
	 * with setLevel, LevelTargetGenerator and PowerGenerator. It leaves Constants.cursor_y as
	 * assign_values set it.
	 */
	public void ressetValues() {

		vec.removeAllElements();
		maingun3_x = (screen_width - maingun3.getWidth()) / 2;
		maingun3_y = (screen_height - maingun3.getHeight());
		maingun2_x = (screen_width - maingun2.getWidth()) / 2;
		maingun2_y = maingun3_y - maingun2.getHeight();
		maingun1_x = (screen_width - maingun1.getWidth()) / 2;
		maingun1_y = maingun2_y - maingun1.getHeight();
		trigger_x = (maingun1_x + maingun1.getWidth());
		trigger_y = maingun2_y + trigger.getHeight() / 2;
		cursor_x = (screen_width / 2);
		cursor_y = maingun1_y - cursor.getHeight() / 2;
		temp_trigger_x = trigger_x;
		temp_trigger_y = trigger_y;
		gunTouch = false;

		mTargetgen_count = 0;
		mTargetGenerator_value = 0;
		mPowerGen_value = 0;
		mExtraEnd = 2;
		mExtraStart = 0;
		extraBaloon = true;
		collision_count = 0;

		Constants.win_counter = 0;
		Constants.lost_counter = 0;
		Constants.score = 0;
		Constants.fiveshots = false;
		pxpara1 = 0;
		pypara2 = 0;
		Constants.fiveshot_count = 0;
		Constants.fiveshot_targetviwer = false;
		Constants.power_effects = 7;
		Data.frog_collision = false;
		steak_flag = false;
		obvovex = false;
		// Lets the next paint of the selection screen recompute the total score.
		gettotal_score_count = 1;
		constructor_time = System.currentTimeMillis();

		power_popup_window = false;
		wrong_popup_window = false;
		// Seven wrong shots, matching the seven extra pairs allowed before mExtraStart reaches 14.
		Constants.wrong_shots = 7;

	}
	/**
	 * Draws nothing. On every paint in this state, it builds the configuration table and calls
	 * showAtEnd on a new VservManager with the MIDlet, the same sequence the settings and pause
	 * menus run.
	 */
	public void state_exit(Graphics c)
	{
  	configHashTable = new Hashtable();
   	configHashTable.put("staticAdOnlyOnFailure" , "false");
    configHashTable.put("viewMandatory" , "false");
	configHashTable.put("zoneId" , "YOUR_ZONE_ID");
	configHashTable.put("showAt" , "both");
	configHashTable.put("staticAdResource" , "Your_Resource_Name.Extention");
	configHashTable.put("supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
	configHashTable.put("staticAdPosition" , "0");
	configHashTable.put("staticAdTemplate" , "staticAd_end.txt");
	configHashTable.put("showAds" , "true");
	
	VservManager vservManager = new VservManager(mid , configHashTable); 
    vservManager.showAtEnd();
		
	}

	/**
	 * Computes every layout position from the screen and image sizes. The gun is stacked
	 * bottom-centred, the trigger sits just right of maingun1 with its centre half a trigger
	 * height below maingun2's top, and the cursor rests just above maingun1. Example: height 320
	 * with maingun3, maingun2 and maingun1 40, 60 and 30 px tall puts them at y 280, 220 and 190.
	 * The cursor's rest height is also stored in Constants.cursor_y.
	 */
	public void assign_values() {

		maingun3_x = (screen_width - maingun3.getWidth()) / 2;
		maingun3_y = screen_height - maingun3.getHeight();
		maingun2_x = (screen_width - maingun2.getWidth()) / 2;
		maingun2_y = maingun3_y - maingun2.getHeight();
		maingun1_x = (screen_width - maingun1.getWidth()) / 2;
		maingun1_y = maingun2_y - maingun1.getHeight();
		trigger_x = (maingun1_x + maingun1.getWidth());
		trigger_y = maingun2_y + trigger.getHeight() / 2;
		cursor_x = (screen_width / 2);
		cursor_y = (maingun1_y - cursor.getHeight() / 2);

		Constants.cursor_y = cursor_y;
		temp_trigger_x = trigger_x;
		temp_trigger_y = trigger_y;

		LVL_X = new int[20];
		LVL_Y = new int[20];

		butter_x = 0;
		butter_y = screen_height / 2;

		popup_x = (screen_width - pausebuttonmode.getWidth()) / 2;
		popup_y = (screen_height - pausebuttonmode.getHeight()) / 2;

		// Win and loss buttons share one row 1.5 strip heights above the popup's bottom. Replay is
		// one button width in from the popup's left, the level chooser two button widths in from
		// its right, and next is centred on the screen.
		level_replay_x = (popup_x + Constants.buttonstrip[1][1]);
		level_replay_y = (popup_y + pausebuttonmode.getHeight() - 3
				* buttonstrip.getHeight() / 2);
		level_next_x = (screen_width - Constants.buttonstrip[1][1]) / 2;
		level_levelchooser_x = (popup_x + pausebuttonmode.getWidth() - 2
				* Constants.buttonstrip[1][1]);

		// Pause buttons are placed by percent of the popup: resume at 13% across and 15% down, and
		// replay ending at 65% across on that row. Help is at 23% across and the chooser ends at
		// 75%, on a row that ends at 85% down.
		pause_soundon_x = (screen_width - pausebuttonmode.getWidth()) / 2 + 13
				* pausebuttonmode.getWidth() / 100;
		pause_soundon_y = (screen_height - pausebuttonmode.getHeight()) / 2 + 15
				* pausebuttonmode.getHeight() / 100;
		pause_replay_x = (screen_width - pausebuttonmode.getWidth()) / 2 + 65
				* pausebuttonmode.getWidth() / 100
				- Constants.buttonstrip[1][1];
		pause_replay_y = (screen_height - pausebuttonmode.getHeight()) / 2 + 15
				* pausebuttonmode.getHeight() / 100;
		pause_help_x = (screen_width - pausebuttonmode.getWidth()) / 2 + 23
				* pausebuttonmode.getWidth() / 100;
		pause_help_y = (screen_height - pausebuttonmode.getHeight()) / 2 + 85
				* pausebuttonmode.getHeight() / 100 - buttonstrip.getHeight();
		pause_levelchooser_x = (screen_width - pausebuttonmode.getWidth()) / 2
				+ 75 * pausebuttonmode.getWidth()
				/ 100 - Constants.buttonstrip[1][1];
		pause_levelchooser_y = (screen_height - pausebuttonmode.getHeight())
				/ 2 + 85 * pausebuttonmode.getHeight() / 100
				- buttonstrip.getHeight();

		py = 65 * screen_height / 100;
		pxlr = 10 * screen_width / 100;
		pxrl = 90 * screen_width / 100;

		pxpara1 = 0;
		pypara1 = 0;

		steak_x = 0;
		steak_y = 0;
		dt1 = cursor_y - header.getHeight() / 2;
		dt2 = maingun2.getHeight();
		dt = dt1 / dt2;

	}

	/**
	 * Set when a press lands on the menu's score button; the matching release opens the score
	 * screen and clears it.
	 */
	boolean Score_State_bool = false;
	/**
	 * Set by a press on a pause button; pointerReleased acts only while it is set and then clears
	 * it.
	 */
	boolean Press = false;

	int sounddetect = 0;
	/**
	 * Position of the last press. The settings-panel tests in pointerReleased use these rather
	 * than the release point, so those menu buttons act on where the finger went down.
	 */
	int touch_X, touch_Y;

	/**
	 * Press handler. A press on the pause icon pauses at once, and in gameplay a press on the gun
	 * starts a drag and a press on the trigger arms a shot. Elsewhere it mostly highlights buttons
	 * and records the press, and the actions run in pointerReleased.
	 */
	protected void pointerPressed(int x, int y) {
		touch_X = x;
		touch_Y = y;

		switch (currentstate) {

		case Constants.State_Menu:
			if (settingDetect != true) {
				if (touch_X > (screen_width - settingdown.getWidth()) / 2
						&& touch_X < (screen_width - settingdown.getWidth()) / 2
								+ settingdown.getWidth()
						&& touch_Y > screen_height - settingdown.getHeight()
						&& touch_Y < screen_height) {
				}
			}

			if (settingDetect == true) {

				if (touch_X > (screen_width - settingdown.getWidth()) / 2
						&& touch_X < (screen_width - settingdown.getWidth()) / 2
								+ settingdown.getWidth()
						&& touch_Y > screen_height - settingup.getHeight()
						&& touch_Y < screen_height - settingup.getHeight() + 3
								* settingdown.getHeight() / 2) {

				}

				if (touch_X > 97 * screen_width / 100
						- Constants.buttonstrip[1][1]
						&& touch_X < screen_width * 97 / 100
						&& touch_Y > screen_height - buttonstrip.getHeight()
						&& touch_Y < screen_height) {
					help_focus = true;
				}

				if (touch_X > 3 * screen_width / 100
						&& touch_X < screen_width * 3 / 100
								+ Constants.buttonstrip[1][1]
						&& touch_Y > screen_height - buttonstrip.getHeight()
						&& touch_Y < screen_height) {
					sound_focus = true;
				}

				if (touch_X > (screen_width - Constants.buttonstrip[1][1]) / 2
						&& touch_X < (screen_width - Constants.buttonstrip[1][1]) / 2
								+ Constants.buttonstrip[1][1]
						&& touch_Y > screen_height - buttonstrip.getHeight()
						&& touch_Y < screen_height) {
					score_focus = true;
					Score_State_bool = true;
				}

			}
			break;

		case Constants.State_GamePlay:

			// The right target viewer box is the pause button; keypad devices also get the resume
			// button focused.
			if (touch_X > screen_width - targetviwer.getWidth()
					&& touch_X < screen_width
					&& touch_Y > screen_height - targetviwer.getHeight()
					&& touch_Y < screen_height) {

				setCurrentState(Constants.State_Pause);
				keycount = 1;
				if (!touchPhone) {
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					exit_focus = false;
				}

			}

			// Gun and trigger presses are ignored while a popup is up; the checks below then let a
			// tap anywhere dismiss it.
			if (!power_popup_window && !wrong_popup_window) {

				if (touch_X > maingun3_x
						&& touch_X < maingun3_x + maingun3.getWidth()
						&& touch_Y > maingun3_y && touch_Y < screen_height) {

					gunTouch = true;
					Constants.targethide = false;

				}

				// A press in the trigger band, two trigger widths wide from the trigger's rest x,
				// arms trigger_up; the shot is fired on release.
				if (touch_X > temp_trigger_x
						&& touch_X < temp_trigger_x + 2 * trigger.getWidth()
						&& touch_Y > trigger_y - trigger.getHeight() / 2
						&& touch_Y < trigger_y - trigger.getHeight() / 2
								+ trigger.getHeight()) {
					Constants.touch_y = touch_Y;

					Constants.trigger_up = true;

				}

			}
			if (power_popup_window) {
				if (touch_X > 0 && touch_X < screen_width && touch_Y > 0
						&& touch_Y < screen_height) {
					power_popup_window = false;
				}
			}
			if (wrong_popup_window) {
				if (touch_X > 0 && touch_X < screen_width && touch_Y > 0
						&& touch_Y < screen_height) {
					wrong_popup_window = false;
				}
			}
			break;

		case Constants.State_LevelSelection:
			// A tap on a stall highlights only that stall; pointerReleased then starts it if it is
			// unlocked.
			for (int i = 0; i < 10; i++) {
				if (touch_X > LVL_X[i]
						&& touch_X < LVL_X[i] + stalltemplate.getWidth()
						&& touch_Y > LVL_Y[i]
						&& touch_Y < LVL_Y[i] + stalltemplate.getHeight()) {
					for (int j = 0; j < 10; j++)
						level_stall[j] = false;
					level_stall[i] = true;
					break;
				}
			}
			break;

		case Constants.State_Help:
			if (touch_X > screen_width - closebutton.getWidth()
					&& touch_X < screen_width && touch_Y > 1
					&& touch_Y < closebutton.getHeight()) {
				// Constants.pause_help says where help was opened from: 0 returns to the menu, and
				// 1 returns to the pause screen and resets it.
				switch (Constants.pause_help) {
				case 0:
					setCurrentState(Constants.State_Menu);
					break;
				case 1:
					setCurrentState(Constants.State_Pause);
					Constants.pause_help = 0;
					break;
				}
			}

			if (touch_X > screen_width - nextbutton.getWidth()
					&& touch_X < screen_width
					&& touch_Y > screen_height - nextbutton.getHeight()
					&& touch_Y < screen_height && help_count < 3) {
				help_count++;
			}

			if (touch_X > 0 && touch_X < previousbutton.getWidth()
					&& touch_Y > screen_height - previousbutton.getHeight()
					&& touch_Y < screen_height && help_count > 0) {
				help_count--;
			}

			break;

		case Constants.State_Pause:
			// Each pause button only highlights and sets Press here; pointerReleased then acts on
			// the button under the release point.
			if (touch_X > pause_soundon_x
					&& touch_X < pause_soundon_x + Constants.buttonstrip[1][1]
					&& touch_Y > pause_soundon_y
					&& touch_Y < pause_soundon_y + buttonstrip.getHeight()) {
				sound_focus = true;
				Press = true;
			}

			if (touch_X > pause_replay_x
					&& touch_X < pause_replay_x + Constants.buttonstrip[1][1]
					&& touch_Y > pause_replay_y
					&& touch_Y < pause_replay_y + buttonstrip.getHeight()) {
				score_focus = true;
				Press = true;
			}

			if (touch_X > pause_help_x
					&& touch_X < pause_help_x + Constants.buttonstrip[1][1]
					&& touch_Y > pause_help_y
					&& touch_Y < pause_help_y + buttonstrip.getHeight()) {
				help_focus = true;
				Press = true;
			}

			if (touch_X > pause_levelchooser_x
					&& touch_X < pause_levelchooser_x + Constants.buttonstrip[1][1]
					&& touch_Y > pause_levelchooser_y
					&& touch_Y < pause_levelchooser_y + buttonstrip.getHeight()) {
				exit_focus = true;
				Press = true;
			}
			break;

		case Constants.State_LevelWin:
			// Win buttons only highlight on press; pointerReleased runs them.
			if (touch_X > level_replay_x
					&& touch_X < level_replay_x + Constants.buttonstrip[1][1]
					&& touch_Y > level_replay_y
					&& touch_Y < level_replay_y + buttonstrip.getHeight()) {
				sound_focus = true;
			}

			if (touch_X > level_levelchooser_x
					&& touch_X < level_levelchooser_x + Constants.buttonstrip[1][1]
					&& touch_Y > level_replay_y
					&& touch_Y < level_replay_y + buttonstrip.getHeight()) {
				score_focus = true;
			}

			if (touch_X > level_next_x
					&& touch_X < level_next_x + Constants.buttonstrip[6][1]
					&& touch_Y > level_replay_y
					&& touch_Y < level_replay_y + buttonstrip.getHeight()) {
				help_focus = true;
			}
			break;

		case Constants.State_LevelLost:
			if (touch_X > level_replay_x
					&& touch_X < level_replay_x + Constants.buttonstrip[1][1]
					&& touch_Y > level_replay_y
					&& touch_Y < level_replay_y + buttonstrip.getHeight()) {
				sound_focus = true;
			}

			if (touch_X > level_levelchooser_x
					&& touch_X < level_levelchooser_x + Constants.buttonstrip[1][1]
					&& touch_Y > level_replay_y
					&& touch_Y < level_replay_y + buttonstrip.getHeight()) {
				score_focus = true;
			}
			break;
		
		}

	}

	/**
	 * Game action of the last key seen by keyPressed or keyReleased; the run loop passes it to
	 * keyRepeated while keypressed is set.
	 */
	int gameKey = 0;
	/**
	 * Set by any gameplay key press and cleared by any gameplay release, so a held key keeps
	 * moving the gun or trigger once per tick.
	 */
	boolean keypressed = false;
	boolean keypressed_left = false;
	boolean keypressed_up = false;
	boolean keypressed_down = false;

	boolean keypressed_right = false;

	/**
	 * Continuous movement for a held key, called by the run loop with gameKey. Its argument is
	 * compared with game actions: LEFT and RIGHT move the gun 4 px per call, twice the step of
	 * keyPressed, and UP and DOWN move the trigger 1 px.
	 */
	public void keyRepeated(int gameAction) {
		System.out.println("Key repeat....");
		switch (currentstate) {
		
		case Constants.State_GamePlay:
			System.out.println("Key repeat1....");

			if (!power_popup_window && !wrong_popup_window) {
				if (gameAction == Canvas.LEFT) {
					gunTouch = true;
					Constants.targethide = true;
					move_x = ((int) maingun3_x);

					// The gun moves left only while its left edge is above 0.
					if (move_x > 0) {
						Constants.targethide = true;
						move_x = move_x - 4;
						maingun3_x = move_x;
						maingun1_x = (maingun3_x + (maingun3.getWidth() - maingun1.getWidth()) / 2);
						maingun2_x = (maingun3_x + (maingun3.getWidth() - maingun2.getWidth()) / 2);

						// Re-centres the cursor on the gun: maingun3's left edge, plus half the
						// gap between gun and cursor widths, plus half the cursor width. Example:
						// a 60 px gun at x 100 with a 20 px cursor gives 100 + 20 + 10 = 130, the
						// gun's centre.
						cursor_x = (maingun3_x + (maingun3.getWidth() - cursor.getWidth()) / 2)
										+ cursor.getWidth()	/ 2;
						trigger_x = (maingun1_x + maingun1.getWidth());
						temp_trigger_x = trigger_x;
					}
				}
				
				if (gameAction == Canvas.RIGHT)
				{
					gunTouch = true;
					Constants.targethide = true;
					move_x = ((int) maingun3_x);

					// The gun moves right only while its left edge is below screen_width minus its
					// width.
					if (move_x < screen_width - maingun3.getWidth()) {
						Constants.targethide = true;
						move_x = move_x + 4;
						maingun3_x = move_x;
						maingun1_x = (maingun3_x + (maingun3.getWidth() - maingun1.getWidth()) / 2);
						maingun2_x = (maingun3_x + (maingun3.getWidth() - maingun2.getWidth()) / 2);
						cursor_x = (maingun3_x + (maingun3.getWidth() - cursor.getWidth()) / 2)
								+ cursor.getWidth()	/ 2;
						trigger_x = (maingun1_x + maingun1.getWidth());
						temp_trigger_x = trigger_x;
					}
				}
				
				if (gameAction == Canvas.UP)
				{
					// UP raises the trigger and is accepted only while it is at or below its rest
					// height; the break then skips the DOWN test.
					if (trigger_y >= temp_trigger_y)
					{
						keyTrigger = true;
						trigger_y -= 1;
					}
					break;
				}
				if (gameAction == Canvas.DOWN) { 
					System.out.println("Key repeat2....");
					// DOWN lowers the trigger only while its centre is at or above maingun3's top,
					// so the pull is bounded by the gun base.
					if (trigger_y <= maingun3_y) {
						trigger_y += 1;
						keyTrigger = true;
					}
				}
			}
			break;
		}

	}

	boolean sound_focus = false;
	boolean score_focus = false;
	boolean help_focus = false;
	boolean exit_focus = false;

	/**
	 * Press handler for keys. On QWERTY devices, letters are first rewritten to keypad codes, and
	 * gameKey is then taken from the rewritten code, so either the keypad digit or the game action
	 * can match below. Gameplay moves react on press, and selections happen in keyReleased.
	 */
	public void keyPressed(int key) {

		
		boolean querty = false;

		boolean keyChanged = false;

		// No digit key has a game action: treat the device as a QWERTY keyboard
		if (getGameAction('0') == 0 && getGameAction('1') == 0
				&& getGameAction('2') == 0 && getGameAction('3') == 0
				&& getGameAction('4') == 0 && getGameAction('5') == 0
				&& getGameAction('6') == 0 && getGameAction('7') == 0
				&& getGameAction('8') == 0 && getGameAction('9') == 0) {
			querty = true;
		}

		// Letters are mapped to keypad codes, which the rest of the handlers test: KEY_NUM2 up,
		// KEY_NUM4 left, KEY_NUM5 fire, KEY_NUM6 right, KEY_NUM8 down.
		if (querty) 
		{

			// Key:j

			if (key == 106) {
				key = Canvas.KEY_POUND;
				keyChanged = true;
			}
			// Key:u
			if (key == 117 && !keyChanged) {
				key = Canvas.KEY_STAR;
				keyChanged = true;
			}
			// Key:m
			if (key == 109 && !keyChanged) {
				key = Canvas.KEY_NUM0;
				keyChanged = true;
			}
			// Key:r
			if (key == 114 && !keyChanged) {
				key = Canvas.KEY_NUM1;
				keyChanged = true;
			}
			// Key:t
			if (key == 116 && !keyChanged) {
				key = Canvas.KEY_NUM2;
				keyChanged = true;
			}
			// Key:y
			if (key == 121 && !keyChanged) {
				key = Canvas.KEY_NUM3;
				keyChanged = true;
			}

			// Key:f
			if (key == 102 && !keyChanged) {
				key = Canvas.KEY_NUM4;
				keyChanged = true;
			}
			// Key:g
			if (key == 103 && !keyChanged) {
				key = Canvas.KEY_NUM5;
				keyChanged = true;
			}
			// Key:h
			if (key == 104 && !keyChanged) {
				key = Canvas.KEY_NUM6;
				keyChanged = true;
			}
			// Key:v
			if (key == 118 && !keyChanged) {
				key = Canvas.KEY_NUM7;
				keyChanged = true;
			}
			// Key:b
			if (key == 98 && !keyChanged) {
				key = Canvas.KEY_NUM8;
				keyChanged = true;
			}
			// Key:n
			if (key == 110 && !keyChanged) {
				key = Canvas.KEY_NUM9;
				keyChanged = true;
			}

		}

		gameKey = getGameAction(key);

		switch (currentstate) {
		
		case Constants.State_Menu:

			// On the menu, UP expands and DOWN collapses the settings panel.
			if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
				settingDetect = true;
			}
			else if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
				settingDetect = false;
			}

			break;

		case Constants.State_GamePlay:
			if (!power_popup_window && !wrong_popup_window) {

				// LEFT and RIGHT move the gun 2 px per press and keep the cursor and trigger
				// aligned with it. Both can act in one call, while UP and DOWN below exclude each
				// other.
				if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
					gunTouch = true;
					Constants.targethide = true;

					move_x = ((int) maingun3_x);

					if (move_x > 0) {
						Constants.targethide = true;
						move_x = move_x - 2;
						maingun3_x = move_x;
						maingun1_x = (maingun3_x + (maingun3.getWidth() - maingun1.getWidth()) / 2);
						maingun2_x = (maingun3_x + (maingun3.getWidth() - maingun2.getWidth()) / 2);

						cursor_x = (maingun3_x + (maingun3.getWidth() - cursor.getWidth()) / 2)
										+ cursor.getWidth()	/ 2;
						trigger_x = (maingun1_x + maingun1.getWidth());
						temp_trigger_x = trigger_x;
					}
				keypressed_left = true;
			}
				
				if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
					gunTouch = true;
					Constants.targethide = true;

					move_x = ((int) maingun3_x);

					if (move_x < screen_width - maingun3.getWidth()) {
						Constants.targethide = true;
						move_x = move_x + 2;
						maingun3_x = move_x;
						maingun1_x = (maingun3_x + (maingun3.getWidth() - maingun1.getWidth()) / 2);
						maingun2_x = (maingun3_x + (maingun3.getWidth() - maingun2.getWidth()) / 2);

						cursor_x = (maingun3_x + (maingun3.getWidth() - cursor.getWidth()) / 2)
										+ cursor.getWidth()	/ 2;
						trigger_x = (maingun1_x + maingun1.getWidth());
						temp_trigger_x = trigger_x;
					}
					 keypressed_right = true;

				}
			
				// UP and DOWN move the trigger half a pixel, within the same bounds as
				// keyRepeated.
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP)
				{
					if (trigger_y >= temp_trigger_y)
					{
						keyTrigger = true;
						trigger_y -=0.5f;
					}
					keypressed_up = true;
				}
				
				else if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					if (trigger_y <= maingun3_y) {
						trigger_y += 0.5f;
						keyTrigger = true;
					}
					keypressed_down = true;
				}
				
				keypressed = true;
		}
			break;
		
		case Constants.State_Help:

			// Help pages step with LEFT and RIGHT, bounded to 0 to 3.
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				if (help_count < 3) {
					help_count++;
				}
			}

			if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				if (help_count > 0) {
					help_count--;
				}
			}
			break;

		
		}
	}

	/**
	 * Release handler for keys: carries out the menu, selection, pause, win and loss choices and
	 * fires the gun. Unlike keyPressed, it does not remap QWERTY letters, so it matches the raw
	 * key code and its game action.
	 */
	public void keyReleased(int key) {
		gameKey = getGameAction(key);

		switch (currentstate) {

		case Constants.State_Menu:
			// FIRE with the settings panel collapsed opens level selection with stall 0
			// highlighted and marked unlocked.
			if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
				if (settingDetect == false) {
					keyfocus =0;
					key_level_count = 0;
					level_stall[0] = true;
					LevelFlag[0] = true;
					setCurrentState(Constants.State_LevelSelection);
				}
			}

			// Precedence: the RIGHT game action moves focus even with settings collapsed, while
			// KEY_NUM6 only does so when expanded. LEFT below follows the same rule.
			if ((settingDetect && key == Canvas.KEY_NUM6) || gameKey == Canvas.RIGHT) {
				keycount++;
				// keycount wraps from 3 to 1, and the flags follow it: 1 sound, 2 score, 3 help.
				if (keycount > 3)
					keycount = 1;
				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					break;
				case 3:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					break;

				}
			}

			if ((settingDetect && key == Canvas.KEY_NUM4) || gameKey == Canvas.LEFT) 
			{
				keycount--;
				if (keycount < 1)
					keycount = 3;
				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					break;
				case 3:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					break;
				}
			}

			// With the panel expanded, FIRE acts on the focused button: 1 runs the VservManager
			// end screen, 2 refreshes the best score and opens the score screen, and 3 opens help.
			if (settingDetect) {
				if ((key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE)) {
					switch (keycount) {
					case 1:
						
						 configHashTable = new Hashtable();
							configHashTable.put("staticAdOnlyOnFailure" , "false");
							configHashTable.put("viewMandatory" , "false");
							configHashTable.put("zoneId" , "YOUR_ZONE_ID");
							configHashTable.put("showAt" , "both");
							configHashTable.put("staticAdResource" , "Your_Resource_Name.Extention");
							configHashTable.put("supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
							configHashTable.put("staticAdPosition" , "0");
							configHashTable.put("staticAdTemplate" , "staticAd_end.txt");
						    configHashTable.put("showAds" , "true");
							
						    VservManager vservManager = new VservManager(mid , configHashTable); 
						    vservManager.showAtEnd();
				                        
						break;
					case 2:
						getTotal_Score();
						if (Constants.total_score > Constants.best_score) {
							Constants.best_score = Constants.total_score;
						}
						Score_State_bool = false;
						setCurrentState(Constants.State_Score);
						break;
					case 3:
						setCurrentState(Constants.State_Help);
						break;
					}				
				}
			}
			break;

		case Constants.State_GamePlay:

				// Any gameplay release stops key repeat, whatever the key.
				keypressed_left = false;
				keypressed_right = false;
				keypressed_up = false;
				keypressed_down = false;
				keypressed = false;
				
			if (!power_popup_window && !wrong_popup_window) {
			
				
				// FIRE shoots at the cursor's current position; the flash draws on the next frame,
				// and afterfire returns the aim to rest on the next tick.
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {

					checkCollision();
					gunfire = true;
					afterfire = true;
				}

				// The right softkey pauses with the resume button focused.
				if (key == Event.getRightSoftkeyCode(this)) {
					keycount = 1;
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					exit_focus = false;
					setCurrentState(Constants.State_Pause);
				}
			}

			// While a popup is up, only the right softkey closes it.
			if (power_popup_window) {
				if (key == Event.getRightSoftkeyCode(this)) {
					power_popup_window = false;
				}
			}
			if (wrong_popup_window) {
				if (key == Event.getRightSoftkeyCode(this)) {
					wrong_popup_window = false;
				}
			}
			break;

		case Constants.State_LevelSelection:

			// LEFT and RIGHT wrap the stall cursor and leave only that stall highlighted; for
			// example, LEFT from stall 0 goes to 9.
			if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				key_level_count--;
				if (key_level_count < 0)
					key_level_count = 9;

				for (int i = 0; i < 10; i++) {
					level_stall[i] = false;
					level_stall[key_level_count] = true;
				}
			}

			else if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				key_level_count++;
				if (key_level_count > 9)
					key_level_count = 0;

				for (int i = 0; i < 10; i++) {
					level_stall[i] = false;
					level_stall[key_level_count] = true;
				}
			}

			else if ((key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE)
					&& level_stall[key_level_count]
					&& LevelFlag[key_level_count]) {
				currentlevel = key_level_count;
				// Level start order: ressetValues empties vec before setLevel refills it, and
				// LevelTargetGenerator needs the filled vec to pick a target that exists.
				ressetValues();
				setLevel(currentlevel);
				LevelTargetGenerator();
				PowerGenerator();
				setCurrentState(Constants.State_GamePlay);
				level_stall[key_level_count] = false;
				key_level_count = 0;
			}

			else if (key == Event.getRightSoftkeyCode(this)) {
				setCurrentState(Constants.State_Menu);
			}
			break;
		
		case Constants.State_Help:
			if (key == Event.getRightSoftkeyCode(this)) {
				setCurrentState(Constants.State_Menu);
			}
			break;
		
		case Constants.State_Pause:

			// Pause focus wraps over four buttons, keycount 1 to 4.
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				keycount++;
				if (keycount > 4)
					keycount = 1;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					exit_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					exit_focus = false;
					break;
				case 3:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					exit_focus = false;
					break;

				case 4:
					sound_focus = false;
					score_focus = false;
					help_focus = false;
					exit_focus = true;
					break;

				}
			}

			else if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				keycount--;
				if (keycount < 1)
					keycount = 4;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					exit_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					exit_focus = false;
					break;
				case 3:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					exit_focus = false;
					break;

				case 4:
					sound_focus = false;
					score_focus = false;
					help_focus = false;
					exit_focus = true;
					break;

				}
			}

			else if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
				// 1 resumes, 2 replays the level, 3 runs the VservManager end screen and 4 goes to
				// level selection. Replay and level selection first refresh best_score and reset
				// win_lock_count, so the next win is saved.
				switch (keycount) {
				case 1:
					setCurrentState(Constants.State_GamePlay);
					break;
				case 2:

					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					setLevel(currentlevel);
					LevelTargetGenerator();
					PowerGenerator();
					setCurrentState(Constants.State_GamePlay);
					Constants.win_lock_count = 0;
					break;
				case 3:
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure" , "false");
					configHashTable.put("viewMandatory" , "false");
					configHashTable.put("zoneId" , "YOUR_ZONE_ID");
					configHashTable.put("showAt" , "both");
					configHashTable.put("staticAdResource" , "Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition" , "0");
					configHashTable.put("staticAdTemplate" , "staticAd_end.txt");
					configHashTable.put("showAds" , "true");

					VservManager vservManager = new VservManager(mid , configHashTable); 
					vservManager.showAtEnd();
					break;
				case 4:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					for (int i = 0; i < 10; i++) {
						level_stall[i] = false;
						level_stall[0] = true;

					}
					if (!touchPhone) {
						keyfocus = 0;
						LevelFlag[0] = true;
						level_stall[0] = true;
					}
					setCurrentState(Constants.State_LevelSelection);
					Constants.win_lock_count = 0;
					break;
			
				}
			}
			break;


		// Win focus order is replay, next and chooser for keycount 1 to 3; here help_focus marks
		// next and score_focus marks the chooser.
		case Constants.State_LevelWin:
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				keycount++;
				if (keycount > 3)
					keycount = 1;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					break;
				case 3:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					break;
			
				}
			}

			else if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				keycount--;
				if (keycount < 1)
					keycount = 3;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					help_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = false;
					help_focus = true;
					break;
				case 3:
					sound_focus = false;
					score_focus = true;
					help_focus = false;
					break;
			
				}
			}

			else if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
				switch (keycount) {
				case 1:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					setLevel(currentlevel);
					LevelTargetGenerator();
					PowerGenerator();
					setCurrentState(Constants.State_GamePlay);
					Constants.win_lock_count = 0;
					break;
				case 2:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					// Next level; after index 9 there is none, so the player goes back to level
					// selection.
					currentlevel++;
					if (currentlevel < 10) {

						setLevel(currentlevel);
						LevelTargetGenerator();
						PowerGenerator();
						setCurrentState(Constants.State_GamePlay);
						Constants.win_lock_count = 0;
					} else {
						if (!touchPhone) {
							keyfocus = 0;
							LevelFlag[0] = true;
							level_stall[0] = true;
						}
						setCurrentState(Constants.State_LevelSelection);
						Constants.win_lock_count = 0;
					}
					break;
				case 3:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					if (!touchPhone) {
						keyfocus = 0;
						LevelFlag[0] = true;
						level_stall[0] = true;
					}
					setCurrentState(Constants.State_LevelSelection);
					Constants.win_lock_count = 0;
					break;
				
				}
			}
			break;
		

		case Constants.State_LevelLost:
			// Loss focus wraps between replay (1) and chooser (2).
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				keycount++;
				if (keycount > 2)
					keycount = 1;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					break;
			
				}
			}

			else if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				keycount--;
				if (keycount < 1)
					keycount = 2;

				switch (keycount) {
				case 1:
					sound_focus = true;
					score_focus = false;
					break;
				case 2:
					sound_focus = false;
					score_focus = true;
					break;
			
				}
			}

			else if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
				switch (keycount) {
				case 1:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					setLevel(currentlevel);
					LevelTargetGenerator();
					PowerGenerator();
					setCurrentState(Constants.State_GamePlay);
					Constants.win_lock_count = 0;
					break;
				case 2:
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					if (!touchPhone) {
						keyfocus = 0;
						LevelFlag[0] = true;
						level_stall[0] = true;
					}
					setCurrentState(Constants.State_LevelSelection);
					Constants.win_lock_count = 0;
					break;
				
				}
			}
			break;
		
		case Constants.State_Score:
			if (key == Event.getRightSoftkeyCode(this)) {
				setCurrentState(Constants.State_Menu);
			}
			break;

		}
	}

	/**
	 * Release handler for touch. On the menu, it runs the button where the press began; in
	 * gameplay, it fires an armed trigger. It also starts a highlighted stall and acts on pause,
	 * win and loss buttons at the release point.
	 */
	protected void pointerReleased(int up_x, int up_y) {
		switch (currentstate) {

		case Constants.State_Menu:
		
			// The play button tests the release point and opens level selection.
			if (up_x > (screen_width - playbutton.getWidth()) / 2
					&& up_x < (screen_width - playbutton.getWidth()) / 2
							+ playbutton.getWidth()
					&& up_y > screen_height - settingup.getHeight() - 3
							* playbutton.getHeight() / 2
					&& up_y < screen_height - settingup.getHeight() - 3
							* playbutton.getHeight() / 2 + playbutton.getHeight()) {
			
				if (!touchPhone) {
					keyfocus = 0;
					LevelFlag[0] = true;
					level_stall[0] = true;
				}
				setCurrentState(Constants.State_LevelSelection);
				break;
			}

			// Collapsed panel: a press on the settings tab expands it. The break stops here, so
			// the same release cannot also hit an expanded button.
			if (settingDetect != true) {
				if (touch_X > (screen_width - settingdown.getWidth()) / 2
						&& touch_X < (screen_width - settingdown.getWidth()) / 2
								+ settingdown.getWidth()
						&& touch_Y > screen_height - settingdown.getHeight()
						&& touch_Y < screen_height) {
					settingDetect = true;
				}
				break;
			}

			if (settingDetect == true) {

				// Expanded panel: a press on the tab collapses it. Otherwise help, the sound
				// button (which runs the VservManager end screen and returns) and score are tried
				// in turn.
				if (touch_X > (screen_width - settingdown.getWidth()) / 2
						&& touch_X < (screen_width - settingdown.getWidth()) / 2
								+ settingdown.getWidth()
						&& touch_Y > screen_height - settingup.getHeight()
						&& touch_Y < screen_height - settingup.getHeight() + 3
								* settingdown.getHeight() / 2) {
					settingDetect = false;
					break;
				}

				if (touch_X > 97 * screen_width / 100
						- Constants.buttonstrip[1][1]
						&& touch_X < screen_width * 97 / 100
						&& touch_Y > screen_height - buttonstrip.getHeight()
						&& touch_Y < screen_height) {
					setCurrentState(Constants.State_Help);
					help_focus = false;
					break;
				}

				if (touch_X > 3 * screen_width / 100
						&& touch_X < screen_width * 3 / 100
								+ Constants.buttonstrip[1][1]
						&& touch_Y > screen_height - buttonstrip.getHeight()
						&& touch_Y < screen_height) {
					 configHashTable = new Hashtable();
						configHashTable.put("staticAdOnlyOnFailure" , "false");
						configHashTable.put("viewMandatory" , "false");
						configHashTable.put("zoneId" , "YOUR_ZONE_ID");
						configHashTable.put("showAt" , "both");
						configHashTable.put("staticAdResource" , "Your_Resource_Name.Extention");
						configHashTable.put("supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
						configHashTable.put("staticAdPosition" , "0");
						configHashTable.put("staticAdTemplate" , "staticAd_end.txt");
					    configHashTable.put("showAds" , "true");
						
					    VservManager vservManager = new VservManager(mid , configHashTable); 
					    vservManager.showAtEnd();
					    return;
				}

				// The score screen opens only if the press began on the score button, as recorded
				// in Score_State_bool.
				if (settingDetect == true && Score_State_bool == true) {
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					Score_State_bool = false;
					setCurrentState(Constants.State_Score);
					score_focus = false;
				}
				{
					help_focus = false;
					score_focus = false;
					sound_focus = false;
				}

			}
			break;

		case Constants.State_GamePlay:

			// Lifting the finger restores the target viewer and, if a press or drag armed the
			// trigger, fires at the cursor. Nothing happens while the power popup is up.
			if (power_popup_window == false)
			{

				if (Constants.targethide == false) 
				{
					gunTouch = false;
					Constants.targethide = true;
				}

				if (Constants.trigger_up == true)

				{
					Constants.gunload_count = 0;
					checkCollision();
					gunfire = true;
					Constants.trigger_up = false;
					afterfire = true;
				}



			}
			break;

		case Constants.State_LevelSelection:
			{	
				// Stall 0 is always treated as unlocked. The first highlighted unlocked stall
				// starts, so a tap that pointerPressed highlighted starts on release.
				LevelFlag[0] = true;

				for (int i = 0; i < 10; i++) {
						if (level_stall[i] && LevelFlag[i]) {
						currentlevel = i;
						ressetValues();
						setLevel(i);
						LevelTargetGenerator();
						PowerGenerator();
						setCurrentState(Constants.State_GamePlay);
						level_stall[i] = false;

						break;

					}
				}
			}

			// The back button returns to the menu.
			if (up_x > screen_width - previousbutton.getWidth()
					&& up_x < screen_width
					&& up_y > screen_height - previousbutton.getHeight()
					&& up_y < screen_height) {
				setCurrentState(Constants.State_Menu);
			}
			break;

		case Constants.State_Pause:
			// Acts only for a gesture that started on a pause button, and the release point
			// chooses the action. All highlights and Press are cleared afterwards, unless the
			// help-position button returned early.
			if (Press) {
				if (up_x > pause_soundon_x
						&& up_x < pause_soundon_x + Constants.buttonstrip[1][1]
						&& up_y > pause_soundon_y
						&& up_y < pause_soundon_y + buttonstrip.getHeight()) {
					setCurrentState(Constants.State_GamePlay);
					sound_focus = false;
				}

				if (up_x > pause_replay_x
						&& up_x < pause_replay_x + Constants.buttonstrip[1][1]
						&& up_y > pause_replay_y
						&& up_y < pause_replay_y + buttonstrip.getHeight()) {
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					setLevel(currentlevel);
					LevelTargetGenerator();
					PowerGenerator();
					setCurrentState(Constants.State_GamePlay);
					Constants.win_lock_count = 0;

					score_focus = false;
				}

				if (up_x > pause_help_x
						&& up_x < pause_help_x + Constants.buttonstrip[1][1]
						&& up_y > pause_help_y
						&& up_y < pause_help_y + buttonstrip.getHeight()) {
					
					 configHashTable = new Hashtable();
						configHashTable.put("staticAdOnlyOnFailure" , "false");
						configHashTable.put("viewMandatory" , "false");
						configHashTable.put("zoneId" , "YOUR_ZONE_ID");
						configHashTable.put("showAt" , "both");
						configHashTable.put("staticAdResource" , "Your_Resource_Name.Extention");
						configHashTable.put("supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
						configHashTable.put("staticAdPosition" , "0");
						configHashTable.put("staticAdTemplate" , "staticAd_end.txt");
					    configHashTable.put("showAds" , "true");
						
					    VservManager vservManager = new VservManager(mid , configHashTable); 
					    vservManager.showAtEnd();
					    return;
				}

				if (up_x > pause_levelchooser_x
						&& up_x < pause_levelchooser_x
								+ Constants.buttonstrip[1][1]
						&& up_y > pause_levelchooser_y
						&& up_y < pause_levelchooser_y
								+ buttonstrip.getHeight()) {
					ressetValues();
					getTotal_Score();
					if (Constants.total_score > Constants.best_score) {
						Constants.best_score = Constants.total_score;
					}
					if (!touchPhone) {
						keyfocus = 0;
						LevelFlag[0] = true;
						level_stall[0] = true;
					}
					setCurrentState(Constants.State_LevelSelection);
					Constants.win_lock_count = 0;
					exit_focus = false;
				}
				Press = false;
				sound_focus = false;
				score_focus = false;
				help_focus = false;
				exit_focus = false;
			}

			break;

		case Constants.State_LevelWin:

			// Win buttons act on the release point; all three highlights are cleared at the end.
			if (up_x > level_replay_x
					&& up_x < level_replay_x + Constants.buttonstrip[1][1]
					&& up_y > level_replay_y
					&& up_y < level_replay_y + buttonstrip.getHeight()) {
				ressetValues();
				getTotal_Score();
				if (Constants.total_score > Constants.best_score) {
					Constants.best_score = Constants.total_score;
				}
				setLevel(currentlevel);
				LevelTargetGenerator();
				PowerGenerator();
				setCurrentState(Constants.State_GamePlay);
				Constants.win_lock_count = 0;

				sound_focus = false;
			}

			if (up_x > level_levelchooser_x
					&& up_x < level_levelchooser_x + Constants.buttonstrip[1][1]
					&& up_y > level_replay_y
					&& up_y < level_replay_y + buttonstrip.getHeight()) {
				ressetValues();
				getTotal_Score();
				if (Constants.total_score > Constants.best_score) {
					Constants.best_score = Constants.total_score;
				}
				if (!touchPhone) {
					keyfocus = 0;
					LevelFlag[0] = true;
					level_stall[0] = true;
				}
				setCurrentState(Constants.State_LevelSelection);
				Constants.win_lock_count = 0;

				score_focus = false;

			}

			if (up_x > level_next_x
					&& up_x < level_next_x + Constants.buttonstrip[6][1]
					&& up_y > level_replay_y
					&& up_y < level_replay_y + buttonstrip.getHeight()) {
				ressetValues();
				getTotal_Score();
				if (Constants.total_score > Constants.best_score) {
					Constants.best_score = Constants.total_score;
				}
				currentlevel++;
				if (currentlevel < 10) {

					setLevel(currentlevel);
					LevelTargetGenerator();
					PowerGenerator();
					setCurrentState(Constants.State_GamePlay);
					Constants.win_lock_count = 0;

				} else {
					if (!touchPhone) {
						keyfocus = 0;
						LevelFlag[0] = true;
						level_stall[0] = true;
					}
					setCurrentState(Constants.State_LevelSelection);
					Constants.win_lock_count = 0;
				}
				help_focus = false;

			}
			sound_focus = false;
			score_focus = false;
			help_focus = false;

			break;

		case Constants.State_LevelLost:

			// Loss buttons act on the release point: replay or level selection.
			if (up_x > level_replay_x
					&& up_x < level_replay_x + Constants.buttonstrip[1][1]
					&& up_y > level_replay_y
					&& up_y < level_replay_y + buttonstrip.getHeight()) {
				ressetValues();
				getTotal_Score();
				if (Constants.total_score > Constants.best_score) {
					Constants.best_score = Constants.total_score;
				}
				setLevel(currentlevel);
				LevelTargetGenerator();
				PowerGenerator();
				setCurrentState(Constants.State_GamePlay);

				sound_focus = false;
			}

			if (up_x > level_levelchooser_x
					&& up_x < level_levelchooser_x + Constants.buttonstrip[1][1]
					&& up_y > level_replay_y
					&& up_y < level_replay_y + buttonstrip.getHeight()) {
				ressetValues();
				getTotal_Score();
				if (Constants.total_score > Constants.best_score) {
					Constants.best_score = Constants.total_score;
				}
				if (!touchPhone) {
					keyfocus = 0;
					LevelFlag[0] = true;
					level_stall[0] = true;
				}
				setCurrentState(Constants.State_LevelSelection);

				score_focus = false;
			}
			sound_focus = false;
			score_focus = false;
			break;
		
		case Constants.State_Score:

			if (up_x > screen_width - previousbutton.getWidth()
					&& up_x < screen_width
					&& up_y > screen_height - previousbutton.getHeight()
					&& up_y < screen_height) {
				setCurrentState(Constants.State_Menu);
			}
			break;
		
		}
	}

	/**
	 * Keypad focus index on the menu, pause, win and loss screens, starting at 1.
	 */
	int keycount = 1;

	/**
	 * Last drag point. updateGame reads it every tick to follow trigger drags, and the keypad
	 * handlers reuse move_x as the gun's new left edge.
	 */
	int move_x, move_y;

	/**
	 * Dragging on the gun centres it under the finger. move_x must lie strictly between half the
	 * gun width and screen_width minus half the gun width. Example: a 60 px gun on a 240 px screen
	 * accepts 30 to 210, giving a left edge of 0 to 180.
	 */
	protected void pointerDragged(int x, int y) {

		move_x = x;
		move_y = y;

		switch (currentstate) {
		case Constants.State_GamePlay:

			// A drag inside the gun base with gunTouch set slides the gun so it stays centred
			// under the finger.
			if (move_x > maingun3_x
					&& move_x < maingun3_x + maingun3.getWidth()
					&& move_y > maingun3_y && move_y < screen_height) {
				Constants.targethide = false;
				if (gunTouch) {

					Constants.targethide = false;

					if (move_x > maingun3.getWidth() / 2
							&& move_x < screen_width - maingun3.getWidth() / 2) {
						Constants.targethide = false;
						move_x -= (maingun3.getWidth() / 2);
						maingun3_x = move_x;
						maingun1_x = (maingun3_x + (maingun3.getWidth() - maingun1
								.getWidth()) / 2);
						maingun2_x = (maingun3_x + (maingun3.getWidth() - maingun2
								.getWidth()) / 2);

						cursor_x = (maingun3_x + (maingun3.getWidth() - cursor
								.getWidth()) / 2)
								+ cursor.getWidth() / 2;
						trigger_x = (maingun1_x + maingun1.getWidth());
						temp_trigger_x = trigger_x;
					}
				}

			}

			// A drag inside the trigger band sets the trigger's centre to the finger and arms the
			// shot; updateGame turns the pull into cursor height on the next tick.
			if (move_x >= temp_trigger_x
					&& move_x <= (temp_trigger_x + 2 * trigger.getWidth())
					&& move_y >= (temp_trigger_y - trigger.getHeight() / 2)
					&& move_y <= (temp_trigger_y - trigger.getHeight() / 2 + maingun2
							.getHeight())) {

				Constants.trigger_up = true;
				trigger_y = move_y;
			}
			break;
		}
	}

	/**
	 * Called when the canvas becomes visible again; picks the state from mTracker. It restarts a
	 * BalloonThread for the splash, sends gameplay to pause, and re-seeds keypad focus for
	 * selection, win and loss on keypad devices. Code 8 has no case, so the state stays as it is.
	 * It then lets the run loop tick again.
	 */
	protected void showNotify() {
		super.showNotify();
		System.out.println("showNotify" + currentstate);
		switch (mTracker) {
		case 0:
			setCurrentState(Constants.State_Logo);
			break;
		case 1:
			BalloonThread bt = new BalloonThread();
			bt.start();

			setCurrentState(Constants.State_Splash);
			break;
		case 2:
			setCurrentState(Constants.State_Menu);
			break;
		case 3:
			setCurrentState(Constants.State_Pause);
			break;
		case 4:
			setCurrentState(Constants.State_Help);
			break;
		case 5:
			setCurrentState(Constants.State_Score);
			break;
		case 6:
			if (!touchPhone) {
				keyfocus = 0;
				LevelFlag[0] = true;
				level_stall[0] = true;
			}
			setCurrentState(Constants.State_LevelSelection);
			break;
		case 7:
			setCurrentState(Constants.State_Pause);
			break;
		case 9:
			if (!touchPhone) {
				sound_focus = true;
				help_focus = false;
				score_focus = false;
				keycount = 1;
			}
			setCurrentState(Constants.State_LevelWin);
			break;
		case 10:
			if (!touchPhone) {
				sound_focus = true;
				help_focus = false;
				score_focus = false;
				keycount = 1;
			}
			setCurrentState(Constants.State_LevelLost);
			break;
		}
		isRunning = true;
	}

	/**
	 * Stops the run loop's ticks while the canvas is hidden; the loop itself keeps running and
	 * resumes ticking when showNotify sets isRunning.
	 */
	protected void hideNotify() {
		super.hideNotify();
		isRunning = false;
	}

	/**
	 * Written by showNotify and hideNotify and read by run on its own thread, hence volatile.
	 */
	volatile boolean isRunning = true;
	
	/**
	 * Rebuilt with the same entries before each VservManager call.
	 */
	static Hashtable configHashTable;
	/**
	 * Frame loop on its own thread: update, sleep 20 ms, request a repaint, then replay a held
	 * gameplay key. Each tick takes at least 20 ms, so keys repeat and animations step at most
	 * about 50 times per second. An interrupted sleep is ignored.
	 */
	public void run() {
		while (true) 
		{

			if (isRunning)
			{
				updateGame();
				try 
				{
					Thread.sleep(20);
				} 
				catch (Exception e)
				{
				}
				repaint();
				
				if(keypressed)   // variable which is made true when key is pressed
				{

					keyRepeated(gameKey);
				}
			}
		}
	}

}
