// Stand-in for the quiz server, which can't be had here. It serves the two pages that the app reads,
// PostlistOneCatSqlite.php (a category's quizzes) and QuizShowAllfour.php (a quiz's questions), from
// quizzes.json beside it, on 127.0.0.1, applying cat_id and offset (an offset that is not a number
// counts as 0). The app's list_server and quiz_server settings point at it.
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizServer {
	private static final int PORT = 8642;
	private final JSONObject categories;
	private final HttpServer server;

	public QuizServer() throws IOException, JSONException {
		categories = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/quizzes.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		String catId = query.get("cat_id");
		int offset;
		try {
			offset = Integer.parseInt(query.get("offset"));
		} catch (NumberFormatException e) {
			offset = 0;
		}
		String path = exchange.getRequestURI().getPath();
		String body;
		try {
			if (path.endsWith("/PostlistOneCatSqlite.php")) {
				body = quizList(catId, offset).toString();
			} else {
				body = new JSONObject().put("Questions", questions(catId, offset)).toString();
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The quizzes of category catId past the first offset, without their questions. */
	private JSONArray quizList(String catId, int offset) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray quizzes = categories.optJSONArray(catId);
		for (int i = offset; quizzes != null && i < quizzes.length(); i++) {
			JSONObject quiz = quizzes.getJSONObject(i);
			result.put(new JSONObject().put("rating", quiz.getString("rating")).put("title", quiz.getString("title"))
					.put("releaseYear", quiz.getInt("releaseYear")));
		}
		return result;
	}

	/** The questions past the first offset of the quiz whose id is "gk" and its releaseYear. */
	private JSONArray questions(String quizId, int offset) throws JSONException {
		JSONArray result = new JSONArray();
		for (Iterator<String> cats = categories.keys(); cats.hasNext();) {
			JSONArray quizzes = categories.getJSONArray(cats.next());
			for (int i = 0; i < quizzes.length(); i++) {
				JSONObject quiz = quizzes.getJSONObject(i);
				if (("gk" + quiz.getInt("releaseYear")).equals(quizId)) {
					JSONArray all = quiz.getJSONArray("Questions");
					for (int q = offset; q < all.length(); q++) {
						result.put(all.get(q));
					}
				}
			}
		}
		return result;
	}
}
