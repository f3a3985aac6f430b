/*
 * Shows a full-screen about panel: the constructor turns on full-screen mode and copies the screen
 * size from MapSettings, paint fills the screen dark blue and centres credit text in white, and
 * any key press puts MainMenu.menuScreen back on the display.
 */
package app.about;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutCanvas extends Canvas {
	private int screenWidth;
	private int screenHeight;
	
	public AboutCanvas() {
		// An exception from init is only printed, so the canvas is still built but its width and
		// height can stay zero.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() throws Exception {
		this.setFullScreenMode(true);
		// The size is copied once, so later changes to MapSettings do not reach this canvas.
		screenWidth = MapSettings.screenWidth;
		screenHeight = MapSettings.screenHeight;
	}
	
	protected void keyPressed(int keyCode) {
		// any key press, goes back to the menu
		Display.getDisplay(MidletApp.instance).setCurrent(MainMenu.menuScreen);
	}
	
	protected void paint(Graphics g) {
		g.setColor(0, 0, 102);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		if (screenWidth >= 176) {
			// Each y is an offset from the vertical centre, and TOP | HCENTER anchors the string's
			// top centre at half the width.
			g.drawString("Street Guide 2 (c)2005", screenWidth/2, (screenHeight/2)-60, Graphics.TOP | Graphics.HCENTER);
			g.drawString("by Sam FullScreen MIDP2.0", screenWidth/2, (screenHeight/2)-35, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Versi\u00f3n 2.4", screenWidth/2, (screenHeight/2)-10, Graphics.TOP | Graphics.HCENTER);
			g.drawString("http://www.maker.example", screenWidth/2, (screenHeight/2)+15, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawString("Street Guide 2", screenWidth/2, (screenHeight/2)-40, Graphics.TOP | Graphics.HCENTER);
			g.drawString("(c)2005 by Sam.", screenWidth/2, (screenHeight/2)-25, Graphics.TOP | Graphics.HCENTER);
			g.drawString("FullScreen MIDP2.0", screenWidth/2, (screenHeight/2)-10, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Versi\u00f3n 2.4", screenWidth/2, (screenHeight/2)+5, Graphics.TOP | Graphics.HCENTER);
			g.drawString("www.maker.example", screenWidth/2, (screenHeight/2)+20, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
