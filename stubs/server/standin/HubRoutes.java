// Stand-in for the hub's JSON host (ConfigSetting.Host + "/json/madiva/?app=..."): the app's latest version, from
// data/tallevia/json/madiva/: current.json (the installed version 28) or newer.json (version 29, ready).
package standin;

import java.io.File;
import java.nio.file.Files;

public final class HubRoutes {

    /** The version file served: "current.json" after install; a test switches it to "newer.json". */
    public static volatile String served;

    private HubRoutes() {
    }

    public static void install(ContentServer server) {
        served = "current.json";
        server.route("/tallevia/json/madiva/",
                (path, params) -> Files.readAllBytes(new File(ContentServer.DATA, "tallevia/json/madiva/" + served).toPath()));
    }
}
