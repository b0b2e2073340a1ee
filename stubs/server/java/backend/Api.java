/*
 * Part of the backend stand-in (see BackendStub): the endpoints the app calls and the per-user
 * state they keep, each answer computed from the request and data.json.
 */
package backend;

import static backend.Catalog.str;

import backend.BackendStub.Reply;
import backend.BackendStub.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Every endpoint of the app, by method and path, and what users did (kept in memory). */
final class Api {
    /**
     * The catalog supplies the raw data.json tree (c.data) and lookups such as albums, episodes,
     * tags and groups. Lists that a reply edits are deep-copied first, so stripping fields from a
     * reply never changes the data.
     */
    private final Catalog c;
    /**
     * This is the single account of the data file. getToken maps every token it issues to this
     * object's uuid, so every sign-in becomes this same user.
     */
    private final JsonObject user;

    /** Sign-in: one-time authorize codes, token to user uuid, changed nicknames. */
    private final Set<String> codes = new HashSet<>();
    /**
     * Several live tokens may name one uuid, which is why clearUser removes by value rather than
     * by key.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Keyed by uuid. userInfo falls back to the data file's nickname when no entry exists.
     */
    private final Map<String, String> nicknames = new HashMap<>();
    /** Per user uuid or device id: favourites (album id to time added), plays per album, follows. */
    private final Map<String, LinkedHashMap<String, Long>> collects = new HashMap<>();
    /**
     * Maps album id to the latest Play of that album. Entry order follows recency only because
     * heartbeat removes an entry before it puts it back.
     */
    private final Map<String, Map<String, Play>> plays = new HashMap<>();
    /**
     * Keys are whatever uniqId the client sends to follow, plus user uuids from followBatch.
     * Values are brand uuids.
     */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** Heartbeats per uid; watch seconds reported per user and day. */
    private final Map<String, Integer> heartbeats = new HashMap<>();
    /**
     * Keys have the form uuid, "|", local day (yyyy-MM-dd), giving one counter per user and day.
     * clearUser and speedBall find a user's days by that uuid prefix.
     */
    private final Map<String, Integer> watchSeconds = new HashMap<>();
    /** The home feed's card order per device, fixed by its first page. */
    private final Map<String, List<JsonObject>> feeds = new HashMap<>();
    /**
     * Each kept report is a name-sorted copy of all request fields.
     */
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /** Danmaku sent by users, per vid. */
    private final Map<String, List<JsonObject>> sent = new HashMap<>();

    /**
     * vid is the episode last reported and serialno its episode number. watchTime is the position
     * the client sent, and time is the server clock in ms when the heartbeat arrived; history is
     * ordered by time.
     */
    private static final class Play {
        String vid;
        int serialno;
        int watchTime;
        long time;
    }

    Api(Catalog catalog) {
        c = catalog;
        // Read once at construction, unlike found(), which rereads the albums array on each call.
        user = c.data.getAsJsonObject("user");
    }

    Reply route(Req r) {
        // The key is the method, one space, then the path, e.g. "GET /config/play". Any pair not
        // listed, including paths that carry ids, goes to byPrefix.
        switch (r.method + " " + r.path) {
            case "GET /oauth2/authorize": return authorize(r);
            case "GET /newbee/user/getToken": return getToken(r);
            case "GET /newbee/user/getUserInfo/v2": return userInfo(r);
            case "POST /newbee/user/updateUserInfo": return updateUserInfo(r);
            case "GET /newbee/user/logout": return clearUser(r);
            case "GET /newbee/user/sign/out": return signOut(r);
            case "GET /newbee/common/check/version": return checkVersion(r);
            // Served as deep copies, so nothing done to a reply can reach the data tree.
            case "GET /newbee/common/base/config": return ok(c.data.get("config").deepCopy());
            case "GET /newbee/common/bottom/navigate/list": return ok(c.data.get("nav").deepCopy());
            case "GET /config/play": return playerConfig(r);
            case "GET /newbee/play/page/feed/v3": return feed(r);
            case "GET /newbee/search/suggest": return suggest(r);
            case "GET /newbee/search/key/words": return search(r);
            case "GET /newbee/collect/add": return collect(r, true);
            case "GET /newbee/collect/remove": return collect(r, false);
            case "GET /newbee/collect/flag/album": return collectFlag(r);
            case "POST /newbee/collect/batch/add": return collectBatch(r);
            case "POST /newbee/collect/album/list": return albumList(r, true);
            case "POST /newbee/play/history": return albumList(r, false);
            case "GET /playHistory/v2/heartbeat": return heartbeat(r);
            case "GET /playHistory/combine": return combine(r);
            case "GET /dm/nb/popups/list": return popups();
            case "GET /dm/nb/down/second/floor/list": return secondFloor();
            case "GET /nb/gp/activity/user/speed/ball/info": return speedBall(r);
            case "GET /nb/gp/activity/user/report/watch/time": return watchTime(r);
            case "GET /v8/video/getSource": return getSource(r);
            case "GET /newbee/play/page/detail": return playDetail(r);
            case "GET /newbee/play/page/detail/next": return playNext(r);
            case "GET /getctlbarrage": return barrageConfig(r);
            // The API form of danmaku takes the vid and a time in ms from the request fields and
            // includes comments users sent.
            case "GET /cdn/opbarrage": return barrage(r.p("vid"), r.num("time", 0), true);
            case "POST /newbee/play/page/add/barrage": return addBarrage(r);
            case "GET /newbee/manage/page/rec/tags/v3": return recommendTags();
            case "GET /newbee/manage/page/film/library/v3": return tagAlbums(r, true);
            case "GET /newbee/manage/page/film/library": return tagAlbums(r, false);
            case "GET /newbee/manage/page/chosen/module/data": return chosenModules(r);
            case "GET /newbee/manage/page/chosen/hot/top/more": return hotTop();
            case "GET /newbee/manage/page/piece/detail": return pieceDetail(r);
            case "GET /newbee/star/label/page/info": return starPage(r);
            case "GET /newbee/artist/label/page/info": return brandPage(r);
            case "GET /newbee/subscribe/follow/add": return follow(r, true);
            case "GET /newbee/subscribe/follow/remove": return follow(r, false);
            case "POST /newbee/subscribe/batch/follow/add": return followBatch(r);
            case "GET /newbee/common/cms/channel/list": return ok(c.data.get("channels").deepCopy());
            case "GET /newbee/activity/list": return banners();
            case "GET /newbee/float/layer/rec/feed": return swipe(r);
            case "POST /dmwj/report": return feedback(r);
            case "GET /app/getAppList": return appList(r);
            default: return byPrefix(r);
        }
    }

    /** Paths that carry ids: dispatch, media, images, danmaku CDN files, XWeb packages. */
    private Reply byPrefix(Req r) {
        // Splitting on "/" yields a leading empty element: "/disp/v1/3" gives ["", "disp", "v1",
        // "3"], so length 4 means exactly three segments.
        String[] part = r.path.split("/");
        // The danmaku CDN files use the data file's cdn_version as their first segment.
        // barrageConfig appends "/" and the vid to that value, which yields the
        // /version/vid/index.json shape matched below.
        String cdn = str(c.data.getAsJsonObject("barrageConfig"), "cdn_version");
        if (r.method.equals("GET") && part.length == 4 && part[1].equals("disp")) {
            return disp(part[2], part[3]);
        }
        // Only the vid segment is checked. The definition and file name are not read, since every
        // video serves the same file.
        if (r.method.equals("GET") && part.length == 4 && part[1].equals("media") && c.episodes.containsKey(part[2])) {
            return media();
        }
        // Any .png under /img/ gets the same placeholder image, whatever its name.
        if (r.method.equals("GET") && r.path.startsWith("/img/") && r.path.endsWith(".png")) {
            return Reply.bytes(200, "image/png", Catalog.resource(str(c.data, "placeholder")));
        }
        if (r.method.equals("POST") && part.length == 4 && part[1].equals(cdn) && part[3].endsWith(".json")) {
            // Strips ".json" to leave the interval index. With an interval of 60, "2.json" asks
            // for 2 * 60 * 1000 = 120000 ms, which barrage then rounds down to the start of its
            // window.
            String index = part[3].substring(0, part[3].length() - 5);
            try {
                int interval = c.data.getAsJsonObject("barrageConfig").get("interval").getAsInt();
                return barrage(part[2], Integer.parseInt(index) * interval * 1000, false);
            } catch (NumberFormatException e) {
                return notFound(r);
            }
        }
        // The package name is appId, "-", version and ".zip", the same form appList puts in
        // packageUrl. A name that matches no app falls through to the 404 reply.
        if (r.method.equals("GET") && part.length == 3 && part[1].equals("xweb") && part[2].endsWith(".zip")) {
            for (JsonElement e : c.data.getAsJsonArray("xwebApps")) {
                JsonObject app = e.getAsJsonObject();
                if (part[2].equals(str(app, "appId") + "-" + str(app, "version") + ".zip")) {
                    // Each download builds the zip afresh. The bytes are identical every time, so
                    // they match the md5 given out by appList.
                    return Reply.bytes(200, "application/zip", zip(app.getAsJsonObject("files")));
                }
            }
        }
        return notFound(r);
    }

    // ------------------------------------------------------------------ replies

    static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        // The envelope is HTTP 200 with code 200 and msg "success". A null argument omits the data
        // field entirely rather than writing a JSON null.
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(200, o);
    }

    static Reply error(int code, String msg) {
        // Errors are also sent as HTTP 200, so only the body's code tells a failure apart from
        // success.
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return Reply.json(200, o);
    }

    private static Reply notFound(Req r) {
        // Unlike error(), this sends a real HTTP 404, and its message names the method and path
        // that nothing handled.
        JsonObject o = new JsonObject();
        o.addProperty("code", 404);
        o.addProperty("msg", "no such endpoint: " + r.method + " " + r.path);
        return Reply.json(404, o);
    }

    private static Reply unknownAlbum() {
        return error(404, "剧集不存在");
    }

    private static Reply unknownVideo() {
        return error(404, "视频不存在");
    }

    private static Reply signedOut() {
        return error(401, "登录已失效，请重新登录");
    }

    /** The user uuid of a token this server gave out, or null. */
    private String uuidOf(String token) {
        // Gives null for any token not issued by getToken or already removed by signOut or
        // clearUser. Every caller treats null as signed out.
        return tokens.get(token);
    }

    private static JsonArray array(List<JsonObject> list) {
        // Keeps the list's order.
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Page pageNum of size pageSize, counting pages from first (0 or 1). */
    private static <T> List<T> page(List<T> all, int pageNum, int pageSize, int first) {
        // For example, pageNum 2, pageSize 6 and first 1 give from 6, i.e. items 6 to 11. A page
        // number below first clamps to 0, and a page past the end gives an empty list. The result
        // is a new list, not a view.
        int from = Math.max(0, (pageNum - first) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static boolean morePages(int total, int pageNum, int pageSize, int first) {
        // The long cast keeps large page numbers from overflowing. With total 13, pageNum 2,
        // pageSize 6 and first 1: 2 * 6 = 12 < 13, so there are more pages; with total 12 there
        // are none.
        return (long) (pageNum - first + 1) * pageSize < total;
    }

    private static String enc(String s) {
        // Form encoding in UTF-8, so a space becomes "+".
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String time(long ms) {
        // Formats with a 24-hour clock in the JVM's default time zone, using a new formatter on
        // each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String countText(int n) {
        // Below 10000 the number is shown as is; 12345 becomes "1.2万". Locale.ROOT keeps the
        // decimal point a dot.
        return n < 10000 ? String.valueOf(n) : String.format(java.util.Locale.ROOT, "%.1f万", n / 10000.0);
    }

    // ------------------------------------------------------------------ sign-in and user

    /** Issues a one-time code and sends the browser back to the app's redirect URI with it. */
    private Reply authorize(Req r) {
        String clientId = r.p("client_id");
        String redirect = r.p("redirect_uri");
        // The redirect must be exactly "imgoauth" plus the client id plus "://authLogin", and
        // response_type must be "code".
        if (clientId.isEmpty() || !redirect.equals("imgoauth" + clientId + "://authLogin") || !r.p("response_type").equals("code")) {
            // Reuses the error envelope's JSON body, but with a real HTTP 400 status.
            return Reply.json(400, error(400, "invalid authorize request").json);
        }
        // A random UUID without dashes: 32 hex characters.
        String code = UUID.randomUUID().toString().replace("-", "");
        // Kept until getToken consumes it.
        codes.add(code);
        Reply reply = Reply.bytes(302, "text/plain", new byte[0]);
        // The code and the caller's state are echoed back URL-encoded in the Location header of
        // the 302.
        reply.headers.put("Location", redirect + "?code=" + enc(code) + "&state=" + enc(r.p("state")));
        return reply;
    }

    private Reply getToken(Req r) {
        // Only authType 1 is accepted; an absent field reads as 0 and is refused.
        if (r.num("authType", 0) != 1) {
            return error(400, "不支持的授权方式");
        }
        // remove returns false for a code that is unknown or already used, so each code buys
        // exactly one token.
        if (!codes.remove(r.p("code"))) {
            return error(401, "授权码无效或已使用");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "uuid"));
        return ok(new com.google.gson.JsonPrimitive(token));
    }

    private Reply userInfo(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        // A nickname changed through updateUserInfo wins over the data file's.
        o.addProperty("nickname", nicknames.getOrDefault(uuid, str(user, "nickname")));
        o.addProperty("avatar", str(user, "avatar"));
        o.addProperty("existNotAuditBaseInfo", user.get("existNotAuditBaseInfo").getAsInt());
        return ok(o);
    }

    private Reply updateUserInfo(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        JsonElement body = r.json();
        // A missing body, a non-object body or a blank nickname all become "" and get the 400
        // error. Surrounding spaces are trimmed before the nickname is stored.
        String nickname = body != null && body.isJsonObject() ? str(body.getAsJsonObject(), "nickname").trim() : "";
        if (nickname.isEmpty()) {
            return error(400, "昵称不能为空");
        }
        nicknames.put(uuid, nickname);
        return ok(null);
    }

    /** Account removal: every token of the user ends and what the user stored is dropped. */
    private Reply clearUser(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        // Removing by value ends every session of this uuid, not just the calling token.
        tokens.values().removeIf(uuid::equals);
        nicknames.remove(uuid);
        // Only state keyed by this uuid is dropped; entries stored under device ids or other
        // uniqIds stay.
        collects.remove(uuid);
        plays.remove(uuid);
        follows.remove(uuid);
        // Drops every day counter of the user by the "uuid|" prefix.
        watchSeconds.keySet().removeIf(k -> k.startsWith(uuid + "|"));
        return ok(null);
    }

    private Reply signOut(Req r) {
        // Ends only the given token. An unknown token gets the 401 envelope.
        return tokens.remove(r.p("token")) == null ? signedOut() : ok(null);
    }

    // ------------------------------------------------------------------ configs

    private Reply checkVersion(Req r) {
        // osType picks the latest version string from the data; an unknown type gets an error.
        JsonElement latest = c.data.getAsJsonObject("versions").get(r.p("osType"));
        if (latest == null) {
            return error(400, "不支持的系统类型");
        }
        JsonObject o = new JsonObject();
        // needUpdate is true only when the client's version sorts strictly below the latest one.
        o.addProperty("needUpdate", compareVersions(r.p("appVersion"), latest.getAsString()) < 0);
        return ok(o);
    }

    private static int compareVersions(String a, String b) {
        // Compares part by part as numbers: "1.2" against "1.10" compares 2 with 10 and returns a
        // negative value. Missing parts count as 0, so "1.2" equals "1.2.0".
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            // A part that is not a plain number, such as "3-beta", counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The default player settings with those for the device's manufacturer laid over them. */
    private Reply playerConfig(Req r) {
        JsonObject conf = c.data.getAsJsonObject("playerConfig");
        // The default is deep-copied so that laying other values over it never alters the data.
        JsonObject o = conf.getAsJsonObject("default").deepCopy();
        // The manufacturer comes from the mf field. An unlisted manufacturer gives null, and the
        // default is sent alone.
        JsonObject own = conf.getAsJsonObject("byManufacturer").getAsJsonObject(r.p("mf"));
        if (own != null) {
            // The overlay is top-level only: a manufacturer key replaces the default's whole value
            // for that key, and nested objects are not merged.
            own.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        }
        return ok(o);
    }

    private List<JsonObject> sorted(String list) {
        List<JsonObject> items = new ArrayList<>();
        // Items are copied, so the fields the callers strip stay in the data.
        c.data.getAsJsonArray(list).forEach(e -> items.add(e.getAsJsonObject().deepCopy()));
        // List.sort is stable, so items with equal or missing sort values (missing counts as 0)
        // keep their data order.
        items.sort(Comparator.comparingInt(o -> o.has("sort") ? o.get("sort").getAsInt() : 0));
        return items;
    }

    private Reply popups() {
        List<JsonObject> items = sorted("popups");
        items.forEach(o -> {
            // Popups lose both sort and title, second-floor items lose only title, and banners
            // lose only sort.
            o.remove("sort");
            o.remove("title");
        });
        return ok(array(items));
    }

    private Reply secondFloor() {
        List<JsonObject> items = sorted("secondFloor");
        items.forEach(o -> o.remove("title"));
        return ok(array(items));
    }

    private Reply banners() {
        List<JsonObject> items = sorted("banners");
        items.forEach(o -> o.remove("sort"));
        return ok(array(items));
    }

    private int reportSecond() {
        String s = str(c.data.getAsJsonObject("config").getAsJsonObject("gpActivityConfig"), "gpActReportWatchSecond");
        // An empty config value means 60 seconds; any other value is parsed as an integer.
        return s.isEmpty() ? 60 : Integer.parseInt(s);
    }

    private static String today() {
        // The day follows the JVM's default time zone, so counters roll over at the server's local
        // midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Each report adds one report interval of watching to the user's day. */
    private Reply watchTime(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        // Each call adds one full report interval, whatever time really passed. With the default
        // of 60, three reports today give 180.
        watchSeconds.merge(uuid + "|" + today(), reportSecond(), Integer::sum);
        return ok(null);
    }

    /** The promotion box: devote grows with each day's watching (capped), and buys prizes. */
    private Reply speedBall(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        JsonObject ball = c.data.getAsJsonObject("speedBall");
        int max = ball.get("todayMaxWatchSecond").getAsInt();
        // The devote earned per minute watched. For example, baseIncrease 2 and devoteRate 0.5
        // give 1.0.
        double increase = ball.get("baseIncrease").getAsDouble() * ball.get("devoteRate").getAsDouble();
        double devote = 0;
        // Every recorded day of the user counts, each capped separately at the day's maximum.
        for (Map.Entry<String, Integer> e : watchSeconds.entrySet()) {
            if (e.getKey().startsWith(uuid + "|")) {
                // For example, with a maximum of 600, an increase of 1.0 and a day of 900 seconds,
                // the day counts as 600 / 60 * 1.0 = 10.0.
                devote += Math.min(max, e.getValue()) / 60.0 * increase;
            }
        }
        int need = ball.get("awardNeedDevote").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("actId", ball.get("actId").getAsInt());
        o.addProperty("actStatus", ball.get("actStatus").getAsInt());
        o.addProperty("awardNeedDevote", need);
        o.addProperty("currentIncrease", increase);
        o.addProperty("devoteRate", ball.get("devoteRate").getAsDouble());
        o.addProperty("devote", devote);
        // With devote 10.0 and 4 needed per prize, (int) 2.5 gives 2 prizes, then capped by
        // maxExchangePrizeNum.
        o.addProperty("exchangePrizeNum", Math.min(ball.get("maxExchangePrizeNum").getAsInt(), (int) (devote / need)));
        o.addProperty("maxExchangePrizeNum", ball.get("maxExchangePrizeNum").getAsInt());
        // Only today's counter appears here, capped like the days above.
        o.addProperty("todayCurrentWatchSecond", Math.min(max, watchSeconds.getOrDefault(uuid + "|" + today(), 0)));
        o.addProperty("todayMaxWatchSecond", max);
        return ok(o);
    }

    // ------------------------------------------------------------------ feed, search, lists

    /** Home feed pages (from 1); the first page of a device puts the album of `vid` first. */
    private Reply feed(Req r) {
        String token = r.p("token");
        // An absent token is a guest request; only a non-empty token this server doesn't know is
        // refused.
        if (!token.isEmpty() && uuidOf(token) == null) {
            return signedOut();
        }
        int pageNum = r.num("pageNum", 1);
        int pageSize = r.num("pageSize", 6);
        // Cards are cached per device id. Later pages reuse the order page 1 fixed, so paging
        // stays consistent; a device first seen on a later page gets a fresh build.
        List<JsonObject> cards = feeds.get(r.p("did"));
        if (pageNum <= 1 || cards == null) {
            cards = new ArrayList<>();
            JsonObject pinned = c.albumOfVid.get(r.p("vid"));
            for (JsonElement e : c.data.getAsJsonArray("feed")) {
                JsonObject spec = e.getAsJsonObject();
                JsonObject card = card(spec, r.p("vid"));
                // Each spec naming the pinned album is inserted at index 0, so with several such
                // specs the last one read ends up first.
                if (pinned != null && str(spec, "album").equals(str(pinned, "albumId"))) {
                    cards.add(0, card);
                } else {
                    cards.add(card);
                }
            }
            // Every first page replaces the device's cached order, so a new vid can change which
            // album is pinned.
            feeds.put(r.p("did"), cards);
        }
        JsonObject o = new JsonObject();
        // Pages count from 1. With 13 cards and the default size of 6, page 2 reports more; page 3
        // does not.
        o.addProperty("more", morePages(cards.size(), pageNum, pageSize, 1));
        o.add("list", array(page(cards, pageNum, pageSize, 1)));
        return ok(o);
    }

    /** FeedCardBean: an album card (its video is `vid` when that is one of its episodes) or a group card. */
    private JsonObject card(JsonObject spec, String vid) {
        JsonObject o = new JsonObject();
        if (spec.has("album")) {
            JsonObject a = c.albums.get(str(spec, "album"));
            // Compared by identity: the card shows the vid's episode only when that vid belongs to
            // this very album, otherwise the album's first episode.
            JsonObject ep = a == c.albumOfVid.get(vid) ? c.episodes.get(vid) : c.firstEpisode(a);
            // screenStyle 1 makes cardType 3, anything else 0. The same type is passed to
            // albumBean.
            int type = a.get("screenStyle").getAsInt() == 1 ? 3 : 0;
            o.addProperty("cardType", type);
            o.addProperty("isAutoPlay", 1);
            o.addProperty("toggleContent", str(a, "toggleContent"));
            o.add("album", c.albumBean(a, ep, type));
            return o;
        }
        int type = spec.get("cardType").getAsInt();
        o.addProperty("cardType", type);
        // Image cards carry only the image and jump URL, no albums.
        if (spec.has("image")) {
            o.addProperty("image", str(spec, "image"));
            o.addProperty("jumpUrl", str(spec, "jumpUrl"));
            return o;
        }
        // A piece card uses its piece id as the group and takes its title from the piece. Other
        // group cards give their title literally.
        String group = spec.has("piece") ? str(spec, "piece") : str(spec, "group");
        if (spec.has("piece")) {
            o.addProperty("groupId", group);
            o.addProperty("groupTitle", str(c.pieces.get(group), "title"));
        } else {
            o.addProperty("groupTitle", str(spec, "groupTitle"));
        }
        JsonArray list = new JsonArray();
        // Piece cards list up to 100 albums, other group cards the first 3. With pageNum 0 and
        // first 0, page just takes the head of the list.
        page(c.group(group), 0, spec.has("piece") ? 100 : 3, 0).forEach(a -> list.add(c.albumBean(a, c.firstEpisode(a), type)));
        o.add("groupList", list);
        return o;
    }

    /** Read from the data itself, so that albums a test adds while the server runs are found too. */
    private List<JsonObject> found(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        // A blank keyword gives no results rather than every album. The keyword is matched
        // trimmed.
        if (!keyword.trim().isEmpty()) {
            for (JsonElement e : c.data.getAsJsonArray("albums")) {
                if (c.matches(e.getAsJsonObject(), keyword.trim())) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private Reply suggest(Req r) {
        List<JsonObject> list = new ArrayList<>();
        // Suggestions are the first ten matches, in data order.
        for (JsonObject a : page(found(r.p("keyWords")), 0, 10, 0)) {
            JsonObject o = new JsonObject();
            o.addProperty("word", str(a, "title"));
            o.addProperty("crossImg", str(a, "crossImg"));
            o.addProperty("albumId", str(a, "albumId"));
            o.addProperty("screenStyle", a.get("screenStyle").getAsInt());
            list.add(o);
        }
        return ok(array(list));
    }

    private Reply search(Req r) {
        List<JsonObject> all = found(r.p("keyWords"));
        int pageNum = r.num("pageNum", 1);
        int pageSize = r.num("pageSize", 12);
        JsonObject o = new JsonObject();
        // Pages count from 1, 12 per page by default.
        o.addProperty("more", morePages(all.size(), pageNum, pageSize, 1));
        o.addProperty("pageNum", pageNum);
        JsonArray videos = new JsonArray();
        page(all, pageNum, pageSize, 1).forEach(a -> videos.add(c.albumInfo(a)));
        o.add("videos", videos);
        return ok(o);
    }

    private List<JsonObject> withTag(Req r) {
        String tagId = r.p("tagId");
        for (JsonObject tag : c.tags.values()) {
            // tagName is consulted only while tagId is empty. Once a match sets tagId, later tags
            // are skipped, so the first tag with that name in c.tags order wins.
            if (tagId.isEmpty() && str(tag, "tagName").equals(r.p("tagName"))) {
                tagId = str(tag, "tagId");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        // Albums keep c.albums' iteration order.
        for (JsonObject a : c.albums.values()) {
            if (c.hasTag(a, tagId)) {
                list.add(a);
            }
        }
        return list;
    }

    private Reply recommendTags() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tag : c.tags.values()) {
            // Lists only the tags that at least one album carries, as copies.
            if (c.albums.values().stream().anyMatch(a -> c.hasTag(a, str(tag, "tagId")))) {
                list.add(tag.deepCopy());
            }
        }
        return ok(array(list));
    }

    /** Albums of a tag, pages from 1: AlbumBean items for the recommend tab (v3), VideoAlbumInfo otherwise. */
    private Reply tagAlbums(Req r, boolean v3) {
        List<JsonObject> all = withTag(r);
        int pageNum = r.num("pageNum", 1);
        // The default page size is 10 for the v3 form and 15 for the other.
        int pageSize = r.num("pageSize", v3 ? 10 : 15);
        JsonArray items = new JsonArray();
        // v3 items are AlbumBeans built at each album's first episode with cardType 0.
        page(all, pageNum, pageSize, 1).forEach(a -> items.add(v3 ? c.albumBean(a, c.firstEpisode(a), 0) : c.albumInfo(a)));
        JsonObject o = new JsonObject();
        o.addProperty("more", morePages(all.size(), pageNum, pageSize, 1));
        o.addProperty("pageNum", pageNum);
        o.add(v3 ? "list" : "videos", items);
        return ok(o);
    }

    /** The recommend page's modules, pages from 0: hot rank and recent updates, ten albums each. */
    private Reply chosenModules(Req r) {
        List<JsonObject> specs = new ArrayList<>();
        c.data.getAsJsonArray("chosenModules").forEach(e -> specs.add(e.getAsJsonObject()));
        JsonArray list = new JsonArray();
        // Modules are paged from 0, ten per page by default. Each module always shows the first
        // ten albums of its group, whatever page it is on.
        for (JsonObject spec : page(specs, r.num("pageNum", 0), r.num("pageSize", 10), 0)) {
            JsonObject o = new JsonObject();
            int type = spec.get("cardType").getAsInt();
            o.addProperty("cardType", type);
            o.addProperty("groupTitle", str(spec, "groupTitle"));
            JsonArray albums = new JsonArray();
            page(c.group(str(spec, "group")), 0, 10, 0).forEach(a -> albums.add(c.albumBean(a, c.firstEpisode(a), type)));
            o.add("groupList", albums);
            list.add(o);
        }
        // Here data is the module array itself, with no more flag.
        return ok(list);
    }

    private Reply hotTop() {
        JsonArray list = new JsonArray();
        // The whole hot group, unpaged, each album at its first episode.
        c.group("hot").forEach(a -> list.add(c.albumBean(a, c.firstEpisode(a), 0)));
        return ok(list);
    }

    private Reply pieceDetail(Req r) {
        JsonObject piece = c.pieces.get(r.p("pieceListId"));
        // An unknown pieceListId gets a 404 error in the envelope.
        if (piece == null) {
            return error(404, "片单不存在");
        }
        JsonArray albums = new JsonArray();
        c.group(r.p("pieceListId")).forEach(a -> albums.add(c.albumInfo(a)));
        JsonObject o = new JsonObject();
        o.add("albumList", albums);
        // hasMore is always 0, and onlineTotal is the number of albums returned.
        o.addProperty("hasMore", 0);
        o.addProperty("introduction", str(piece, "introduction"));
        o.addProperty("moduleType", piece.get("moduleType").getAsInt());
        o.addProperty("onlineTotal", albums.size());
        o.addProperty("pieceListId", piece.get("pieceListId").getAsInt());
        o.addProperty("title", str(piece, "title"));
        return ok(o);
    }

    /** The swipe layer: its albums the device has not played yet come first. */
    private Reply swipe(Req r) {
        // Uses the device's plays, not the signed-in user's, so signing in does not change this
        // order.
        Map<String, Play> played = plays.getOrDefault(r.p("did"), Map.of());
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> seen = new ArrayList<>();
        for (JsonElement id : c.data.getAsJsonArray("swipe")) {
            JsonObject a = c.albums.get(id.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("albumId", str(a, "albumId"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("subTitle", str(a, "subTitle"));
            o.addProperty("crossImg", str(a, "crossImg"));
            o.addProperty("albumUpdateSerialNoDesc", c.serialDesc(a));
            o.addProperty("albumUpdateTimeDesc", str(a, "updateTimeDesc"));
            (played.containsKey(str(a, "albumId")) ? seen : list).add(o);
        }
        // Unplayed albums come first and played ones after, each in data order. For example, [A,
        // B, C] with B played becomes [A, C, B].
        list.addAll(seen);
        JsonObject o = new JsonObject();
        // Always a single page.
        o.addProperty("more", false);
        o.addProperty("pageNum", 1);
        o.add("list", array(list));
        return ok(o);
    }

    // ------------------------------------------------------------------ favourites and history

    private Reply collect(Req r, boolean add) {
        String uid = r.p("uniqId");
        if (uid.isEmpty()) {
            // A missing uniqId is refused before anything is stored.
            return error(400, "缺少用户标识");
        }
        // An unknown album is refused before the user's map is created or changed.
        if (!c.albums.containsKey(r.p("albumId"))) {
            return unknownAlbum();
        }
        LinkedHashMap<String, Long> mine = collects.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        // Removing first means re-adding moves the album to the end with a new time. Removing an
        // album that isn't there still succeeds.
        mine.remove(r.p("albumId"));
        if (add) {
            mine.put(r.p("albumId"), System.currentTimeMillis());
        }
        return ok(null);
    }

    private Reply collectFlag(Req r) {
        if (!c.albums.containsKey(r.p("albumId"))) {
            return unknownAlbum();
        }
        JsonObject o = new JsonObject();
        // An unknown uniqId reads as an empty map and gives flag 0.
        o.addProperty("collectFlag", collects.getOrDefault(r.p("uniqId"), new LinkedHashMap<>()).containsKey(r.p("albumId")) ? 1 : 0);
        return ok(o);
    }

    private Reply collectBatch(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        LinkedHashMap<String, Long> mine = collects.computeIfAbsent(uuid, k -> new LinkedHashMap<>());
        for (String id : r.p("albumIds").split(",")) {
            if (c.albums.containsKey(id)) {
                // putIfAbsent keeps the original time of favourites already stored. Unknown album
                // ids are skipped without error.
                mine.putIfAbsent(id, System.currentTimeMillis());
            }
        }
        return ok(null);
    }

    /**
     * Favourites or play history as VideoAlbumInfoEnhance items: with a token, the user's own (newest
     * first, pages of 10 from 1); with albumIds ("a,b,"), those albums in that order.
     */
    private Reply albumList(Req r, boolean favourites) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject o = new JsonObject();
        // The branch depends on whether a token field is present at all. An empty token takes the
        // signed-in branch and gets the 401 envelope.
        if (!r.fields.containsKey("token")) {
            // split drops trailing empty strings, so "a,b," yields a and b. Unknown ids are
            // skipped; a repeated id appears twice.
            for (String id : r.p("albumIds").split(",")) {
                if (c.albums.containsKey(id)) {
                    // A time of 0 tells enhanced to leave out lastUpdateTime and lastSerialno.
                    items.add(enhanced(c.albums.get(id), null, 0));
                }
            }
            o.addProperty("hasMore", false);
            o.addProperty("total", items.size());
            o.add("list", array(items));
            return ok(o);
        }
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        Map<String, Play> played = plays.getOrDefault(uuid, Map.of());
        Map<String, Long> when = new LinkedHashMap<>();
        if (favourites) {
            // Favourites take their add times; history takes the server time of each album's
            // latest play.
            when.putAll(collects.getOrDefault(uuid, new LinkedHashMap<>()));
        } else {
            played.forEach((id, p) -> when.put(id, p.time));
        }
        List<String> ids = new ArrayList<>(when.keySet());
        // Reversing first, then sorting stably by descending time, puts later-inserted ids first
        // on ties. For example, a then b, both at time 5, come out as b, a.
        java.util.Collections.reverse(ids);
        ids.sort(Comparator.comparing(when::get).reversed());
        int pageNum = r.num("pageNum", 1);
        // Always pages of 10 from 1; no page size is read from the request.
        for (String id : page(ids, pageNum, 10, 1)) {
            // For favourites the album may have no play here; enhanced then reports episode 1.
            items.add(enhanced(c.albums.get(id), played.get(id), when.get(id)));
        }
        o.addProperty("hasMore", morePages(ids.size(), pageNum, 10, 1));
        o.addProperty("total", ids.size());
        o.add("list", array(items));
        return ok(o);
    }

    private JsonObject enhanced(JsonObject a, Play play, long time) {
        JsonObject o = c.albumInfo(a);
        // Any stored time is positive, so only list-by-id items skip these fields.
        if (time > 0) {
            o.addProperty("lastUpdateTime", time(time));
            o.addProperty("lastSerialno", play == null ? 1 : play.serialno);
        }
        JsonArray anthologies = new JsonArray();
        // Lists every episode of the album with its vid and serial number.
        for (JsonObject ep : c.episodesOf(a)) {
            JsonObject v = new JsonObject();
            v.addProperty("vid", str(ep, "vid"));
            v.addProperty("serialno", ep.get("serialno").getAsInt());
            anthologies.add(v);
        }
        o.add("anthologies", anthologies);
        return o;
    }

    /** Records where `uid` (user uuid or device id) is in a video: the album's latest play. */
    private Reply heartbeat(Req r) {
        String uid = r.p("uid");
        if (uid.isEmpty()) {
            // A missing uid is refused. Both device ids and user uuids arrive here as uid.
            return error(400, "缺少用户标识");
        }
        // An unknown vid is refused before anything is recorded.
        JsonObject ep = c.episodes.get(r.p("vid"));
        if (ep == null) {
            return unknownVideo();
        }
        Play play = new Play();
        play.vid = r.p("vid");
        play.serialno = ep.get("serialno").getAsInt();
        play.watchTime = r.num("watchTime", 0);
        // Time is the server clock, not anything the client sent.
        play.time = System.currentTimeMillis();
        Map<String, Play> mine = plays.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        // A plain put on an existing key would keep its old position in a LinkedHashMap. Removing
        // first moves the album to the end, keeping one entry per album, with the newer episode
        // replacing the older.
        mine.remove(str(c.albumOfVid.get(play.vid), "albumId"));
        mine.put(str(c.albumOfVid.get(play.vid), "albumId"), play);
        // Counts heartbeats per uid.
        heartbeats.merge(uid, 1, Integer::sum);
        return ok(null);
    }

    /** After sign-in: the device's plays join the user's, the newer play of an album winning. */
    private Reply combine(Req r) {
        String uuid = r.p("realUid");
        // realUid only has to belong to some live token; it is not checked against a token from
        // this request.
        if (uuid.isEmpty() || !tokens.containsValue(uuid)) {
            return signedOut();
        }
        Map<String, Play> mine = plays.computeIfAbsent(uuid, k -> new LinkedHashMap<>());
        // merge keeps the newer play; on equal times the user's own entry stays. The device's
        // plays also remain under the device id.
        plays.getOrDefault(r.p("uid"), Map.of()).forEach((id, p) -> mine.merge(id, p, (x, y) -> x.time >= y.time ? x : y));
        return ok(null);
    }

    // ------------------------------------------------------------------ play page and sources

    /** The play page of an album at `vid`, else at the episode this device played last, else the first. */
    private Reply playDetail(Req r) {
        JsonObject a = c.albums.get(r.p("albumId"));
        if (a == null) {
            return unknownAlbum();
        }
        JsonObject ep;
        if (r.p("vid").isEmpty()) {
            // With no vid, the device's last play of this album is used (plays looked up by did),
            // else the first episode.
            Play last = plays.getOrDefault(r.p("did"), Map.of()).get(r.p("albumId"));
            ep = last == null ? c.firstEpisode(a) : c.episodes.get(last.vid);
        } else if (c.albumOfVid.get(r.p("vid")) == a) {
            ep = c.episodes.get(r.p("vid"));
        } else {
            return unknownVideo();
        }
        JsonObject brand = c.brands.get(str(a, "brand"));
        JsonObject artist = new JsonObject();
        artist.addProperty("uuid", str(brand, "uuid"));
        artist.addProperty("nickname", str(brand, "nickname"));
        artist.addProperty("avatar", str(brand, "avatar"));
        // The subscribe flag comes from the follows stored under the device id.
        artist.addProperty("subscribeFlag", follows.getOrDefault(r.p("did"), Set.of()).contains(str(brand, "uuid")) ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("album", c.albumBean(a, ep, 0));
        o.add("artistLabelInfo", artist);
        return ok(o);
    }

    /** The album to play next: the one sharing most tags with this album, the hotter one on a tie. */
    private Reply playNext(Req r) {
        JsonObject a = c.albums.get(r.p("albumId"));
        if (a == null) {
            return unknownAlbum();
        }
        JsonObject best = null;
        // Starting at -1 means the first album other than this one is taken even with no shared
        // tags.
        int bestShared = -1;
        for (JsonObject other : c.group("hot")) {
            int shared = 0;
            for (JsonElement t : a.getAsJsonArray("tags")) {
                // Counts the tags of this album that the other album also has.
                shared += c.hasTag(other, t.getAsString()) ? 1 : 0;
            }
            // Only a strictly larger count replaces, so on a tie the earlier album in the hot
            // group stays. The album itself is never chosen.
            if (other != a && shared > bestShared) {
                best = other;
                bestShared = shared;
            }
        }
        JsonObject o = new JsonObject();
        o.add("album", c.albumBean(best, c.firstEpisode(best), 0));
        return ok(o);
    }

    private String mediaUrl(Req r, String vid, int def) {
        // Built from the request's host, so media URLs point back at whatever address the client
        // used.
        return "http://" + r.host + "/media/" + vid + "/" + def + ".mp4";
    }

    /**
     * The play source of a video at the definition asked for (or the nearest one it has): inline HLS
     * text for sourceType 2, a resolved URL for sourceType 1; `url` is its dispatch path here.
     */
    private Reply getSource(Req r) {
        String vid = r.p("videoId");
        JsonObject ep = c.episodes.get(vid);
        if (ep == null) {
            return unknownVideo();
        }
        JsonObject media = c.data.getAsJsonObject("media");
        // The definition asked for defaults to 3; Catalog.definition maps it to one the episode
        // has.
        int def = Catalog.definition(ep, r.num("definition", 3));
        int type = ep.get("sourceType").getAsInt();
        JsonObject disp = new JsonObject();
        disp.addProperty("ok", true);
        // Here info is an absolute URL; disp() answers the same request with a path relative to
        // this host.
        disp.addProperty("info", mediaUrl(r, vid, def));
        JsonObject src = new JsonObject();
        src.addProperty("fileSourceType", type);
        src.addProperty("definition", String.valueOf(def));
        // This path is routed by byPrefix to disp().
        src.addProperty("url", "/disp/" + vid + "/" + def);
        src.add("disp", disp);
        if (type == 2) {
            double seconds = media.get("seconds").getAsDouble();
            // A one-segment playlist pointing at the mp4. With seconds 12.5, TARGETDURATION is
            // ceil(12.5) = 13 and EXTINF is 12.500. ENDLIST marks it complete.
            src.addProperty("m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(seconds)
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:" + String.format(java.util.Locale.ROOT, "%.3f", seconds) + ",\n"
                    + mediaUrl(r, vid, def) + "\n#EXT-X-ENDLIST\n");
        }
        // The same format fields from the data's media object are sent for every video, as
        // strings.
        for (String key : new String[]{"videoFormat", "videoWidth", "videoHeight", "fileFormat", "filebitrate"}) {
            src.addProperty(key, str(media, key));
        }
        JsonArray sources = new JsonArray();
        sources.add(src);
        JsonArray domains = new JsonArray();
        domains.add("http://" + r.host);
        JsonArray points = new JsonArray();
        // The header point is sent with pointType 1 and the footer point with pointType 2, each
        // only when the episode defines it.
        if (ep.has("headerPoint")) {
            JsonObject p = new JsonObject();
            p.addProperty("pointStart", ep.get("headerPoint").getAsInt());
            p.addProperty("pointType", 1);
            points.add(p);
        }
        if (ep.has("footerPoint")) {
            JsonObject p = new JsonObject();
            p.addProperty("pointStart", ep.get("footerPoint").getAsInt());
            p.addProperty("pointType", 2);
            points.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("videoSources", sources);
        o.add("videoDomains", domains);
        o.addProperty("drmFlag", 0);
        o.add("point", points);
        return ok(o);
    }

    /** A dispatch server's answer (not enveloped): the media URL of a video at a definition. */
    private Reply disp(String vid, String def) {
        JsonObject o = new JsonObject();
        JsonObject ep = c.episodes.get(vid);
        boolean known = false;
        // Exact string match of def against the episode's definitions. An unknown vid skips the
        // loop and leaves known false.
        for (int i = 0; ep != null && i < ep.getAsJsonArray("definitions").size(); i++) {
            known |= ep.getAsJsonArray("definitions").get(i).getAsString().equals(def);
        }
        o.addProperty("ok", known);
        o.addProperty("info", known ? "/media/" + vid + "/" + def + ".mp4" : "");
        // Unknown videos or definitions get HTTP 404 with ok false and an empty info.
        return Reply.json(known ? 200 : 404, o);
    }

    /** The one media file, for every video. */
    private Reply media() {
        return Reply.bytes(200, "video/mp4", Catalog.resource(str(c.data.getAsJsonObject("media"), "file")));
    }

    // ------------------------------------------------------------------ danmaku

    /** BarrageApiConfigEntity (not enveloped); the CDN list is this server and the version names the video. */
    private Reply barrageConfig(Req r) {
        JsonObject ep = c.episodes.get(r.p("vid"));
        JsonObject o = new JsonObject();
        // An unknown vid is reported as status 404 inside an HTTP 200 reply.
        if (ep == null) {
            o.addProperty("status", 404);
            return Reply.json(200, o);
        }
        JsonObject d = c.data.getAsJsonObject("barrageConfig").deepCopy();
        // Danmaku is switched on or off per album, by its barrage flag.
        d.addProperty("switcher", c.albumOfVid.get(r.p("vid")).get("barrage").getAsBoolean());
        d.addProperty("cdn_list", r.host);
        // The vid becomes part of the version, which is where the CDN file paths in byPrefix get
        // their vid.
        d.addProperty("cdn_version", str(d, "cdn_version") + "/" + r.p("vid"));
        o.addProperty("status", 0);
        o.add("data", d);
        return Reply.json(200, o);
    }

    /**
     * NBDanmakusRawEntity (not enveloped): the comments of a video in the interval holding `time` (ms).
     * The API adds those users sent; the CDN file holds the data file's only.
     */
    private Reply barrage(String vid, int time, boolean api) {
        JsonObject o = new JsonObject();
        if (!c.episodes.containsKey(vid)) {
            o.addProperty("status", 404);
            // The API form keeps HTTP 200 with status 404; the CDN form also answers with HTTP
            // 404.
            return Reply.json(api ? 200 : 404, o);
        }
        // The configured interval is in seconds; it is converted here to ms.
        int interval = c.data.getAsJsonObject("barrageConfig").get("interval").getAsInt() * 1000;
        // Rounds down to the start of the window. With an interval of 60 s, a time of 95000 ms
        // gives from = 95000 / 60000 * 60000 = 60000. Negative times clamp to 0.
        long from = (long) Math.max(0, time) / interval * interval;
        List<JsonObject> all = new ArrayList<>();
        JsonArray given = c.data.getAsJsonObject("danmaku").getAsJsonArray(vid);
        for (int i = 0; given != null && i < given.size(); i++) {
            JsonObject item = given.get(i).getAsJsonObject().deepCopy();
            // Comments from the data file get ids 1, 2, … by position. Sent comments start at
            // 100000, so the two never collide.
            item.addProperty("id", i + 1);
            item.addProperty("videoId", vid);
            item.addProperty("type", 0);
            all.add(item);
        }
        if (api) {
            // Comments sent by users appear only in the API form, never in the CDN files.
            all.addAll(sent.getOrDefault(vid, List.of()));
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : all) {
            long t = item.get("time").getAsLong();
            // The window is half-open: 60000 is in the window from 60000, 120000 starts the next
            // one.
            if (t >= from && t < from + interval) {
                // Copied, so later edits to the reply cannot reach the stored sent comments.
                items.add(item.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        o.addProperty("status", 0);
        // The sequence is the vid plus the window index, e.g. "v1-1" for the window from 60000 ms
        // with a 60 s interval.
        o.addProperty("seq", vid + "-" + from / interval);
        o.add("data", data);
        return Reply.json(200, o);
    }

    private Reply addBarrage(Req r) {
        // The ticket field carries the sign-in token.
        if (uuidOf(r.p("ticket")) == null) {
            return signedOut();
        }
        if (!c.episodes.containsKey(r.p("vid"))) {
            return unknownVideo();
        }
        if (r.p("content").trim().isEmpty()) {
            return error(400, "弹幕内容不能为空");
        }
        List<JsonObject> list = sent.computeIfAbsent(r.p("vid"), k -> new ArrayList<>());
        JsonObject item = new JsonObject();
        // The first comment sent for a vid gets id 100000, the next 100001.
        item.addProperty("id", 100000 + list.size());
        // Negative times are stored as 0.
        item.addProperty("time", Math.max(0, r.num("time", 0)));
        item.addProperty("content", r.p("content"));
        item.addProperty("videoId", r.p("vid"));
        item.addProperty("type", r.num("type", 0));
        list.add(item);
        return ok(null);
    }

    // ------------------------------------------------------------------ stars, brands, subscriptions

    private Reply starPage(Req r) {
        JsonObject star = c.stars.get(r.p("starId"));
        if (star == null) {
            return error(404, "艺人不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("uuid", str(star, "starId"));
        info.addProperty("nickname", str(star, "name"));
        info.addProperty("avatar", str(star, "avatar"));
        info.addProperty("occupation", str(star, "occupation"));
        info.addProperty("introduction", str(star, "introduction"));
        JsonArray albums = new JsonArray();
        // Albums come in c.albums order, filtered by hasStar.
        c.albums.values().stream().filter(a -> c.hasStar(a, str(star, "starId"))).forEach(a -> albums.add(c.albumInfo(a)));
        JsonObject o = new JsonObject();
        o.add("artistLabelInfo", info);
        o.add("albumList", albums);
        return ok(o);
    }

    private Reply brandPage(Req r) {
        JsonObject brand = c.brands.get(r.p("artistId"));
        if (brand == null) {
            return error(404, "厂牌不存在");
        }
        String token = r.p("token");
        String uuid = uuidOf(token);
        // The token is optional: a guest sees subscribeFlag 0, while a non-empty unknown token
        // gets the 401 envelope.
        if (!token.isEmpty() && uuid == null) {
            return signedOut();
        }
        String id = str(brand, "uuid");
        JsonArray albums = new JsonArray();
        int heat = 0;
        for (JsonObject a : c.albums.values()) {
            if (str(a, "brand").equals(id)) {
                albums.add(c.albumInfo(a));
                // The brand's heat is the sum of its albums' heatValue.
                heat += a.get("heatValue").getAsInt();
            }
        }
        // The data file's count plus the number of stored follow sets, under any uid, that contain
        // this brand.
        int subscribers = brand.get("subscribeCount").getAsInt() + (int) follows.values().stream().filter(s -> s.contains(id)).count();
        JsonObject info = new JsonObject();
        info.addProperty("uuid", id);
        info.addProperty("nickname", str(brand, "nickname"));
        info.addProperty("avatar", str(brand, "avatar"));
        info.addProperty("cover", str(brand, "cover"));
        info.addProperty("introduction", str(brand, "introduction"));
        info.addProperty("subscribeCount", subscribers);
        info.addProperty("subscribeCountStr", countText(subscribers));
        info.addProperty("heatValue", heat);
        info.addProperty("albumWorkCount", albums.size());
        info.addProperty("albumworkCountStr", albums.size() + "部作品");
        info.addProperty("subscribeFlag", uuid != null && follows.getOrDefault(uuid, Set.of()).contains(id) ? 1 : 0);
        JsonObject o = new JsonObject();
        o.add("albumList", albums);
        o.add("artistLabelInfo", info);
        return ok(o);
    }

    private Reply follow(Req r, boolean add) {
        String uid = r.p("uniqId");
        if (uid.isEmpty()) {
            return error(400, "缺少用户标识");
        }
        if (!c.brands.containsKey(r.p("followUuid"))) {
            return error(404, "厂牌不存在");
        }
        // A set per uid: adding twice or removing an absent brand changes nothing and still
        // succeeds.
        Set<String> mine = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if (add) {
            mine.add(r.p("followUuid"));
        } else {
            mine.remove(r.p("followUuid"));
        }
        return ok(null);
    }

    private Reply followBatch(Req r) {
        String uuid = uuidOf(r.p("token"));
        if (uuid == null) {
            return signedOut();
        }
        Set<String> mine = follows.computeIfAbsent(uuid, k -> new LinkedHashSet<>());
        // Brand ids this server doesn't know are skipped without error.
        for (String id : r.p("artistIds").split(",")) {
            if (c.brands.containsKey(id)) {
                mine.add(id);
            }
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ feedback, XWeb

    /** NewBeeResponseCompat: err_code 200 once the report is kept. */
    private Reply feedback(Req r) {
        // A blank description is not stored and gets 400 in both code fields.
        boolean given = !r.p("questionDesc").trim().isEmpty();
        if (given) {
            // A copy sorted by field name.
            feedback.add(new TreeMap<>(r.fields));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", given ? 200 : 400);
        o.addProperty("msg", given ? "success" : "请描述您遇到的问题");
        o.addProperty("err_code", given ? 200 : 400);
        o.addProperty("err_msg", given ? "" : "请描述您遇到的问题");
        // HTTP 200 either way; the outcome is only in the body's codes.
        return Reply.json(200, o);
    }

    /** GetAppListBean: the H5 apps of the asking platform, each with its package here and the package's md5. */
    private Reply appList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.data.getAsJsonArray("xwebApps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            // An empty platform lists every app; otherwise only exact matches are listed.
            if (!r.p("platform").isEmpty() && !r.p("platform").equals(str(app, "platform"))) {
                continue;
            }
            // Hashes the same bytes byPrefix serves for the package, so a client's check of the
            // download matches.
            app.addProperty("md5", md5(zip(app.getAsJsonObject("files"))));
            // The file contents are dropped from the listing; clients fetch them through
            // packageUrl.
            app.remove("files");
            app.addProperty("packageUrl", "http://" + r.host + "/xweb/" + str(app, "appId") + "-" + str(app, "version") + ".zip");
            list.add(app);
        }
        JsonObject o = new JsonObject();
        // Not enveloped: only a data field, with no code or msg.
        o.add("data", list);
        return Reply.json(200, o);
    }

    private static byte[] zip(JsonObject files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Sorting entries by name and fixing each entry's time to 0 make the bytes identical
            // on every call, which the md5 in appList depends on.
            for (Map.Entry<String, JsonElement> f : new TreeMap<>(files.asMap()).entrySet()) {
                ZipEntry entry = new ZipEntry(f.getKey());
                entry.setTime(0);
                out.putNextEntry(entry);
                // Each file's JSON string is written as UTF-8 bytes.
                out.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            // Wrapped unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            // Lowercase hex, two digits per byte: 32 characters in all.
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide MD5, so this exception is wrapped unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }
}
