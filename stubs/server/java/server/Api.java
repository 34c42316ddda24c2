// Replacement of the app's server for runs and tests here: the data kept while it runs (seeded from
// server/seed.json) and one handler per ApiService path, written from the app's callers and beans.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Json.fail;
import static server.Json.list;
import static server.Json.num;
import static server.Json.o;
import static server.Json.pick;
import static server.Json.str;

final class Api {

    static final int NONE = 0, OPT = 1, REQ = 2;

    interface Handler {
        /** Returns a JsonElement (data), a String (msg of a string reply) or a Reply. */
        Object run(Req r);
    }

    static final class Route {
        final int auth;
        final Handler h;

        Route(int auth, Handler h) {
            this.auth = auth;
            this.h = h;
        }
    }

    static final class Reply {
        final String code, msg;
        final JsonElement data;

        Reply(String code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One API request: its form fields, the signed-in user (or null) and the server's root URL. */
    static final class Req {
        final Map<String, String> p;
        final JsonObject user;
        final String base;

        Req(Map<String, String> p, JsonObject user, String base) {
            this.p = p;
            this.user = user;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject need() {
            if (user == null) throw new Json.Fail("420", "请先登录");
            return user;
        }

        int uid() {
            return user == null ? 0 : num(user, "fid");
        }

        <T> List<T> page(List<T> all) {
            return Json.page(all, i("page"), i("pagesize"));
        }
    }

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<JsonObject>> t = new HashMap<>();
    final JsonObject seed;
    final byte[] placeholder;
    /** Pictures by path ("images/x.png"): seeded names give the placeholder, uploads their own bytes. */
    final Map<String, byte[]> images = new HashMap<>();
    int minVersion;

    private final Map<String, String[]> sms = new HashMap<>();       // tel -> {code, millis}
    private final Map<Integer, String> tokens = new HashMap<>();     // uid -> token
    private final Set<String> flags = new HashSet<>();               // read / praise / schedule marks
    private final Map<String, long[]> positions = new HashMap<>();   // uid:video -> {position, duration}
    private final Map<String, Integer> passes = new HashMap<>();     // uid:exam -> 1 passed, 0 failed
    private final Map<Integer, List<Integer>> history = new HashMap<>();
    private final Map<Integer, List<JsonObject>> chats = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000;

    Api() {
        String text = new String(resource("seed.json"), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\\$\\{d(-?\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        while (m.find()) {
            long at = System.currentTimeMillis() + Long.parseLong(m.group(1)) * 86400000L;
            m.appendReplacement(sb, day.format(new Date(at)));
        }
        m.appendTail(sb);
        seed = new JsonParser().parse(sb.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) t.put(e.getKey(), list(e.getValue()));
        }
        for (String k : Arrays.asList("orders", "collects", "comments", "feedbacks")) t.put(k, new ArrayList<JsonObject>());
        minVersion = num(seed, "min_version");
        placeholder = resource("placeholder.png");
        Matcher im = Pattern.compile("\"(images/[^\"]+)\"").matcher(sb);
        while (im.find()) images.put(im.group(1), placeholder);
        register();
    }

    static byte[] resource(String name) {
        try (InputStream in = Api.class.getResourceAsStream("/server/" + name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- lookups

    JsonObject find(String table, int fid) {
        for (JsonObject o : t.get(table)) if (num(o, "fid") == fid) return o;
        return null;
    }

    private JsonObject must(String table, int fid, String msg) {
        JsonObject o = find(table, fid);
        if (o == null) throw fail(msg);
        return o;
    }

    private List<JsonObject> where(String table, String key, int value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : t.get(table)) if (value == 0 || num(o, key) == value) l.add(o);
        return l;
    }

    JsonObject userByTel(String tel) {
        for (JsonObject u : t.get("users")) if (str(u, "tel").equals(tel)) return u;
        return null;
    }

    /** The user the token belongs to when uid matches it, else null. */
    JsonObject userByToken(String uid, String token) {
        if (token == null || token.isEmpty()) return null;
        for (Map.Entry<Integer, String> e : tokens.entrySet()) {
            if (e.getValue().equals(token) && String.valueOf(e.getKey()).equals(uid)) return find("users", e.getKey());
        }
        return null;
    }

    private int next() {
        return ++seq;
    }

    private boolean toggle(String flag) {
        if (flags.remove(flag)) return false;
        flags.add(flag);
        return true;
    }

    private static Set<String> idSet(String csv) {
        Set<String> s = new LinkedHashSet<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) s.add(x.trim());
        return s;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes Base64 picture text (optionally a JSON array of them, or a data: URL) into bytes. */
    private static List<byte[]> pictures(String text) {
        List<String> parts = new ArrayList<>();
        List<byte[]> out = new ArrayList<>();
        try {
            text = text.trim();
            if (text.startsWith("[")) {
                for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) parts.add(e.getAsString());
            } else if (!text.isEmpty()) {
                parts.add(text);
            }
            for (String s : parts) {
                if (s.startsWith("data:")) s = s.substring(s.indexOf(',') + 1);
                out.add(Base64.getMimeDecoder().decode(s));
            }
        } catch (RuntimeException e) {
            throw fail("图片格式不正确");
        }
        for (byte[] b : out) if (b.length < 8) throw fail("图片格式不正确");
        return out;
    }

    private String storeImage(String prefix, byte[] bytes) {
        String path = "images/" + prefix + "_" + next() + (bytes[0] == (byte) 0xFF ? ".jpg" : ".png");
        images.put(path, bytes);
        return path;
    }

    // ---------------------------------------------------------------- users

    String newToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(num(u, "fid"), token);
        return token;
    }

    private void checkCode(String tel, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        String[] sent = sms.get(tel);
        if (sent == null || !sent[0].equals(code)) throw fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) throw fail("验证码已过期，请重新获取");
    }

    String lastSmsCode(String tel) {
        String[] sent = sms.get(tel);
        return sent == null ? null : sent[0];
    }

    private int unread(int uid) {
        int n = 0;
        for (JsonObject m : t.get("notices")) if (!flags.contains("read:" + uid + ":" + num(m, "fid"))) n++;
        return n;
    }

    JsonObject userInfo(JsonObject u) {
        JsonObject dep = find("department", num(u, "department_id"));
        JsonObject edu = find("education_list", num(u, "education_id"));
        JsonObject credit = find("credit_type", num(u, "credit_type"));
        JsonObject org = find("units", num(u, "org_id"));
        String title = "";
        if (credit != null) {
            JsonArray titles = credit.getAsJsonArray("credit_title");
            int i = num(u, "credit_title") - 1;
            if (i >= 0 && i < titles.size()) title = titles.get(i).getAsString();
        }
        JsonObject o = pick(u, "fid", "tel", "user_name", "nick_name", "email", "job_id", "credit_type",
                "app_image_id", "app_image_url", "diy_org");
        o.addProperty("depart", dep == null ? "" : str(dep, "class_name_zh"));
        o.addProperty("credit_type_name", credit == null ? "" : str(credit, "class_name_zh"));
        o.addProperty("education_name", edu == null ? "" : str(edu, "class_name_zh"));
        o.addProperty("credit_title_name", title);
        o.addProperty("org_name", org == null ? "" : str(org, "org_name"));
        return o;
    }

    private JsonObject account(JsonObject u) {
        return o("access_token", tokens.get(num(u, "fid")), "user_notice", unread(num(u, "fid")), "user_info", userInfo(u));
    }

    // ---------------------------------------------------------------- products, lives, orders

    private boolean owns(int uid, int type, int productId) {
        for (JsonObject x : t.get("orders")) {
            if (num(x, "uid") == uid && num(x, "product_type") == type && num(x, "product_id") == productId) return true;
        }
        return false;
    }

    private boolean ownsLive(int uid, JsonObject live) {
        if (owns(uid, 1, num(live, "fid"))) return true;
        for (JsonObject p : t.get("products")) {
            if (num(p, "product_type") == 1 && Json.ints(p.get("live_ids")).contains(num(live, "fid")) && owns(uid, 1, num(p, "fid"))) return true;
        }
        return false;
    }

    private JsonObject product(int fid, int type) {
        JsonObject p = find("products", fid);
        if (p == null || num(p, "product_type") != type) throw fail(type == 1 ? "直播课不存在" : "课程不存在");
        return p;
    }

    int recordOrder(String tel, int productId, int productType) {
        JsonObject u = userByTel(tel);
        if (u == null) throw new IllegalArgumentException("unknown user " + tel);
        JsonObject p = find("products", productId);
        if (p != null && num(p, "product_type") != productType) p = null;
        if (p == null && productType == 1) p = find("lives", productId);
        if (p == null) throw new IllegalArgumentException("unknown product " + productId + " of type " + productType);
        int fid = next();
        long now = System.currentTimeMillis();
        t.get("orders").add(o("fid", fid, "uid", num(u, "fid"), "product_id", productId, "product_type", productType,
                "product_name", p.has("product_name") ? str(p, "product_name") : str(p, "title"),
                "price_purchase", str(p, "price"), "create_time", Json.time(now),
                "expire_time", Json.time(now + 365L * 86400000L), "app_image_url", str(p, "app_image_url"), "hidden", false));
        return fid;
    }

    private String expertName(JsonObject item) {
        List<Integer> ids = Json.ints(item.get("expert_ids"));
        JsonObject e = ids.isEmpty() ? null : find("experts", ids.get(0));
        return e == null ? "" : str(e, "expert_name");
    }

    private JsonObject productItem(JsonObject p) {
        JsonObject o = pick(p, "fid", "product_name", "class_id", "class_name", "app_image_url", "description", "vip", "price", "product_type");
        o.addProperty("product_id", num(p, "fid"));
        o.addProperty("expert_name", expertName(p));
        List<Integer> ids = Json.ints(p.get("expert_ids"));
        o.addProperty("expert_id", ids.isEmpty() ? "" : String.valueOf(ids.get(0)));
        return o;
    }

    private JsonObject liveItem(JsonObject l) {
        JsonObject o = pick(l, "fid", "title", "class_id", "class_name", "app_image_url", "description", "start_date",
                "end_date", "play_count", "vip", "max_num");
        o.addProperty("live_id", num(l, "fid"));
        o.addProperty("expert_name", expertName(l));
        return o;
    }

    /** 1 upcoming, 2 ended, 3 live now. */
    private int liveStatus(JsonObject l) {
        if ("active".equals(str(l, "live_status"))) return 3;
        return str(l, "end_date").compareTo(Json.now()) < 0 ? 2 : 1;
    }

    private JsonArray chatList(int liveId) {
        List<JsonObject> l = chats.get(liveId);
        return (JsonArray) Json.el(l == null ? new ArrayList<JsonObject>() : l);
    }

    private JsonObject comment(JsonObject c, int uid) {
        JsonObject u = find("users", num(c, "uid"));
        JsonObject o = pick(c, "fid", "content", "create_time", "praise_num");
        o.addProperty("user_name", u == null ? "" : str(u, "user_name"));
        o.addProperty("nick_name", u == null ? "" : str(u, "nick_name"));
        o.addProperty("app_image_url", u == null ? "" : str(u, "app_image_url"));
        o.addProperty("is_praise", flags.contains("cp:" + uid + ":" + num(c, "fid")) ? 1 : 0);
        return o;
    }

    private JsonObject videoOf(int videoId) {
        for (JsonObject p : t.get("products")) {
            for (JsonObject s : list(p.get("sections"))) {
                for (JsonObject c : list(s.get("children"))) {
                    if (num(c, "main_type") == 2 && num(c, "main_id") == videoId) return c;
                }
            }
        }
        return null;
    }

    private JsonObject child(JsonObject c, int uid, String base) {
        JsonObject o = pick(c, "main_id", "main_type", "name");
        int id = num(c, "main_id");
        if (num(c, "main_type") == 2) {
            String url = base + str(c, "url");
            long[] pos = positions.get(uid + ":" + id);
            o.addProperty("try_see", str(c, "try_see"));
            o.add("play_url", Json.el(Arrays.asList(url, url, url, b64(url))));
            // the app reports its position in ms and, as duration, the seconds watched since the start: done at 95% of the length
            o.addProperty("play_finish", pos == null ? "" : pos[0] * 100 >= num(c, "length") * 1000L * 95 ? "1" : "0");
            o.addProperty("pass", "");
            o.addProperty("playback_position", String.valueOf(pos == null ? 0 : pos[0]));
        } else {
            Integer pass = passes.get(uid + ":" + id);
            o.addProperty("try_see", "0");
            o.add("play_url", new JsonArray());
            o.addProperty("play_finish", "");
            o.addProperty("pass", pass == null ? "" : String.valueOf(pass));
            o.addProperty("playback_position", "0");
        }
        return o;
    }

    private JsonObject detailInfo(JsonObject p, int uid) {
        JsonObject o = pick(p, "fid", "product_name", "description", "app_image_url");
        o.addProperty("authority_status", owns(uid, num(p, "product_type"), num(p, "fid")) ? 1 : 0);
        o.addProperty("collect_status", collectOf(uid, num(p, "fid")) == null ? 0 : 1);
        return o;
    }

    private JsonArray productExperts(JsonObject p) {
        JsonArray a = new JsonArray();
        for (int id : Json.ints(p.get("expert_ids"))) {
            JsonObject e = find("experts", id);
            JsonObject x = pick(e, "fid", "expert_name", "app_image_url", "introduction");
            x.addProperty("expert_id", id);
            a.add(x);
        }
        return a;
    }

    private JsonObject collectOf(int uid, int productId) {
        for (JsonObject c : t.get("collects")) if (num(c, "uid") == uid && num(c, "product_id") == productId) return c;
        return null;
    }

    // ---------------------------------------------------------------- conventions

    private JsonObject conv(Req r) {
        return must("conventions", r.i("convention_id"), "会议不存在");
    }

    private JsonObject convItem(JsonObject c) {
        return pick(c, "fid", "convention_name", "app_image_url", "top_image_url", "digest", "start_time", "end_time", "class_name");
    }

    private String roomName(int roomId) {
        JsonObject room = find("rooms", roomId);
        return room == null ? "" : str(room, "room_name");
    }

    private boolean firstChosen(int uid, JsonObject s) {
        if (flags.contains("sf:" + uid + ":" + num(s, "fid"))) return true;
        for (JsonObject x : list(s.get("seconds"))) if (flags.contains("ss:" + uid + ":" + num(x, "fid"))) return true;
        return false;
    }

    private JsonObject scheduleInfo(JsonObject s, JsonObject first, boolean chosen) {
        JsonObject o = pick(s, "fid", "schedule_name", "start_date", "end_date");
        int room = num(first, "room_id");
        o.addProperty("selectdate", str(first, "selectdate"));
        o.addProperty("room_id", room);
        o.addProperty("room_name", roomName(room));
        o.addProperty("increase_type", chosen ? 1 : 0);
        JsonArray experts = new JsonArray();
        List<String> roles = new ArrayList<>();
        for (JsonObject x : list(s.get("experts"))) {
            JsonObject e = find("experts", num(x, "expert_id"));
            experts.add(o("expert_id", str(x, "expert_id"), "expert_name", str(e, "expert_name"), "role_id", str(x, "role_id"),
                    "role_name", str(x, "role_name"), "app_image_url", str(e, "app_image_url")));
            roles.add(str(x, "role_id"));
        }
        o.addProperty("role_ids", String.join(",", roles));
        o.add("expert_list", experts);
        return o;
    }

    private JsonObject podcast(JsonObject p, int uid) {
        JsonObject u = find("users", num(p, "user_id"));
        JsonObject o = pick(p, "fid", "user_id", "content", "create_time");
        o.addProperty("user_name", str(u, "user_name"));
        o.addProperty("nick_name", str(u, "nick_name"));
        o.addProperty("app_image_url", str(u, "app_image_url"));
        o.addProperty("check", 1);
        JsonArray imgs = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("images")) {
            imgs.add(o("image_url", e.getAsString()));
            ids.add(e.getAsString());
        }
        o.addProperty("image_ids", String.join(",", ids));
        o.add("image_list", imgs);
        JsonArray comments = new JsonArray();
        for (JsonObject c : list(p.get("comments"))) comments.add(podcastComment(c));
        o.add("comment_list", comments);
        o.addProperty("praise", num(p, "praise"));
        o.addProperty("praise_num", num(p, "praise"));
        o.addProperty("praise_type", flags.contains("pp:" + uid + ":" + num(p, "fid")) ? 1 : 0);
        return o;
    }

    private JsonObject podcastComment(JsonObject c) {
        JsonObject o = pick(c, "fid", "podcast_id", "from_id", "to_id", "content", "record_status");
        o.addProperty("from_name", str(find("users", num(c, "from_id")), "user_name"));
        JsonObject to = find("users", num(c, "to_id"));
        o.addProperty("to_name", to == null ? "" : str(to, "user_name"));
        return o;
    }

    /** Toggles uid's praise under flag and moves the count kept in item.praise. */
    private JsonObject praise(JsonObject item, String flag) {
        boolean on = toggle(flag);
        int count = Math.max(0, num(item, "praise") + (on ? 1 : -1));
        item.addProperty("praise", count);
        return o("praise", count, "praise_num", count, "praise_type", on ? 1 : 0);
    }

    // ---------------------------------------------------------------- web pages (ip_*)

    /** Plain HTML for an ip_* page, or null when there is no such page. */
    String page(String name, Map<String, String> q, boolean post) {
        JsonObject def = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (def == null) return null;
        String title = str(def, "title");
        String body = str(def, "body");
        JsonObject c = find("conventions", parse(q.get("convention_id")));
        body = body.replace("{convention}", c == null ? "本次会议" : str(c, "convention_name"));
        String extra = "";
        if (name.equals("ip_notice")) {
            JsonObject n = find("notices", parse(q.get("fid")));
            if (n == null) return null;
            title = str(n, "title");
            body = str(n, "content");
        } else if (name.equals("ip_czs")) {
            for (JsonObject e : t.get("exhibitors")) {
                if (num(e, "org_id") == parse(q.get("org_id"))) {
                    title = str(e, "org_name");
                    body = "展位：" + str(e, "booth") + "。" + body;
                }
            }
        } else if (name.equals("ip_annual_meeting")) {
            extra = signUpPage(q, c, post);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + Json.html(title) + "</title></head><body><h2>" + Json.html(title) + "</h2><p>"
                + Json.html(body) + "</p>" + extra + "</body></html>";
    }

    /** Sign-up form of a convention; a POST of it records the sign-up of the cook_uid / cook_token user. */
    private String signUpPage(Map<String, String> q, JsonObject c, boolean post) {
        JsonObject u = userByToken(q.get("cook_uid"), q.get("cook_token"));
        if (c == null) return "<p>会议不存在</p>";
        if (u == null) return "<p>请先登录后再报名</p>";
        int uid = num(u, "fid");
        for (JsonObject s : t.get("signups")) {
            if (num(s, "uid") == uid && num(s, "convention_id") == num(c, "fid")) return "<p>您已报名该会议</p>";
        }
        if (post) {
            t.get("signups").add(o("fid", next(), "uid", uid, "convention_id", num(c, "fid"),
                    "user_name", str(u, "user_name"), "tel", str(u, "tel"), "bill_type", "不需要发票", "pay_mode", "现场缴费",
                    "pay_state", "未缴费", "pay_status", 0, "pay_type", 2));
            return "<p>报名成功</p>";
        }
        return "<p>报名人：" + Json.html(str(u, "user_name")) + "，报名费：" + Json.html(str(c, "price"))
                + " 元</p><form method=\"post\" action=\"ip_annual_meeting\">"
                + "<input type=\"hidden\" name=\"cook_uid\" value=\"" + uid + "\">"
                + "<input type=\"hidden\" name=\"cook_token\" value=\"" + Json.html(q.get("cook_token")) + "\">"
                + "<input type=\"hidden\" name=\"convention_id\" value=\"" + num(c, "fid") + "\">"
                + "<button type=\"submit\">确认报名</button></form>";
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- handlers

    private void on(String path, int auth, Handler h) {
        routes.put(path, new Route(auth, h));
    }

    private void register() {
        on("index/first_page", NONE, r -> {
            List<JsonObject> videos = new ArrayList<>(), lives = new ArrayList<>(), convs = new ArrayList<>();
            for (JsonObject p : where("products", "product_type", 2)) videos.add(productItem(p));
            for (JsonObject l : t.get("lives")) lives.add(liveItem(l));
            for (JsonObject c : t.get("conventions")) convs.add(convItem(c));
            return o("banner_list", t.get("banners"), "convention_list", Json.page(convs, 1, 3),
                    "video_list", Json.page(videos, 1, 4), "live_list", Json.page(lives, 1, 4),
                    "version_no", num(seed.getAsJsonObject("version"), "version_no"));
        });

        // ---- login
        on("login/baseinfo", NONE, r -> pick(seed, "department", "education_list", "credit_type", "region_list"));
        on("login/org_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            String spell = r.s("spell").toLowerCase(), name = r.s("org_name");
            for (JsonObject u : t.get("units")) {
                if (r.i("province_id") != 0 && num(u, "province_id") != r.i("province_id")) continue;
                if (r.i("city_id") != 0 && num(u, "city_id") != r.i("city_id")) continue;
                if (r.i("town_id") != 0 && num(u, "town_id") != r.i("town_id")) continue;
                if (!str(u, "spell").contains(spell) || !str(u, "org_name").contains(name)) continue;
                l.add(pick(u, "fid", "org_name"));
            }
            return Json.el(l);
        });
        on("login/send_code", NONE, r -> {
            String tel = r.s("tel");
            if (!tel.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(tel, new String[]{code, String.valueOf(System.currentTimeMillis())});
            // The code is only printed to standard output and kept in sms for lastSmsCode, and no
            // text message is sent, whereas the app's real server has to deliver the code to the
            // phone because the app has no other way to learn it.
            System.out.println("[SMS] " + tel + " 验证码：" + code);
            return "验证码已发送";
        });
        on("login/check_code", NONE, r -> {
            checkCode(r.s("tel"), r.s("message"));
            return "验证成功";
        });
        on("login/register", NONE, r -> {
            String tel = r.s("tel");
            if (tel.isEmpty() || r.s("password").isEmpty() || r.s("user_name").isEmpty()) throw fail("请填写完整的注册信息");
            if (userByTel(tel) != null) throw fail("该手机号已注册");
            checkCode(tel, r.s("message"));
            int uid = next();
            t.get("users").add(o("fid", uid, "tel", tel, "password", r.s("password").toLowerCase(), "user_name", r.s("user_name"),
                    "nick_name", "", "email", r.s("email"), "job_id", r.s("job_id"), "department_id", r.i("department_id"),
                    "education_id", r.i("education_id"), "credit_type", r.i("credit_type"), "credit_title", r.i("credit_title"),
                    "org_id", r.i("org_id"), "diy_org", r.s("diy_org"), "app_image_id", 0, "app_image_url", ""));
            sms.remove(tel);
            return "注册成功";
        });
        on("login/update_pwd", NONE, r -> {
            JsonObject u = userByTel(r.s("tel"));
            if (u == null) throw fail("该手机号未注册");
            if (r.s("password").isEmpty()) throw fail("请输入新密码");
            checkCode(r.s("tel"), r.s("message"));
            u.addProperty("password", r.s("password").toLowerCase());
            tokens.remove(num(u, "fid"));
            sms.remove(r.s("tel"));
            return "密码修改成功，请重新登录";
        });
        on("login/userlogin", NONE, r -> {
            if (r.s("tel").isEmpty() || r.s("password").isEmpty()) throw fail("请输入手机号和密码");
            JsonObject u = userByTel(r.s("tel"));
            if (u == null) throw fail("该手机号未注册");
            if (!str(u, "password").equalsIgnoreCase(r.s("password"))) throw fail("密码错误");
            newToken(u);
            return account(u);
        });

        // ---- user
        on("user/user_info", REQ, r -> account(r.user));
        on("user/update_base", REQ, r -> {
            JsonObject u = r.user;
            Map<String, String> tables = new HashMap<>();
            tables.put("department_id", "department");
            tables.put("education_id", "education_list");
            tables.put("credit_type", "credit_type");
            tables.put("org_id", "units");
            tables.put("credit_title", null);
            int changed = 0;
            for (String k : Arrays.asList("user_name", "nick_name", "email", "diy_org", "job_id", "department_id",
                    "education_id", "credit_type", "credit_title", "org_id")) {
                if (!r.p.containsKey(k)) continue;
                if (r.s(k).isEmpty()) throw fail("内容不能为空");
                if (tables.containsKey(k)) {
                    int v = r.i(k);
                    String table = tables.get(k);
                    if (table != null && find(table, v) == null && !(k.equals("org_id") && v == 0)) throw fail("所选内容不存在");
                    if (table == null && v < 1) throw fail("所选内容不存在");
                    u.addProperty(k, v);
                } else {
                    u.addProperty(k, r.s(k));
                }
                changed++;
            }
            if (changed == 0) throw fail("没有要修改的内容");
            return userInfo(u);
        });
        on("user/update_user_img", REQ, r -> {
            List<byte[]> pics = pictures(r.s("image"));
            if (pics.isEmpty()) throw fail("请选择头像图片");
            String path = storeImage("avatar_" + r.uid(), pics.get(0));
            r.user.addProperty("app_image_id", next());
            r.user.addProperty("app_image_url", path);
            return userInfo(r.user);
        });
        on("user/feed_back", REQ, r -> {
            if (r.s("content").isEmpty()) throw fail("反馈内容不能为空");
            t.get("feedbacks").add(o("fid", next(), "uid", r.uid(), "content", r.s("content"), "create_time", Json.now()));
            return "提交成功，感谢您的反馈";
        });
        on("user/notice_list", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : t.get("notices")) l.add(0, pick(n, "fid", "title", "content", "convention_id", "create_time", "path_url"));
            return Json.el(r.page(l));
        });
        on("user/read_notice", REQ, r -> {
            must("notices", r.i("fid"), "通知不存在");
            flags.add("read:" + r.uid() + ":" + r.i("fid"));
            return new Reply("200", "已读", new JsonArray());
        });
        on("user/collect", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t.get("collects")) {
                if (num(c, "uid") != r.uid()) continue;
                JsonObject p = find("products", num(c, "product_id"));
                JsonObject x = pick(p, "product_name", "app_image_url", "class_name");
                x.addProperty("fid", num(c, "fid"));
                x.addProperty("product_id", num(c, "product_id"));
                l.add(0, x);
            }
            return Json.el(r.page(l));
        });
        on("user/sign_convention", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : t.get("signups")) {
                if (num(s, "uid") != r.uid()) continue;
                JsonObject c = find("conventions", num(s, "convention_id"));
                JsonObject x = pick(s, "fid", "convention_id", "user_name", "tel", "bill_type", "pay_mode", "pay_state", "pay_status", "pay_type");
                x.add("convention_name", c.get("convention_name"));
                x.add("address", c.get("address"));
                x.add("organizer", c.get("organizer"));
                x.add("price", c.get("price"));
                l.add(0, x);
            }
            return o("data", r.page(l));
        });
        on("user/convention_schedule", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t.get("conventions")) {
                for (JsonObject s : where("schedules", "convention_id", num(c, "fid"))) {
                    if (firstChosen(r.uid(), s)) {
                        l.add(convItem(c));
                        break;
                    }
                }
            }
            return o("convention_list", r.page(l), "class_list", new JsonArray());
        });
        on("user/order", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t.get("orders")) {
                if (num(x, "uid") == r.uid() && !x.get("hidden").getAsBoolean()) {
                    l.add(0, pick(x, "fid", "product_name", "price_purchase", "create_time", "expire_time", "app_image_url", "product_type"));
                }
            }
            return o("data", r.page(l));
        });
        on("user/training", REQ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int id : history.getOrDefault(r.uid(), Collections.<Integer>emptyList())) {
                l.add(pick(find("products", id), "fid", "product_name", "class_name", "app_image_url"));
            }
            return o("data", r.page(l));
        });
        on("user/delete", REQ, r -> {
            Set<String> ids = idSet(r.s("fid"));
            if (ids.isEmpty()) throw fail("请选择要删除的内容");
            int uid = r.uid(), n = 0;
            switch (r.s("type")) {
                case "collect":
                    for (JsonObject c : new ArrayList<>(t.get("collects"))) {
                        if (num(c, "uid") == uid && ids.contains(str(c, "fid")) && t.get("collects").remove(c)) n++;
                    }
                    break;
                case "order":
                    // the record leaves the list; what was bought stays owned
                    for (JsonObject x : t.get("orders")) {
                        if (num(x, "uid") == uid && ids.contains(str(x, "fid")) && !x.get("hidden").getAsBoolean()) {
                            x.addProperty("hidden", true);
                            n++;
                        }
                    }
                    break;
                case "training":
                    List<Integer> h = history.getOrDefault(uid, new ArrayList<Integer>());
                    for (String id : ids) if (h.remove(Integer.valueOf(parse(id)))) n++;
                    break;
                case "signconvention":
                    for (JsonObject s : new ArrayList<>(t.get("signups"))) {
                        if (num(s, "uid") == uid && ids.contains(str(s, "convention_id")) && t.get("signups").remove(s)) n++;
                    }
                    break;
                default:
                    throw fail("删除类型错误");
            }
            if (n == 0) throw fail("未找到要删除的记录");
            return "删除成功";
        });
        on("user/version_info", NONE, r -> seed.getAsJsonObject("version"));

        // ---- conventions
        on("convention/convention_class_list", NONE, r -> o("class_list", t.get("convention_classes")));
        on("convention/convention_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("conventions", "class_id", r.i("class_id"))) l.add(convItem(c));
            return o("convention_list", r.page(l));
        });
        on("convention/convention_base", NONE, r -> {
            JsonObject menu = seed.getAsJsonObject("menu");
            return o("convention_info", pick(conv(r), "convention_name", "top_image_url"),
                    "menu_list", o("top_menu", menu.get("top"), "bottom_menu", menu.get("bottom")));
        });
        on("convention/expert_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int id : Json.ints(conv(r).get("expert_ids"))) l.add(pick(find("experts", id), "fid", "expert_name", "app_image_url"));
            return o("expert_list", r.page(l));
        });
        Handler expert = r -> pick(must("experts", r.i("expert_id"), "专家不存在"),
                "fid", "expert_name", "app_image_url", "research_fields", "introduction");
        on("convention/expert_detail", NONE, expert);
        on("live/expert_detail", NONE, expert);
        on("convention/expert_meet", NONE, r -> {
            String id = String.valueOf(r.i("expert_id"));
            List<JsonObject> l = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonObject s : where("schedules", "convention_id", num(conv(r), "fid"))) {
                List<JsonObject> roles = new ArrayList<>(list(s.get("experts")));
                for (JsonObject x : list(s.get("seconds"))) roles.addAll(list(x.get("experts")));
                for (JsonObject x : roles) {
                    if (!str(x, "expert_id").equals(id) || !seen.add(num(s, "fid") + ":" + str(x, "role_id"))) continue;
                    JsonObject m = pick(s, "schedule_name", "start_date", "end_date", "room_id");
                    m.addProperty("schedulefirst_id", num(s, "fid"));
                    m.addProperty("room_name", roomName(num(s, "room_id")));
                    m.add("role_id", x.get("role_id"));
                    m.add("role_name", x.get("role_name"));
                    l.add(m);
                }
            }
            return o("expert_meet", l);
        });
        on("convention/exhibitor_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : where("exhibitors", "convention_id", num(conv(r), "fid"))) {
                l.add(pick(e, "fid", "org_id", "org_name", "image_url", "booth"));
            }
            return o("exhibitor_list", r.page(l));
        });
        on("convention/schedule_first", OPT, r -> {
            boolean my = r.i("ismy") == 1;
            if (my) r.need();
            String date = r.s("selectdate"), key = r.s("search"), type = r.s("search_type"), now = Json.now();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject s : where("schedules", "convention_id", num(conv(r), "fid"))) {
                if (!my || firstChosen(r.uid(), s)) all.add(s);
            }
            Collections.sort(all, (a, b) -> str(a, "start_date").compareTo(str(b, "start_date")));
            Set<String> dates = new LinkedHashSet<>();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : all) {
                dates.add(str(s, "selectdate"));
                if (!date.isEmpty() && !date.equals(str(s, "selectdate"))) continue;
                if (!key.isEmpty() && !str(s, "schedule_name").contains(key) && !str(s, "description").contains(key)) continue;
                boolean started = str(s, "start_date").compareTo(now) <= 0, ended = str(s, "end_date").compareTo(now) < 0;
                if (type.equals("1") && !(started && !ended) || type.equals("2") && started) continue;
                JsonObject x = pick(s, "fid", "schedule_name", "description", "start_date", "end_date", "selectdate", "room_id");
                x.addProperty("room_name", roomName(num(s, "room_id")));
                l.add(x);
            }
            List<JsonObject> ds = new ArrayList<>();
            for (String d : dates) ds.add(o("selectdate", d));
            return o("schedulefirst_list", l, "selectdate", ds);
        });
        on("convention/schedule_second", OPT, r -> {
            JsonObject s = schedule(r);
            JsonArray seconds = new JsonArray();
            for (JsonObject x : list(s.get("seconds"))) {
                seconds.add(scheduleInfo(x, s, flags.contains("ss:" + r.uid() + ":" + num(x, "fid"))));
            }
            return o("schedulefirst_info", scheduleInfo(s, s, flags.contains("sf:" + r.uid() + ":" + num(s, "fid"))),
                    "schedulesecond_list", seconds);
        });
        on("convention/schedule_increase", REQ, r -> {
            JsonObject s = schedule(r);
            Set<String> ids = idSet(r.s("schedulesecond_id"));
            if (ids.isEmpty()) throw fail("请选择日程");
            Set<String> own = new HashSet<>();
            for (JsonObject x : list(s.get("seconds"))) own.add(str(x, "fid"));
            for (String id : ids) if (!id.equals("-1") && !id.equals("-2") && !own.contains(id)) throw fail("日程不存在");
            int uid = r.uid();
            flags.remove("sf:" + uid + ":" + num(s, "fid"));
            for (String id : own) flags.remove("ss:" + uid + ":" + id);
            if (ids.contains("-1")) flags.add("sf:" + uid + ":" + num(s, "fid"));
            for (String id : ids) if (own.contains(id)) flags.add("ss:" + uid + ":" + id);
            return ids.contains("-2") ? "已移出我的日程" : "已加入我的日程";
        });
        on("convention/room_location", NONE, r -> {
            JsonObject room = find("rooms", r.i("room_id"));
            if (room == null || num(room, "convention_id") != num(conv(r), "fid")) throw fail("会场不存在");
            return o("room_info", pick(room, "fid", "room_name", "locationx", "locationy", "app_image_url"));
        });
        on("convention/live", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where("lives", "convention_id", num(conv(r), "fid"))) l.add(liveItem(x));
            return Json.el(r.page(l));
        });
        on("convention/download", NONE, r -> {
            JsonObject c = conv(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : where("documents", "convention_id", num(c, "fid"))) {
                if (!str(d, "module").equals(r.s("module"))) continue;
                JsonObject x = pick(d, "fid", "download_title", "download_type", "file_ids", "file_name", "file_path");
                x.add("convention_name", c.get("convention_name"));
                l.add(x);
            }
            return Json.el(l);
        });
        on("convention/podcast_list", OPT, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : where("podcasts", "convention_id", num(conv(r), "fid"))) l.add(0, podcast(p, r.uid()));
            return o("podcast_list", r.page(l));
        });
        on("convention/podcast_praise", REQ, r -> praise(podcastOf(r), "pp:" + r.uid() + ":" + r.i("podcast_id")));
        on("convention/podcast", REQ, r -> {
            if (r.p.containsKey("podcast_id")) {
                JsonObject p = podcastOf(r);
                if (num(p, "user_id") != r.uid()) throw fail("只能删除自己发布的播客");
                t.get("podcasts").remove(p);
                return "删除成功";
            }
            List<byte[]> pics = pictures(r.s("image_id"));
            if (r.s("content").isEmpty() && pics.isEmpty()) throw fail("内容不能为空");
            List<String> paths = new ArrayList<>();
            for (byte[] b : pics) paths.add(storeImage("podcast", b));
            JsonObject p = o("fid", next(), "convention_id", num(conv(r), "fid"), "user_id", r.uid(), "content", r.s("content"),
                    "create_time", Json.now(), "images", paths, "praise", 0, "comments", new JsonArray());
            t.get("podcasts").add(p);
            return podcast(p, r.uid());
        });
        on("convention/podcast_comment", REQ, r -> {
            JsonObject p = podcastOf(r);
            JsonArray comments = p.getAsJsonArray("comments");
            if (r.i("comment_id") != 0) {
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (num(c, "fid") != r.i("comment_id")) continue;
                    if (num(c, "from_id") != r.uid()) throw fail("只能删除自己的评论");
                    comments.remove(i);
                    return "删除成功";
                }
                throw fail("评论不存在");
            }
            if (r.s("content").isEmpty()) throw fail("评论内容不能为空");
            JsonObject c = o("fid", next(), "podcast_id", num(p, "fid"), "from_id", r.uid(), "to_id", r.i("to_id"),
                    "content", r.s("content"), "record_status", 1);
            comments.add(c);
            return podcastComment(c);
        });
        on("convention/photo_wall_class", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("photo_classes", "convention_id", num(conv(r), "fid"))) l.add(pick(c, "fid", "class_name", "file_path"));
            return o("class_list", l);
        });
        on("convention/photo_wall_detail", OPT, r -> {
            int conv = num(conv(r), "fid");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : where("photos", "class_id", r.i("photo_id"))) {
                if (num(p, "convention_id") != conv) continue;
                JsonObject x = pick(p, "fid", "file_path", "app_image_id", "praise");
                x.addProperty("photo_id", num(p, "class_id"));
                x.addProperty("praise_num", num(p, "praise"));
                x.addProperty("praise_type", flags.contains("ph:" + r.uid() + ":" + num(p, "fid")) ? 1 : 0);
                l.add(x);
            }
            return o("photo_list", r.page(l));
        });
        on("convention/photo_wall_praise", REQ, r -> {
            JsonObject p = must("photos", r.i("photo_list_id"), "照片不存在");
            return praise(p, "ph:" + r.uid() + ":" + num(p, "fid"));
        });

        // ---- training and live products
        on("product/training_class_list", NONE, r -> o("class_list", t.get("training_classes")));
        on("live/live_class_list", NONE, r -> o("class_list", t.get("live_classes")));
        on("product/training_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : where("products", "class_id", r.i("class_id"))) {
                if (r.i("product_type") != 0 && num(p, "product_type") != r.i("product_type")) continue;
                if (r.i("vip") == 1 && num(p, "vip") != 1) continue;
                l.add(productItem(p));
            }
            return o("product_list", r.page(l));
        });
        on("live/live_list", NONE, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where("lives", "class_id", r.i("class_id"))) l.add(liveItem(x));
            return o("live_list", r.page(l));
        });
        on("live/live_detail", OPT, r -> {
            JsonObject l = must("lives", r.i("live_id"), "直播不存在");
            JsonObject url;
            if (num(l, "vip") == 1 && !ownsLive(r.uid(), l)) {
                url = o("code", "410", "msg", "该直播为付费直播，请购买后观看");
            } else {
                url = o("code", "200", "msg", "成功", "data", o("play_url", o("fid", str(l, "fid"),
                        "flash_url", str(l, "flash_url"), "live_status", str(l, "live_status"), "rtmp_url", b64(str(l, "rtmp")))));
            }
            return o("live_info", pick(l, "title", "description", "app_image_url", "play_count", "start_date", "end_date"),
                    "expert_list", productExperts(l), "live_url", url, "chat_list", chatList(num(l, "fid")), "time_space", 5);
        });
        on("live/live_chat", OPT, r -> {
            JsonObject l = must("lives", r.i("live_id"), "直播不存在");
            if (!r.s("content").isEmpty()) {
                JsonObject u = r.need();
                if (!chats.containsKey(num(l, "fid"))) chats.put(num(l, "fid"), new ArrayList<JsonObject>());
                chats.get(num(l, "fid")).add(o("creator_id", num(u, "fid"), "user_name", str(u, "user_name"),
                        "app_image_url", str(u, "app_image_url"), "message", r.s("content")));
            }
            return o("time_space", 5, "chat_list", chatList(num(l, "fid")));
        });
        on("product/training_detail", OPT, r -> {
            JsonObject p = product(r.i("training_id"), 2);
            if (r.user != null) {
                if (!history.containsKey(r.uid())) history.put(r.uid(), new ArrayList<Integer>());
                history.get(r.uid()).remove(Integer.valueOf(num(p, "fid")));
                history.get(r.uid()).add(0, num(p, "fid"));
            }
            JsonArray sections = new JsonArray();
            for (JsonObject s : list(p.get("sections"))) {
                JsonObject x = pick(s, "fid", "section_id", "section_name");
                x.add("title", s.get("section_name"));
                JsonArray children = new JsonArray();
                for (JsonObject c : list(s.get("children"))) children.add(child(c, r.uid(), r.base));
                x.add("children", children);
                sections.add(x);
            }
            return o("training_info", detailInfo(p, r.uid()), "expert_list", productExperts(p), "video_list", sections);
        });
        on("product/living_detail", OPT, r -> {
            JsonObject p = product(r.i("living_id"), 1);
            JsonArray lives = new JsonArray();
            for (int id : Json.ints(p.get("live_ids"))) {
                JsonObject l = find("lives", id);
                JsonObject x = pick(l, "fid", "title", "start_date", "end_date");
                x.addProperty("section_name", str(l, "title"));
                x.addProperty("live_status", liveStatus(l));
                x.add("children", new JsonArray());
                lives.add(x);
            }
            return o("living_info", detailInfo(p, r.uid()), "expert_list", productExperts(p), "video_list", lives);
        });
        on("product/training_collect", REQ, r -> {
            JsonObject p = must("products", r.i("training_id"), "课程不存在");
            JsonObject c = collectOf(r.uid(), num(p, "fid"));
            if (c != null) {
                t.get("collects").remove(c);
                return "已取消收藏";
            }
            t.get("collects").add(o("fid", next(), "uid", r.uid(), "product_id", num(p, "fid")));
            return "收藏成功";
        });
        on("product/video_location", REQ, r -> {
            if (videoOf(r.i("video_id")) == null) throw fail("视频不存在");
            long pos, dur;
            try {
                pos = Long.parseLong(r.s("playback_position"));
                dur = r.s("duration").isEmpty() ? 0 : Long.parseLong(r.s("duration"));
            } catch (NumberFormatException e) {
                throw fail("播放进度格式错误");
            }
            positions.put(r.uid() + ":" + r.i("video_id"), new long[]{pos, dur});
            return "进度已保存";
        });
        on("product/training_comment_list", OPT, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : t.get("comments")) if (num(c, "video_id") == r.i("video_id")) l.add(comment(c, r.uid()));
            return Json.el(l);
        });
        on("product/training_comment", REQ, r -> {
            if (videoOf(r.i("video_id")) == null) throw fail("视频不存在");
            if (r.s("content").isEmpty()) throw fail("评论内容不能为空");
            JsonObject c = o("fid", next(), "video_id", r.i("video_id"), "training_id", r.i("training_id"), "uid", r.uid(),
                    "content", r.s("content"), "create_time", Json.now(), "praise_num", 0);
            t.get("comments").add(c);
            return comment(c, r.uid());
        });
        on("product/training_comment_praise", REQ, r -> {
            JsonObject c = must("comments", r.i("comment_id"), "评论不存在");
            if (!flags.add("cp:" + r.uid() + ":" + num(c, "fid"))) throw fail("您已经点过赞了");
            c.addProperty("praise_num", num(c, "praise_num") + 1);
            return "点赞成功";
        });
        on("product/training_exam", NONE, r -> {
            JsonObject e = must("exams", r.i("exam_id"), "试卷不存在");
            JsonArray subjects = new JsonArray();
            for (JsonObject s : list(e.get("subject_list"))) {
                subjects.add(pick(s, "fid", "score", "subject_name", "subject_type", "option_list"));
            }
            JsonObject info = pick(e, "exam_name", "score_pass", "score_total");
            info.add("subject_list", subjects);
            return o("exam_info", info);
        });
        on("product/training_upload", REQ, r -> {
            JsonObject e = must("exams", r.i("exam_id"), "试卷不存在");
            Map<Integer, Set<String>> answers = new HashMap<>();
            try {
                for (JsonElement a : new JsonParser().parse(r.s("exam_data")).getAsJsonArray()) {
                    JsonObject x = a.getAsJsonObject();
                    answers.put(num(x, "subject_id"), idSet(str(x, "option_ids")));
                }
            } catch (RuntimeException ex) {
                throw fail("答案格式错误");
            }
            if (answers.isEmpty()) throw fail("还未选择考试题");
            int right = 0, wrong = 0, score = 0;
            for (JsonObject s : list(e.get("subject_list"))) {
                if (idSet(str(s, "right")).equals(answers.get(num(s, "fid")))) {
                    right++;
                    score += (int) Double.parseDouble(str(s, "score"));
                } else {
                    wrong++;
                }
            }
            int pass = score >= Double.parseDouble(str(e, "score_pass")) ? 1 : 0;
            String key = r.uid() + ":" + num(e, "fid");
            passes.put(key, Math.max(pass, passes.getOrDefault(key, 0)));
            return o("pass", pass, "right_num", right, "wrong_num", wrong, "score_user", score);
        });
    }

    private JsonObject schedule(Req r) {
        JsonObject s = find("schedules", r.i("schedulefirst_id"));
        if (s == null || num(s, "convention_id") != num(conv(r), "fid")) throw fail("日程不存在");
        return s;
    }

    private JsonObject podcastOf(Req r) {
        JsonObject p = find("podcasts", r.i("podcast_id"));
        if (p == null || num(p, "convention_id") != num(conv(r), "fid")) throw fail("播客不存在");
        return p;
    }
}
