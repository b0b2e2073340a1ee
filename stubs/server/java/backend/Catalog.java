/*
 * Part of the backend stand-in (see BackendStub): reads data.json and shapes it the way the app's
 * model classes read it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content of data.json (albums with their episodes, stars, brands, tags, collections, configs)
 * and the shapes the app's model classes read it in: AlbumBean, VideoBean, VideoAlbumInfo, ...
 */
final class Catalog {
    final JsonObject data;
    final Map<String, JsonObject> albums = new LinkedHashMap<>();
    final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    final Map<String, JsonObject> albumOfVid = new LinkedHashMap<>();
    final Map<String, JsonObject> stars = new LinkedHashMap<>();
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, JsonObject> tags = new LinkedHashMap<>();
    final Map<String, JsonObject> pieces = new LinkedHashMap<>();

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            albums.put(str(a, "albumId"), a);
            for (JsonElement v : a.getAsJsonArray("episodes")) {
                episodes.put(str(v.getAsJsonObject(), "vid"), v.getAsJsonObject());
                albumOfVid.put(str(v.getAsJsonObject(), "vid"), a);
            }
        }
        index("stars", "starId", stars);
        index("brands", "uuid", brands);
        index("tags", "tagId", tags);
        index("pieces", "pieceListId", pieces);
    }

    /** An album added while the server runs, answered like those of data.json. */
    void addAlbum(JsonObject a) {
        data.getAsJsonArray("albums").add(a);
        albums.put(str(a, "albumId"), a);
    }

    private void index(String list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            into.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static byte[] resource(String path) {
        try (InputStream in = Catalog.class.getResourceAsStream(path)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<JsonObject> episodesOf(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        album.getAsJsonArray("episodes").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    JsonObject firstEpisode(JsonObject album) {
        return episodesOf(album).get(0);
    }

    /** The highest definition of the episode that is not above the one asked for, else its lowest. */
    static int definition(JsonObject episode, int asked) {
        int best = -1;
        int lowest = Integer.MAX_VALUE;
        for (JsonElement d : episode.getAsJsonArray("definitions")) {
            int def = d.getAsInt();
            lowest = Math.min(lowest, def);
            if (def <= asked && def > best) {
                best = def;
            }
        }
        return best < 0 ? lowest : best;
    }

    static int maxDefinition(JsonObject episode) {
        return definition(episode, Integer.MAX_VALUE);
    }

    /** "全N集" once all planned episodes are out, else "更新至N集". */
    String serialDesc(JsonObject a) {
        int out = a.getAsJsonArray("episodes").size();
        int total = a.get("totalNumber").getAsInt();
        return out >= total ? "全" + total + "集" : "更新至" + out + "集";
    }

    JsonArray tagList(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            list.add(tags.get(t.getAsString()).deepCopy());
        }
        return list;
    }

    /** VideoBean: one episode. */
    JsonObject videoBean(JsonObject a, JsonObject ep) {
        JsonObject v = new JsonObject();
        v.addProperty("vid", str(ep, "vid"));
        v.addProperty("title", str(ep, "title"));
        v.addProperty("subTitle", str(ep, "subTitle"));
        v.addProperty("serialno", ep.get("serialno").getAsInt());
        v.addProperty("duration", ep.get("duration").getAsInt());
        v.addProperty("screenStyle", a.get("screenStyle").getAsInt());
        v.addProperty("verticalImg", str(ep, "verticalImg"));
        v.addProperty("crossImg", str(ep, "crossImg"));
        v.addProperty("videoType", 1);
        v.addProperty("definition", maxDefinition(ep));
        if (ep.has("highEnergyPoint")) {
            JsonObject point = ep.getAsJsonObject("highEnergyPoint").deepCopy();
            point.addProperty("vid", str(ep, "vid"));
            v.add("highEnergyPoint", point);
        }
        return v;
    }

    /** AlbumBean: the album with the given episode as its video, all episodes and the cast. */
    JsonObject albumBean(JsonObject a, JsonObject video, int cardType) {
        JsonObject o = new JsonObject();
        o.addProperty("albumId", str(a, "albumId"));
        o.addProperty("albumTitle", str(a, "title"));
        o.addProperty("albumSubTitle", str(a, "subTitle"));
        o.addProperty("albumBrief", str(a, "brief"));
        o.addProperty("albumUpdateSerialNoDesc", serialDesc(a));
        o.addProperty("albumUpdateTimeDesc", str(a, "updateTimeDesc"));
        o.addProperty("cardType", cardType);
        o.addProperty("crossImg", str(a, "crossImg"));
        o.addProperty("verticalImg", str(a, "verticalImg"));
        o.addProperty("heatValue", a.get("heatValue").getAsInt());
        o.addProperty("screenStyle", a.get("screenStyle").getAsInt());
        o.addProperty("totalNumber", a.get("totalNumber").getAsInt());
        o.add("tagList", tagList(a));
        o.add("video", videoBean(a, video));
        JsonArray anthologies = new JsonArray();
        episodesOf(a).forEach(ep -> anthologies.add(videoBean(a, ep)));
        o.add("anthologies", anthologies);
        JsonArray actors = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("actors")) {
            JsonObject star = stars.get(str(e.getAsJsonObject(), "starId"));
            JsonObject actor = new JsonObject();
            actor.addProperty("starId", str(star, "starId"));
            actor.addProperty("actorName", str(star, "name"));
            actor.addProperty("avatar", str(star, "avatar"));
            actor.addProperty("playPart", str(e.getAsJsonObject(), "playPart"));
            actors.add(actor);
        }
        o.add("actors", actors);
        return o;
    }

    /** VideoAlbumInfo: the album as list screens show it. */
    JsonObject albumInfo(JsonObject a) {
        JsonObject o = new JsonObject();
        String id = str(a, "albumId");
        int style = a.get("screenStyle").getAsInt();
        o.addProperty("albumId", id);
        o.addProperty(style == 0 ? "horizontalAlbumId" : "verticalAlbumId", id);
        o.addProperty("screenStyle", style);
        o.addProperty("title", str(a, "title"));
        o.addProperty("subTitle", str(a, "subTitle"));
        o.addProperty("albumBrief", str(a, "brief"));
        o.addProperty("crossImg", str(a, "crossImg"));
        o.addProperty("verticalImg", str(a, "verticalImg"));
        o.addProperty("totalNumber", a.get("totalNumber").getAsInt());
        o.addProperty("heatValue", a.get("heatValue").getAsInt());
        o.addProperty("albumUpdateSerialNoDesc", serialDesc(a));
        o.addProperty("albumUpdateTimeDesc", str(a, "updateTimeDesc"));
        o.add("tagList", tagList(a));
        return o;
    }

    /** The keyword is in the album's title, one of its actors' names or one of its tags. */
    boolean matches(JsonObject a, String keyword) {
        if (str(a, "title").contains(keyword)) {
            return true;
        }
        for (JsonElement e : a.getAsJsonArray("actors")) {
            if (str(stars.get(str(e.getAsJsonObject(), "starId")), "name").contains(keyword)) {
                return true;
            }
        }
        for (JsonElement t : a.getAsJsonArray("tags")) {
            if (str(tags.get(t.getAsString()), "tagName").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    boolean hasTag(JsonObject a, String tagId) {
        for (JsonElement t : a.getAsJsonArray("tags")) {
            if (t.getAsString().equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    boolean hasStar(JsonObject a, String starId) {
        for (JsonElement e : a.getAsJsonArray("actors")) {
            if (str(e.getAsJsonObject(), "starId").equals(starId)) {
                return true;
            }
        }
        return false;
    }

    /** "hot": by heat value; "recent": by last update; else the albums of that collection. */
    List<JsonObject> group(String name) {
        List<JsonObject> list = new ArrayList<>(albums.values());
        if ("hot".equals(name)) {
            list.sort(Comparator.comparingInt((JsonObject a) -> a.get("heatValue").getAsInt()).reversed());
        } else if ("recent".equals(name)) {
            list.sort(Comparator.comparing((JsonObject a) -> str(a, "updateTime")).reversed());
        } else {
            list.clear();
            pieces.get(name).getAsJsonArray("albums").forEach(id -> list.add(albums.get(id.getAsString())));
        }
        return list;
    }
}
