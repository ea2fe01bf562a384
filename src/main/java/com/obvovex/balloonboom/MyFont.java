/*
 * Draws and measures text with two bitmap fonts, each a horizontal image strip. A character is
 * found by linear search of its character table, and the same index gives its pixel width and left
 * x in the strip; characters not in the table are skipped, and a space adds a fixed gap.
 * drawString blits glyphs, stringWidth and charWidth measure them, and the wrap methods combine
 * both to lay text across lines.
 */
package com.obvovex.balloonboom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MyFont {

	/**
	 * Parallel tables: entry j is a character code, that glyph's width and its x offset in
	 * BIG_FONT_STRIP, so all three must keep the same length and order; the SMALL_ tables follow
	 * the same rule for SMALL_FONT_STRIP.
	 */
	static final int[] BIG_FONT_CHARACTER = {65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,48,49,50,51,52,53,54,55,56,57,46,60,62,40,41,123,125,91,93,126,43,34,39,44,63,47,37};
	static final int[] BIG_FONT_WIDTH = {11,10,10,11,11,10,12,13,9,12,10,9,15,13,14,9,16,11,11,12,11,11,18,12,11,12,10,9,9,10,10,9,10,9,4,7,9,4,13,8,9,9,9,8,9,8,9,9,13,11,9,9,11,7,9,9,11,10,10,11,10,10,3,6,7,7,6,7,7,5,6,3,3,6,3,4,9,9,14};
	static final int[] BIG_FONT_POSITION = {0,19,35,52,69,86,102,120,139,154,173,188,203,225,244,264,278,300,317,335,353,371,388,412,430,447,464,480,496,510,526,541,555,571,587,596,610,625,635,655,669,684,699,714,727,742,756,770,784,802,818,833,848,865,879,895,910,927,944,960,976,993,1010,1018,1031,1043,1056,1067,1079,1092,1104,1116,1127,1137,1149,1159,1168,1183,1198};

	static final int[] SMALL_FONT_CHARACTER = {83,84,65,76,66,69,79,67,75,115,116,97,108,98,101,111,99,107,48,49,50,51,52,53,54,55,56,57};
	static final int[] SMALL_FONT_WIDTH = {8,9,8,7,7,7,9,7,7,6,5,6,3,7,7,6,6,6,7,5,6,6,8,7,7,8,7,7};
	static final int[] SMALL_FONT_POSITION = {0,12,24,36,57,68,113,126,137,147,157,166,176,190,200,236,246,256,266,277,286,297,307,319,329,340,351,362};


	/**
	 * Loaded in the constructor; a loading failure is swallowed and leaves the field null.
	 */
	Image SMALL_FONT_STRIP,BIG_FONT_STRIP; 

	public MyFont() 
	{
		try
		{
			BIG_FONT_STRIP = Image.createImage("/fontstrip.png");		
			SMALL_FONT_STRIP = Image.createImage("/fontstripsmall.png");
		}
		catch(Exception e)
		{}
	}

	/**
	 * Glyphs are drawn with anchor 0 (top-left) and the pen advances by the bare glyph width,
	 * while stringWidth counts two more pixels per glyph, so measured text is wider than drawn
	 * text.
	 */
	public void drawString(Graphics g, String str, int x, int y, int loc, int type) //type 0- small 1-big
	{
		int startingLoc = x;
		if(type == 0)//small
		{
			for(int i = 0;i < str.length();i ++)
			{
				if(str.charAt(i) == ' ')
					startingLoc += 4;
				for(int j = 0;j < SMALL_FONT_CHARACTER.length;j ++)
				{
					if(SMALL_FONT_CHARACTER[j] == str.charAt(i))
					{
						if(str.charAt(i) != ':')
						{
							g.drawRegion(SMALL_FONT_STRIP, SMALL_FONT_POSITION[j], 0, SMALL_FONT_WIDTH[j], SMALL_FONT_STRIP.getHeight(), Sprite.TRANS_NONE, startingLoc, y, 0);
							startingLoc += SMALL_FONT_WIDTH[j] ;
						}
						break;
					}
				}
			}
		}
		if(type == 1)//BIG
		{
			for(int i = 0;i < str.length();i ++)
			{
				if(str.charAt(i) == ' ')
					startingLoc += 8;
				for(int j = 0;j < BIG_FONT_CHARACTER.length;j ++)
				{
					if(BIG_FONT_CHARACTER[j] == str.charAt(i))
					{
						g.drawRegion(BIG_FONT_STRIP, BIG_FONT_POSITION[j], 0, BIG_FONT_WIDTH[j], BIG_FONT_STRIP.getHeight(), Sprite.TRANS_NONE, startingLoc, y, 0);
						startingLoc += BIG_FONT_WIDTH[j];
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * Set by wrapTextBIG1: scroll turns true when the estimated line count exceeds nol, and
	 * lastline is lines-nol+1. With width 100 and text measuring 2000, lines is 21, lastline 6.
	 */
	boolean scroll=false;
	
	public static int nol=16;
	
	int lastline=0;
	/**
	 * Adds width+2 for each glyph found and 4 or 8 for each space, so two small glyphs of widths 8
	 * and 9 measure 21.
	 */
	public int stringWidth(String str, int type) //type 0- small 1-big
	{
		int length=0;
		if(type == 0)//small
		{
			for(int i = 0;i < str.length();i ++)
			{
				if(str.charAt(i) == ' ')
					length += 4;
				for(int j = 0;j < SMALL_FONT_CHARACTER.length;j ++)
				{
					if(SMALL_FONT_CHARACTER[j] == str.charAt(i))
					{
						length += SMALL_FONT_WIDTH[j] + 2;
						break;
					}
				}
			}
		}
		
		if(type == 1)//BIG
		{
			for(int i = 0;i < str.length();i ++)
			{
				if(str.charAt(i) == ' ')
					length += 8;
				for(int j = 0;j < BIG_FONT_CHARACTER.length;j ++)
				{
					if(BIG_FONT_CHARACTER[j] == str.charAt(i))
					{
						length += BIG_FONT_WIDTH[j] + 2;
						break;
					}
				}		
			}
		}
		return length;
	}
	
	/**
	 * Height of the whole strip for type 0 or 1, -1 for any other type.
	 */
	public int getHeight(int type)
	{
		switch(type)
		{
			case 0:
				return SMALL_FONT_STRIP.getHeight();
			case 1:
				return BIG_FONT_STRIP.getHeight();
			default:
				return -1;
		}
	}
	
	public int charWidth(char c, int type)//assuming that c is a character but can be space as well
	{
		int length=0;
		if(type == 0)//small
		{
			if(c == ' ')
				length += 4;
			for(int j = 0;j < SMALL_FONT_CHARACTER.length;j ++)
			{
				if(SMALL_FONT_CHARACTER[j] == c)
				{
					length += SMALL_FONT_WIDTH[j] + 2;
					break;
				}
			}
		}
		
		if(type == 1)//BIG
		{
			if(c == ' ')
				length += 8;
			for(int j = 0;j < BIG_FONT_CHARACTER.length;j ++)
			{
				if(BIG_FONT_CHARACTER[j] == c)
				{
					length += BIG_FONT_WIDTH[j] + 2;
					break;
				}
			}
		}
		return length;
	}
	
	/**
	 * Draws one character at a time, advancing w by charWidth; once w passes width, the next
	 * character starts at x again 15 pixels lower, so the character that crossed the limit is
	 * still drawn past it.
	 */
	void wrapText(Graphics g, String str, int x, int y, int width, int height, int type)
	{
		if(stringWidth(str,type)>width)
		{									
			int w=0, l=0;
			
			for(int i=0; i<str.length(); i++)
			{						
				drawString(g,""+str.charAt(i),x+w,y+l,0,type);
				
				w+=charWidth(str.charAt(i),type);
				if(w>width)
				{
					w=0;
					if(type==2)l+=10;
					else l+=15;
				}
				
				
			}
		}
		else
			drawString(g,str,x,y,0,type);
	}
	
	
	/**
	 * Word wrap on single spaces. Each word plus one space (4 pixels small, 8 big) is added to w.
	 * With a width of 100 and small words measuring 40, the words are drawn at x, then x+44, and
	 * the third (w=132) moves to the next line at x.
	 */
	void wrapTextBIG(Graphics g, String str, int x, int y, int width, int height, int type)
	{
		if(stringWidth(str,type)>width)
		{									
			int w=0, l=0;
			
			int beginIndex=0;
			while(beginIndex<str.length())
			{
				String s;
				try{
					s=str.substring(beginIndex, str.indexOf(" ",beginIndex));
				}
				catch(Exception e){
					// no further space: take the rest of the string
					s=str.substring(beginIndex, str.length());
				}	
				
				// Skips the word and the space after it; two spaces in a row yield an empty word
				// that still adds one space gap to w.
				beginIndex+=s.length()+1;
				
				w+=stringWidth(s,type)+charWidth(' ',type);
				
				if(w>width)
				{
					w=stringWidth(s,type)+charWidth(' ',type);
					if(type==2)l+=15;
					else l+=15;
				}
								
				// x+w minus this word's advance is where the word starts, since w already includes
				// it.
				drawString(g,s,x+w-(stringWidth(s,type)+charWidth(' ',type)),y+l,0,type);				
			}
		}
		else
			drawString(g,str,x,y,0,type);
	}
	
	/**
	 * Same word layout as wrapTextBIG with a 20-pixel line step, also updating scroll and lastline
	 * for the caller.
	 */
	void wrapTextBIG1(Graphics g, String str, int x, int y, int width, int height, int type)
		{
			scroll=false;
			if(stringWidth(str,type)>width)
			{									
				int w=0, l=0;
				
				int beginIndex=0;
				while(beginIndex<str.length())
				{
					String s;
					try{
						s=str.substring(beginIndex, str.indexOf(" ",beginIndex));
					}
					catch(Exception e){
						// no further space: take the rest of the string
						s=str.substring(beginIndex, str.length());
					}	
					
					beginIndex+=s.length()+1;
					
					w+=stringWidth(s,type)+charWidth(' ',type);
					
					if(w>width)
					{
						w=stringWidth(s,type)+charWidth(' ',type);
						if(type==2)l+=20;
						else l+=20;
						drawString(g,s,x+w-(stringWidth(s,type)+charWidth(' ',type)),y+l,0,type);				
					}
					else 
					{
						drawString(g,s,x+w-(stringWidth(s,type)+charWidth(' ',type)),y+l,0,type);
					}

					// Estimated from the total text width rather than the actual breaks, and
					// recomputed for each word with the same result.
					int lines=(stringWidth(str,type)/width)+1;
					lastline=(lines-nol)+1;

					if(lines>nol)scroll=true;
				}
			}
			else
				drawString(g,str,x,y,0,type);
		}
}
