// Stand-in for the audiobook library's books server (audiobookapi/*.php, audiobookfiles/*.htm) and its audio host.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public final class AudiobookRoutes {

    private AudiobookRoutes() {
    }

    /** Config.Host = server.base() + "audiobooks": the .php lists answer from data/audiobooks/<list>/<key>.json. */
    public static void install(ContentServer server) {
        server.route("/audiobooks/audiobookapi/", (path, params) -> {
            String name = path.contains("getbook2.php") ? "chapters/" + params.get("id_book")
                    : path.contains("getlisttxtbook_chapter.php") ? "textchapters/" + params.get("id")
                    : path.contains("getlisttxtbook.php") ? "textbooks/" + params.get("textbook") : "";
            File file = new File(ContentServer.DATA, "audiobooks/" + name + ".json");
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        });
        // the chapters' audio (http://archive.example/audiobooks/audio/*.mp3): a silent mp3 for each chapter the books list
        server.route("/audiobooks/audio/", (path, params) -> chapters().contains(path) ? ContentServer.silentMp3() : null);
    }

    /** The paths of the chapters' audio that the books' chapter lists (data/audiobooks/chapters) link. */
    private static Set<String> chapters() throws IOException {
        Set<String> chapters = new HashSet<>();
        for (File book : new File(ContentServer.DATA, "audiobooks/chapters").listFiles()) {
            for (JsonElement chapter : JsonParser.parseString(new String(Files.readAllBytes(book.toPath()), "UTF-8")).getAsJsonArray()) {
                chapters.add(URI.create(chapter.getAsJsonObject().get("url_chapter").getAsString()).getPath());
            }
        }
        return chapters;
    }
}
