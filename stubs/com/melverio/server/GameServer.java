// Stand-in for the game's server: a small HTTP server on 127.0.0.1 answering the sale and
// free-crystal event (Sub.php function 5 and 6), their notice pictures, and the battle reports
// (Sub.php with act=upload, download or report); it keeps every request in public static lists (see README).
package com.melverio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * start binds a free loopback port once, publishes the base URL in the system property and returns
 * the same base on later calls. Every request is logged before routing: Sub.php with act goes to
 * report, Sub.php otherwise answers functions 5 and 6 with their window and a notice URL built on
 * that base, and paths other than the two notice PNGs get 404. Uploads get ids from a counter that
 * reset never clears, and are filed under their repLevel; download returns the newest battle at
 * the level whose deviceID differs from the deviceid parameter, else errorCode 2, and a
 * non-numeric level reads as -1. reset restarts both windows a minute back for a day and empties
 * every list.
 */
public class GameServer {
	public static final String PROPERTY = "defender.server";

	// Sale (function 5) and free-crystal event (function 6): times in the server's seconds.
	public static volatile long saleStart;
	public static volatile long saleEnd;
	public static volatile int saleRate;
	public static volatile long eventStart;
	public static volatile long eventEnd;
	public static volatile int eventRate;

	// Every request as "METHOD /path?query".
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	// Every uploaded report body, in order.
	public static final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
	// The stored battles by their "repLevel".
	public static final Map<Integer, List<Battle>> reports = Collections.synchronizedMap(new HashMap<Integer, List<Battle>>());
	// The battle ids sent with act=report.
	public static final List<String> reported = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer _server;
	private static String _base;
	private static int _lastBattleId = 0;

	static {
		resetSettings();
	}

	public static class Battle {
		public final String battleId;
		public final int level;
		public final String deviceID;
		public final String body;

		Battle(String battleId, int level, String deviceID, String body) {
			this.battleId = battleId;
			this.level = level;
			this.deviceID = deviceID;
			this.body = body;
		}

		@Override
		public String toString() {
			return "battle " + battleId + " level " + level + " device " + deviceID;
		}
	}

	public static synchronized String start() throws IOException {
		if (_server != null) return _base;
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		_server.start();
		_base = "http://127.0.0.1:" + _server.getAddress().getPort();
		System.setProperty(PROPERTY, _base);
		return _base;
	}

	// The server's clock in seconds.
	public static long now() {
		return Instant.now().getEpochSecond();
	}

	// Sale and event both running from a minute ago for a day; sale rate 20, event rate 100.
	public static void resetSettings() {
		long now = now();
		saleStart = now - 60;
		saleEnd = saleStart + 24 * 3600;
		saleRate = 20;
		eventStart = now - 60;
		eventEnd = eventStart + 24 * 3600;
		eventRate = 100;
	}

	// Default settings, and every list emptied.
	public static synchronized void reset() {
		resetSettings();
		requests.clear();
		uploads.clear();
		reports.clear();
		reported.clear();
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
			Map<String, String> params = parseQuery(query);
			if (path.equals("/game/Sub.php") && params.containsKey("act")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				sendJson(exchange, report(params, body));
			} else if (path.equals("/game/Sub.php")) {
				sendJson(exchange, sub(params.get("function")));
			} else if (path.equals("/notice/sale.png")) {
				send(exchange, 200, "image/png", png(0xFF8C00));
			} else if (path.equals("/notice/event.png")) {
				send(exchange, 200, "image/png", png(0x2E8B57));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static String sub(String function) {
		if ("5".equals(function)) return discount(saleStart, saleEnd, saleRate, "sale");
		if ("6".equals(function)) return discount(eventStart, eventEnd, eventRate, "event");
		return "{\"errorCode\":1}";
	}

	private static String discount(long start, long end, int rate, String picture) {
		return "{\"errorCode\":0,\"start\":" + start + ",\"end\":" + end + ",\"serverTime\":" + now()
				+ ",\"rate\":" + rate + ",\"noticeUrl\":\"" + _base + "/notice/" + picture + ".png\"}";
	}

	private static synchronized String report(Map<String, String> params, String body) {
		String act = params.get("act");
		if ("upload".equals(act)) {
			uploads.add(body);
			JSONObject json;
			try {
				json = new JSONObject(body);
			} catch (JSONException e) {
				return "{\"errorCode\":1}";
			}
			Battle battle = new Battle(String.valueOf(++_lastBattleId), json.optInt("repLevel"), json.optString("deviceID"), body.trim());
			List<Battle> list = reports.get(battle.level);
			if (list == null) {
				list = new ArrayList<Battle>();
				reports.put(battle.level, list);
			}
			list.add(battle);
			return "{\"errorCode\":0,\"battleId\":\"" + battle.battleId + "\"}";
		}
		if ("download".equals(act)) {
			int level = toInt(params.get("level"));
			String deviceID = params.get("deviceid");
			List<Battle> list = reports.get(level);
			if (list != null) {
				for (int i = list.size() - 1; i >= 0; i--) {
					Battle battle = list.get(i);
					if (!battle.deviceID.equals(deviceID)) {
						return "{\"errorCode\":0,\"battleId\":\"" + battle.battleId + "\",\"report\":" + battle.body + "}";
					}
				}
			}
			return "{\"errorCode\":2}";
		}
		if ("report".equals(act)) {
			reported.add(params.get("battleId"));
			return "{\"errorCode\":0}";
		}
		return "{\"errorCode\":1}";
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null) return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) params.put(URLDecoder.decode(pair, "UTF-8"), "");
			else params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	// A 340x250 rectangle of one colour.
	private static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(340, 250, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
