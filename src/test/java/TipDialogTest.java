/*
 * Starting with no config, opens a tip through button(1). It checks the Spanish title, that the
 * text matches a tip in column 0, that the dialog sits directly below the window, and that the
 * close button disposes it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class TipDialogTest
{
	@Test
	void tipButtonOpensATipBelowTheWindowAndCloseClosesIt() throws Exception
	{
		Program.start(null);
		Program.show();
		Program.click(Program.button(1));
		JDialogConsejoVisual dialog = Program.showing(JDialogConsejoVisual.class);

		assertEquals("Consejo", dialog.getTitle());
		String tip = Program.find(JTextArea.class, dialog).getText();
		// Column 0 is used because starting with no config leaves language 0.
		assertTrue(Arrays.stream(JDialogConsejoVisual.txtConsejos).anyMatch(row -> row[0].equals(tip)), tip);
		// the default position, 3, puts it below the window
		Point p = Program.frame.getLocation();
		// The dialog is expected h1 below the window's top edge, at the same x.
		assertEquals(new Point(p.x, p.y + Program.h1()), dialog.getLocation());

		JButton cerrar = Program.find(JButton.class, dialog);
		assertEquals("cerrar", cerrar.getText());
		Program.click(cerrar);
		Program.waitUntil(() -> !dialog.isShowing());
		// Being no longer displayable shows that the dialog was disposed, not just hidden.
		assertFalse(dialog.isDisplayable());
	}
}
