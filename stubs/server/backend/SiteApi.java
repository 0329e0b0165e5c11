package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The plain GETs (interest-rate table, ad list) and the app-update check. */
final class SiteApi {

    static void register(ReplacementServer s) {
        // GET /?latest=&site=api&ctl=interest&act=i2: the table with its "latest" version, or only the
        // version when the client's "latest" is already that one.
        s.route("plain:interest/i2", r -> {
            JsonObject table = s.data.getAsJsonObject("interest");
            if (table.get("latest").getAsString().equals(r.param("latest"))) {
                JsonObject reply = new JsonObject();
                reply.add("latest", table.get("latest"));
                return reply;
            }
            return table;
        });
        // GET /api/index/ad.json?city=&page=
        s.route("plain:ad", r -> {
            if (!r.param("click").isEmpty() || !r.param("show").isEmpty()) {
                s.log("ad " + (r.param("click").isEmpty() ? "shown: " + r.param("show") : "clicked: " + r.param("click")));
                return ReplacementServer.entry("ok");
            }
            String city = CityApi.code(r);
            JsonArray ads = new JsonArray();
            for (JsonObject ad : s.where("ads", "city", city)) {
                if (ad.get("page").getAsString().equals(r.param("page"))) {
                    JsonObject copy = ad.deepCopy();
                    String base = "http://" + r.host + "/api/index/ad.json?";
                    copy.addProperty("show_url", base + "show=" + ad.get("im_id").getAsString());
                    copy.addProperty("click_url", base + "click=" + ad.get("im_id").getAsString());
                    ads.add(copy);
                }
            }
            return ReplacementServer.entry(ads);
        });
        // the offered package is served by this server: web_url in data.json is its path, sent back on the request's host
        JsonObject android = s.data.getAsJsonObject("update").getAsJsonObject("android");
        s.file(android.get("web_url").getAsString(), "application/vnd.android.package-archive",
                updatePackage(android.get("latest_version").getAsString()));
        s.route("update/check.json", r -> {
            JsonObject update = s.data.getAsJsonObject("update").deepCopy();
            update.getAsJsonObject("android").addProperty("web_url", "http://" + r.host + android.get("web_url").getAsString());
            return ReplacementServer.entry(update);
        });
    }

    /** A stand-in update package made at start: a zip with one entry of 64 KB of filler bytes for the version. */
    private static byte[] updatePackage(String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("update-" + version + ".bin"));
            byte[] filler = new byte[64 * 1024];
            new Random(version.hashCode()).nextBytes(filler);
            zip.write(filler);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
