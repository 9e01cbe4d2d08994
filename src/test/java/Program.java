import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// Starts the program as a person would, with Main.main in the tests' working directory,
// finds its window and acts on it with the mouse and the keyboard.
class Program
{
	static JFrame frame;
	static Robot robot;

	// config: the lines of config.properties, or null for none
	static void start(String config) throws Exception
	{
		Path file = Path.of("config.properties");
		Files.deleteIfExists(file);
		if (config != null)
			Files.writeString(file, config);
		robot = new Robot();
		robot.setAutoDelay(50);
		Main.main(new String[0]);
		frame = waitFor(() ->
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof JFrame && f.isShowing())
					return (JFrame)f;
			return null;
		});
		// a second after the start the window goes to the tray
		waitFor(() -> trayIcons().length == 1 && !frame.isVisible() ? true : null);
	}
	static <T> T waitFor(Callable<T> found) throws Exception
	{
		for (int i = 0; i < 400; i++)
		{
			T t = found.call();
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not seen in 40 s");
	}
	static void waitUntil(Callable<Boolean> condition) throws Exception
	{
		waitFor(() -> condition.call() ? true : null);
	}
	static <T extends Component> T find(Class<T> type, Component in)
	{
		if (type.isInstance(in) && in.isShowing())
			return type.cast(in);
		if (in instanceof Container)
			for (Component c : ((Container)in).getComponents())
			{
				T t = find(type, c);
				if (t != null)
					return t;
			}
		return null;
	}
	// waits for a showing component of that type in any window
	static <T extends Component> T showing(Class<T> type) throws Exception
	{
		return waitFor(() ->
		{
			for (Window w : Window.getWindows())
			{
				T t = find(type, w);
				if (t != null)
					return t;
			}
			return null;
		});
	}
	// the window's height and width, as Main derives them from the screen
	static int h1()
	{
		return (int)(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getHeight() / 3);
	}
	static int w1()
	{
		return (int)(h1() / 1185.0 * 624);
	}
	// btn1 to btn7, in the order Main adds them
	static Component button(int index)
	{
		return frame.getContentPane().getComponent(index);
	}
	static TrayIcon[] trayIcons()
	{
		return SystemTray.getSystemTray().getTrayIcons();
	}
	static void click(Component c) throws Exception
	{
		Point p = c.getLocationOnScreen();
		robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}
	static void key(int keyCode)
	{
		robot.keyPress(keyCode);
		robot.keyRelease(keyCode);
		robot.waitForIdle();
	}
	// brings the window back with the tray icon's action; under an X11 window manager it may
	// come back iconified or marked hidden (a known fault, left as it is): then it is raised
	// as the task list does it
	static void show() throws Exception
	{
		waitUntil(() ->
		{
			TrayIcon[] icons = trayIcons();
			if (icons.length == 1)
				SwingUtilities.invokeAndWait(() ->
				{
					for (ActionListener l : icons[0].getActionListeners())
						l.actionPerformed(new ActionEvent(icons[0], ActionEvent.ACTION_PERFORMED, ""));
				});
			Thread.sleep(300);
			String window = "$(xdotool search --all --pid " + ProcessHandle.current().pid() + " --name '" + frame.getTitle() + "' | head -1)";
			String state = shell("xprop -id " + window + " WM_STATE _NET_WM_STATE");
			if (state.contains("Normal") && !state.contains("HIDDEN"))
				return frame.isShowing() && trayIcons().length == 0;
			shell("xdotool windowactivate " + window);
			return false;
		});
		robot.waitForIdle();
	}
	private static String shell(String command) throws Exception
	{
		Process p = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}
	static Properties savedConfig() throws IOException
	{
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream("config.properties"))
		{
			prop.load(in);
		}
		return prop;
	}
}
