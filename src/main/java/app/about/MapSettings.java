package app.about;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

//MapSettings class:
//the size of the full screen, measured once at start
//by a canvas in full-screen mode
public class MapSettings extends Canvas {
	//screen size
	public static int screenWidth;
	public static int screenHeight;
	
	//read the full screen size
	static void measure(){
		MapSettings ms=new MapSettings();
		ms.setFullScreenMode(true);
		screenWidth=ms.getWidth();
		screenHeight=ms.getHeight();
	}
	
	protected void paint(Graphics g){
	}
}
