package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The plain GETs (interest-rate table, ad list) and the app-update check. */
final class SiteApi {

    static void register(ReplacementServer s) {
        // GET /?latest=&site=api&ctl=interest&act=i2: the table with its "latest" version, or only the
        // version when the client's "latest" is already that one.
        s.route("plain:interest/i2", r -> {
            JsonObject table = s.data.getAsJsonObject("interest");
            if (table.get("latest").getAsString().equals(r.p("latest"))) {
                JsonObject reply = new JsonObject();
                reply.add("latest", table.get("latest"));
                return reply;
            }
            return table;
        });
        // GET /api/index/ad.json?city=&page=
        s.route("plain:ad", r -> {
            if (!r.p("click").isEmpty() || !r.p("show").isEmpty()) {
                s.log("ad " + (r.p("click").isEmpty() ? "shown: " + r.p("show") : "clicked: " + r.p("click")));
                return ReplacementServer.entry("ok");
            }
            String city = CityApi.code(r);
            JsonArray ads = new JsonArray();
            for (JsonObject ad : s.where("ads", "city", city)) {
                if (ad.get("page").getAsString().equals(r.p("page"))) {
                    JsonObject copy = ad.deepCopy();
                    String base = "http://127.0.0.1:" + s.port() + "/api/index/ad.json?";
                    copy.addProperty("show_url", base + "show=" + ad.get("im_id").getAsString());
                    copy.addProperty("click_url", base + "click=" + ad.get("im_id").getAsString());
                    ads.add(copy);
                }
            }
            return ReplacementServer.entry(ads);
        });
        s.route("update/check.json", r -> ReplacementServer.entry(s.data.get("update")));
    }
}
