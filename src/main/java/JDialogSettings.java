/*
 * Builds a settings dialog of stacked rows whose controls start from Main's static fields. The
 * position radios and the transparency slider write to Main and take effect at once through
 * Main.SetFrameLocation and Main.SetTransparency. The two spinner values reach Main only when the
 * close button is pressed, just before Main.SaveProperties, so closing the dialog any other way
 * leaves them unchanged.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// The settings: time between alerts, rest time, location on screen and transparency.
public class JDialogSettings extends JDialog
{
	public JDialogSettings(JFrame owner, boolean modal)
	{
		super(owner, modal);
		Container pane = getContentPane();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		// SpinnerNumberModel throws IllegalArgumentException if the starting value lies outside 0
		// to Integer.MAX_VALUE, so Main.tiempoRestore must not be negative.
		JSpinner spnTiempoRestore = new JSpinner(new SpinnerNumberModel(Main.tiempoRestore, 0, Integer.MAX_VALUE, 1));
		JPanel panelRestore = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The label joins two translated texts with " - ".
		panelRestore.add(new JLabel(Main.txtTraduccion[11][Main.idioma] + " - " + Main.txtTraduccion[9][Main.idioma]));
		panelRestore.add(spnTiempoRestore);
		pane.add(panelRestore);

		JSpinner spnTiempoDescanso = new JSpinner(new SpinnerNumberModel(Main.tiempoDescanso, 0, Integer.MAX_VALUE, 1));
		JPanel panelDescanso = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelDescanso.add(new JLabel(Main.txtTraduccion[12][Main.idioma]));
		panelDescanso.add(spnTiempoDescanso);
		pane.add(panelDescanso);

		// 1-3 the top row from left to right, 4-6 the middle, 7-9 the bottom
		JPanel panelPosicion = new JPanel(new GridLayout(3, 3));
		ButtonGroup groupPosicion = new ButtonGroup();
		// GridLayout fills row by row, so i = 1 lands top left, i = 5 in the centre and i = 9
		// bottom right. The ButtonGroup keeps only one radio selected, and if Main.posicion is
		// outside 1 to 9 none starts selected.
		for (int i = 1; i <= 9; i++)
		{
			// Each listener captures its own copy of the loop number.
			final int posicion = i;
			JRadioButton radio = new JRadioButton();
			radio.setSelected(posicion == Main.posicion);
			radio.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					Main.posicion = posicion;
					Main.SetFrameLocation();
				}
			});
			groupPosicion.add(radio);
			panelPosicion.add(radio);
		}
		JPanel panelLocalizacion = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelLocalizacion.add(new JLabel(Main.txtTraduccion[13][Main.idioma]));
		panelLocalizacion.add(panelPosicion);
		pane.add(panelLocalizacion);

		// stops short of 0, so that the window stays visible
		JSlider sldTransparencia = new JSlider(10, 100, (int)(Main.transparencia * 100));
		// The 10 to 100 range maps to opacity 0.1 to 1.0 by dividing by 100f; for example, 50
		// gives 0.5f. Each change applies at once, including the steps of a drag.
		sldTransparencia.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				Main.SetTransparency(sldTransparencia.getValue() / 100f);
			}
		});
		JPanel panelTransparencia = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelTransparencia.add(new JLabel(Main.txtTraduccion[14][Main.idioma]));
		panelTransparencia.add(sldTransparencia);
		pane.add(panelTransparencia);

		JButton btnCerrar = new JButton(Main.txtTraduccion[15][Main.idioma]);
		btnCerrar.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The models were built from int values, so getValue returns Integer. This is the
				// only place the spinner values are copied into Main.
				Main.tiempoRestore = (Integer)spnTiempoRestore.getValue();
				Main.tiempoDescanso = (Integer)spnTiempoDescanso.getValue();
				// Saving comes after both assignments, so the file holds the new times together
				// with the position and opacity already set by the listeners.
				Main.SaveProperties();
				dispose();
			}
		});
		JPanel panelCerrar = new JPanel();
		panelCerrar.add(btnCerrar);
		pane.add(panelCerrar);

		// pack sizes the dialog to its rows before it is centred over the owner.
		pack();
		setLocationRelativeTo(owner);
	}
}
