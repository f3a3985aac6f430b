package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class ListTest {
	//opens the list at index of the menu, checks its entries and its Back, then opens the map at one
	private static void assertList(int index, String[] names, int selected, int x, int y) {
		Host.select(Host.menu(), index);
		StreetList list = Host.await(StreetList.class);
		assertEquals(names.length, list.size());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], list.getString(i));
		list.commandAction(new Command("Atrás", Command.BACK, 1), list);
		assertSame(MainMenu.menuScreen, Host.await(MainMenu.class));
		Host.select(Host.menu(), index);
		Host.select(Host.await(StreetList.class), selected);
		Host.await(MapCanvas.class);
		MapTest.assertShows(x, y, false);
	}

	@Test
	public void streetListOpensTheMapAtAStreet() {
		assertList(2, new String[] {"Calle Mayor", "Plaza Mayor", "Calle del Sol", "Avenida de la Estacion",
				"Calle de la Iglesia", "Paseo del Rio", "Calle Nueva", "Avenida del Parque"}, 0, 256, 128);
	}

	@Test
	public void pdiListOpensTheMapStoppedAtItsEdge() throws IOException {
		// C05 lies past the right edge's scroll limit, so the map stops there
		assertList(3, new String[] {"Ayuntamiento", "Estacion de tren", "Iglesia de San Pedro", "Mercado Mayor",
				"Parque del Rio", "Biblioteca municipal", "Museo de la Plaza", "Hospital del Sol"}, 1,
				MapTest.maxScroll(true), 256);
	}
}
