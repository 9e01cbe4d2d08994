/*
 * Drives the running program through Program. One start uses a config that places the window
 * bottom left, and the tests then check the window's size, buttons, shape and location. They also
 * check that the hide button and Escape send the window to the tray, and that choosing English
 * from the flag menu renames the buttons, saves IDIOMA and translates the tray menu. All tests
 * share the one started window, so those that act on it first bring it back from the tray with
 * Program.show().
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWindowTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// This runs once for the whole class, and Program.start returns only after the window has
		// gone to the tray.
		Program.start("IDIOMA=0\nTIEMPO-AVISOS=20\nTIEMPO-DESCANSO=20\nPOSICION=7\nOPACIDAD=1.0\n");
	}

	@Test
	void startBuildsTheWindowWhereTheConfigPlacesIt()
	{
		int h1 = Program.h1();
		int w1 = Program.w1();
		assertEquals(new Dimension(w1, h1), Program.frame.getSize());
		// The seven components are btn1 to btn7.
		assertEquals(7, Program.frame.getContentPane().getComponentCount());
		for (Component button : Program.frame.getContentPane().getComponents())
			assertTrue(new Rectangle(w1, h1).contains(button.getBounds()), button.getBounds().toString());
		assertNotNull(Program.frame.getShape());
		// POSICION 7: the bottom left
		double h = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getHeight();
		// With a usable height h of 900, h1 is 300 and w1 is (int)(300 / 1185.0 * 624) = 157, so
		// the expected point is (7, 585).
		assertEquals(new Point((int)(0.05 * w1), (int)(h - 1.05 * h1)), Program.frame.getLocation());
	}

	@Test
	void hideButtonAndEscapeHideTheWindowToTheTray() throws Exception
	{
		Program.show();
		// button(3) is the fourth button, which the English test names "Hide".
		Program.click(Program.button(3));
		Program.waitUntil(() -> !Program.frame.isVisible() && Program.trayIcons().length == 1);

		Program.show();
		// Clicking the content pane gives the window focus so that Escape reaches it.
		Program.click(Program.frame.getContentPane());
		Program.key(KeyEvent.VK_ESCAPE);
		Program.waitUntil(() -> !Program.frame.isVisible() && Program.trayIcons().length == 1);
	}

	@Test
	void englishFromTheFlagMenuRetranslatesTheButtonsAndTheTrayMenu() throws Exception
	{
		Program.show();
		Program.click(Program.button(5));
		JPopupMenu languages = Program.showing(JPopupMenu.class);
		// Item 2 of the flag menu is expected to select English, and the config then saves IDIOMA
		// as 2.
		Program.click(languages.getComponent(2));
		Program.waitUntil(() -> !languages.isShowing());

		String[] english = {"Rest", "Tip", "Exercise", "Hide"};
		for (int i = 0; i < 4; i++)
			assertEquals(english[i], ((AbstractButton)Program.button(i)).getText());
		assertEquals("2", Program.savedConfig().getProperty("IDIOMA"));

		// the tray menu, opened with the press of a right-click as on X11
		Program.click(Program.button(3));
		Program.waitUntil(() -> Program.trayIcons().length == 1);
		TrayIcon icon = Program.trayIcons()[0];
		SwingUtilities.invokeAndWait(() ->
		{
			// A press flagged as popup trigger with BUTTON3 is handed straight to the icon's
			// listeners on the event thread.
			MouseEvent press = new MouseEvent(Program.frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 100, 100, 1, true, MouseEvent.BUTTON3);
			for (MouseListener l : icon.getMouseListeners())
				l.mousePressed(press);
		});
		JPopupMenu trayMenu = Program.showing(JPopupMenu.class);
		assertEquals("Restore", ((JMenuItem)trayMenu.getComponent(0)).getText());
		assertTrue(trayMenu.getComponent(1) instanceof JSeparator);
		assertEquals("Close", ((JMenuItem)trayMenu.getComponent(2)).getText());
		Program.click(trayMenu.getComponent(0));
		// The Restore item must bring the window back and remove the tray icon.
		Program.waitUntil(() -> Program.frame.isVisible() && Program.trayIcons().length == 0);
	}
}
