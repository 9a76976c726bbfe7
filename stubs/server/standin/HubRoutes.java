// Stand-in for the hub's JSON host (ConfigSetting.Host + "/json/madiva/?app=..."): the latest version of the app the
// update check names, from data/tallevia/json/madiva/<served>/<app>.json: current (the installed version 28) or newer
// (version 29, ready); 404 for an app it has no file for.
package standin;

import java.io.File;
import java.nio.file.Files;

public final class HubRoutes {

    /** The version folder served: "current" after install; a test switches it to "newer". */
    public static volatile String served;

    private HubRoutes() {
    }

    public static void install(ContentServer server) {
        served = "current";
        server.route("/tallevia/json/madiva/", (path, params) -> {
            File file = new File(ContentServer.DATA, "tallevia/json/madiva/" + served + "/" + params.get("app") + ".json");
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        });
    }
}
