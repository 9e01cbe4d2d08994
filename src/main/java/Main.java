/*
 * Runs a small always-on-top desktop panel with a custom outline. It spends most of its time as a
 * tray icon and returns at intervals to offer a rest, a tip or an exercise. main builds the frame
 * on the Swing thread and loads settings from config.properties. It lays out image buttons in the
 * 624x1185 design space of the background image, scaled to a third of the usable screen height,
 * and wires a tray icon with a restore/exit menu. A fixed-rate timer samples operating-system idle
 * time every 30 seconds and adds up active seconds. When the total reaches the configured minutes,
 * it restores the frame, and if the user picks nothing within 30 more seconds it shows the tip
 * dialog. Iconifying is intercepted to hide the frame, dispose open dialogs and show the tray icon
 * instead. Rest and exercise choices launch external programs picked by operating system and
 * language.
 */
import java.awt.AWTException;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public class Main
{
	/**
	 * Assigned only inside the iconify handler in addTray, and only when a system tray is
	 * supported; the restore paths call remove on it afterwards.
	 */
	private static SystemTray tray;
	/**
	 * Built once in addTray from a bundled image; it stays null if that image cannot be read, and
	 * the iconify handler and download both dereference it.
	 */
	private static TrayIcon trayIcon;
	/**
	 * Dialog references that the iconify handler disposes and the restore handlers hide, each only
	 * when non-null.
	 */
	private static JDialogEjercicioVisual jDialogEjercicioVisual;
	private static JDialogConsejoVisual jDialogConsejoVisual;
	private static JDialogDescanso jDialogDescanso;
	private static JMenuItem menuItemRestore;
	private static JMenuItem menuItemSalir;
	private static JPopupMenu popupContextual;
	private static JSeparator separator;
	private static Container cont;
	private static JFrame frame;
	private static ImageButton btn1;
	private static ImageButton btn2;
	private static ImageButton btn3;
	private static ImageButton btn4;
	private static RoundButton btn6;
	/**
	 * Width and height of the design space: button bounds, shape points and arc coordinates in
	 * this class are all written in these units.
	 */
	private static final int W0 = 624;
	private static final int H0 = 1185;
	/**
	 * Usable screen area, so taskbars and docks are excluded from the placement grid in
	 * SetFrameLocation.
	 */
	private static final double W = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth();  
	private static final double H = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getHeight();  
	/**
	 * The frame is a third of the usable height, and its width keeps the design aspect ratio; for
	 * example H=1050 gives H1=350, W1=(int)(350/1185*624)=184, factor≈0.2954.
	 */
	private static final int H1 = (int)(H / 3);
	private static final int W1 = (int)(H1 / (double)H0 * W0);
	protected static final double factor = H1 / (double)H0;
	/**
	 * Column index into txtTraduccion (0, 1 or 2), also used to pick the language suffix of rest,
	 * exercise and info files; any other value makes the text lookups throw.
	 */
	protected static int idioma = 0;
	/**
	 * Minutes, written straight into the rest program name, so a value of 20 selects a file named
	 * descanso20 plus the language suffix.
	 */
	protected static int tiempoDescanso = 20;
	private static final int tiempoConsejo = 5;
	private static final int tiempoEjercicio = 5;
	/**
	 * Set true when the user restores the frame from the tray, and false when the timer restores
	 * it automatically.
	 */
	private static boolean bUsuarioRestauroVentana = false;
	/**
	 * Seconds of detected activity, always grown in steps of 30 by the sampling timer and reset
	 * after each automatic pop-up, on minimize or after a long absence.
	 */
	private static int nTiempoActividad = 0; 
	/**
	 * Consecutive seconds judged idle; cleared by any active sample, and once it reaches 300 the
	 * activity total is discarded.
	 */
	private static int nTiempoAusente = 0; 
	/**
	 * Minutes of accumulated activity before the frame pops up again; compared against
	 * nTiempoActividad after multiplying by 60.
	 */
	protected static int tiempoRestore = 20;
	/**
	 * Slot 1 to 9 in a 3x3 screen grid, read row by row from the top-left; 3 is the top-right
	 * corner.
	 */
	protected static int posicion = 3;
	/**
	 * Set by every button and Escape before acting, so the delayed tip check in the sampling timer
	 * can tell whether the user already picked something.
	 */
	private static int nUsuarioEligeAlgo = 0; //0 = no, 1 = descansar, 2= consejo, 3 = ejercicio, 4 = ocultar
	/**
	 * Frame opacity from 0.0 to 1.0, loaded and saved under the OPACIDAD key.
	 */
	protected static float transparencia = 1.0f;
    private static final OsCheck.OSType ostype = OsCheck.getOperatingSystemType();
    private static boolean bNewVersionDownloaded = false;
    /**
     * Compared against the number returned by getVersion at startup to decide whether to download
     * an installer.
     */
    private static int nVersion = 4;
 	/**
 	 * Rows are phrases and columns are languages in idioma order: 0 Spanish, 1 Catalan, 2 English.
 	 * Rows 0–3 label the panel buttons, 4–6 the language menu and 7–8 the tray menu.
 	 */
 	protected static final String[][] txtTraduccion = {{"Descansar","Descansar","Rest"},
		    				{"Consejo","Consell","Tip"},
		    				{"Ejercicio","Exercici","Exercise"},
		    				{"Ocultar","Amagar","Hide"},
		    				{"Castellano","Castellá","Spanish"},
		    				{"Catalán","Catalá","Catalan"},
		    				{"Inglés","Anglès","English"},
		    				{"Restaurar","Restaurar","Restore"},
		    				{"Salir","Sortir","Close"},
		    				{"Tiempo (min)","Temps (min)","Time (min)"},
		    				{"+ info","+ info","+ info"},
		    				{"Tiempo entre avisos","Temps entre avisos","Time between ads"},
		    				{"Tiempo de descanso","Temps de descans","Time out"},
		    				{"Localización en pantalla","Localització en pantalla","Location in screen"},
		    				{"Transparencia","Transparència","Transparency"},
		    				{"cerrar","tancar","close"},
	};

	/**
	 * Applies the opacity at once but does not persist it; SaveProperties must be called
	 * separately. The frame must already exist.
	 */
	protected static void SetTransparency(float value) 
	{
		transparencia = value;
		frame.setOpacity(transparencia);	
	}
	/**
	 * Resets the activity counter so the next automatic pop-up needs a full interval of activity;
	 * the iconify itself triggers the tray handler in addTray.
	 */
	protected static void minimizeFrame() 
	{
		nTiempoActividad = 0;
		frame.setState(Frame.ICONIFIED);
	}
	/**
	 * On a new Timer thread, hides and disposes the dialog after the given seconds; then, unless
	 * the user chose a tip, it iconifies the frame one second later.
	 */
	private static void closeDialog(JDialog jdialog, int seconds) 
	{
		Timer timerDescanso1 = new Timer();
		timerDescanso1.schedule(new TimerTask()
			{
		    	public void run()
		    	{
		    		if (jdialog != null)
		    		{
		    			jdialog.setVisible(false);
		    			jdialog.dispose();
		    		}
		    		// Choice 2 is the tip button, so after a user-requested tip the panel is left
		    		// on screen instead of being sent back to the tray.
		    		if (nUsuarioEligeAlgo != 2)
		    		{
			    		Timer timerDescanso2 = new Timer();
				    	timerDescanso2.schedule(new TimerTask()
				    		{
				    			public void run()
				    			{
				    				frame.setState(Frame.ICONIFIED);
				    			}
				    		}, (1 * 1000)); 
		    		}
	    		}
		    }, (seconds * 1000)); 	
	}
    /**
     * Relabels the four buttons and the two tray menu items for the current idioma and swaps the
     * flag images; it must run after addComponentsToPane and addMenu have created those
     * components.
     */
    private static void SetIdiomaBotones()
     {
    	btn1.setText(txtTraduccion[0][idioma]);
	    btn2.setText(txtTraduccion[1][idioma]);
	    btn3.setText(txtTraduccion[2][idioma]);
	    btn4.setText(txtTraduccion[3][idioma]);
		menuItemRestore.setText(txtTraduccion[7][idioma]);
		menuItemSalir.setText(txtTraduccion[8][idioma]);	
	    
	    switch (idioma)
	    {
	        case 0: btn6.UpdateImgButton("images/spain.png","images/spain_p.png","images/spain_f.png"); break;
	        case 1: btn6.UpdateImgButton("images/catalan.png","images/catalan_p.png","images/catalan_f.png"); break;
	        case 2: btn6.UpdateImgButton("images/english.png","images/english_p.png","images/english_f.png"); break;
	    }
    }
    /**
     * Creates a new tip dialog each time and places it beside the frame so it does not cover it.
     * Slots 1–6 put it directly below, 7–8 to the right and 9 to the left. For example, slot 8
     * with the frame at (800, 700) and W1=184 puts the dialog at (984, 700).
     */
    private static void ShowDialogConsejo()
    {
        jDialogConsejoVisual = new JDialogConsejoVisual(frame,true);
        Point p = frame.getLocation();
        // The centered position set here is always replaced by one of the setLocation calls below.
        jDialogConsejoVisual.setLocationRelativeTo(frame);
        if (posicion < 7)
        {
            jDialogConsejoVisual.setLocation(p.x, p.y + H1);
        }
        else
        {
        	if (posicion < 9)
        	{
        		jDialogConsejoVisual.setLocation(p.x + W1, p.y);
        	}
        	else
        	{
        		jDialogConsejoVisual.setLocation(p.x - W1, p.y);
        	}
        }
    	jDialogConsejoVisual.setVisible(true);
    }
	/**
	 * Uses a null layout, so every child is placed by the absolute bounds below. idioma must
	 * already hold the loaded value, since the labels and the flag image are chosen here.
	 */
	private static void addComponentsToPane(Container pane) 
    {
        pane.setLayout(null);
        
        btn1 = new ImageButton(txtTraduccion[0][idioma],factor,"images/item.png","images/item_p.png","images/item_f.png");
        btn2 = new ImageButton(txtTraduccion[1][idioma],factor,"images/item.png","images/item_p.png","images/item_f.png");
        btn3 = new ImageButton(txtTraduccion[2][idioma],factor,"images/item.png","images/item_p.png","images/item_f.png");
        btn4 = new ImageButton(txtTraduccion[3][idioma],factor,"images/item.png","images/item_p.png","images/item_f.png");
        
        // btn5 opens settings, btn6 shows the current language flag and opens the language menu,
        // and btn7 opens the help PDF.
        RoundButton btn5 = new RoundButton(factor, new ImageIcon(Main.class.getResource("images/setup.png")),"images/setup.png","images/setup_p.png","images/setup_f.png");
        switch (idioma)
        {
	        case 0: btn6 = new RoundButton(factor, new ImageIcon(Main.class.getResource("images/spain.png")),"images/spain.png","images/spain_p.png","images/spain_f.png"); break;
	        case 1: btn6 = new RoundButton(factor, new ImageIcon(Main.class.getResource("images/catalan.png")),"images/catalan.png","images/catalan_p.png","images/catalan_f.png"); break;
	        case 2: btn6 = new RoundButton(factor, new ImageIcon(Main.class.getResource("images/english.png")),"images/english.png","images/english_p.png","images/english_f.png"); break;
        }
        RoundButton btn7 = new RoundButton(factor, new ImageIcon(Main.class.getResource("images/info.png")),"images/info.png","images/info_p.png","images/info_f.png");
       
        pane.add(btn1);
        pane.add(btn2);
        pane.add(btn3);
        pane.add(btn4);
        pane.add(btn5);
        pane.add(btn6);
        pane.add(btn7);

        // Bounds are given in design-space units, matching the positions of the drawn slots in the
        // background image.
        btn1.setBounds(95, 766, 437, 80);
        btn2.setBounds(95, 859, 437, 80);
        btn3.setBounds(95, 952, 437, 80);
        btn4.setBounds(95, 1045, 437, 80);
        // The buttons draw no background or border, so the background image shows through. They
        // are not focusable, so keyboard focus stays on the content pane that holds the Escape
        // handler.
        btn1.setOpaque(false);btn1.setContentAreaFilled(false);btn1.setBorderPainted(false);btn1.setFocusable(false);
        btn2.setOpaque(false);btn2.setContentAreaFilled(false);btn2.setBorderPainted(false);btn2.setFocusable(false);
        btn3.setOpaque(false);btn3.setContentAreaFilled(false);btn3.setBorderPainted(false);btn3.setFocusable(false);
        btn4.setOpaque(false);btn4.setContentAreaFilled(false);btn4.setBorderPainted(false);btn4.setFocusable(false);
        
        btn5.setBounds(130,653,96,95);
        btn6.setBounds(281,684,63,62);
        btn7.setBounds(406,655,93,91);

        // shrink the font until the scaled text width fits
        boolean bContinue = true;
        // The test measures only the Spanish label of the first button, scaled by factor, against
        // 80 units also scaled by factor. The check therefore amounts to a raw width under 80
        // apart from int truncation. For example, with factor 0.3, a raw width of 79 gives 23 < 24
        // and stops, while 80 gives 24 < 24 and shrinks again.
        int sizeFont = 20;
        while(bContinue)
        {
                // A throwaway button is used only to obtain FontMetrics for the candidate font.
                JComponent b = new JButton();
                Font f = new Font("Calibri", Font.BOLD, sizeFont);  
    		    b.setFont(f);
    		    FontMetrics fm = b.getFontMetrics(f);
    		    int strw = (int)(fm.stringWidth(txtTraduccion[0][0]) * factor);

                int wb = (int)(80 * factor);

                if (strw < wb)
                {
                		bContinue = false;
                        btn1.setFont(f);
        			    btn2.setFont(f);
        			    btn3.setFont(f);
        			    btn4.setFont(f);
                }
                else
                    sizeFont = sizeFont - 1;
        }
        // The first three buttons react to a left-click through a mouse listener; btn4 below uses
        // an ActionListener instead.
        btn1.addMouseListener(new MouseAdapter() 
        {
        	 @Override
    	      public void mouseClicked(MouseEvent evt) 
    	      {
                 if(SwingUtilities.isLeftMouseButton(evt))  
                 {
                	 nUsuarioEligeAlgo = 1;
                	 ejecutarDescanso();
                 }
    	      }
         });
        btn2.addMouseListener(new MouseAdapter() 
        {
         	 @Override
    	      public void mouseClicked(MouseEvent evt) 
    	      {
        		 if(SwingUtilities.isLeftMouseButton(evt))  
        		 {
        			 nUsuarioEligeAlgo = 2;
        			 ShowDialogConsejo();
        		 }
    	      }
         });
        btn3.addMouseListener(new MouseAdapter() 
        {
         	 @Override
    	      public void mouseClicked(MouseEvent evt) 
    	      {
        		 if(SwingUtilities.isLeftMouseButton(evt))  
        		 {
        			 nUsuarioEligeAlgo = 3;
               		 ejecutarEjercicio();
        		 }
    	      }
         });
        // Hide records choice 4 and iconifies, which sends the panel to the tray through the state
        // listener.
        btn4.addActionListener(new ActionListener() 
        {
        	@Override
        	public void actionPerformed(ActionEvent e) 
        	{
        		nUsuarioEligeAlgo = 4;
        		frame.setState(Frame.ICONIFIED);
        	}  
        });
        btn5.addActionListener(new ActionListener() 
        {
        	@Override
        	public void actionPerformed(ActionEvent e) 
        	{
        	    // The settings dialog is created fresh on each click.
        	    JDialogSettings jdialog = new JDialogSettings(frame,true);
        	    jdialog.setVisible(true);
        	}  
        });
        // Builds a new three-item menu on every click, labelled in the current language. Each item
        // acts only when the language actually changes: it then saves all settings and relabels
        // the panel.
        btn6.addActionListener(new ActionListener() 
        {
        	@Override
        	public void actionPerformed(ActionEvent e) 
        	{
        		JPopupMenu popupContextual = new JPopupMenu();
        		JMenuItem menuItemCastellano = new JMenuItem();
        		JMenuItem menuItemCatalan = new JMenuItem();
        		JMenuItem menuItemIngles = new JMenuItem();
        		menuItemCastellano.setText(txtTraduccion[4][idioma]);
        		menuItemCastellano.addActionListener(new ActionListener() 
        		{
        		      public void actionPerformed(ActionEvent evt) 
        		      {
        		    	  if (idioma != 0)
        		    	  {
        		    		  idioma = 0;
        		    		  SaveProperties();
        		    		  SetIdiomaBotones();
        		    	  }
        		      }
        		});
        		menuItemCatalan.setText(txtTraduccion[5][idioma]);
        		menuItemCatalan.addActionListener(new ActionListener() 
        		{
        		      public void actionPerformed(ActionEvent evt) 
        		      {
        		    	  if (idioma != 1)
        		    	  {
        		    		  idioma = 1;
        		    		  SaveProperties();
        		    		  SetIdiomaBotones();
        		    	  }
        		      }
        		});
        		menuItemIngles.setText(txtTraduccion[6][idioma]);
        		menuItemIngles.addActionListener(new ActionListener() 
        		{
        		      public void actionPerformed(ActionEvent evt) 
        		      {
        		    	  if (idioma != 2)
        		    	  {
	      		    		  idioma = 2;
	    		    		  SaveProperties();
	    		    		  SetIdiomaBotones();
        		    	  }
        		      }
        		});
        		popupContextual.add(menuItemCastellano); 
        		popupContextual.add(menuItemCatalan);
        		popupContextual.add(menuItemIngles);
        		popupContextual.setInvoker(popupContextual);
        		// The menu appears at the center of the flag button.
        		popupContextual.show(btn6, btn6.getWidth() / 2, btn6.getHeight() / 2);
        	}  
        });
        // Opens the help PDF for the current language from an info folder under the working
        // directory. Catalan uses cat.pdf, English eng.pdf and any other idioma cast.pdf.
        // Operating systems other than Windows and macOS do nothing.
        btn7.addActionListener(new ActionListener() 
        {
        	@Override
        	public void actionPerformed(ActionEvent e) 
        	{
	        	try 
	        	{
	        		// getCanonicalPath can throw IOException, which is caught by the outer handler
	        		// and only printed.
	        		String szFolderWin = new File(".").getCanonicalPath() + "\\info\\";
	        		String szFolderMac = new File(".").getCanonicalPath() + "/info/";

	        		String info = "";
	                if (ostype == OsCheck.OSType.Windows)
	                {
	                	info = szFolderWin;
	                }
	                else if (ostype == OsCheck.OSType.MacOS)
	                {
	                	info = szFolderMac; 
	                }
	                else
	                	return;
	                
                    if (idioma == 1)
                    {
                    	info = info + "cat.pdf";
                    }
                    else if (idioma == 2)
                    {
                    	info = info + "eng.pdf";
                    }
                    else
                    	info = info + "cast.pdf";
	        		
	                // The PDF opens with the system's default viewer; if the desktop API is
	                // unavailable the click has no effect.
	                if (Desktop.isDesktopSupported()) 
	                {
	                    try 
	                    {
	                        File file = new File(info);
	                        Desktop.getDesktop().open(file);
	                    } 
	                    catch (IOException ex) 
	                    {
	                        ex.printStackTrace();
	                    }
	                }    
	        	} 
	        	catch (IOException ioex) 
	        	{
	                ioex.printStackTrace();
	            }
        	}  
        });
    }
	/**
	 * Each slot keeps a margin of 5% of the frame size from the usable edges. For example, with
	 * W=1920 and W1=184, slot 3 gives x=(int)(1920-193.2)=1726. Values outside 1–9 leave the frame
	 * where it already was.
	 */
	protected static void SetFrameLocation()
	{ 
    	switch (posicion)
        {
        	case 1: frame.setLocation((int)(0.05 * W1), (int)(0.05 * H1));break;
        	case 2: frame.setLocation((int)(0.50 * W - (W1 / 2)), (int)(0.05 * H1));break;
        	case 3: frame.setLocation((int)(W - (1.05 * W1)), (int)(0.05 * H1));break;
        	case 4: frame.setLocation((int)(0.05 * W1), (int)((H / 2) - (H1 / 2)));break;
        	case 5: frame.setLocation((int)(0.50 * W - (W1 / 2)), (int)((H / 2) - (H1 / 2)));break;
        	case 6: frame.setLocation((int)(W - (1.05 * W1)), (int)((H / 2) - (H1 / 2)));break;
        	case 7: frame.setLocation((int)(0.05 * W1), (int)(H - (1.05 * H1)));break;
        	case 8: frame.setLocation((int)(0.50 * W - (W1 / 2)), (int)(H - (1.05 * H1)));break;
        	case 9: frame.setLocation((int)(W - (1.05 * W1)), (int)(H - (1.05 * H1)));break;
        }		
	}
    /**
     * Inner instance class, created from createAndShowGUI and attached to the content pane; Escape
     * records choice 4 and iconifies the frame.
     */
    public class InputHandler implements KeyListener 
    {
    	@Override
		public void keyTyped(KeyEvent kt) {} 
    	@Override
		public void keyPressed(KeyEvent kp) 
    	{
    		if(kp.getKeyChar() == KeyEvent.VK_ESCAPE)
    		{
    			nUsuarioEligeAlgo = 4;
    			frame.setState(Frame.ICONIFIED);
    		}
    	}
    	@Override
		public void keyReleased(KeyEvent kr) {}
    }
	/**
	 * Returns true only when the operating system reports under 30 seconds of input idleness.
	 * Between 30 and 300 seconds counts as idle and above 300 as away, and both return false. For
	 * example, 45 idle seconds gives IDLE, so false. On other systems every sample counts as
	 * active.
	 */
	private static boolean DetectorDeActividadUsuario()
	{

    	int idleSec = 0;
        if (ostype == OsCheck.OSType.Windows)
        {
        	idleSec = Win32IdleTime.getIdleTimeMillisWin32() / 1000;
        }
        else if (ostype == OsCheck.OSType.MacOS)
        {
        	idleSec = MacIdleTime.getIdleTimeSecs();
        }
        else
        	return true; 
        
    	Win32IdleTime.State newState = idleSec < 30 ? Win32IdleTime.State.ONLINE  : idleSec > 300 ?  Win32IdleTime.State.AWAY : Win32IdleTime.State.IDLE;
		return (newState == Win32IdleTime.State.ONLINE);
	}
	/**
	 * Builds and shows the panel, then starts the timers; it must run on the Swing thread after
	 * main's translucency check.
	 */
	private void createAndShowGUI() 
	{
    	frame = new JFrame("OKVision v1." + nVersion);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        // Undecorated must be set before pack makes the frame displayable, and Frame.setOpacity
        // requires an undecorated frame.
        frame.setUndecorated(true); 
        frame.setAlwaysOnTop(true);
         
        try 
        {
 			frame.setContentPane(new JPanel() 
			{
	            // The background image is read once when the panel is created; if reading fails,
	            // the exception is printed and the default content pane remains.
	            BufferedImage image = ImageIO.read(Main.class.getResource("images/main.png"));
				public void paintComponent(Graphics g) 
				{
					super.paintComponent(g);
			 	    Graphics2D g2draw = (Graphics2D) g; 
				    g2draw.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				    g2draw.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
				    g2draw.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,RenderingHints.VALUE_STROKE_PURE);
			 	    // Drawn stretched to the scaled frame size, so the whole 624x1185 design fits
			 	    // W1 by H1.
			 	    g2draw.drawImage(image, 0, 0, W1, H1, this);
				}
	        });
        } 
 		catch (Exception e) 
        {
            e.printStackTrace();
        }

		// Settings are loaded before opacity, button labels, flag and position are applied,
		// because all of them read the loaded fields.
		LoadProperties();
		
		frame.setOpacity(transparencia);
				
        addComponentsToPane(frame.getContentPane());
        addShape(frame);
        addMenu(frame);
        addTray(frame);

		frame.pack();
		// The explicit size replaces whatever pack computed from the null-layout children.
		frame.setSize(W1, H1);
		frame.setLocationRelativeTo(null);
		SetFrameLocation();
	    frame.setVisible(true);
	    
	    // The content pane is made focusable so it can receive the Escape key through
	    // InputHandler.
	    cont = frame.getContentPane();
        cont.setFocusable(true);
        cont.addKeyListener(new InputHandler());
        
        // Iconifies one second after showing, so the program starts out in the tray.
        Timer timer1 = new Timer();
        timer1.schedule(new TimerTask()
        {
        	public void run()
        	{
        		frame.setState(Frame.ICONIFIED);
        	}
        }, 1000); 

        // After a 30-second delay, samples activity every 30 seconds on a timer thread. With
        // tiempoRestore=20 the pop-up needs 1200 active seconds, or 40 active samples. Ten idle
        // samples in a row (300 seconds) discard the accumulated activity, while shorter idle
        // spells keep it.
        Timer timer2 = new Timer();
        timer2.scheduleAtFixedRate(new TimerTask()
        {
			public void run() 
			{
				if (DetectorDeActividadUsuario())
				{
					nTiempoActividad = nTiempoActividad + 30;
					nTiempoAusente = 0;
				}
				else
				{
					nTiempoAusente = nTiempoAusente + 30;
					if (nTiempoAusente >= 300)
						nTiempoActividad = 0;
				}
				
				if (nTiempoActividad >= (tiempoRestore * 60))
				{
					// The choice is reset so the delayed check below only sees picks made after
					// this pop-up.
					nUsuarioEligeAlgo = 0;
					bUsuarioRestauroVentana = false;
					nTiempoActividad = 0;
					
					// Frame changes are handed to the Swing thread because this code runs on the
					// Timer thread.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
				      		frame.setVisible(true);
				      		frame.toFront();
				      		tray.remove(trayIcon);
						}
					});
					
		    		// A one-shot check 30 seconds after the pop-up: cancel ends this Timer's
		    		// thread, and the tip is shown only if no button or Escape set a choice
		    		// meanwhile.
		    		Timer timer3 = new Timer();
			    	timer3.schedule(new TimerTask()
			    		{
			    			public void run()
			    			{
			    				timer3.cancel();
			    				if (nUsuarioEligeAlgo == 0)
			    					SwingUtilities.invokeLater(new Runnable()
			    					{
			    						public void run()
			    						{
			    							ShowDialogConsejo();
			    						}
			    					});
			    			}
			    		}, (30 * 1000)); 
				}
			}
        }, (30 * 1000), (30 * 1000)); // every 30 seconds
	}
    /**
     * Builds the window outline from design-space points. The main body is a rectangle with
     * clipped corners, the top is a half-ellipse, and three small polygons form the pieces around
     * it. The arc's coordinates are multiplied by factor directly, and PolygonEx receives the same
     * factor. The shape takes effect only with per-pixel transparency, which main checks first.
     */
    private void addShape(JFrame f) 
    {
		 PolygonEx polygon1 = new PolygonEx(factor);
		 polygon1.addPoint(127, 153);
		 polygon1.addPoint(109, 135);
		 polygon1.addPoint(113, 131);
		 polygon1.addPoint(113, 130);
		 polygon1.addPoint(114, 129);
		 polygon1.addPoint(85, 100);
		 polygon1.addPoint(84, 100);
		 polygon1.addPoint(78, 103);
		 polygon1.addPoint(77, 103);
		 polygon1.addPoint(54, 127);
		 polygon1.addPoint(53, 128);
		 polygon1.addPoint(51, 133);
		 polygon1.addPoint(51, 134);
		 polygon1.addPoint(80, 163);
		 polygon1.addPoint(86, 158);
		 polygon1.addPoint(87, 158);
		 polygon1.addPoint(103, 173);

		 PolygonEx polygon2 = new PolygonEx(factor);
		 polygon2.addPoint(334, 80);
		 polygon2.addPoint(334, 48);
		 polygon2.addPoint(337, 48);
		 polygon2.addPoint(337, 47);
		 polygon2.addPoint(346, 47);
		 polygon2.addPoint(346, 0);
		 polygon2.addPoint(275, 0);
		 polygon2.addPoint(275, 47);
		 polygon2.addPoint(284, 47);
		 polygon2.addPoint(284, 48);
		 polygon2.addPoint(288, 48);
		 polygon2.addPoint(288, 80);

		 PolygonEx polygon3 = new PolygonEx(factor);
		 polygon3.addPoint(521, 169);
		 polygon3.addPoint(533, 157);
		 polygon3.addPoint(539, 162);
		 polygon3.addPoint(568, 133);
		 polygon3.addPoint(564, 125);
		 polygon3.addPoint(536, 98);
		 polygon3.addPoint(535, 98);
		 polygon3.addPoint(506, 127);
		 polygon3.addPoint(506, 129);
		 polygon3.addPoint(510, 134);
		 polygon3.addPoint(510, 135);
		 polygon3.addPoint(496, 149);

		 PolygonEx rect = new PolygonEx(factor);
		 rect.addPoint(19, 365);
		 rect.addPoint(8, 382);
		 rect.addPoint(0, 396);
		 rect.addPoint(0, 397);
		 rect.addPoint(0, 1152);
		 rect.addPoint(5, 1162);
		 rect.addPoint(6, 1163);
		 rect.addPoint(19, 1176);
		 rect.addPoint(603, 1176);
		 rect.addPoint(620, 1159);
		 rect.addPoint(620, 1158);
		 rect.addPoint(623, 1147);
		 rect.addPoint(623, 396);
		 rect.addPoint(610, 377);
		 rect.addPoint(600, 365);
		 
		 // The arc runs 0 to 180 degrees, the upper half of the ellipse, and CHORD closes it with
		 // a straight line across the bottom.
		 Arc2D.Double theCircle = new Arc2D.Double(19 * factor,78 * factor,581 * factor,580 * factor, 0, 180, Arc2D.CHORD);
		
		 GeneralPath path = new GeneralPath();
		 // Each piece is appended without connecting it to the previous one, so they stay separate
		 // subpaths of one outline.
		 path.append(rect, true);
		 path.append(theCircle, false);
		 path.append(polygon1, false);
		 path.append(polygon2, false);
		 path.append(polygon3, false);
		 f.setShape(path);
	}
	/**
	 * Prepares the tray icon and turns every iconify into hide-to-tray. The handler resets the
	 * state to NORMAL and hides the frame, so it leaves the taskbar and can later be shown
	 * directly. It then disposes any open dialog and adds the tray icon.
	 */
	private void addTray(JFrame f)
	{   
		try 
		{
	         Image image = ImageIO.read(Main.class.getResource("images/eye.jpg"));
	         trayIcon = new TrayIcon(image, "OKVision v1." + nVersion, null);
	      } 
		  catch (Exception e) 
	      {
	        e.printStackTrace();
	      }
		
		f.addWindowStateListener(new WindowStateListener() 
	    {
			public void windowStateChanged(WindowEvent evt) 
			{
		         if (evt.getNewState() == Frame.ICONIFIED)
		         {
		        	 	
		      		f.setState(JFrame.NORMAL);
		      		f.setVisible(false);
		      		if (jDialogDescanso != null) 
		      			jDialogDescanso.dispose();
		      		if (jDialogConsejoVisual != null)
		      			jDialogConsejoVisual.dispose();
		      		if (jDialogEjercicioVisual != null)
		      			jDialogEjercicioVisual.dispose();
		      		if(SystemTray.isSupported()) 
		      		{
			      		tray = SystemTray.getSystemTray();
	
			      		//Action Listeners
			      		MouseListener mouseListener = new MouseListener() 
			      		{
			                public void mouseClicked(MouseEvent e) 
			                {
			                    if (e.getButton() == MouseEvent.BUTTON1)
			                    {

			                    }
			                }
			                public void mouseEntered(MouseEvent e) 
			                {
			                }
			                public void mouseExited(MouseEvent e) 
			                {
			                }
			                public void mousePressed(MouseEvent e) 
			                {
			                	mouseReleased(e); // the popup trigger comes with the press on X11 and macOS
			                }
			                public void mouseReleased(MouseEvent e) 
			                {
				                   if (e.isPopupTrigger()) 
				                   {
				                       popupContextual.setLocation(e.getX(), e.getY());
				                       popupContextual.setInvoker(popupContextual);
				                       popupContextual.setVisible(true);
				                   }
			                }
			            };    	
			      		// The same icon is reused on every iconify, so old listeners are removed
			      		// first; otherwise each minimize would add another copy of each handler.
			      		for (MouseListener l : trayIcon.getMouseListeners())
			      			trayIcon.removeMouseListener(l);
			      		for (ActionListener l : trayIcon.getActionListeners())
			      			trayIcon.removeActionListener(l);
			      		trayIcon.setImageAutoSize(true);
						trayIcon.addMouseListener(mouseListener);
			      		// Activating the tray icon restores the panel the same way as the Restore
			      		// menu item, hiding any dialog first.
			      		trayIcon.addActionListener(new ActionListener() 
			      		{
			      		      public void actionPerformed(ActionEvent e) 
			      		      {
			      		    	  if (jDialogDescanso != null) 
			      		    		  jDialogDescanso.setVisible(false);
			      		    	  if (jDialogConsejoVisual != null)
			      		    		  jDialogConsejoVisual.setVisible(false);
			      		    	  if (jDialogEjercicioVisual != null)
			      		    		  jDialogEjercicioVisual.setVisible(false);
			      		    	  
			      		    	  bUsuarioRestauroVentana = true;
			      		    	  
			      		    	  f.setVisible(true);
			      		    	  f.toFront();
			      		    	  tray.remove(trayIcon);
			      		      }
			      		});
			            // If the icon cannot be added, the frame is shown again so the program
			            // stays reachable.
			            try 
			            {
			              tray.add(trayIcon);
			            } 
			            catch (AWTException e) 
			            {
			              System.err.println("No se pudo agregar el icono a la barra tray");
			      		  f.setVisible(true);
			            }
		      		}	
		         }
			}
		});

	}
    /**
     * Builds the tray popup once; SetIdiomaBotones later relabels its two items when the language
     * changes.
     */
    private void addMenu(JFrame f)
	{
    	popupContextual = new JPopupMenu();
		menuItemRestore = new JMenuItem();
		separator = new JSeparator();
		menuItemSalir = new JMenuItem();
		
		menuItemRestore.setText(txtTraduccion[7][idioma]);
		// Restoring hides any open dialog, marks the restore as user-driven, brings the frame
		// forward and removes the tray icon.
		menuItemRestore.addActionListener(new ActionListener() 
		{
		      public void actionPerformed(ActionEvent evt) 
		      {
    		    	  if (jDialogDescanso != null) 
    		    		  jDialogDescanso.setVisible(false);
    		    	  if (jDialogConsejoVisual != null)
    		    		  jDialogConsejoVisual.setVisible(false);
    		    	  if (jDialogEjercicioVisual != null)
    		    		  jDialogEjercicioVisual.setVisible(false);
    		    	  
    		    	  bUsuarioRestauroVentana = true;
    		    	  
    		    	  f.setVisible(true);
    		    	  f.toFront();
    		    	  tray.remove(trayIcon);
		      }
		});

		menuItemSalir.setText(txtTraduccion[8][idioma]);
		menuItemSalir.addActionListener(new ActionListener() 
		{
		      public void actionPerformed(ActionEvent evt) 
		      {
		    	  // Exit ends the whole process, including the timer threads.
		    	  System.exit(0);
		      }
		});

		popupContextual.add(menuItemRestore);
		popupContextual.add(separator);
		popupContextual.add(menuItemSalir);
	}
    /**
     * Reads settings from config.properties in the working directory, in the order IDIOMA,
     * TIEMPO-AVISOS, TIEMPO-DESCANSO, POSICION, OPACIDAD. A missing file prints a trace and keeps
     * all defaults. A missing or malformed key stops parsing there: earlier keys keep their loaded
     * values and later ones their defaults. For example, without POSICION, posicion stays 3 and
     * the opacity stays 1.0.
     */
    protected static void LoadProperties()
    {
		Properties prop = new Properties();
 		InputStream input = null; 
		try 
		{
			input = new FileInputStream("config.properties");
	        // load a properties file
			prop.load(input);
			// get the property values
			idioma = Integer.parseInt(prop.getProperty("IDIOMA"));
			tiempoRestore = Integer.parseInt(prop.getProperty("TIEMPO-AVISOS"));
			tiempoDescanso = Integer.parseInt(prop.getProperty("TIEMPO-DESCANSO"));
			posicion = Integer.parseInt(prop.getProperty("POSICION"));
			transparencia = Float.parseFloat(prop.getProperty("OPACIDAD"));
		} 
		catch (IOException ex) 
		{
			ex.printStackTrace();
		} 
		catch (NullPointerException | NumberFormatException e) 
		{
			// missing property value
		}
		finally 
		{
			if (input != null) 
			{
				try 
				{
					input.close();
				} 
				catch (IOException e) 
			        {
					e.printStackTrace();
					}
			}
		}
    }
    /**
     * Rewrites config.properties with all five current values; every menu language change calls
     * it.
     */
    protected static void SaveProperties()
    {
    	Properties prop = new Properties();
    	OutputStream output = null;
	
    	try 
    	{

    		output = new FileOutputStream("config.properties");

    		// set the properties value
    		prop.setProperty("IDIOMA", Integer.toString(idioma));
    		prop.setProperty("TIEMPO-AVISOS", Integer.toString(tiempoRestore));
    		prop.setProperty("TIEMPO-DESCANSO", Integer.toString(tiempoDescanso));
    		prop.setProperty("POSICION", Integer.toString(posicion));
    		prop.setProperty("OPACIDAD", Float.toString(transparencia));
    		prop.store(output, null);

    	} 
    	catch (IOException io) 
    	{
    		io.printStackTrace();
    	} 
    	finally 
    	{
    		if (output != null) 
    		{
    			try 
    			{
    				output.close();
    			} 
    			catch (IOException e) 
    			{
    				e.printStackTrace();
    			}

    		}

    	}
    }
    /**
     * Converts the URL to a URI and delegates; a URL that is not a valid URI is only printed.
     */
    private static void openWebpage(URL url) 
    {
        try 
        {
            openWebpage(url.toURI());
        } 
        catch (URISyntaxException e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URI in the default browser only when the desktop API and its BROWSE action are
     * supported; otherwise it does nothing.
     */
    private static void openWebpage(URI uri) 
    {
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) 
        {
            try 
            {
                desktop.browse(uri);
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Lists exercise programs for the current operating system and language: Windows .exe files
     * under ./ejercicios/win/<lang> and macOS .app entries under ./ejercicios/mac/<lang>. Names
     * are matched case-insensitively by extension. A missing folder makes listFiles return null;
     * the resulting exception is caught and an empty list is returned.
     */
    private static List<String> ListEjercicios()
    {
        List<String> ejercicios = new ArrayList<String>();
        try 
        {
        	String szFolder = "";
        	if (ostype == OsCheck.OSType.Windows)
        	{
        		szFolder = "/ejercicios/win/";
        	}
        	else if (ostype == OsCheck.OSType.MacOS)
        	{
                szFolder = "/ejercicios/mac/";
        	}
        	
            switch (idioma)
            {
                case 0: szFolder = szFolder + "cas"; break;
                case 1: szFolder = szFolder + "cat"; break;
                case 2: szFolder = szFolder + "eng"; break;
            }

        	// On other operating systems the method returns an empty list before any folder is
        	// read.
        	final String filter;
        	File f;
        	if (ostype == OsCheck.OSType.Windows)
        	{
        		f = new File("." + szFolder);
        		filter = ".exe";
        	}
        	else if (ostype == OsCheck.OSType.MacOS)
        	{
            	f = new File("." + szFolder);
            	filter = ".app";
        	}
        	else
        		return ejercicios;
        	
        	FilenameFilter extensionFilter = new FilenameFilter() 
    		{
    		    public boolean accept(File dir, String name) 
    		    {
    		        String lowercaseName = name.toLowerCase();
    		        if (lowercaseName.endsWith(filter)) 
    		            return true;
    		        else 
    		            return false;
    		    }
    		};

    		File[] files = f.listFiles(extensionFilter);
    		for (File file : files) 
    		{
    		    if (file.isDirectory()) 
    		    {
    		    }
    		    // Directory entries are kept, because a macOS .app bundle is itself a directory.
    		    ejercicios.add(file.getCanonicalPath());
    		}
     
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}  
        return ejercicios;
    }
    /**
     * Detects the operating system once and caches it in detectedOS; the Main field ostype takes
     * its value when the class is initialized.
     */
    public final static class OsCheck 
    {
        /**
         * types of Operating Systems
         */
        public enum OSType 
        {
            Windows, MacOS, Linux, Other
        };

        // cached result of OS detection
        protected static OSType detectedOS;

        /**
         * detect the operating system from the os.name System property and cache
         * the result
         * 
         * @returns - the operating system detected
         */
        public static OSType getOperatingSystemType() 
        {
            if (detectedOS == null) 
            {
                String osName = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
                // macOS is tested before Windows because "darwin" contains "win"; for example "Mac
                // OS X" gives MacOS and "Windows 10" gives Windows.
                if ((osName.indexOf("mac") >= 0) || (osName.indexOf("darwin") >= 0)) 
                {
                    detectedOS = OSType.MacOS;
                } 
                else if (osName.indexOf("win") >= 0) 
                {
                    detectedOS = OSType.Windows;
                } 
                else if (osName.indexOf("nux") >= 0) 
                {
                    detectedOS = OSType.Linux;
                } 
                else 
                {
                    detectedOS = OSType.Other;
                }
            }
            return detectedOS;
        }
    }
    /**
     * Launches the rest program for the configured length and language. For example,
     * tiempoDescanso=20 and idioma 2 on Windows gives <cwd>/descansos/win/descanso20eng.exe.
     * Afterwards the panel goes back to the tray. Any failure, such as a missing file, is only
     * printed.
     */
    private static void ejecutarDescanso()
    {
        try 
        {
        	String szFolderWin = new File(".").getCanonicalPath() + "/descansos/win";
        	String szFolderMac = new File(".").getCanonicalPath() + "/descansos/mac";

			String szFolder;
            if (ostype == OsCheck.OSType.Windows)
            {
            	szFolder = szFolderWin;
            }
            else if (ostype == OsCheck.OSType.MacOS)
            {
            	szFolder = szFolderMac; 
            }
            else
            	return;
            
            String descanso = "/descanso" + tiempoDescanso;
            switch (idioma)
            {
            case 0: descanso = descanso + "cast"; break;
            case 1: descanso = descanso + "cat"; break;
            case 2: descanso = descanso + "eng"; break;
            }

            String fileName = "";
            if (ostype == OsCheck.OSType.Windows)
            {
            	fileName = szFolder + descanso + ".exe";
            }
            else if (ostype == OsCheck.OSType.MacOS)
            {
               	fileName = szFolder + descanso + ".app"; 
            }
            else
            	return;
            
            
            // Always-on-top is dropped while the program runs so its window can appear above the
            // panel, then restored.
            frame.setAlwaysOnTop(false);
            if (ostype == OsCheck.OSType.Windows)
            {
            	 ProcessBuilder pb = new ProcessBuilder(fileName);
            	 Process p = pb.start();
            	 // On Windows this waits for the program to exit, and because the caller is a
            	 // button click, the Swing thread waits too; on macOS open returns without
            	 // waiting.
            	 p.waitFor();
            }
            else if (ostype == OsCheck.OSType.MacOS)
            {
            	Desktop.getDesktop().open(new File(fileName));
            }
            frame.setAlwaysOnTop(true);
            
            frame.setState(Frame.ICONIFIED);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    /**
     * Picks one exercise program at random and runs it like ejecutarDescanso; with an empty list
     * nothing happens and the panel stays visible. Math.random is below 1, so for size 4 the index
     * is 0 to 3; for example, 0.73 gives 2.
     */
    private static void ejecutarEjercicio()
    {
        try 
        {
            List<String> ejercicios = ListEjercicios();
            
		    int size = ejercicios.size();
		    if (size > 0)
		    {
                int random = (int)(Math.random() * size);
                String fileName = ejercicios.get(random);

                frame.setAlwaysOnTop(false);
                if (ostype == OsCheck.OSType.Windows)
                {
                	 ProcessBuilder pb = new ProcessBuilder(fileName);
                	 Process p = pb.start();
                	 p.waitFor();
                }
                else if (ostype == OsCheck.OSType.MacOS)
                {
                	Desktop.getDesktop().open(new File(fileName));
                }
                frame.setAlwaysOnTop(true);

                frame.setState(Frame.ICONIFIED);
		    }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs the update download on a background thread, so the caller returns at once; only Windows
     * downloads anything. Each failure resets bNewVersionDownloaded to false and is printed.
     */
    private static void DownloadLatestVersion()
   {
 	   Thread downloadThread = new Thread() 
 	   {
 	       public void run() 
 	       {
 	         try 
 	         {
 	        	bNewVersionDownloaded = false;
 	        	if (ostype == OsCheck.OSType.Windows)
 	        	{
 	        		download("https://www.updates.example/update/setup.exe",new File(".").getCanonicalPath(), "setup.exe");
 	        	}
 	        	Thread.sleep(1000);
 	         } 
 	         catch(InterruptedException interrupted) 
 	         {
 	        	bNewVersionDownloaded = false;
 	        	System.out.println(interrupted);
 	         }
 	         catch (MalformedURLException e) 
 	         {
 	        	bNewVersionDownloaded = false;
 	             e.printStackTrace();
 	         } 
 	         catch (IOException e) 
 	         {
 	        	bNewVersionDownloaded = false;
 	             e.printStackTrace();
 	         }
 	       }
 	   };
 	
 	   downloadThread.start();

   }
	/**
	 * Copies the URL's content to targetDirectory/fileName, replacing any existing file, then
	 * announces it through the tray icon, which must already exist. On Windows it starts the
	 * downloaded file and exits the process immediately, so the return is reached only on other
	 * systems or when starting fails.
	 */
	public static Path download(String sourceUrl, String targetDirectory, String fileName) throws MalformedURLException, IOException 
	{
	    URL url = new URL(sourceUrl);
	    Path targetPath = new File(targetDirectory + "/" + fileName).toPath();
	    try (InputStream in = url.openStream())
	    {
	    	Files.copy(in, targetPath, StandardCopyOption.REPLACE_EXISTING);
	    }
	    bNewVersionDownloaded = true;
		trayIcon.displayMessage("Update", "There are a new update!", TrayIcon.MessageType.INFO);
		try 
		{
            if (ostype == OsCheck.OSType.Windows)
            {
            	ProcessBuilder pb = new ProcessBuilder(targetPath.toString());
            	pb.start();
            	System.exit(0);
            }
            else if (ostype == OsCheck.OSType.MacOS)
            {
            	Desktop.getDesktop().open(new File(fileName));
            }
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	    
	    return targetPath;
	}

	/**
	 * Asks the update server for its version with a query of metodo=getVersion and parses the
	 * first response line as an int. An empty body, a non-numeric line or any connection error
	 * yields 0, which is never above nVersion, so no download follows.
	 */
	public static int getVersion()
    {
        try 
        {     
            String url = "http://updates.example/version.php";
            String charset = StandardCharsets.UTF_8.name();
            String param1 = "getVersion";
            String query = String.format("metodo=%s",URLEncoder.encode(param1, charset));
            URLConnection connection = new URL(url + "?" + query).openConnection();
            connection.setRequestProperty("Accept-Charset", charset);
            InputStream response = connection.getInputStream();
 
            if (charset != null)
            {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(response, charset)))
                {
                    for (String line; (line = reader.readLine()) != null;) 
                    {
                       return Integer.parseInt(line);
                    }
                }
                catch(Exception e) 
            	{
            		e.printStackTrace();    	
                }
            }
            return 0; //default
        }
        catch(Exception e) 
    	{
    		// Ha habido un problema en la conexión
    		e.printStackTrace();  		
    	}
        return 0; //default
    }
	/**
	 * Everything runs on the Swing thread. The panel is built only when per-pixel transparent
	 * windows are supported, which setShape needs; otherwise nothing is shown. The version check
	 * comes after the GUI exists because a download announces itself through the tray icon.
	 */
	public static void main(String[] args) 
	{
		 
		SwingUtilities.invokeLater(new Runnable() 
		 {
			 public void run() 
			 {
		         GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

		         GraphicsDevice gd = ge.getDefaultScreenDevice();
		         if (gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT))
		         {
		        	 	Main main = new Main();
		        	 	main.createAndShowGUI();
		        	 	int nVersionNew = getVersion();
		        	 	if (nVersionNew > nVersion)
		        	 		DownloadLatestVersion();
		         }
	         }
		 });
	}
	}
