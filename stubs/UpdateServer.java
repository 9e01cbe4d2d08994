// A stand-in for the program's update server, which can't be had here; it is not that server.
// Run: java stubs/UpdateServer.java PORT VERSION SETUP-FILE (PORT 0 takes a free port; the port is printed).
// /version.php?metodo=getVersion answers VERSION, /update/setup.exe the bytes of SETUP-FILE,
// anything else 404. The program reaches it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer
{
	public static void main(String[] args) throws IOException
	{
		String version = args[1];
		Path setup = Path.of(args[2]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				String path = exchange.getRequestURI().getPath();
				byte[] body = null;
				if (path.equals("/version.php") && "metodo=getVersion".equals(exchange.getRequestURI().getQuery()))
					body = (version + "\n").getBytes(StandardCharsets.UTF_8);
				else if (path.equals("/update/setup.exe"))
					body = Files.readAllBytes(setup);

				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null)
					exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.out.println("UpdateServer listening on port " + server.getAddress().getPort());
	}
}
