package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.ReplacementServer.Fail;
import backend.ReplacementServer.Req;

import static backend.HouseApi.pick;
import static backend.ReplacementServer.entry;

/** Look-house lines (map, hot lines, line detail, sign-up with SMS code) and car bookings. */
final class LookHouseApi {

    static void register(ReplacementServer s) {
        s.route("lookhouse/addr_complete.json", r -> {
            String cityName = CityApi.city(s, r.need("city")).get("city_cn").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject p : s.where("places", "city", cityName)) {
                if (p.get("displayname").getAsString().contains(r.param("keyword"))) {
                    out.add(p);
                }
            }
            return entry(out);
        });
        s.route("lookhouse/che_keyword_complete.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : carHouses(s, r)) {
                JsonObject o = new JsonObject();
                o.add("c_name", h.get("name"));
                o.add("serial_id", h.get("hid"));
                o.add("hid", h.get("hid"));
                o.add("city_en", h.get("city"));
                o.add("addr_info", h.getAsJsonObject("car").get("addr_info"));
                list.add(o);
            }
            JsonObject e = new JsonObject();
            e.addProperty("count", String.valueOf(list.size()));
            e.add("list", list);
            return entry(e);
        });
        s.route("lookhouse/che_gethouselist.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : carHouses(s, r)) {
                JsonObject o = pick(h, "name", "hid", "address", "price_display", "price_avg", "saleaddress");
                o.add("pic_s320", h.get("pic_s"));
                o.add("price", h.get("price_display"));
                o.addProperty("car_order_count", String.valueOf(orders(s, h.get("hid").getAsString(), null)));
                list.add(o);
            }
            JsonObject e = new JsonObject();
            e.addProperty("count", String.valueOf(list.size()));
            e.add("list", list);
            return entry(e);
        });
        s.route("lookhouse/che_get_time.json", r -> {
            JsonObject h = HouseApi.findHouse(s, r.need("hid"));
            JsonObject car = carOf(h);
            JsonObject days = new JsonObject();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < 7; i++) {
                String key = day.format(new Date(System.currentTimeMillis() + i * 86400000L));
                int limit = car.get("limit").getAsInt();
                int booked = orders(s, h.get("hid").getAsString(), key);
                JsonObject d = new JsonObject();
                d.add("start", car.get("start"));
                d.add("end", car.get("end"));
                d.addProperty("limit", String.valueOf(limit));
                d.addProperty("has_order", booked > 0 ? "1" : "0");
                d.addProperty("remain_order", Math.max(0, limit - booked));
                days.add(key, d);
            }
            JsonObject e = new JsonObject();
            e.add("date_range", days);
            e.add("c_hours_earlier", car.get("c_hours_earlier"));
            e.add("addr_info", car.get("addr_info"));
            return entry(e);
        });
        s.route("lookhouse/che_signup.json", r -> {
            JsonObject h = HouseApi.findHouse(s, r.need("hid"));
            JsonObject car = carOf(h);
            long start = Long.parseLong(r.need("start_time"));
            String mobile = UserApi.plain(r.need("mobile"));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(start * 1000));
            if (start * 1000 < System.currentTimeMillis()) {
                throw new Fail("预约时间已过，请重新选择");
            }
            if (orders(s, h.get("hid").getAsString(), date) >= car.get("limit").getAsInt()) {
                throw new Fail("该日预约已满，请选择其他日期");
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(100000 + carOrders(s).size() + 1));
            o.add("serial_id", h.get("hid"));
            o.add("city_en", h.get("city"));
            o.add("c_name", h.get("name"));
            o.addProperty("third_party", "专车服务");
            o.addProperty("appointment_time", String.valueOf(start));
            o.addProperty("date", date);
            o.addProperty("location_start", r.need("start_name"));
            o.addProperty("location_end", r.param("end_name").isEmpty() ? h.get("name").getAsString() : r.param("end_name"));
            o.addProperty("driver_info", "司机信息将在出发前短信通知");
            o.addProperty("status", "已预约");
            o.addProperty("mobile", mobile);
            o.addProperty("uid", r.param("uid"));
            carOrders(s).add(o);
            s.log("car booking " + o);
            JsonObject e = new JsonObject();
            e.addProperty("username", r.param("username"));
            e.addProperty("mobile", mobile);
            e.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start * 1000)));
            e.addProperty("start_name", r.param("start_name"));
            return entry(e);
        });
        s.route("lookhouse/get_code.json", r -> {
            UserApi.sendCode(s, UserApi.plain(r.need("mobile")));
            JsonObject e = new JsonObject();
            e.addProperty("result", "succ");
            return entry(e);
        });
        s.route("lookhouse/signup.json", r -> {
            JsonObject line = lineByActivity(s, r.need("a_id"), r.param("line_id"));
            String mobile = UserApi.plain(r.need("mobile"));
            JsonObject e = new JsonObject();
            try {
                UserApi.checkCode(s, mobile, r.param("code"), true);
            } catch (Fail f) {
                e.addProperty("result", "fail");
                e.addProperty("info", f.getMessage());
                return entry(e);
            }
            for (JsonObject o : signups(s)) {
                if (o.get("mobile").getAsString().equals(mobile) && o.get("line_id").equals(line.get("line_id"))) {
                    e.addProperty("result", "fail");
                    e.addProperty("info", "您已报名该线路");
                    return entry(e);
                }
            }
            JsonObject o = pick(line, "activity_id", "line_id", "city", "muster_time", "muster_location", "contact_name", "contact_tel");
            o.addProperty("order_id", String.valueOf(200000 + signups(s).size() + 1));
            o.add("line_name", line.get("title"));
            o.addProperty("status", "报名成功");
            o.addProperty("name", r.param("name"));
            o.addProperty("mobile", mobile);
            signups(s).add(o);
            s.log("look-house sign-up " + o);
            e.addProperty("result", "succ");
            e.addProperty("info", "报名成功，请按时到达集合地点");
            return entry(e);
        });
        s.route("lookhouse/map_list.json", r -> {
            JsonArray districts = new JsonArray();
            JsonArray info = new JsonArray();
            JsonArray lines = new JsonArray();
            for (JsonObject l : lines(s, r)) {
                JsonObject i = pick(l, "line_id", "activity_id", "coordx", "coordy");
                i.add("topic", l.get("title"));
                info.add(i);
                JsonArray houses = houses(s, l);
                JsonArray lineDistricts = new JsonArray();
                for (JsonElement h : houses) {
                    JsonElement d = h.getAsJsonObject().get("district");
                    if (!lineDistricts.contains(d)) {
                        lineDistricts.add(d);
                    }
                    if (!districts.contains(d)) {
                        districts.add(d);
                    }
                }
                JsonObject intro = pick(l, "title", "line_id", "dead_line", "contact_tel", "contact_name", "muster_time",
                        "muster_location", "bus_addr", "lookhouse_route", "pic");
                intro.add("active_id", l.get("activity_id"));
                intro.addProperty("signup_unum", signupCount(s, l));
                intro.add("line_include_districts", lineDistricts);
                intro.add("sign_up_activity_id", l.get("activity_id"));
                intro.add("sign_up_title", l.get("title"));
                intro.add("sign_up_city", l.get("city"));
                JsonObject detail = new JsonObject();
                detail.add("line_have_houses", houses);
                detail.add("line_introduction", intro);
                JsonObject wrap = new JsonObject();
                wrap.add("line_detail", detail);
                lines.add(wrap);
            }
            JsonObject e = new JsonObject();
            e.add("all_districts", districts);
            e.addProperty("total", String.valueOf(info.size()));
            e.add("info", info);
            e.add("line_of_houses", lines);
            for (JsonObject a : s.where("long_activities", "sign_up_city", CityApi.code(r))) {
                e.add("long_activity", a);
            }
            return entry(e);
        });
        s.route("lookhouse/kft_hot_line.json", r -> {
            JsonArray info = new JsonArray();
            for (JsonObject l : lines(s, r)) {
                JsonObject o = pick(l, "activity_id", "title", "city", "introduce", "line_id");
                o.add("cover", l.get("pic"));
                o.addProperty("signup_unum", signupCount(s, l));
                info.add(o);
            }
            JsonObject e = new JsonObject();
            e.addProperty("total", String.valueOf(info.size()));
            e.add("info", info);
            return entry(e);
        });
        s.route("lookhouse/line_info.json", r -> {
            CityApi.code(r);
            JsonObject l = null;
            for (JsonObject o : s.where("lines", "line_id", r.need("id"))) {
                l = o;
            }
            if (l == null) {
                throw new Fail("线路不存在");
            }
            JsonArray houses = houses(s, l);
            JsonObject e = pick(l, "title", "activity_id", "lookhouse_route", "muster_time");
            e.add("id", l.get("line_id"));
            e.addProperty("count", String.valueOf(houses.size()));
            e.add("activity_name", l.get("title"));
            e.add("phone", l.get("contact_tel"));
            e.addProperty("apply_count", signupCount(s, l));
            e.add("content", l.get("introduce"));
            e.add("last_time", l.get("dead_line"));
            e.add("apply_end_time", l.get("dead_line"));
            e.add("line_time", l.get("muster_time"));
            e.add("house", houses);
            return entry(e);
        });
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> signups(ReplacementServer s) {
        return (List<JsonObject>) s.store.computeIfAbsent("signups", k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> carOrders(ReplacementServer s) {
        return (List<JsonObject>) s.store.computeIfAbsent("carOrders", k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>());
    }

    /** Car bookings for a house, on one day (yyyy-MM-dd) or (null) in all. */
    private static int orders(ReplacementServer s, String hid, String date) {
        int n = 0;
        for (JsonObject o : carOrders(s)) {
            if (o.get("serial_id").getAsString().equals(hid) && (date == null || o.get("date").getAsString().equals(date))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject carOf(JsonObject house) {
        if (!house.has("car")) {
            throw new Fail("该楼盘暂不支持专车看房");
        }
        return house.getAsJsonObject("car");
    }

    /** The city's car-bookable houses whose name contains the keyword (if any). */
    private static List<JsonObject> carHouses(ReplacementServer s, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : HouseApi.houses(s, CityApi.code(r))) {
            if (h.has("car") && h.get("name").getAsString().contains(r.param("keyword"))) {
                out.add(h);
            }
        }
        return out;
    }

    private static List<JsonObject> lines(ReplacementServer s, Req r) {
        return s.where("lines", "city", CityApi.code(r));
    }

    private static JsonObject lineByActivity(ReplacementServer s, String activityId, String lineId) {
        for (JsonObject l : s.where("lines", "activity_id", activityId)) {
            if (lineId.isEmpty() || lineId.equals(l.get("line_id").getAsString())) {
                return l;
            }
        }
        throw new Fail("活动不存在");
    }

    static String signupCount(ReplacementServer s, JsonObject line) {
        int n = Integer.parseInt(line.get("signup_unum").getAsString());
        for (JsonObject o : signups(s)) {
            if (o.get("line_id").equals(line.get("line_id"))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** The line's houses with their map point (x = lng, y = lat). */
    private static JsonArray houses(ReplacementServer s, JsonObject line) {
        JsonArray out = new JsonArray();
        for (JsonElement hid : line.getAsJsonArray("hids")) {
            JsonObject h = HouseApi.findHouse(s, hid.getAsString());
            JsonObject o = pick(h, "name", "hid", "saletext", "district", "address");
            o.add("price", h.get("price_display"));
            o.add("pic_s320", h.get("pic_s"));
            o.addProperty("buy", h.get("salestate").getAsString());
            o.add("city_code", h.get("city"));
            o.add("x", h.get("coordx2"));
            o.add("y", h.get("coordy2"));
            out.add(o);
        }
        return out;
    }
}
