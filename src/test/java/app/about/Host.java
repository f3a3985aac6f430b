package app.about;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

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
		awaitScreen("shown: " + type.getSimpleName(), () -> MidletApp.instance != null && type.isInstance(display().getCurrent()));
		return type.cast(display().getCurrent());
	}

	//waits until the emulator shows what check looks for
	static void awaitScreen(String what, BooleanSupplier check) {
		for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		assertTrue(what, check.getAsBoolean());
	}

	//the colour at x,y of the screen as the emulator last painted it
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		Image screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
		if (screen == null) //nothing painted yet
			return -1;
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	//select an entry of a list as the user does
	static void select(List list, int index) {
		list.setSelectedIndex(index, true);
		((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
	}
}
