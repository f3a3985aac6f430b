/*
 * Drives the map canvas through the running MIDlet and checks both its scroll position, read from
 * the static MapCanvas.x and MapCanvas.y, and the pixels the emulator painted. Every check goes
 * through assertShows, which compares the screen with a checkerboard of 128-pixel tiles, so the
 * expected colour follows from the position alone.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MapTest {
	//the two colours of the sample tiles, A01 and those beside it
	private static final int EVEN_TILE = 0xfffacd, ODD_TILE = 0xc8e6ff;

	private static MapCanvas openMap() {
		Host.select(Host.menu(), 0);
		MapCanvas map = Host.await(MapCanvas.class);
		assertShows(0, 0, false);
		return map;
	}

	//the screen shows the map scrolled to x,y (and the soft key bar, if bar)
	static void assertShows(int x, int y, boolean bar) {
		assertShows(x, y, bar, MapSettings.screenWidth);
	}

	//the same, for the tiles drawn from the left edge up to w
	private static void assertShows(int x, int y, boolean bar, int w) {
		assertEquals("x", x, MapCanvas.x);
		assertEquals("y", y, MapCanvas.y);
		int h = MapSettings.screenHeight;
		// Samples every 8th pixel in both directions. The tile under screen point sx,sy is column
		// (x+sx)/128 and row (y+sy)/128, and an even sum means EVEN_TILE, so at x=136, y=128 the
		// top-left point falls on tile 1,1 and is even. With the bar, the bottom 22 rows are
		// skipped and the middle pixel of the bar's top row must be black.
		Host.awaitScreen("map at " + x + "," + y + (bar ? " with the bar" : ""), () -> {
			for (int sx = 0; sx < w; sx += 8)
				for (int sy = 0; sy < (bar ? h - 22 : h); sy += 8)
					if (Host.pixel(sx, sy) != (((x + sx) / 128 + (y + sy) / 128) % 2 == 0 ? EVEN_TILE : ODD_TILE))
						return false;
			return !bar || Host.pixel(MapSettings.screenWidth / 2, h - 22) == 0;
		});
	}

	//the maximum scroll, from the last tile's size
	static int maxScroll(boolean across) throws IOException {
		// D05 is the last tile and may be smaller than 128, so the map's size is four full columns
		// or three full rows plus that tile, less the screen; a 100-pixel-wide tile on a 176-pixel
		// screen would give 512+100-176 = 436.
		Image last = Image.createImage("/callejero/mapa/D05.png");
		return across ? 128 * 4 + last.getWidth() - MapSettings.screenWidth : 128 * 3 + last.getHeight() - MapSettings.screenHeight;
	}

	@Test
	public void mapOpensAtTheTopLeftAndDrawsItsTiles() {
		openMap();
	}

	@Test
	public void numberKeysScrollATileUpToTheEdges() throws IOException {
		MapCanvas map = openMap();
		// Expected positions are clamped the same way the map must clamp them, so the test holds
		// for any screen size.
		int x = 0, y = 0, maxX = maxScroll(true), maxY = maxScroll(false);
		for (int i = 0; i < 5; i++) {
			map.keyPressed(Canvas.KEY_NUM6);
			assertShows(x = Math.min(x + 128, maxX), y, false);
		}
		for (int i = 0; i < 4; i++) {
			map.keyPressed(Canvas.KEY_NUM8);
			assertShows(x, y = Math.min(y + 128, maxY), false);
		}
		for (int i = 0; i < 5; i++) {
			map.keyPressed(Canvas.KEY_NUM4);
			assertShows(x = Math.max(x - 128, 0), y, false);
		}
		for (int i = 0; i < 4; i++) {
			map.keyPressed(Canvas.KEY_NUM2);
			assertShows(x, y = Math.max(y - 128, 0), false);
		}
	}

	@Test
	public void arrowsScrollEightPixelsAlsoOnRepeat() {
		MapCanvas map = openMap();
		map.keyPressed(map.getKeyCode(Canvas.LEFT));
		map.keyPressed(map.getKeyCode(Canvas.UP));
		assertShows(0, 0, false);
		map.keyPressed(map.getKeyCode(Canvas.RIGHT));
		map.keyPressed(map.getKeyCode(Canvas.DOWN));
		assertShows(8, 8, false);
		// 16 repeats of 8 pixels add 128, so 8 becomes 136 and then returns to 8.
		for (int i = 0; i < 16; i++) {
			map.keyRepeated(map.getKeyCode(Canvas.RIGHT));
			map.keyRepeated(map.getKeyCode(Canvas.DOWN));
		}
		assertShows(136, 136, false);
		for (int i = 0; i < 16; i++) {
			map.keyRepeated(map.getKeyCode(Canvas.LEFT));
			map.keyRepeated(map.getKeyCode(Canvas.UP));
		}
		assertShows(8, 8, false);
	}

	@Test
	public void softKeyBarTogglesAndPoundNeedsIt() {
		MapCanvas map = openMap();
		map.keyPressed(Canvas.KEY_POUND);
		assertShows(0, 0, false);
		map.keyPressed(Canvas.KEY_NUM5);
		assertShows(0, 0, true);
		map.keyPressed(map.getKeyCode(Canvas.FIRE));
		assertShows(0, 0, false);
		assertSame(map, Host.display().getCurrent());
		map.keyPressed(Canvas.KEY_NUM5);
		map.keyPressed(Canvas.KEY_POUND);
		assertSame(MainMenu.menuScreen, Host.await(MainMenu.class));
	}

	@Test
	public void missingTilesLeaveTheMapOpenAndTheRestDrawn() throws IOException {
		MainMenu menu = Host.menu();
		// as if config.txt gave one column more than there are tiles: D06, the last tile, is missing
		MainMenu.mapColCount++;
		try {
			Host.select(menu, 2);
			Host.select(Host.await(StreetList.class), 5); //Paseo del Rio, at D05
			Host.await(MapCanvas.class).keyPressed(Canvas.KEY_NUM5);
			// Only the left 128 pixels are checked, the D05 column at x 512; the missing tile
			// would lie to their right. y is row D's start, 384, held at the vertical limit.
			assertShows(512, Math.min(384, maxScroll(false)), true, 128);
		} finally {
			// Restored because MainMenu's static fields outlive this test while Host reuses the
			// running MIDlet.
			MainMenu.mapColCount--;
		}
	}

	@Test
	public void starOpensTheSearchWhoseBackReturnsToTheSamePlace() {
		MapCanvas map = openMap();
		map.keyPressed(Canvas.KEY_NUM6);
		map.keyPressed(map.getKeyCode(Canvas.RIGHT));
		map.keyPressed(Canvas.KEY_NUM8);
		map.keyPressed(Canvas.KEY_NUM5);
		map.keyPressed(Canvas.KEY_STAR);
		SearchForm search = Host.await(SearchForm.class);
		search.commandAction(new Command("Atrás", Command.BACK, 1), search);
		// The map comes back as a new canvas, yet at 128+8, 128 and with the bar, so the position
		// and the bar outlast the canvas.
		assertNotSame(map, Host.await(MapCanvas.class));
		assertShows(136, 128, true);
	}
}
