/*
 * Stand-in for the sticker catalogue server (stubs/: the app's content server is not rebuilt). It
 * serves a folder of pictures on this machine: at "/" the catalogue JSON that TattooGridActivity
 * reads, {"name":[{"title":FILE},...]} with one entry per file in the folder, and each picture at
 * "/" + its name.
 * Start: java stubs/catalogue/java/catalogue/CatalogueServer.java stubs/catalogue/stickers 8089
 */
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class CatalogueServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().substring(1);
				File picture = new File(folder, name);
				byte[] body;
				if (name.isEmpty()) {
					String[] files = folder.list();
					Arrays.sort(files);
					StringBuilder json = new StringBuilder("{\"name\":[");
					for (int i = 0; i < files.length; i++) {
						json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(files[i]).append("\"}");
					}
					body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type", "application/json");
				} else if (picture.isFile()) {
					body = Files.readAllBytes(picture.toPath());
					exchange.getResponseHeaders().set("Content-Type", "image/png");
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Sticker catalogue at http://127.0.0.1:" + args[1] + "/");
	}
}
