package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import backend.ReplacementServer.Fail;
import backend.ReplacementServer.Req;

import static backend.ReplacementServer.entry;

/** New-house lists, filters, detail pages, likes, collections, baike, second-hand page. */
final class HouseApi {

    static void register(ReplacementServer s) {
        // a house with "like": <hid> takes every field it does not give from that house (keeps data.json short)
        for (JsonElement e : s.list("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.has("like")) {
                for (Map.Entry<String, JsonElement> f : findHouse(s, h.get("like").getAsString()).entrySet()) {
                    if (!h.has(f.getKey())) {
                        h.add(f.getKey(), f.getValue());
                    }
                }
            }
        }
        s.route("house/index.json", r -> {
            JsonArray show = new JsonArray();
            for (JsonObject h : houses(s, CityApi.code(r))) {
                show.add(pick(h, "hid", "name", "price_avg", "pic_s"));
                show.get(show.size() - 1).getAsJsonObject().addProperty("site", h.get("city").getAsString());
            }
            JsonObject e = new JsonObject();
            e.add("show_house", show);
            e.add("jiaju_info", s.list("jiaju"));
            e.addProperty("jiaju_link", "http://m.housing.example/jiaju/?city=" + CityApi.code(r));
            e.addProperty("news_link", "http://m.housing.example/news/?city=" + CityApi.code(r));
            e.addProperty("more_word", "更多");
            return entry(e);
        });
        s.route("house/lists.json", r -> page(r, filter(r)));
        s.route("house/get_recommend_house.json", r -> {
            List<JsonObject> list = filter(r);
            String complex = r.param("complex");
            if (complex.equals("price_asc")) {
                list.sort(Comparator.comparingDouble(h -> num(h, "price_avg")));
            } else if (complex.equals("price_desc")) {
                list.sort(Comparator.comparingDouble(h -> -num(h, "price_avg")));
            } else if (complex.equals("hot")) {
                list.sort(Comparator.comparingDouble(h -> -num(h, "hot")));
            }
            return page(r, list);
        });
        s.route("house/get_cal_recommend_house.json", r -> {
            // houses whose 90 m² price is nearest the budget (total_price, in 10 000 yuan) first
            double budget = Double.parseDouble(r.need("total_price"));
            List<JsonObject> list = houses(s, CityApi.code(r));
            list.sort(Comparator.comparingDouble(h -> Math.abs(num(h, "price_avg") * 90 / 10000 - budget)));
            return page(r, list);
        });
        s.route("house/list_filter.json", r -> {
            String city = CityApi.code(r);
            JsonObject e = s.data.getAsJsonObject("filters").deepCopy();
            JsonArray districts = new JsonArray();
            for (JsonObject d : s.where("districts", "city", city)) {
                districts.add(pick(d, "id", "district", "area"));
            }
            e.add("district", districts);
            JsonObject subway = s.data.getAsJsonObject("subways").getAsJsonObject(city);
            e.add("subway", subway == null ? new JsonObject() : subway);
            return entry(e);
        });
        s.route("house/select.json", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : houses(s, CityApi.code(r))) {
                if (h.get("name").getAsString().contains(r.param("keyword"))) {
                    out.add(pick(h, "hid", "name", "address", "district"));
                }
            }
            return entry(out);
        });
        s.route("house/hot_house.json", r -> {
            List<JsonObject> list = houses(s, CityApi.code(r));
            list.sort(Comparator.comparingDouble(h -> -num(h, "hot")));
            JsonArray out = new JsonArray();
            for (JsonObject h : list) {
                out.add(pick(h, "hid", "name"));
            }
            return entry(out);
        });
        s.route("house/info.json", r -> {
            JsonObject h = house(s, r);
            JsonObject info = pick(h, "hid", "name", "price_display", "opentime", "hot", "address", "main_housetype", "clicks",
                    "tel400", "coordx2", "coordy2");
            info.addProperty("cric_price", h.get("price_avg").getAsString());
            info.addProperty("pic", h.get("pic_s").getAsString());
            info.addProperty("pic_num", String.valueOf(s.where("pics", "hid", hid(r)).size()));
            info.addProperty("pictype", "1");
            info.addProperty("list_block", h.get("district").getAsString());
            info.addProperty("special", h.get("desc").getAsString());
            JsonObject news = new JsonObject();
            news.addProperty("newsid", h.get("hid").getAsString());
            news.addProperty("desc", h.get("name").getAsString() + "最新动态：" + h.get("saletext").getAsString());
            news.addProperty("date", h.get("opentime").getAsString());
            news.addProperty("link", "http://m.housing.example/news/" + h.get("hid").getAsString());
            JsonObject e = new JsonObject();
            e.add("info", info);
            e.add("news", news);
            return entry(e);
        });
        s.route("house/more.json", r -> {
            JsonObject h = house(s, r);
            JsonArray types = new JsonArray();
            for (JsonObject t : s.where("housetypes", "hid", hid(r))) {
                JsonObject o = pick(t, "area", "price", "pic");
                o.addProperty("hx", t.get("name").getAsString() + " " + t.get("type").getAsString());
                types.add(o);
            }
            JsonObject picType = new JsonObject();
            picType.addProperty("count", String.valueOf(types.size()));
            picType.add("list", types);
            JsonArray service = new JsonArray();
            for (JsonElement l : s.list("lines")) {
                if (l.getAsJsonObject().getAsJsonArray("hids").toString().contains("\"" + hid(r) + "\"")) {
                    JsonObject o = service("lookhouse", l.getAsJsonObject().get("title").getAsString(), "我要报名",
                            l.getAsJsonObject().get("line_id").getAsString());
                    // 发团时间 (the muster day) and the sign-up count, as the detail page shows them
                    long muster = Long.parseLong(l.getAsJsonObject().get("muster_time").getAsString());
                    o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(muster * 1000)));
                    o.addProperty("num", LookHouseApi.signupCount(s, l.getAsJsonObject()));
                    service.add(o);
                }
            }
            if ("1".equals(h.get("support_car").getAsString())) {
                service.add(service("zhuanche", "免费专车接送看房", "预约专车", ""));
            }
            JsonObject e = new JsonObject();
            e.add("pic_type", picType);
            e.add("service", service);
            return entry(e);
        });
        s.route("house/interaction.json", r -> {
            JsonObject h = house(s, r);
            JsonArray around = new JsonArray();
            JsonArray price = new JsonArray();
            for (JsonObject o : houses(s, h.get("city").getAsString())) {
                if (o != h && o.get("district_id").equals(h.get("district_id"))) {
                    around.add(row(o));
                } else if (o != h && Math.abs(num(o, "price_avg") - num(h, "price_avg")) <= num(h, "price_avg") * 0.3) {
                    price.add(row(o));
                }
            }
            JsonObject e = new JsonObject();
            e.add("around", around);
            e.add("price", price);
            e.add("comment", comments(s, hid(r)));
            e.addProperty("url", "http://m.housing.example/bbs/" + hid(r));
            return entry(e);
        });
        s.route("house/get_house_dianzan.json", r -> {
            JsonObject h = house(s, r);
            Set<String> likers = likes(s, hid(r));
            JsonObject e = new JsonObject();
            e.addProperty("hid", hid(r));
            e.addProperty("city_code", h.get("city").getAsString());
            e.addProperty("status", likers.contains(r.param("uid")) && !r.param("uid").isEmpty() ? "1" : "");
            e.addProperty("score", String.valueOf(Integer.parseInt(h.get("score").getAsString()) + likers.size()));
            return entry(e);
        });
        s.route("house/house_dianzan.json", r -> {
            house(s, r);
            if (!likes(s, hid(r)).add(r.need("uid"))) {
                throw new Fail("您已经赞过了");
            }
            s.log("like " + hid(r) + " by uid " + r.param("uid"));
            return entry("点赞成功");
        });
        s.route("user/house_operate.json", r -> {
            JsonObject hids = new JsonParser().parse(r.need("hid")).getAsJsonObject();
            String who = r.param("uid").isEmpty() ? r.param("mid") : r.param("uid");
            Set<String> set = collections(s, who);
            for (String hid : hids.keySet()) {
                findHouse(s, hid);
                if (r.param("operate").equals("xadd")) {
                    set.add(hid);
                } else if (r.param("operate").equals("xdel")) {
                    set.remove(hid);
                } else {
                    throw new Fail("未知操作: " + r.param("operate"));
                }
            }
            s.log("collections of " + who + ": " + set);
            return entry("操作成功");
        });
        s.route("house/housetype.json", r -> {
            house(s, r);
            JsonObject count = new JsonObject();
            JsonObject lists = new JsonObject();
            for (JsonObject t : s.where("housetypes", "hid", hid(r))) {
                String type = t.get("type").getAsString();
                if (!lists.has(type)) {
                    lists.add(type, new JsonArray());
                }
                lists.getAsJsonArray(type).add(pick(t, "name", "area", "price", "pic"));
                count.addProperty(type, String.valueOf(lists.getAsJsonArray(type).size()));
            }
            JsonObject e = new JsonObject();
            e.add("type", count);
            e.add("list", lists);
            return entry(e);
        });
        s.route("house/detail.json", r -> {
            JsonObject h = house(s, r);
            JsonObject e = pick(h, "main_housetype", "greenratio", "plotratio", "property_fee", "developer", "saleaddress",
                    "opentime", "delivertime", "saletext", "introduce", "address", "city", "advantage", "disadvantage");
            e.addProperty("archtype", h.get("type_name").getAsString());
            e.addProperty("hometype", s.data.getAsJsonObject("filters").getAsJsonObject("hometype").get(h.get("hometype").getAsString()).getAsString());
            e.addProperty("comments", h.get("desc").getAsString());
            return entry(e);
        });
        s.route("house/comments.json", r -> {
            house(s, r);
            return entry(comments(s, hid(r)));
        });
        s.route("house/house_pic.json", r -> {
            house(s, r);
            JsonObject names = s.data.getAsJsonObject("pictypes");
            JsonArray types = new JsonArray();
            JsonArray pics = new JsonArray();
            for (JsonObject p : s.where("pics", "hid", hid(r))) {
                String type = p.get("pictype").getAsString();
                if (!types.toString().contains("\"pictype\":\"" + type + "\"")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("pictype", type);
                    t.addProperty("name", names.get(type).getAsString());
                    types.add(t);
                }
                if (type.equals(r.param("id"))) {
                    JsonObject o = pick(p, "name", "pic");
                    o.addProperty("picmax", p.get("pic").getAsString());
                    o.addProperty("link", "");
                    pics.add(o);
                }
            }
            JsonObject e = new JsonObject();
            e.add("pictype", types);
            e.add("piclist", pics);
            return entry(e);
        });
        s.route("house/esf_show.json", r -> {
            JsonObject city = CityApi.city(s, r.need("city"));
            if (!"Y".equals(city.get("esf").getAsString())) {
                throw new Fail("该城市暂无二手房");
            }
            String esf = "http://m.house.example/touch/esf/" + city.get("city_esf").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject o : s.where("esf", "city", city.get("city_en").getAsString())) {
                JsonObject row = o.deepCopy();
                row.addProperty("url", esf + "/" + list.size());
                list.add(row);
            }
            JsonObject house = new JsonObject();
            house.add("list", list);
            house.addProperty("moreurl", esf + "/list");
            JsonArray header = new JsonArray();
            header.add(link("找小区", esf + "/community"));
            header.add(link("查房价", esf + "/price"));
            JsonArray icon = new JsonArray();
            icon.add(link("二手房", esf + "/list"));
            icon.add(link("租房", esf + "/rent"));
            JsonArray topic = new JsonArray();
            JsonObject t = link(city.get("city_cn").getAsString() + "二手房成交行情", esf + "/topic");
            t.addProperty("title", t.remove("name").getAsString());
            t.addProperty("tag", "行情");
            t.addProperty("desc", "共" + list.size() + "套在售");
            t.addProperty("picurl", "");
            topic.add(t);
            JsonObject e = new JsonObject();
            e.add("header", header);
            e.add("icon", icon);
            e.add("topic", topic);
            e.add("house", house);
            e.addProperty("btn", "查看更多二手房");
            return entry(e);
        });
        s.route("house/get_baike.json", r -> {
            CityApi.code(r);
            JsonElement baike = s.data.getAsJsonObject("baike").get(r.need("type"));
            if (baike == null) {
                throw new Fail("暂无百科");
            }
            return entry(baike);
        });
    }

    static List<JsonObject> houses(ReplacementServer s, String city) {
        return s.where("houses", "city", city);
    }

    static String hid(Req r) {
        return r.need("hid");
    }

    static JsonObject findHouse(ReplacementServer s, String hid) {
        List<JsonObject> found = s.where("houses", "hid", hid);
        if (found.isEmpty()) {
            throw new Fail("楼盘不存在: " + hid);
        }
        return found.get(0);
    }

    /** The house the request names by "hid" (its "city", when given, must be known). */
    static JsonObject house(ReplacementServer s, Req r) {
        if (!r.param("city").isEmpty()) {
            CityApi.city(s, r.param("city"));
        }
        return findHouse(s, hid(r));
    }

    /** A house as a list row (NewHouseInfo). */
    static JsonObject row(JsonObject h) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : h.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        o.addProperty("pic_s320", h.get("pic_s").getAsString());
        o.addProperty("price", h.get("price_display").getAsString());
        if (!h.has("is_top")) {
            o.addProperty("is_top", "0");
        }
        return o;
    }

    static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            if (from.has(n)) {
                o.add(n, from.get(n));
            }
        }
        return o;
    }

    static double num(JsonObject o, String name) {
        return Double.parseDouble(o.get(name).getAsString());
    }

    /** The city's houses matching keyword, type=hot and the filter keys of house/lists.json. */
    private static List<JsonObject> filter(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : houses(r.server, CityApi.code(r))) {
            boolean ok = h.get("name").getAsString().contains(r.param("keyword"))
                    && matches(r, "district", h, "district_id") && matches(r, "area", h, "area")
                    && matches(r, "subway", h, "subway") && matches(r, "hometag", h, "hometag")
                    && matches(r, "hometype", h, "hometype") && matches(r, "housetype", h, "housetype")
                    && matches(r, "opentime", h, "opentime_key");
            String range = r.param("pricerange");
            if (!range.isEmpty() && !range.equals("all")) {
                String[] bounds = range.split("-");
                double price = num(h, "price_avg");
                ok &= price >= Double.parseDouble(bounds[0]) && price < Double.parseDouble(bounds[1]);
            }
            String service = r.param("service");
            if (service.equals("car")) {
                ok &= "1".equals(h.get("support_car").getAsString());
            } else if (service.equals("kft")) {
                ok &= "1".equals(h.get("kft").getAsString());
            }
            if (ok) {
                out.add(h);
            }
        }
        if (r.param("type").equals("hot")) {
            out.sort(Comparator.comparingDouble(h -> -num(h, "hot")));
        }
        return out;
    }

    private static boolean matches(Req r, String param, JsonObject h, String field) {
        String want = r.param(param);
        return want.isEmpty() || want.equals("all") || want.equals(h.get(field).getAsString());
    }

    /** {"total": n, "entry": [rows of this page]}; page size from "count" or "pcount", default 10. */
    private static JsonObject page(Req r, List<JsonObject> list) {
        String size = r.param("count").isEmpty() ? r.param("pcount") : r.param("count");
        int n = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray rows = new JsonArray();
        for (int i = (r.page() - 1) * n; i < Math.min(list.size(), r.page() * n); i++) {
            rows.add(row(list.get(i)));
        }
        JsonObject reply = entry(rows);
        reply.addProperty("total", list.size());
        return reply;
    }

    private static JsonArray comments(ReplacementServer s, String hid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.where("comments", "hid", hid)) {
            JsonObject o = c.deepCopy();
            o.addProperty("url", "http://m.housing.example/bbs/" + hid);
            out.add(o);
        }
        return out;
    }

    private static JsonObject service(String type, String title, String button, String lid) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("title", title);
        o.addProperty("btn_title", button);
        o.addProperty("lid", lid);
        return o;
    }

    private static JsonObject link(String name, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("url", url);
        o.addProperty("icon", "");
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> likes(ReplacementServer s, String hid) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) s.store.computeIfAbsent("likes", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(hid, k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    static Set<String> collections(ReplacementServer s, String who) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) s.store.computeIfAbsent("collections", k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(who, k -> ConcurrentHashMap.newKeySet());
    }
}
