/*
 * Stands in for the station service (api., stats. and search.station-service.example), which can't
 * be had: a small HTTP server that answers the endpoints RadioApi and its Retrofit services call
 * (com.garlano.mytuner.dataprovider.api) from a data file of made-up stations and podcasts
 * (stubs/station-service/data.json). Every answer is computed from that data and the request:
 * the database sync sends what changed after the timestamp it gets, search filters by the text,
 * tops and home tabs follow the country, the caller's region and the uploaded statistics, which
 * are kept and counted; a radio's now-playing is its schedule's title for the time asked. It also
 * serves the stream URLs (silent MP3 frames sent on, as a radio server does, for as long as the
 * player reads; stop() closes open streams), the episode URLs (a silent MP3 file) and the artwork
 * (a plain PNG) that the data names.
 *
 * Run (after mvn compile; it needs only the JDK and Gson):
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *     com.garlano.stationservice.StationServiceServer 8080 stubs/station-service/data.json
 * and start the app with -Dstation_service.api_url=http://127.0.0.1:PORT/api/ (likewise
 * station_service.stats_url and station_service.search_url). A test can start it in-process on
 * port 0 with start(0, path) and read getPort().
 *
 * Requests under /api/ must carry the header X-Api-Key with one of the data file's api_keys,
 * otherwise they are refused with HTTP 401; an unknown id is refused with HTTP 404. Both carry a
 * JSON body {"error_code": status, "error_message": ...}, the error the app's code handles.
 */
package com.garlano.stationservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StationServiceServer {

    /** The header AuthHeaderInterceptor sends. */
    static final String API_KEY_HEADER = "X-Api-Key";

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final Set<String> apiKeys = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService executor;

    // What clients sent: kept for the life of the server.
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Set<String>> searches = new HashMap<>();
    private final List<JsonObject> searchClicks = new ArrayList<>();
    private final List<JsonObject> statisticsUploads = new ArrayList<>();
    private final Map<Long, Long> radioPlays = new HashMap<>();
    private final Map<Long, Long> podcastPlays = new HashMap<>();

    private StationServiceServer(JsonObject data, int port) throws IOException {
        this.data = data;
        for (JsonElement key : array(data, "api_keys")) {
            apiKeys.add(key.getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /** Starts serving dataFile on 127.0.0.1:port; port 0 picks a free one (see getPort). */
    public static StationServiceServer start(int port, Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        StationServiceServer s = new StationServiceServer(JsonParser.parseString(text).getAsJsonObject(), port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** How many statistics uploads were accepted. */
    public synchronized int getStatisticsUploadCount() {
        return statisticsUploads.size();
    }

    /** Plays of a radio counted from the uploaded statistics. */
    public synchronized long getRadioPlays(long radioId) {
        return radioPlays.getOrDefault(radioId, 0L);
    }

    /** Plays of a podcast's episodes counted from the uploaded statistics. */
    public synchronized long getPodcastPlays(long podcastId) {
        return podcastPlays.getOrDefault(podcastId, 0L);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StationServiceServer PORT DATA_FILE");
            System.exit(2);
        }
        StationServiceServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        String base = "http://127.0.0.1:" + s.getPort() + "/api/";
        System.out.println("Station-service stand-in listening on " + base);
        System.out.println("Start the app with -Dstation_service.api_url=" + base
                + " -Dstation_service.stats_url=" + base + " -Dstation_service.search_url=" + base);
    }

    // ---------------------------------------------------------------- dispatch

    /** Thrown by a handler to refuse the request with an HTTP status and the service's error body. */
    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/streams/") || path.startsWith("/episodes/")) {
                serveAudio(ex, path);
                return;
            }
            if (path.startsWith("/images/")) {
                serveImage(ex, path);
                return;
            }
            if (!path.startsWith("/api/")) {
                throw new Refused(404, "No such endpoint: " + path);
            }
            String key = ex.getRequestHeaders().getFirst(API_KEY_HEADER);
            if (key == null || !apiKeys.contains(key)) {
                throw new Refused(401, "Missing or invalid API key");
            }
            String route = path.substring("/api/".length());
            Map<String, String> query = query(ex);
            JsonObject answer;
            if (method.equals("GET") && route.equals("v2/ituner/radios")) {
                answer = sync(ex, query);
            } else if (method.equals("GET") && route.equals("v2/podcasts/top")) {
                answer = podcastTops(ex, query);
            } else if (method.equals("GET") && route.matches("v2/podcasts/\\d+/episodes")) {
                answer = podcastEpisodes(ex, Long.parseLong(route.split("/")[2]));
            } else if (method.equals("GET") && route.matches("v2/podcasts/\\d+")) {
                answer = podcastDetails(ex, Long.parseLong(route.split("/")[2]));
            } else if (method.equals("GET") && route.matches("v2/radios/\\d+/metadata")) {
                answer = radioMetadata(ex, Long.parseLong(route.split("/")[2]), query);
            } else if (method.equals("GET") && route.equals("v2/geolocation")) {
                answer = geolocation(ex);
            } else if (method.equals("POST") && route.equals("v2/home")) {
                answer = homeTabs(ex, body(ex));
            } else if (method.equals("POST") && route.equals("v2/devices")) {
                answer = registerDevice(body(ex));
            } else if (method.equals("POST") && route.equals("v2/devices/push_token")) {
                answer = registerPushToken(body(ex));
            } else if (method.equals("POST") && route.equals("v2/statistics")) {
                answer = statistics(body(ex));
            } else if (method.equals("POST") && route.equals("v2/search")) {
                answer = search(ex, body(ex));
            } else if (method.equals("POST") && route.equals("v2/search/feedback")) {
                answer = searchFeedback(body(ex));
            } else {
                throw new Refused(404, "No such endpoint: " + method + " " + path);
            }
            answer.addProperty("error_code", 0);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Refused r) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", r.status);
            error.addProperty("error_message", r.getMessage());
            send(ex, r.status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 400);
            error.addProperty("error_message", "Bad request: " + e);
            send(ex, 400, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- catalogue host

    /**
     * v2/ituner/radios: the entries whose updated_at is after timestamp, or everything when full=1,
     * with names in the requested locale. timestamp is the newest updated_at in the data.
     */
    private JsonObject sync(HttpExchange ex, Map<String, String> query) throws Refused {
        long since;
        try {
            since = Long.parseLong(query.getOrDefault("timestamp", ""));
        } catch (NumberFormatException e) {
            throw new Refused(404, "Invalid timestamp");
        }
        // A timestamp the service can't have given out (none, or one in the future) is refused.
        if (since <= 0 || since > System.currentTimeMillis() / 1000) {
            throw new Refused(404, "Invalid timestamp " + since);
        }
        boolean full = "1".equals(query.get("full"));
        String locale = query.getOrDefault("locale", "en");
        JsonObject out = new JsonObject();
        out.addProperty("timestamp", latestTimestamp());
        out.addProperty("is_full", full);
        for (String table : new String[] {"cities", "countries", "genres", "states", "radios", "global_ops"}) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : array(data, table)) {
                JsonObject row = e.getAsJsonObject();
                if (full || row.get("updated_at").getAsLong() > since) {
                    JsonObject copy = row.deepCopy();
                    if (table.equals("countries") || table.equals("genres")) {
                        copy.addProperty("name", localized(row.get("name"), locale));
                    }
                    absolutize(ex, copy, "flag_url", "image_url");
                    if (copy.has("streams")) {
                        for (JsonElement stream : copy.getAsJsonArray("streams")) {
                            absolutize(ex, stream.getAsJsonObject(), "stream_url");
                        }
                    }
                    rows.add(copy);
                }
            }
            out.add(table, rows);
        }
        // The radio lists are always sent whole: the app replaces its copy on every sync.
        JsonArray lists = new JsonArray();
        JsonArray details = new JsonArray();
        for (JsonElement e : array(data, "radio_app_lists")) {
            JsonObject list = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", list.get("id"));
            row.add("name", list.get("name"));
            row.add("rank", list.get("rank"));
            lists.add(row);
            int rank = 1;
            for (JsonElement radioId : list.getAsJsonArray("radios")) {
                JsonObject detail = new JsonObject();
                detail.add("radio_app_list_id", list.get("id"));
                detail.add("radio_id", radioId);
                detail.addProperty("rank", rank++);
                details.add(detail);
            }
        }
        out.add("radio_app_list", lists);
        out.add("radio_app_list_detail", details);
        return out;
    }

    /** v2/podcasts/top: the country's podcasts, most played first. */
    private JsonObject podcastTops(HttpExchange ex, Map<String, String> query) throws Refused {
        String code = query.getOrDefault("country_code", "");
        country(code);
        JsonArray tops = new JsonArray();
        int position = 0;
        for (JsonObject podcast : podcastsOf(code)) {
            JsonObject row = podcastSummary(ex, podcast);
            row.addProperty("position", position++);
            tops.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("tops", tops);
        return out;
    }

    /** v2/podcasts/{id}/episodes: newest first, ranked from 1. */
    private JsonObject podcastEpisodes(HttpExchange ex, long id) throws Refused {
        JsonObject podcast = podcast(id);
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : array(podcast, "episodes")) {
            episodes.add(e.getAsJsonObject().deepCopy());
        }
        episodes.sort(Comparator.comparingLong((JsonObject e) -> e.get("parsed_date").getAsLong()).reversed());
        JsonArray rows = new JsonArray();
        int rank = 1;
        for (JsonObject episode : episodes) {
            episode.addProperty("rank", rank++);
            absolutize(ex, episode, "media_url");
            rows.add(episode);
        }
        JsonObject out = new JsonObject();
        out.add("episodes", rows);
        return out;
    }

    /** v2/podcasts/{id}: one podcast with its description. */
    private JsonObject podcastDetails(HttpExchange ex, long id) throws Refused {
        JsonObject podcast = podcast(id);
        JsonObject out = podcastSummary(ex, podcast);
        out.add("description", podcast.get("description"));
        return out;
    }

    /** v2/geolocation: the city the caller's address is placed in, and its region codes. */
    /**
     * v2/radios/{id}/metadata: what the radio plays at the time asked (Unix seconds). Its schedule's
     * titles each start at a minute of every hour (UTC); the one playing is the last started by then,
     * or the hour's last title before the first one starts. A radio without titles answers
     * no_metadata_available.
     */
    private JsonObject radioMetadata(HttpExchange ex, long id, Map<String, String> query) throws Refused {
        if (byId("radios", "id", id) == null) {
            throw new Refused(404, "Unknown radio " + id);
        }
        long time;
        try {
            time = Long.parseLong(query.getOrDefault("time", ""));
        } catch (NumberFormatException e) {
            throw new Refused(404, "Invalid time");
        }
        JsonObject schedule = byId("schedules", "radio_id", id);
        int minute = (int) (time / 60 % 60);
        JsonObject playing = null;
        JsonObject last = null;
        for (JsonElement e : schedule == null ? new JsonArray() : array(schedule, "titles")) {
            JsonObject title = e.getAsJsonObject();
            int start = title.get("minute").getAsInt();
            if (last == null || start > last.get("minute").getAsInt()) {
                last = title;
            }
            if (start <= minute && (playing == null || start > playing.get("minute").getAsInt())) {
                playing = title;
            }
        }
        JsonObject out = new JsonObject();
        if (last == null) {
            out.addProperty("no_metadata_available", true);
            return out;
        }
        out = (playing != null ? playing : last).deepCopy();
        out.remove("minute");
        absolutize(ex, out, "artwork_url_large");
        out.addProperty("metadata", string(out, "artist_name") + " - " + string(out, "track_name"));
        out.addProperty("no_metadata_available", false);
        return out;
    }

    private JsonObject geolocation(HttpExchange ex) throws Refused {
        JsonObject city = callerCity(ex);
        JsonObject out = new JsonObject();
        out.add("latitude", city.get("latitude"));
        out.add("longitude", city.get("longitude"));
        JsonArray codes = new JsonArray();
        JsonObject country = byId("countries", "id", city.get("country_id").getAsLong());
        if (country != null) {
            codes.add(country.get("country_code"));
        }
        JsonObject state = byId("states", "id", city.get("state_id").getAsLong());
        if (state != null) {
            codes.add(state.get("geolocation_code"));
        }
        out.add("geolocation_codes", codes);
        return out;
    }

    /**
     * v2/home: the home tabs for the requested country. The top tab lists the country's radios,
     * those of the caller's region first, then by counted plays and order, followed by the
     * country's podcasts; "near me" lists the radios of the caller's region.
     */
    private synchronized JsonObject homeTabs(HttpExchange ex, JsonObject body) throws Refused {
        String code = string(body, "country_code");
        JsonObject country = country(code);
        String locale = string(body, "locale");
        JsonObject city = callerCity(ex);
        JsonObject state = byId("states", "id", city.get("state_id").getAsLong());
        String region = state != null && state.get("country_id").getAsLong() == country.get("id").getAsLong()
                ? state.get("geolocation_code").getAsString() : null;

        List<JsonObject> radios = new ArrayList<>();
        for (JsonElement e : array(data, "radios")) {
            JsonObject radio = e.getAsJsonObject();
            if (radio.get("country_id").getAsLong() == country.get("id").getAsLong()
                    && radio.get("enabled").getAsBoolean() && !isHidden(radio)) {
                radios.add(radio);
            }
        }
        radios.sort(Comparator
                .comparing((JsonObject r) -> region == null || !inRegion(r, region))
                .thenComparing(r -> -radioPlays.getOrDefault(r.get("id").getAsLong(), 0L))
                .thenComparing(this::order));

        JsonArray topItems = new JsonArray();
        JsonArray nearItems = new JsonArray();
        for (JsonObject radio : radios) {
            topItems.add(radioItem(radio));
            if (region != null && inRegion(radio, region)) {
                nearItems.add(radioItem(radio));
            }
        }
        int position = 0;
        for (JsonObject podcast : podcastsOf(code)) {
            JsonObject summary = podcastSummary(ex, podcast);
            summary.addProperty("position", position++);
            JsonObject item = new JsonObject();
            item.addProperty("type", "podcast");
            item.add("podcast", summary);
            topItems.add(item);
        }
        JsonArray tabs = new JsonArray();
        tabs.add(tab("RECENTS", locale, new JsonArray()));
        tabs.add(tab("FAVORITES", locale, new JsonArray()));
        tabs.add(tab("REGIONAL_APP_COUNTRY_TOP", locale, topItems));
        tabs.add(tab("NEAR_ME", locale, nearItems));
        JsonObject out = new JsonObject();
        out.add("tabs", tabs);
        return out;
    }

    /** v2/devices: a device token derived from the app and the device's serial number. */
    private synchronized JsonObject registerDevice(JsonObject body) throws Refused {
        String serial = string(body, "serial_number");
        String app = string(body, "app_codename");
        if (serial.isEmpty() || app.isEmpty()) {
            throw new Refused(400, "serial_number and app_codename are required");
        }
        String token = UUID.nameUUIDFromBytes((app + ":" + serial).getBytes(StandardCharsets.UTF_8)).toString();
        devices.put(token, body);
        JsonObject out = new JsonObject();
        out.addProperty("device_token", token);
        return out;
    }

    /** v2/devices/push_token: only for a device registered here. */
    private synchronized JsonObject registerPushToken(JsonObject body) throws Refused {
        JsonObject device = devices.get(string(body, "device_token"));
        if (device == null) {
            throw new Refused(404, "Unknown device token");
        }
        device.add("push_token", body.get("push_token"));
        device.add("firebase_push_token", body.get("firebase_push_token"));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- statistics host

    /** v2/statistics: kept, and the plays counted per radio and per podcast. */
    private synchronized JsonObject statistics(JsonObject body) throws Refused {
        if (string(body, "app_codename").isEmpty()) {
            throw new Refused(400, "app_codename is required");
        }
        statisticsUploads.add(body);
        JsonObject stored = new JsonObject();
        for (String list : new String[] {"plays", "songs", "app_usage", "podcasts", "volume_changes"}) {
            JsonArray rows = array(body, list);
            stored.addProperty(list, rows.size());
            for (JsonElement row : rows) {
                JsonObject stat = row.getAsJsonObject();
                if (list.equals("plays") && stat.has("radio_id")) {
                    radioPlays.merge(stat.get("radio_id").getAsLong(), 1L, Long::sum);
                } else if (list.equals("podcasts") && stat.has("podcast_id")) {
                    podcastPlays.merge(stat.get("podcast_id").getAsLong(), 1L, Long::sum);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("stored", stored);
        return out;
    }

    // ---------------------------------------------------------------- search host

    /**
     * v2/search: radios and podcasts whose text holds every word searched for (ignoring case),
     * those of the requested country first, then matches in the name, then by plays.
     */
    private synchronized JsonObject search(HttpExchange ex, JsonObject body) {
        String code = string(body, "country_code");
        String locale = string(body, "locale");
        String[] words = string(body, "search_terms").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonObject country = byId("countries", "country_code", code.toUpperCase(Locale.ROOT));
        long countryId = country == null ? -1 : country.get("id").getAsLong();

        List<JsonObject> radios = new ArrayList<>();
        for (JsonElement e : array(data, "radios")) {
            JsonObject radio = e.getAsJsonObject();
            if (radio.get("enabled").getAsBoolean() && !isHidden(radio) && matches(radioText(radio, locale), words)) {
                radios.add(radio);
            }
        }
        radios.sort(Comparator
                .comparing((JsonObject r) -> r.get("country_id").getAsLong() != countryId)
                .thenComparing(r -> !matches(r.get("name").getAsString().toLowerCase(Locale.ROOT), words))
                .thenComparing(r -> -radioPlays.getOrDefault(r.get("id").getAsLong(), 0L))
                .thenComparing(this::order));
        List<JsonObject> podcasts = new ArrayList<>();
        for (JsonElement e : array(data, "podcasts")) {
            JsonObject p = e.getAsJsonObject();
            String text = (string(p, "name") + " " + string(p, "artist_name") + " " + string(p, "description"))
                    .toLowerCase(Locale.ROOT);
            if (matches(text, words)) {
                podcasts.add(p);
            }
        }
        podcasts.sort(Comparator
                .comparing((JsonObject p) -> !string(p, "country_code").equalsIgnoreCase(code))
                .thenComparing(p -> !matches(string(p, "name").toLowerCase(Locale.ROOT), words))
                .thenComparing(p -> -podcastPlays.getOrDefault(p.get("podcast_id").getAsLong(), 0L)));

        String uuid = UUID.randomUUID().toString();
        Set<String> ids = new HashSet<>();
        JsonArray results = new JsonArray();
        for (JsonObject radio : radios) {
            JsonObject r = new JsonObject();
            r.addProperty("type", "radio");
            r.add("id", radio.get("id"));
            r.add("name", radio.get("name"));
            results.add(r);
            ids.add("radio:" + radio.get("id").getAsLong());
        }
        for (JsonObject podcast : podcasts) {
            JsonObject r = new JsonObject();
            r.addProperty("type", "podcast");
            r.add("id", podcast.get("podcast_id"));
            r.add("name", podcast.get("name"));
            r.add("artist_name", podcast.get("artist_name"));
            r.add("artwork_url", podcast.get("artwork_url"));
            absolutize(ex, r, "artwork_url");
            results.add(r);
            ids.add("podcast:" + podcast.get("podcast_id").getAsLong());
        }
        searches.put(uuid, ids);
        JsonObject out = new JsonObject();
        out.addProperty("search_uuid", uuid);
        out.add("results", results);
        return out;
    }

    /** v2/search/feedback: a click on one of the results of an earlier search. */
    private synchronized JsonObject searchFeedback(JsonObject body) throws Refused {
        Set<String> ids = searches.get(string(body, "search_uuid"));
        if (ids == null) {
            throw new Refused(404, "Unknown search_uuid");
        }
        String clicked = string(body, "clicked_object_type") + ":" + body.get("clicked_object_id").getAsLong();
        if (!ids.contains(clicked)) {
            throw new Refused(404, "Not a result of that search: " + clicked);
        }
        searchClicks.add(body);
        JsonObject out = new JsonObject();
        out.addProperty("clicks", searchClicks.size());
        return out;
    }

    // ---------------------------------------------------------------- media

    /**
     * A stream or episode URL that the data names: silent MP3, 128 kbit/s, 44.1 kHz mono. An episode
     * is a file; a station's stream doesn't end: its frames are sent on, a second's worth at a time,
     * until the player closes the connection or stop() closes it.
     */
    private void serveAudio(HttpExchange ex, String path) throws IOException {
        if (!namedInData(data, path)) {
            send(ex, 404, "text/plain", ("No such stream: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/episodes/")) {
            send(ex, 200, "audio/mpeg", silentMp3(60));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.sendResponseHeaders(200, 0);
        byte[] second = silentMp3(1);
        try (OutputStream out = ex.getResponseBody()) {
            while (!executor.isShutdown()) {
                out.write(second);
            }
        }
    }

    /** Artwork that the data names: a square PNG in a colour taken from its path. */
    private void serveImage(HttpExchange ex, String path) throws IOException {
        if (!namedInData(data, path)) {
            send(ex, 404, "text/plain", ("No such image: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /**
     * MPEG-1 Layer III frames of silence: header FF FB 90 C4 (no CRC, 128 kbit/s, 44.1 kHz,
     * mono), then zeroed side information and main data, so every granule decodes to zero
     * samples. Each frame holds 1152 samples and is 144 * 128000 / 44100 = 417 bytes long.
     */
    static byte[] silentMp3(int seconds) {
        int frameLength = 417;
        int frames = seconds * 44100 / 1152;
        byte[] out = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int at = i * frameLength;
            out[at] = (byte) 0xFF;
            out[at + 1] = (byte) 0xFB;
            out[at + 2] = (byte) 0x90;
            out[at + 3] = (byte) 0xC4;
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private long latestTimestamp() {
        long latest = 0;
        for (String table : new String[] {"cities", "countries", "genres", "states", "radios", "global_ops"}) {
            for (JsonElement e : array(data, table)) {
                latest = Math.max(latest, e.getAsJsonObject().get("updated_at").getAsLong());
            }
        }
        return latest;
    }

    private JsonObject country(String code) throws Refused {
        JsonObject country = byId("countries", "country_code", code.toUpperCase(Locale.ROOT));
        if (country == null) {
            throw new Refused(404, "Unknown country_code " + code);
        }
        return country;
    }

    private JsonObject podcast(long id) throws Refused {
        JsonObject podcast = byId("podcasts", "podcast_id", id);
        if (podcast == null) {
            throw new Refused(404, "Unknown podcast " + id);
        }
        return podcast;
    }

    /** The country's podcasts, most played first, ties in the data's order. */
    private synchronized List<JsonObject> podcastsOf(String countryCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(data, "podcasts")) {
            if (string(e.getAsJsonObject(), "country_code").equalsIgnoreCase(countryCode)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing(p -> -podcastPlays.getOrDefault(p.get("podcast_id").getAsLong(), 0L)));
        return out;
    }

    private JsonObject podcastSummary(HttpExchange ex, JsonObject podcast) {
        JsonObject row = new JsonObject();
        row.add("podcast_id", podcast.get("podcast_id"));
        row.add("name", podcast.get("name"));
        row.add("artist_name", podcast.get("artist_name"));
        row.add("artwork_url", podcast.get("artwork_url"));
        absolutize(ex, row, "artwork_url");
        return row;
    }

    /** The city listed for the caller's address in ip_locations, else the "default" one. */
    private JsonObject callerCity(HttpExchange ex) throws Refused {
        JsonObject locations = data.getAsJsonObject("ip_locations");
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonElement cityId = locations.has(ip) ? locations.get(ip) : locations.get("default");
        JsonObject city = cityId == null ? null : byId("cities", "id", cityId.getAsLong());
        if (city == null) {
            throw new Refused(404, "No location for " + ip);
        }
        return city;
    }

    /** The newest global op for the radio decides; without one, the radio's own flag. */
    private boolean isHidden(JsonObject radio) {
        boolean hidden = radio.get("hidden").getAsBoolean();
        long newest = Long.MIN_VALUE;
        for (JsonElement e : array(data, "global_ops")) {
            JsonObject op = e.getAsJsonObject();
            if (op.get("id").getAsLong() == radio.get("id").getAsLong() && op.get("updated_at").getAsLong() > newest) {
                newest = op.get("updated_at").getAsLong();
                hidden = op.get("hidden").getAsBoolean();
            }
        }
        return hidden;
    }

    private int order(JsonObject radio) {
        return radio.get("n_ord").getAsInt();
    }

    private static boolean inRegion(JsonObject radio, String region) {
        for (String code : radio.get("geolocation_codes").getAsString().split("[,\\s]+")) {
            if (code.equalsIgnoreCase(region)) {
                return true;
            }
        }
        return false;
    }

    /** A radio's name, its genres' names in every language, and its cities and their regions. */
    private String radioText(JsonObject radio, String locale) {
        StringBuilder text = new StringBuilder(radio.get("name").getAsString());
        for (JsonElement genreId : array(radio, "genres")) {
            JsonObject genre = byId("genres", "id", genreId.getAsLong());
            if (genre != null) {
                JsonElement name = genre.get("name");
                if (name.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : name.getAsJsonObject().entrySet()) {
                        text.append(' ').append(entry.getValue().getAsString());
                    }
                } else {
                    text.append(' ').append(localized(name, locale));
                }
            }
        }
        for (JsonElement c : array(radio, "cities")) {
            JsonObject city = byId("cities", "id", c.getAsJsonObject().get("city_id").getAsLong());
            if (city != null) {
                text.append(' ').append(city.get("name").getAsString());
                JsonObject state = byId("states", "id", city.get("state_id").getAsLong());
                if (state != null) {
                    text.append(' ').append(state.get("name").getAsString());
                }
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static boolean matches(String text, String[] words) {
        for (String word : words) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject radioItem(JsonObject radio) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "radio");
        item.add("radio_id", radio.get("id"));
        return item;
    }

    private JsonObject tab(String type, String locale, JsonArray items) {
        JsonObject tab = new JsonObject();
        JsonObject names = data.getAsJsonObject("tab_names");
        tab.addProperty("name", names != null && names.has(type) ? localized(names.get(type), locale) : type);
        tab.addProperty("type", type);
        tab.add("items", items);
        return tab;
    }

    /**
     * A name given as a plain string, or as an object of language codes: the locale's language
     * ("nb_NO" gives "nb"; Norwegian "no" reads as "nb"), else English, else the first.
     */
    static String localized(JsonElement name, String locale) {
        if (name == null || name.isJsonNull()) {
            return "";
        }
        if (!name.isJsonObject()) {
            return name.getAsString();
        }
        JsonObject names = name.getAsJsonObject();
        String language = locale == null ? "" : locale.split("[_-]")[0].toLowerCase(Locale.ROOT);
        if (language.equals("no") || language.equals("nn")) {
            language = "nb";
        }
        if (names.has(language)) {
            return names.get(language).getAsString();
        }
        if (names.has("en")) {
            return names.get("en").getAsString();
        }
        for (Map.Entry<String, JsonElement> entry : names.entrySet()) {
            return entry.getValue().getAsString();
        }
        return "";
    }

    private JsonObject byId(String table, String field, Object value) {
        for (JsonElement e : array(data, table)) {
            JsonObject row = e.getAsJsonObject();
            JsonElement v = row.get(field);
            if (v == null || v.isJsonNull()) {
                continue;
            }
            if (value instanceof Long ? v.getAsLong() == (Long) value : v.getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Paths of the data (starting with /) become URLs of this server, as the client reached it. */
    private void absolutize(HttpExchange ex, JsonObject row, String... fields) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + getPort();
        }
        for (String field : fields) {
            JsonElement v = row.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                row.addProperty(field, "http://" + host + v.getAsString());
            }
        }
    }

    /** Whether some string value in the data is exactly this path. */
    private static boolean namedInData(JsonElement e, String path) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (namedInData(entry.getValue(), path)) {
                    return true;
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (namedInData(item, path)) {
                    return true;
                }
            }
        } else if (e.isJsonPrimitive()) {
            return e.getAsString().equals(path);
        }
        return false;
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject body(HttpExchange ex) throws IOException, Refused {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new Refused(400, "A JSON object is expected");
            }
            return e.getAsJsonObject();
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
