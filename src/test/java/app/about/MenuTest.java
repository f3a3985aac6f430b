/*
 * Checks the main menu the MIDlet builds at start, the credits screen it opens and the Salir
 * entry, each reached from the menu Host brings up.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

public class MenuTest {
	@Test
	public void startShowsTheMenuFromConfig() {
		MainMenu menu = Host.menu();
		assertEquals("Opciones", menu.getTitle());
		String[] entries = {"<Mapa Villanueva>", "Buscar", "Lista de calles", "Lista de PDI", "Acerca de...", "Salir"};
		assertEquals(entries.length, menu.size());
		for (int i = 0; i < entries.length; i++)
			assertEquals(entries[i], menu.getString(i));
		// Entry 0, the map, is not checked for an image.
		for (int i = 1; i < entries.length; i++)
			assertNotNull(entries[i], menu.getImage(i));
		assertEquals(4, MainMenu.mapRowCount);
		assertEquals(5, MainMenu.mapColCount);
		// Matching the emulator's full size shows that measure saw the screen in full-screen mode.
		assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullWidth(), MapSettings.screenWidth);
		assertEquals(DeviceFactory.getDevice().getDeviceDisplay().getFullHeight(), MapSettings.screenHeight);
	}

	@Test
	public void aboutFillsTheScreenAndAnyKeyReturns() {
		MainMenu menu = Host.menu();
		Host.select(menu, 4);
		AboutCanvas about = Host.await(AboutCanvas.class);
		// The bottom-right pixel in the credits' colour shows they are drawn out to the full
		// screen's far corner.
		Host.awaitScreen("the credits fill the screen",
				() -> Host.pixel(MapSettings.screenWidth - 1, MapSettings.screenHeight - 1) == 0x000066);
		about.keyPressed(Canvas.KEY_NUM1);
		assertEquals(menu, Host.await(MainMenu.class));
	}

	@Test
	public void exitEndsTheMidlet() {
		MainMenu menu = Host.menu();
		MidletApp app = MidletApp.instance;
		Host.select(menu, 5);
		// Once Salir has ended the MIDlet, the next Host.menu() starts a new one.
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}
