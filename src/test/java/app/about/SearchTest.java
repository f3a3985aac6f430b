/*
 * Runs searches through the form and checks the result list, the alerts and where Back leads. Item
 * 0 of the form chooses which files to search, the street file first, and item 1 holds the query
 * text; commands are passed straight to commandAction.
 */
package app.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SearchTest {
	private static final Command OK = new Command("Aceptar", Command.OK, 1), BACK = new Command("Atrás", Command.BACK, 1);

	private static SearchForm searchFromMenu() {
		Host.select(Host.menu(), 1);
		return Host.await(SearchForm.class);
	}

	private static void query(SearchForm form, String text) {
		((TextField) form.get(1)).setString(text);
		form.commandAction(OK, form);
	}

	/**
	 * Checks the count in the title and every name in its exact order.
	 */
	private static void assertResults(String... names) {
		ResultList results = Host.await(ResultList.class);
		assertEquals(names.length + " resultados", results.getTitle());
		String[] shown = new String[results.size()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = results.getString(i);
		assertArrayEquals(names, shown);
	}

	private static void assertAlert(String text) {
		Host.awaitScreen(text, () -> {
			Displayable d = Host.display().getCurrent();
			return d instanceof Alert && text.equals(((Alert) d).getString());
		});
	}

	@Test
	public void queryFoundInBothFilesListsStreetsThenPdiIgnoringCase() {
		query(searchFromMenu(), "mAYor");
		assertResults("Calle Mayor", "Plaza Mayor", "Mercado Mayor");
	}

	@Test
	public void oneOptionSearchesOnlyItsFile() {
		SearchForm form = searchFromMenu();
		((ChoiceGroup) form.get(0)).setSelectedIndex(0, false);
		query(form, "mayor");
		// With the street file off, only the point of interest matches.
		assertResults("Mercado Mayor");
	}

	@Test
	public void alertsLeaveTheFormForAnotherQuery() {
		SearchForm form = searchFromMenu();
		ChoiceGroup options = (ChoiceGroup) form.get(0);
		options.setSelectedIndex(0, false);
		options.setSelectedIndex(1, false);
		query(form, "mayor");
		assertAlert("Se debe elegir al menos un campo en Opciones.");
		// After each alert the same form takes another query.
		options.setSelectedIndex(0, true);
		query(form, "ma");
		assertAlert("Mínimo 3 caracteres para ejecutar búsqueda.");
		query(form, "zzzz");
		assertAlert("No se encontraron coincidencias.\n  Inténtelo de nuevo.");
		query(form, "sol");
		// Only the street file is searched here, so Hospital del Sol is left out.
		assertResults("Calle del Sol");
	}

	@Test
	public void resultOpensTheMapAndBackGivesANewSearch() {
		SearchForm form = searchFromMenu();
		query(form, "plaza");
		ResultList results = Host.await(ResultList.class);
		results.commandAction(BACK, results);
		SearchForm again = Host.await(SearchForm.class);
		// Back from the results builds a fresh form rather than reshowing the old one.
		assertNotSame(form, again);
		query(again, "plaza");
		assertResults("Plaza Mayor", "Museo de la Plaza");
		Host.select(Host.await(ResultList.class), 1);
		Host.await(MapCanvas.class);
		// Selecting the second result opens the map scrolled to 0,128.
		MapTest.assertShows(0, 128, false);
	}

	@Test
	public void backFromTheMenusSearchReturnsToTheMenu() {
		SearchForm form = searchFromMenu();
		form.commandAction(BACK, form);
		assertSame(MainMenu.menuScreen, Host.await(MainMenu.class));
	}
}
