package app.about;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

//MidletApp class:
//the MIDlet started by the phone
public class MidletApp extends MIDlet {
	//the running midlet, used by the screens for Display.getDisplay()
	public static MidletApp instance;
	
	//constructor
	public MidletApp(){
		instance=this;
	}
	
	//measure the screen, then show the main menu
	protected void startApp(){
		MapSettings.measure();
		Display.getDisplay(this).setCurrent(new MainMenu());
	}
	
	protected void pauseApp(){
	}
	
	protected void destroyApp(boolean unconditional){
	}
	
	//end the midlet (Salir in the main menu)
	public static void exitApp(){
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
