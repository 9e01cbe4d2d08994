/*
 * Builds a dialog holding one randomly chosen tip in a read-only, word-wrapped text area, with a
 * close button below it. The title, the button text and the tip's language all follow Main.idioma.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

// Shows one eye-care tip, picked at random, in the current language.
public class JDialogConsejoVisual extends JDialog
{
	/**
	 * Each row is one tip and each column one language, and Main.idioma indexes the column, so
	 * every row needs an entry for each value idioma can take.
	 */
	protected static final String[][] txtConsejos = {{"Parpadea a menudo para mantener los ojos húmedos.","Parpelleja sovint per mantenir els ulls humits.","Blink often to keep your eyes moist."},
							{"Cada 20 minutos, mira algo lejano durante 20 segundos.","Cada 20 minuts, mira alguna cosa llunyana durant 20 segons.","Every 20 minutes, look at something far away for 20 seconds."},
							{"Pon la pantalla a un brazo de distancia y algo por debajo de los ojos.","Posa la pantalla a un braç de distància i una mica per sota dels ulls.","Keep the screen an arm's length away and a little below your eyes."},
							{"Evita los reflejos: que la luz de la sala se parezca a la de la pantalla.","Evita els reflexos: que la llum de la sala s'assembli a la de la pantalla.","Avoid glare: keep the room's light close to the screen's."},
							{"Cierra los ojos y cúbrelos con las palmas durante un minuto.","Tanca els ulls i cobreix-los amb els palmells durant un minut.","Close your eyes and cover them with your palms for a minute."},
	};

	public JDialogConsejoVisual(JFrame owner, boolean modal)
	{
		super(owner, Main.txtTraduccion[1][Main.idioma], modal);

		// Math.random() lies in [0, 1), so with five rows the index runs from 0 to 4; for example,
		// 0.99 * 5 = 4.95 truncates to 4.
		JTextArea txtConsejo = new JTextArea(txtConsejos[(int)(Math.random() * txtConsejos.length)][Main.idioma]);
		txtConsejo.setEditable(false);
		txtConsejo.setLineWrap(true);
		txtConsejo.setWrapStyleWord(true);
		txtConsejo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton btnCerrar = new JButton(Main.txtTraduccion[15][Main.idioma]);
		btnCerrar.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// dispose releases the dialog rather than only hiding it, which TipDialogTest
				// checks through isDisplayable.
				dispose();
			}
		});

		getContentPane().add(txtConsejo, BorderLayout.CENTER);
		getContentPane().add(btnCerrar, BorderLayout.SOUTH);
		// The 624 by 400 design size is scaled by Main.factor in the same way ImageButton scales
		// its bounds; with a factor of 0.5 it becomes 312 by 200.
		setSize((int)(624 * Main.factor), (int)(400 * Main.factor));
	}
}
