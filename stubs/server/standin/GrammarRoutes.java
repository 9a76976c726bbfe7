// Stand-in for the grammar and listening servers: grammar lessons and votes, test questions (XML, answers and
// explanations encrypted with MCrypt), problem reports, listening lessons newer than a date, and the promote list.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tallevia.com.dailyenglishconversations.MCrypt;

public final class GrammarRoutes {

    private static final String API = "/apiv1/api/grammar/";

    /** The problem reports received, as posted. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    /** The votes of each lesson id, counted from the data file's values. */
    private static final Map<Long, Integer> votes = new ConcurrentHashMap<>();

    private GrammarRoutes() {
    }

    public static void install(ContentServer server) {
        server.route(API + "lessons/", json((path, params) -> {
            JSONArray found = new JSONArray();
            for (JSONObject lesson : list("lessons.json")) {
                if (lesson.getString("type").equals(last(path))) found.put(voted(lesson));
            }
            return bytes(found.toString());
        }));
        server.route(API + "lesson/", json((path, params) -> {
            for (JSONObject lesson : list("lessons.json")) {
                if (lesson.getString("id").equals(last(path))) return bytes(voted(lesson).toString());
            }
            return null;
        }));
        server.route(API + "vote", json((path, params) -> {
            long id = Long.parseLong(params.get("id"));
            for (JSONObject lesson : list("lessons.json")) {
                if (lesson.getLong("id") == id) {
                    int count = voted(lesson).getInt("vote") + ("1".equals(params.get("vote")) ? 1 : -1);
                    votes.put(id, count);
                    return bytes(Integer.toString(count));
                }
            }
            return null;
        }));
        server.route(API + "numb-cat-questions/", json((path, params) -> {
            int n = 0;
            for (JSONObject question : list("questions.json")) {
                if (question.getString("type").equals(last(path))) n++;
            }
            return bytes(Integer.toString(n));
        }));
        // getTest/<type>/<offset>: 15 questions of a type; getTest/random/<category>/<level>/<number>/0: a random test
        server.route(API + "getTest/", json((path, params) -> {
            String[] p = path.substring((API + "getTest/").length()).split("/");
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject q : list("questions.json")) {
                if (p[0].equals("random") ? (p[1].equals("0") || q.getString("category").equals(p[1]))
                        && (p[2].equals("0") || q.getString("level").equals(p[2])) : q.getString("type").equals(p[0])) {
                    chosen.add(q);
                }
            }
            if (p[0].equals("random")) {
                Collections.shuffle(chosen, new Random());
                chosen = chosen.subList(0, Math.min(chosen.size(), Integer.parseInt(p[3])));
            } else {
                int from = Math.min(chosen.size(), Integer.parseInt(p[1]));
                chosen = chosen.subList(from, Math.min(chosen.size(), from + 15));
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<records>\n");
            for (JSONObject q : chosen) {
                xml.append("<record><id>").append(q.get("id")).append("</id><question>").append(escape(q.getString("question")))
                        .append("</question><correct>").append(encrypt(q.getString("correct")))
                        .append("</correct><explanation>").append(encrypt(q.getString("explanation"))).append("</explanation>");
                JSONArray answers = q.getJSONArray("answers");
                for (int i = 0; i < answers.length(); i++) {
                    xml.append("<answer>").append(escape(answers.getString(i))).append("</answer>");
                }
                JSONArray article = q.optJSONArray("article");
                if (article != null) {
                    xml.append("<article id=\"").append(article.get(0)).append("\">").append(escape(article.getString(1))).append("</article>");
                }
                xml.append("</record>\n");
            }
            return bytes(xml.append("</records>\n").toString());
        }));
        server.route("/english_grammar/android.php", json((path, params) -> {
            reports.add(params);
            return bytes("ok");
        }));
        server.route("/apiv1/api/listening/dialogs", json((path, params) -> {
            String after = params.getOrDefault("max_date", "");
            JSONArray found = new JSONArray();
            for (JSONObject dialog : list("dialogs.json")) {
                if (dialog.getString("updated").compareTo(after) > 0 && found.length() < 15) found.put(dialog);
            }
            return bytes(found.toString());
        }));
        server.route("/promote/v1", (path, params) -> Files.readAllBytes(new File(ContentServer.DATA, "grammar/promote.json").toPath()));
    }

    /** A route whose answer may throw (the JSON of the data files). */
    private interface JsonRoute {
        byte[] answer(String path, Map<String, String> params) throws Exception;
    }

    private static ContentServer.Route json(JsonRoute route) {
        return (path, params) -> {
            try {
                return route.answer(path, params);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    private static List<JSONObject> list(String file) throws Exception {
        JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(ContentServer.DATA, "grammar/" + file).toPath()), StandardCharsets.UTF_8));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private static JSONObject voted(JSONObject lesson) throws Exception {
        return lesson.put("vote", votes.getOrDefault(lesson.getLong("id"), lesson.getInt("vote")));
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String encrypt(String text) throws Exception {
        return text.isEmpty() ? "" : MCrypt.bytesToHex(new MCrypt().encrypt(text));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
