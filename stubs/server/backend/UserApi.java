package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.ReplacementServer.Fail;
import backend.ReplacementServer.Req;

import static backend.ReplacementServer.entry;

/** Accounts: SMS codes (written to the log), captcha, login, sign-up, passwords, phone binding,
 * profile and avatar, and the user's look-house and car orders. */
final class UserApi {

    static final class User {
        String uid;
        String token;
        String username;
        String phone;
        String password = "";
        String email = "";
        String gender = "";
        String realname = "";
        String headurl = "";
    }

    static void register(ReplacementServer s) {
        s.route("user/get_code.json", r -> {
            String phone = plain(r.need("mobile"));
            if (r.param("codetype").equals("2") && !users(s).containsKey(phone)) {
                throw new Fail("该手机号未注册");
            }
            sendCode(s, phone);
            return entry("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
        });
        s.route("user/refresh_imgcode.json", r -> entry(newCaptcha(s, plain(r.need("mobile")))));
        s.route("user/login.json", jsonErrors(r -> {
            String phone = plain(r.need("mobile"));
            User user = users(s).get(phone);
            if (!r.param("code").isEmpty()) {
                checkCode(s, phone, r.param("code"), true);
                return entry(login(s, user == null ? newUser(s, phone, "") : user));
            }
            if (user == null) {
                throw loginFail(s, phone, "该手机号未注册", false);
            }
            String captcha = map(s, "captchas").get(phone);
            if (captcha != null && !captcha.equalsIgnoreCase(r.param("client_code"))) {
                throw loginFail(s, phone, "图形验证码错误", true);
            }
            if (!user.password.equals(plain(r.need("password")))) {
                throw loginFail(s, phone, "密码错误", true);
            }
            map(s, "captchas").remove(phone);
            map(s, "failures").remove(phone);
            return entry(login(s, user));
        }));
        s.route("user/user_reg.json", jsonErrors(r -> {
            String phone = plain(r.need("mobile"));
            if (users(s).containsKey(phone)) {
                throw new Fail("该手机号已注册");
            }
            checkCode(s, phone, r.param("code"), true);
            return entry(login(s, newUser(s, phone, plain(r.need("password")))));
        }));
        s.route("user/get_userinfo.json", r -> {
            User u = byToken(s, r.need("token"));
            JsonObject e = new JsonObject();
            e.add("bindlist", new JsonArray());
            e.addProperty("uid", u.uid);
            e.addProperty("username", u.username);
            e.addProperty("phone", u.phone);
            e.addProperty("email", u.email);
            e.addProperty("gender", u.gender);
            e.addProperty("realname", u.realname);
            e.addProperty("is_pwd", u.password.isEmpty() ? "0" : "1");
            e.addProperty("headurl", u.headurl);
            return entry(e);
        });
        s.route("user/change_userinfo.json", r -> {
            User u = byToken(s, r.need("token"));
            if (r.params.containsKey("username")) {
                if (r.param("username").trim().isEmpty()) {
                    throw new Fail("昵称不能为空");
                }
                u.username = r.param("username");
            }
            if (r.params.containsKey("email")) {
                if (!r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail("邮箱格式不正确");
                }
                u.email = r.param("email");
            }
            if (r.params.containsKey("headurl")) {
                u.headurl = r.param("headurl");
            }
            return entry("修改成功");
        });
        s.route("user/upload_pics.json", r -> {
            byte[] image = Base64.getMimeDecoder().decode(r.need("file"));
            String name = UUID.randomUUID() + "." + (r.param("filetype").isEmpty() ? "png" : r.param("filetype"));
            avatars(s).put(name, image);
            JsonObject e = new JsonObject();
            e.addProperty("furl", "http://" + r.host + "/avatar/" + name);
            return entry(e);
        });
        s.route("user/check_code.json", r -> {
            checkCode(s, plain(r.need("mobile")), r.param("code"), false);
            return entry("验证通过");
        });
        s.route("user/find_pwd.json", r -> {
            String phone = plain(r.need("mobile"));
            User u = users(s).get(phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            checkCode(s, phone, r.param("code"), false);
            String pwd = plain(r.need("firstpwd"));
            if (!pwd.equals(plain(r.need("secondpwd")))) {
                throw new Fail("两次输入的密码不一致");
            }
            u.password = pwd;
            return entry("密码重置成功");
        });
        s.route("user/set_pwd.json", r -> {
            byToken(s, r.need("token")).password = plain(r.need("password"));
            return entry("密码设置成功");
        });
        s.route("user/update_pwd.json", r -> {
            User u = byToken(s, r.need("token"));
            if (!u.password.equals(plain(r.need("oldPassword")))) {
                throw new Fail("原密码错误");
            }
            u.password = plain(r.need("newPassword"));
            return entry("密码修改成功");
        });
        s.route("user/check_oldmobile.json", r -> {
            checkCode(s, byToken(s, r.need("token")).phone, r.param("code"), false);
            return entry("验证通过");
        });
        s.route("user/check_newmobile.json", r -> {
            User u = byToken(s, r.need("token"));
            User other = users(s).get(plain(r.need("mobile")));
            if (other != null && other != u) {
                throw new Fail("该手机号已被其他账号绑定");
            }
            return entry("该手机号可以绑定");
        });
        s.route("user/bind_code.json", r -> {
            byToken(s, r.need("token"));
            sendCode(s, plain(r.need("mobile")));
            return entry("验证码已发送");
        });
        s.route("user/bind_newmobile.json", r -> {
            User u = byToken(s, r.need("token"));
            String phone = plain(r.need("mobile"));
            User other = users(s).get(phone);
            if (other != null && other != u) {
                throw new Fail("该手机号已被其他账号绑定");
            }
            checkCode(s, phone, r.param("code"), true);
            users(s).remove(u.phone);
            u.phone = phone;
            users(s).put(phone, u);
            JsonObject e = new JsonObject();
            e.addProperty("msg", "绑定成功");
            e.add("data", login(s, u));
            return entry(e);
        });
        s.route("user/user_kft.json", r -> {
            User u = current(s, r);
            boolean upcoming = !r.param("status").equals("end");
            JsonArray out = new JsonArray();
            for (JsonObject o : LookHouseApi.signups(s)) {
                long muster = Long.parseLong(o.get("muster_time").getAsString());
                if (o.get("mobile").getAsString().equals(u.phone) && (muster * 1000 > System.currentTimeMillis()) == upcoming) {
                    out.add(o);
                }
            }
            return entry(out);
        });
        s.route("user/user_zhuanche.json", r -> {
            User u = current(s, r);
            boolean upcoming = !r.param("status").equals("2");
            JsonArray out = new JsonArray();
            for (JsonObject o : LookHouseApi.carOrders(s)) {
                long at = Long.parseLong(o.get("appointment_time").getAsString());
                if (o.get("mobile").getAsString().equals(u.phone) && (at * 1000 > System.currentTimeMillis()) == upcoming) {
                    out.add(o);
                }
            }
            return entry(out);
        });
    }

    /** A mobile, password or token as the client sends it: plain digits, or encoded as mine/util/PhoneCodec does. */
    static String plain(String value) {
        if (value.matches("\\d{11}")) {
            return value;
        }
        try {
            String outer = new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8).trim();
            return new String(Base64.getDecoder().decode(outer.substring(8, outer.length() - 4)), StandardCharsets.UTF_8).trim();
        } catch (RuntimeException e) {
            throw new Fail("手机号格式不正确");
        }
    }

    /** PhoneCodec.encode: Base64(md5[0,8) + Base64(text) + md5[10,14)). */
    static String encode(String text) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b & 0xff));
            }
            String inner = md5.substring(0, 8) + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + md5.substring(10, 14);
            return Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Generates a 6-digit code for the phone and writes it to the log ("SMS to <phone>: <code>"). */
    static void sendCode(ReplacementServer s, String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String code = ReplacementServer.randomDigits(6);
        map(s, "codes").put(phone, code);
        s.log("SMS to " + phone + ": " + code);
    }

    /** Fails unless the code is the last one sent to the phone; a used-up code is removed. */
    static void checkCode(ReplacementServer s, String phone, String code, boolean useUp) {
        if (code.isEmpty() || !code.equals(map(s, "codes").get(phone))) {
            throw new Fail("验证码错误");
        }
        if (useUp) {
            map(s, "codes").remove(phone);
        }
    }

    /** The logged-in user of a request: "token", else the common param user_summary (encoded token). */
    static User current(ReplacementServer s, Req r) {
        String token = r.param("token");
        if (token.isEmpty() && !r.param("user_summary").isEmpty()) {
            token = plain(r.param("user_summary"));
        }
        if (token.isEmpty()) {
            throw new Fail("请先登录");
        }
        return byToken(s, token);
    }

    static User byToken(ReplacementServer s, String token) {
        for (User u : users(s).values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        throw new Fail("登录已失效，请重新登录");
    }

    @SuppressWarnings("unchecked")
    static Map<String, User> users(ReplacementServer s) {
        return (Map<String, User>) s.store.computeIfAbsent("users", k -> new ConcurrentHashMap<>());
    }

    /** The stored avatar image by file name, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, byte[]> avatars(ReplacementServer s) {
        return (Map<String, byte[]>) s.store.computeIfAbsent("avatars", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> map(ReplacementServer s, String name) {
        return (Map<String, String>) s.store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    private static User newUser(ReplacementServer s, String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(10000 + users(s).size() + 1);
        u.phone = phone;
        u.username = "用户" + phone.substring(7);
        u.password = password;
        users(s).put(phone, u);
        s.log("new user " + u.uid + " " + phone);
        return u;
    }

    /** Gives the user a new session token; the reply entry of login and sign-up. */
    private static JsonObject login(ReplacementServer s, User u) {
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
        }
        JsonObject e = new JsonObject();
        e.addProperty("uid", u.uid);
        e.addProperty("token", u.token);
        e.addProperty("username", u.username);
        e.addProperty("mobile", encode(u.phone));
        e.addProperty("headurl", u.headurl);
        return e;
    }

    private static String newCaptcha(ReplacementServer s, String phone) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (char c : ReplacementServer.randomDigits(4).toCharArray()) {
            sb.append(letters.charAt((c - '0') * 3 + (int) (System.nanoTime() % 3)));
        }
        map(s, "captchas").put(phone, sb.toString());
        return sb.toString();
    }

    /** Login errors are JSON text {"msg", "attr":{"clientCode"}}; a captcha is asked for from the second failure on. */
    private static Fail loginFail(ReplacementServer s, String phone, String message, boolean count) {
        JsonObject error = new JsonObject();
        error.addProperty("msg", message);
        if (count) {
            int failures = Integer.parseInt(map(s, "failures").getOrDefault(phone, "0")) + 1;
            map(s, "failures").put(phone, String.valueOf(failures));
            if (failures >= 2) {
                JsonObject attr = new JsonObject();
                attr.addProperty("clientCode", newCaptcha(s, phone));
                error.add("attr", attr);
            }
        }
        return new Fail(error.toString());
    }

    /** Login and sign-up errors come as JSON text {"msg": ...}, as those screens read them. */
    private static ReplacementServer.Api jsonErrors(ReplacementServer.Api api) {
        return r -> {
            try {
                return api.answer(r);
            } catch (Fail f) {
                if (f.getMessage().startsWith("{")) {
                    throw f;
                }
                JsonObject error = new JsonObject();
                error.addProperty("msg", f.getMessage());
                throw new Fail(f.code, error.toString());
            }
        };
    }
}
