import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinUser;

// The user's idle time on Windows.
public class Win32IdleTime
{
	public enum State
	{
		ONLINE, IDLE, AWAY
	};

	// milliseconds since the user's last input
	public static int getIdleTimeMillisWin32()
	{
		WinUser.LASTINPUTINFO lastInputInfo = new WinUser.LASTINPUTINFO();
		User32.INSTANCE.GetLastInputInfo(lastInputInfo);
		return Kernel32.INSTANCE.GetTickCount() - lastInputInfo.dwTime;
	}
}
