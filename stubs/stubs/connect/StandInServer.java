package stubs.connect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server base for the connect library's servers: a JDK HTTP server on a free loopback port
 * that hands each request's form (query string and url-encoded body) to one method.
 */
abstract class StandInServer {

	/** One reply: status, body and an optional Location header. */
	static final class Reply {
		final int status;
		final String body;
		final String location;

		Reply(int status, String body, String location) {
			this.status = status;
			this.body = body;
			this.location = location;
		}
	}

	private final HttpServer server;

	StandInServer() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address of a path on this server. */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	abstract Reply answer(String path, Map<String, String> form);

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), form);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			body.write(buffer, 0, n);
		}
		parse(body.toString("UTF-8"), form);
		Reply reply;
		synchronized (this) {
			reply = answer(exchange.getRequestURI().getPath(), form);
		}
		byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
		if (reply.location != null) {
			exchange.getResponseHeaders().set("Location", reply.location);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.body.startsWith("{") ? "application/json" : "text/html");
		exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parse(String text, Map<String, String> form) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
