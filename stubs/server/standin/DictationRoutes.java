// Stand-in for the dictation audio server (audio.nghenangcao.example): the mp3 of every lesson of nghe_nang_cao.sqlite.
package standin;

public class DictationRoutes {

    /** A silent stand-in mp3 for each lesson's path (/nghe_nang_cao/d1.mp3, /nghe_nang_cao/l1.mp3, ...). */
    public static void install(ContentServer server) {
        server.route("/nghe_nang_cao/", (path, params) -> path.endsWith(".mp3") ? new byte[2048] : null);
    }
}
