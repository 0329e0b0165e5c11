package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** City list and the city nearest to a location. */
final class CityApi {

    static void register(ReplacementServer s) {
        s.route("city/lists.json", r -> {
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list("cities")) {
                all.add(e);
                if (e.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(e);
                }
            }
            JsonObject reply = ReplacementServer.entry(all);
            reply.add("hot_city", hot);
            return reply;
        });
        s.route("city/geocity.json", r -> {
            double lat = Double.parseDouble(r.need("lat"));
            double lng = Double.parseDouble(r.need("lng"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : s.list("cities")) {
                JsonObject map = e.getAsJsonObject().getAsJsonObject("map");
                double d = Math.pow(map.get("y").getAsDouble() - lat, 2) + Math.pow(map.get("x").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = e.getAsJsonObject();
                }
            }
            return ReplacementServer.entry(nearest);
        });
    }

    /** The city a request names by code, Chinese name or pinyin (param "city"); Fail if unknown. */
    static JsonObject city(ReplacementServer s, String name) {
        for (JsonElement e : s.list("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (name.equals(c.get("city_en").getAsString()) || name.equals(c.get("city_cn").getAsString())
                    || name.equals(c.get("city_py").getAsString()) || name.equals(c.get("city_esf").getAsString())) {
                return c;
            }
        }
        throw new ReplacementServer.Fail("暂未开通该城市: " + name);
    }

    /** The city code (city_en) of the request's "city" param. */
    static String code(ReplacementServer.Req r) {
        return city(r.server, r.need("city")).get("city_en").getAsString();
    }
}
