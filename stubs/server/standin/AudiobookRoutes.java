// Stand-in for the audiobook library's books server (audiobookapi/*.php, audiobookfiles/*.htm) and its audio host.
package standin;

import java.io.File;
import java.nio.file.Files;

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
        // the chapters' audio (http://archive.example/audiobooks/audio/*.mp3): one silent MPEG frame
        server.route("/audiobooks/audio/", (path, params) -> {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            return frame;
        });
    }
}
