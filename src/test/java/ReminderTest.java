/*
 * With TIEMPO-AVISOS=0, the window is expected back from the tray at the first periodic check,
 * within Program.waitFor's 40 seconds.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReminderTest
{
	@Test
	void withNoMinutesBetweenAlertsTheFirstCheckBringsTheWindowBack() throws Exception
	{
		Program.start("IDIOMA=0\nTIEMPO-AVISOS=0\nTIEMPO-DESCANSO=20\nPOSICION=3\nOPACIDAD=1.0\n");
		assertEquals(1, Program.trayIcons().length);
		// the check runs every 30 seconds
		Program.waitUntil(() -> Program.frame.isVisible() && Program.trayIcons().length == 0);
	}
}
