/*
 * Runs stubs/UpdateServer.java as a child process on a free loopback port and points Java's HTTP
 * proxy settings at it, so Main.getVersion and Main.download reach it whatever host their URLs
 * name. The tests check the served version number and the downloaded bytes, and that getVersion
 * gives 0 both for a non-numeric answer and when nothing answers.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the update check against stubs/UpdateServer.java on loopback, reached through Java's proxy settings
class UpdateTest
{
	@TempDir
	Path dir;
	Process server;

	void serve(String version, Path setup) throws Exception
	{
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		String stub = Path.of(System.getProperty("project.basedir"), "stubs", "UpdateServer.java").toString();
		// Port "0" asks for a free port, and the server prints the port it got as the last word of
		// its first output line.
		server = new ProcessBuilder(java, stub, "0", version, setup.toString()).redirectErrorStream(true).start();
		// readLine blocks until that line appears, so the server is listening before any request
		// is made.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "localhost");
		// These system properties stay set for the rest of the JVM, so later HTTP requests in the
		// same run also go to this proxy.
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}
	@AfterEach
	void stop()
	{
		// server is still null if the test failed before serve ran.
		if (server != null)
			server.destroy();
	}

	@Test
	void getVersionReadsTheServedNumberAndDownloadWritesTheServedFile() throws Exception
	{
		Program.start(null);
		Path setup = Files.write(dir.resolve("served.exe"), new byte[] {'M', 'Z', 0, 1, 2});
		serve("7", setup);
		assertEquals(7, Main.getVersion());

		Path target = Files.createDirectory(dir.resolve("target"));
		Path written = Main.download("http://www.updates.example/update/setup.exe", target.toString(), "setup.exe");
		assertEquals(new File(target.toFile(), "setup.exe").toPath(), written);
		assertArrayEquals(Files.readAllBytes(setup), Files.readAllBytes(written));
	}

	@Test
	void getVersionIsZeroWhenTheAnswerIsNoNumberOrNothingAnswers() throws Exception
	{
		serve("none", dir.resolve("absent"));
		assertEquals(0, Main.getVersion());
		server.destroy();
		// Waiting for the process to end ensures nothing is listening on the port when getVersion
		// is called again.
		server.waitFor();
		assertEquals(0, Main.getVersion());
	}
}
