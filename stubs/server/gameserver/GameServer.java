// Stand-in for the game's server (it can't be had here): takes the play log (/log) and the event
// entries (/event) as forms, keeps and prints each one, and answers whether an event is running.
// Start: java stubs/server/gameserver/GameServer.java [--event]  (the port of Constants.SERVER_URL)
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	public static final int PORT = 18080;

	/** Each form received, with its path under "path". */
	public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer server;

	public GameServer(int port, boolean event) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new LinkedHashMap<>();
			form.put("path", exchange.getRequestURI().getPath());
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] field = pair.split("=", 2);
				form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
			}
			received.add(form);
			System.out.println(form);
			byte[] answer = ("{\"event\":" + event + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new GameServer(PORT, args.length > 0 && args[0].equals("--event"));
		System.out.println("game server on port " + PORT);
	}
}
