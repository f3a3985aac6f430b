package app.about;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

//Starts the MIDlet in MicroEmulator without a window, as the phone would, and acts as its user.
class Host {
	//start the MIDlet once per JVM, and again after Salir ended it
	static MainMenu menu() {
		if (MidletApp.instance == null || MIDletBridge.getCurrentMIDlet() != MidletApp.instance) {
			System.setProperty("java.awt.headless", "true");
			MidletApp.instance = null;
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.about.MidletApp"});
		} else {
			display().setCurrent(MainMenu.menuScreen);
		}
		return await(MainMenu.class);
	}

	static Display display() {
		return Display.getDisplay(MidletApp.instance);
	}

	//the screen shown once the emulator has shown one of this type
	static <T> T await(Class<T> type) {
		for (int i = 0; i < 500; i++) {
			Displayable d = MidletApp.instance == null ? null : display().getCurrent();
			if (type.isInstance(d))
				return type.cast(d);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("not shown: " + type.getSimpleName() + ", shown: " + display().getCurrent());
		return null;
	}

	//select an entry of a list as the user does
	static void select(List list, int index) {
		list.setSelectedIndex(index, true);
		((javax.microedition.lcdui.CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}
}
