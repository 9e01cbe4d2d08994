import com.sun.jna.Library;
import com.sun.jna.Native;

// The user's idle time on macOS.
public class MacIdleTime
{
	private interface ApplicationServices extends Library
	{
		ApplicationServices INSTANCE = Native.load("ApplicationServices", ApplicationServices.class);
		int kCGEventSourceStateCombinedSessionState = 0;
		int kCGAnyInputEventType = ~0;

		double CGEventSourceSecondsSinceLastEventType(int sourceStateId, int eventType);
	}

	// seconds since the user's last input event of any type
	public static int getIdleTimeSecs()
	{
		return (int)ApplicationServices.INSTANCE.CGEventSourceSecondsSinceLastEventType(ApplicationServices.kCGEventSourceStateCombinedSessionState, ApplicationServices.kCGAnyInputEventType);
	}
}
