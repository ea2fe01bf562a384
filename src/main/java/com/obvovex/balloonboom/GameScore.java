/*
 * Keeps three kinds of saved game data in MIDP record stores, each mirrored in a static array: a
 * short score per level in "HighScores", a lock flag per level in "Levellock", and an int score
 * with a name per slot in "TopFiveScore". Each open method opens its store, then fills an empty
 * store with default records or loads record i+1 into slot i, and sets its init flag so later
 * opens skip loading. Setters write record index+1 before updating the array, and getters load on
 * first use.
 */
package com.obvovex.balloonboom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameScore {

	/**
	 * MAX_LEVEL sizes highScore, level_flag and the per-level record loops; MAX_FBSCORE does the
	 * same for TopFive, highScoreName and the TopFiveScore records.
	 */
	static int MAX_LEVEL = 10;
	static int MAX_FBSCORE = 11;
	public static short[] highScore = new short[MAX_LEVEL];
	public static int[] TopFive = new int[MAX_FBSCORE];
	public static boolean[] level_flag = new boolean[MAX_LEVEL]; 
	public static String[] highScoreName = new String[MAX_FBSCORE];
	/**
	 * Store handles; each close method sets its handle back to null, and every setter writes
	 * through the handle as it stands.
	 */
	public static RecordStore myStore;
	public static RecordStore rs;
	public static RecordStore Tscore;
	/**
	 * Set once the matching open method gets past its load or default-write step; while true, the
	 * open methods return right after opening and the getters read the arrays without reopening.
	 */
	public static boolean highScoresHaveBeenInit = false;
	public static boolean LevellockHaveBeenInit = false;
	public static boolean TopFiveinit = false;
	static final String REC_STORE = "ReadWriteRMS";

	/**
	 * Opens both stores and leaves them open; level_flag[0] is set only in memory, so level 0
	 * reads as unlocked even though its stored record may hold false.
	 */
	public GameScore() {
		openHighScores();
		openLevelLock();
		level_flag[0]=true;
	}

	/**
	 * Serializes a single false once and appends that same byte array MAX_LEVEL times; in a fresh
	 * store RMS assigns ids 1 to MAX_LEVEL, matching the i+1 reads. If a write fails the store is
	 * closed.
	 */
	private static void initializeLock() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream (baos);
		try{
			byte[] b;
			try {
				dos.writeBoolean(false);
				b = baos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			for (int i = 0; i < MAX_LEVEL; i++) {
				rs.addRecord(b, 0, b.length);
			}
		} catch (RecordStoreException rse) {
			closeLevellock();
		}
	}

	static void openLevelLock() {
		try {
			rs = RecordStore.openRecordStore("Levellock", true);
			if (LevellockHaveBeenInit)
				return;
			else {
				if (rs.getNumRecords() == 0) {//assuming that no other will delete this row
					initializeLock();
				}else {
					for (int i = 0; i < MAX_LEVEL; i++) {
						// RMS record ids start at 1, so array slot i lives in record i+1. A record
						// with no data, or one that fails to read, leaves the slot at its current
						// value.
						byte[] data = rs.getRecord(i+1);
						if(data != null)
							try {
								ByteArrayInputStream    bais = new ByteArrayInputStream(data);
								DataInputStream dis = new DataInputStream (bais);
								level_flag[i] = dis.readBoolean();
								dis.close();
							}catch(IOException ioe){ }
					}
				}
			}
			LevellockHaveBeenInit = true;
		} catch (RecordStoreException rse) {
		}
	}

	private static void initializeTopFiveScores() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream (baos);
		try{
			byte[] b;
			try {
				dos.writeInt(0);
				dos.writeUTF("");
				b = baos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			for (int i = 0; i < MAX_FBSCORE; i++) {
				Tscore.addRecord(b, 0, b.length);
			}

		} catch (RecordStoreException rse) {
			closeTopFiveScore();
		}
	}

	private static void initializeScores() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream (baos);
		try{
			byte[] b;
			try {
				dos.writeShort(0);
				dos.writeUTF("");
				b = baos.toByteArray();
				dos.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			for (int i = 0; i < MAX_LEVEL; i++) {
				myStore.addRecord(b, 0, b.length);
			}

		} catch (RecordStoreException rse) {
			closeHighScores();
		}
	}

	static void openHighScores() {
		try {
			myStore = RecordStore.openRecordStore("HighScores", true);
			if (highScoresHaveBeenInit)
				return;
			else {
				if (myStore.getNumRecords() == 0) {//assuming that no other will delete this row
					initializeScores();
				}else {
					for (int i = 0; i < MAX_LEVEL; i++) {
						byte[] data = myStore.getRecord(i+1);
						if(data != null)
							try {
								ByteArrayInputStream    bais = new ByteArrayInputStream(data);
								DataInputStream dis = new DataInputStream (bais);
								// Only the leading short is read; the name written after it by
								// setHighScore is not loaded.
								highScore[i] = dis.readShort();
								dis.close();
							}catch(IOException ioe){ }
					}
				}
			}
			highScoresHaveBeenInit = true;
		} catch (RecordStoreException rse) {
		}
	}

	static void openTopFiveScores() {
		try {
			Tscore = RecordStore.openRecordStore("TopFiveScore", true);
			if (TopFiveinit)
				return;
			else {
				if (Tscore.getNumRecords() == 0) {//assuming that no other will delete this row
					initializeTopFiveScores();
				}else {
					for (int i = 0; i< MAX_FBSCORE ; i++) {
						byte[] data = Tscore.getRecord(i+1);
						if(data != null)
							try {
								ByteArrayInputStream    bais = new ByteArrayInputStream(data);
								DataInputStream dis = new DataInputStream (bais);
								TopFive[i] = dis.readInt();
								highScoreName[i] = dis.readUTF();
								dis.close();
							}catch(IOException ioe){ }
					} 
				}
			}
			TopFiveinit = true;
		} catch (RecordStoreException rse) {
		}
	}

	/**
	 * A close failure is ignored and the handle is cleared either way, so the next open starts
	 * afresh.
	 */
	static void closeHighScores() {
		if (myStore != null) {
			try {
				myStore.closeRecordStore();
			} catch (RecordStoreException frse) {
			}
			myStore = null;
		}
	}

	static void closeTopFiveScore() {
		if (Tscore != null) {
			try {
				Tscore.closeRecordStore();
			} catch (RecordStoreException frse) {
			}
			Tscore = null;
		}
	}

	static void closeLevellock() {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (RecordStoreException frse) {
			}
			rs = null;
		}
	}
	/**
	 * Stores a single boolean at record level+1, then sets level_flag[level] even if the write
	 * threw, so memory and store can differ until the next load. level must be 0 to MAX_LEVEL-1.
	 */
	public void setlevelLock(int level, boolean lvl_lock) {
		try {
			byte[] data;
			try {
				ByteArrayOutputStream    baos = new ByteArrayOutputStream();
				DataOutputStream das = new DataOutputStream (baos);
				das.writeBoolean(lvl_lock);
				data = baos.toByteArray();
				das.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			rs.setRecord(level+1, data, 0, data.length);
		}
		catch (RecordStoreException rse) {
		}
		level_flag[level] = lvl_lock;
	}

	// Storing top5 scores persistently
	static void setTopFiveScore(int count,int newScore, String name) {
		try {
			byte[] data;
			try {
				ByteArrayOutputStream    baos = new ByteArrayOutputStream();
				DataOutputStream das = new DataOutputStream (baos);
				das.writeInt(newScore);
				das.writeUTF(name);
				data = baos.toByteArray();
				das.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			// Slot count goes to record count+1 with no sorting or comparison; the caller picks
			// the slot, so count 0 replaces record 1.
			Tscore.setRecord(count+1, data, 0, data.length);
		} catch (RecordStoreException rse) {
		}
		TopFive[count] = newScore;
		highScoreName[count] = name;
	}
	public void setHighScore(int level, int newScore, String name) {
		// Higher is better: only a score strictly above the stored one is kept. An equal or lower
		// score returns without writing.
		if (newScore <= highScore[level]) 
			return;
		try {
			byte[] data;
			try {
				ByteArrayOutputStream    baos = new ByteArrayOutputStream();
				DataOutputStream das = new DataOutputStream (baos);
				// writeShort keeps only 16 bits, so 40000 is stored as -25536.
				das.writeShort(newScore);
				das.writeUTF(name);
				data = baos.toByteArray();
				das.close();
			} catch (IOException ioe) {
				throw new RecordStoreException();
			}
			myStore.setRecord(level+1, data, 0, data.length);
		}
		catch (RecordStoreException rse) {
		}
		highScore[level] = (short)newScore;
	}


	/**
	 * If the flags were never loaded, opens and closes Levellock just to fill level_flag; once
	 * loaded, later calls only read the array. The other getters follow the same pattern for their
	 * stores.
	 */
	public boolean getLevelLock(int Level) {
		if(!LevellockHaveBeenInit)
		{
			openLevelLock();
			closeLevellock();
		}
		return level_flag[Level];
	}
	public short getHighScore(int level) {
		if(!highScoresHaveBeenInit)
		{
			openHighScores();
			closeHighScores();
		}
		return highScore[level];
	}
	static int getTopFiveScore(int count) {
		if(!TopFiveinit)
		{
			openTopFiveScores();
			closeTopFiveScore();
		}
		return TopFive[count];
	}
	static String getHighScoreName(int count) {
		if(!TopFiveinit)
		{
			openTopFiveScores();
			closeTopFiveScore();
		}
		return highScoreName[count];
	}
}
