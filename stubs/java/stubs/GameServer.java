// Stand-in for the game's servers, on 127.0.0.1 at a free port (JDK's HttpServer): guest sign-in,
// log intake, the voice picker in front of the voice server stand-in, the auth server's channel
// links (with the Facebook stand-in's tokens), the prohibited-word lists, a plain game guide page,
// and Google Speech's recognize (whose fixed https address SpeechUrlHandler sends here). Every
// answer is computed from what was sent or stored here.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class GameServer {

    private final String gameCode;
    private final HttpServer server;
    private final String url;

    /** Player ID by device key, and player ID by game token. */
    private final Map<String, String> players = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** The mark that replaces prohibited words, given in the URL table when set. */
    public volatile String prohibitedMark;

    /** Prohibited words (one a line) by language; each list is offered in the URL table. */
    public final Map<String, String> prohibitedWords = new ConcurrentHashMap<>();

    /** Facebook's users, whose tokens the auth part reads. */
    public final Facebook facebook = new Facebook();

    /** Channel user ID to player, by channel code; the ID key that the answers use, by channel code. */
    private final Map<String, Map<String, String>> links = new ConcurrentHashMap<>();
    private static final Map<String, String> ID_KEYS = Map.of("1", "facebookKey");

    /** The key that Google Speech's recognize takes. */
    public volatile String speechKey = "speech-key";

    /** The voice server the picker sends players to, and the address it gives for it. */
    public final VoiceServer voice;
    public volatile String voiceHost = "127.0.0.1";

    /** Every platform log received, as sent. */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    public GameServer(String gameCode) throws IOException {
        this.gameCode = gameCode;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/session/guest", exchange -> answer(exchange, () -> signIn(readJSON(exchange))));
        server.createContext("/log", exchange -> answer(exchange, () -> log(exchange)));
        server.createContext("/voice/", exchange -> answer(exchange, () -> pickVoiceChannel(exchange)));
        server.createContext("/auth/", exchange -> answer(exchange, () -> auth(exchange)));
        server.createContext("/words/", this::words);
        server.createContext("/guide", this::guide);
        server.createContext("/v1/speech:recognize", exchange -> answer(exchange, () -> recognize(exchange)));
        voice = new VoiceServer();
        SpeechUrlHandler.route(url);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
        voice.close();
    }

    /** The player a game token was given to, null for a token this server never gave. */
    public String playerOf(String gameToken) {
        return gameToken == null ? null : tokens.get(gameToken);
    }

    private JSONObject signIn(JSONObject request) throws JSONException {
        if (!gameCode.equals(request.optString("gameCode"))) {
            return error(1, "unknown game code: " + request.optString("gameCode"));
        }
        String deviceKey = request.optString("deviceKey");
        if (deviceKey.isEmpty()) {
            return error(2, "deviceKey is empty");
        }
        String playerID = players.computeIfAbsent(deviceKey, key -> String.format("P%08d", players.size() + 1));
        String gameToken = UUID.randomUUID().toString();
        tokens.put(gameToken, playerID);

        JSONObject urls = new JSONObject();
        urls.put("logUrl", url + "/log");
        urls.put("voicetalkPickerUrl", url + "/voice");
        urls.put("authUrl", url + "/auth");
        urls.put("gameGuideUrl", url + "/guide");
        if (prohibitedMark != null) {
            urls.put("talkProhibitedMark", prohibitedMark);
        }
        for (String language : prohibitedWords.keySet()) {
            urls.put("prohibitedWordsStates_" + language, url + "/words/" + wordsFile(language));
        }
        JSONObject resultData = new JSONObject();
        resultData.put("playerId", playerID);
        resultData.put("gameToken", gameToken);
        resultData.put("urls", urls);
        return new JSONObject().put("errorCode", 0).put("resultData", resultData);
    }

    private JSONObject log(HttpExchange exchange) throws IOException, JSONException {
        String player = playerOf(exchange.getRequestHeaders().getFirst("gameToken"));
        if (player == null) {
            return error(3, "invalid game token");
        }
        logs.add(readJSON(exchange));
        return new JSONObject().put("errorCode", 0);
    }

    /**
     * GET /voice/{gameCode}/channel?pid=&roomTag=&roomType=FREE|BROADCAST with the gameToken
     * header: the room's channel on the voice server and a token for the player.
     */
    private JSONObject pickVoiceChannel(HttpExchange exchange) throws JSONException {
        if (playerOf(exchange.getRequestHeaders().getFirst("gameToken")) == null) {
            return error(3, "invalid game token", "gameToken");
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length != 4 || !path[3].equals("channel") || !gameCode.equals(path[2])) {
            return error(4, "unknown game or path", exchange.getRequestURI().getPath());
        }
        Map<String, String> query = query(exchange);
        String player = query.get("pid");
        String roomTag = query.get("roomTag");
        String roomType = query.get("roomType");
        if (player == null || player.isEmpty() || roomTag == null || roomTag.isEmpty()) {
            return error(5, "pid and roomTag are needed", "query");
        }
        if (!"FREE".equals(roomType) && !"BROADCAST".equals(roomType)) {
            return error(6, "unknown roomType", String.valueOf(roomType));
        }
        String[] channel = voice.pick(gameCode, roomTag, "FREE".equals(roomType) ? 0 : 1, player);
        JSONObject resultData = new JSONObject();
        resultData.put("channelId", Integer.parseInt(channel[0]));
        resultData.put("serverIp", voiceHost);
        resultData.put("serverPort", String.valueOf(voice.getPort()));
        resultData.put("token", channel[1]);
        return new JSONObject().put("errorCode", 0).put("resultData", resultData);
    }

    /**
     * POST /auth/channel, /auth/players and /auth/profiles with the gameToken header: link the
     * user of a channel access token to a player, and look up the players of channel IDs.
     */
    private JSONObject auth(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = readJSON(exchange);
        if (playerOf(exchange.getRequestHeaders().getFirst("gameToken")) == null) {
            return authAnswer(401, "invalid gameToken", 1000);
        }
        String channelCode = request.optString("channelCode");
        String idKey = ID_KEYS.get(channelCode);
        if (idKey == null || !gameCode.equals(request.optString("gameCode"))) {
            return authAnswer(400, "unknown channel or game", 1001);
        }
        Map<String, String> channelLinks = links.computeIfAbsent(channelCode, code -> new ConcurrentHashMap<>());
        JSONArray players = new JSONArray();
        switch (exchange.getRequestURI().getPath()) {
            case "/auth/channel": {
                String user = facebook.userOf(request.optString("channelAccessToken", null));
                if (user == null) {
                    return authAnswer(401, "invalid channel access token", 1002);
                }
                channelLinks.put(user, request.getString("targetPlayerId"));
                return authAnswer(200, "linked", 0);
            }
            case "/auth/players": {
                String player = channelLinks.get(request.optString("channelId"));
                if (player != null) {
                    players.put(new JSONObject().put("playerId", player));
                }
                return authAnswer(200, "players", 0).put("resultData", new JSONObject().put("players", players));
            }
            case "/auth/profiles": {
                JSONArray channelIDs = request.optJSONArray("channelIds");
                if (channelIDs == null) {
                    return authAnswer(200, "nothing asked", 0).put("resultData", new JSONObject());
                }
                for (int i = 0; i < channelIDs.length(); i++) {
                    String player = channelLinks.get(channelIDs.getString(i));
                    if (player != null) {
                        players.put(new JSONObject().put("playerId", player).put(idKey, channelIDs.getString(i)));
                    }
                }
                return authAnswer(200, "profiles", 0).put("resultData", new JSONObject().put("players", players));
            }
            default:
                return authAnswer(404, "unknown path", 1003);
        }
    }

    private static JSONObject authAnswer(int resultCode, String resultMessage, int errorCode) throws JSONException {
        return new JSONObject().put("resultCode", resultCode).put("resultMessage", resultMessage).put("errorCode", errorCode);
    }

    /** A list's file name changes with its words: prohibited_{hash}_{language}.bin. */
    private String wordsFile(String language) {
        return "prohibited_" + Integer.toHexString(prohibitedWords.get(language).hashCode()) + "_" + language + ".bin";
    }

    /** GET /words/{file}: the list of that file name while it is current, else 404. */
    private void words(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/words/".length());
        byte[] body = new byte[0];
        for (String language : prohibitedWords.keySet()) {
            if (wordsFile(language).equals(file)) {
                body = prohibitedWords.get(language).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** GET /guide?menuID=: a plain page for the menu, with a link that asks for a reward. */
    private void guide(HttpExchange exchange) throws IOException {
        String menu = String.valueOf(query(exchange).get("menuID"));
        byte[] body = ("<html><body><h1>Guide: " + menu.replace("<", "&lt;") + "</h1>"
                + "<p><a href=\"zalvovan://reward\">Claim the reward</a></p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * POST /v1/speech:recognize?key=: its recognition reads the 16-bit samples of the audio
     * content as character codes, zeros skipped. A wrong key is answered with Google's error.
     */
    private JSONObject recognize(HttpExchange exchange) throws IOException, JSONException {
        JSONObject request = readJSON(exchange);
        if (!("key=" + speechKey).equals(exchange.getRequestURI().getQuery())) {
            JSONObject error = new JSONObject().put("code", 400).put("message", "API key not valid").put("status", "INVALID_ARGUMENT");
            return new JSONObject().put("error", error);
        }
        byte[] audio = Base64.getDecoder().decode(request.getJSONObject("audio").getString("content"));
        ShortBuffer samples = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        StringBuilder transcript = new StringBuilder();
        while (samples.hasRemaining()) {
            char c = (char) samples.get();
            if (c != 0) {
                transcript.append(c);
            }
        }
        if (transcript.length() == 0) {
            return new JSONObject();
        }
        JSONObject alternative = new JSONObject().put("transcript", transcript.toString()).put("confidence", 1.0);
        JSONObject result = new JSONObject().put("alternatives", new JSONArray().put(alternative));
        return new JSONObject().put("results", new JSONArray().put(result));
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new java.util.HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), java.net.URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static JSONObject error(int errorCode, String message, String cause) throws JSONException {
        return error(errorCode, message).put("errorCause", cause);
    }

    static JSONObject error(int errorCode, String message) throws JSONException {
        return new JSONObject().put("errorCode", errorCode).put("errorMessage", message);
    }

    static JSONObject readJSON(HttpExchange exchange) throws IOException {
        try {
            String body = read(exchange.getRequestBody());
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    interface Answer {
        JSONObject get() throws IOException, JSONException;
    }

    /**
     * Sends the JSON with status 200, or the code of its "error" object, or 400 when the request
     * could not be read.
     */
    static void answer(HttpExchange exchange, Answer answer) throws IOException {
        byte[] body;
        int status = 200;
        try {
            JSONObject json = answer.get();
            status = json.has("error") ? json.getJSONObject("error").getInt("code") : 200;
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (IOException | JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
