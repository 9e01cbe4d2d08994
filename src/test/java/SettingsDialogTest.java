/*
 * Starting with no config, opens the settings through button(4), changes the alert-time spinner
 * and the slider, and picks the top-left position. It then closes with the button and checks
 * Main's fields, the window's opacity and location, and the saved file.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SettingsDialogTest
{
	@Test
	void settingsChangeTheAlertTimeLocationAndTransparencyAndSaveThem() throws Exception
	{
		Program.start(null);
		Program.show();
		Program.click(Program.button(4));
		JDialogSettings dialog = Program.showing(JDialogSettings.class);

		// find returns the first showing match depth-first, which is the alert-time spinner in the
		// first row.
		JSpinner tiempoRestore = Program.find(JSpinner.class, dialog);
		assertEquals(20, tiempoRestore.getValue());
		SwingUtilities.invokeAndWait(() ->
		{
			tiempoRestore.setValue(45);
			Program.find(JSlider.class, dialog).setValue(50);
		});
		// the top left of the 3x3 group: position 1
		Program.click(Program.find(JRadioButton.class, dialog));
		// Content-pane child 4 is the fifth row, the panel that holds the close button.
		Program.click(Program.find(JButton.class, dialog.getContentPane().getComponent(4)));
		Program.waitUntil(() -> !dialog.isShowing());

		assertEquals(45, Main.tiempoRestore);
		assertEquals(1, Main.posicion);
		assertEquals(0.5f, Program.frame.getOpacity());
		Properties saved = Program.savedConfig();
		assertEquals("45", saved.getProperty("TIEMPO-AVISOS"));
		assertEquals("1", saved.getProperty("POSICION"));
		assertEquals("0.5", saved.getProperty("OPACIDAD"));
		// Position 1 puts the window 5% of its width and 5% of its height from the top left.
		assertEquals(new Point((int)(0.05 * Program.w1()), (int)(0.05 * Program.h1())), Program.frame.getLocation());
	}
}
