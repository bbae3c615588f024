package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, which can't be had: the feedback chat
 * (guest/...), the survey service (service/ans/...), the device-info upload (deviceInfo/...) and the
 * CDN (any GET). It listens on loopback
 * on a port chosen at start and answers from what the client sent and what it holds: the chat
 * messages per device token, the support content (keywords, auto replies, questions), the
 * surveys and their answers, and the CDN files (held in memory or read from cdnRoot).
 * Start: java server.StandInServer [cdnRoot] prints the base URL; tests call start().
 */
public final class StandInServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    public final HttpServer http;
    public final String baseUrl;

    /** Support content: keyword -> reply text. */
    public final Map<String, String> keywordReplies = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Preset questions, auto replies and replies per question, as the chat client reads them. */
    public final List<Map<String, Object>> questions = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public final List<Map<String, Object>> autoReplies = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public final List<Map<String, Object>> questionReplies = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Chat messages per device token, oldest first, and the newest id each device has loaded. */
    public final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<String, Long> seen = new HashMap<>();
    private long nextMsgId = 1;
    /** Surveys by sid, times each content was opened, and the answers sent. */
    public final Map<Integer, Map<String, Object>> surveys = Collections.synchronizedMap(new HashMap<Integer, Map<String, Object>>());
    public final Map<String, Integer> openedTimes = Collections.synchronizedMap(new HashMap<String, Integer>());
    public final List<Map<String, Object>> answers = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Device-info uploads (deviceInfo/v3/add), as the JSON of their "data" part. */
    public final List<Map<String, Object>> deviceInfos = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** CDN files by path (without leading slash); missing ones are read from cdnRoot. */
    public final Map<String, byte[]> cdnFiles = Collections.synchronizedMap(new HashMap<String, byte[]>());
    public File cdnRoot;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final StandInServer server = new StandInServer(http);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Exception e) {
                server.send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start();
        if (args.length > 0) server.cdnRoot = new File(args[0]);
        System.out.println(server.baseUrl);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod())) {
            String name = path.substring(1);
            byte[] file = cdnFiles.get(name);
            if (file == null && cdnRoot != null && new File(cdnRoot, name).isFile()) file = Files.readAllBytes(new File(cdnRoot, name).toPath());
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        if (path.startsWith("/deviceInfo/")) {
            // Device-info upload: a multipart form whose "data" part is the device's JSON.
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"data\"")) + 4;
            deviceInfos.add(JSON.readValue(body.substring(start, body.indexOf("\r\n--", start)), Map.class));
            send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> req = JSON.readValue(readAll(ex.getRequestBody()), Map.class);
        Object answer = path.startsWith("/guest/") ? chat(path.substring(7), req) : survey(path, req);
        if (answer == null) send(ex, 404, new byte[0]);
        else send(ex, 200, JSON.writeValueAsBytes(answer));
    }

    private synchronized Map<String, Object> addMessage(String token, String content, String type) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgId", nextMsgId++);
        msg.put("content", content);
        msg.put("msgType", type);
        List<Map<String, Object>> list = messages.get(token);
        if (list == null) messages.put(token, list = new ArrayList<>());
        list.add(msg);
        return msg;
    }

    /** Holds a survey and publishes it on the CDN under cdnPath. */
    public void putSurvey(String cdnPath, Map<String, Object> survey) throws IOException {
        surveys.put(((Number) survey.get("sid")).intValue(), survey);
        cdnFiles.put(cdnPath, JSON.writeValueAsBytes(survey));
    }

    /** A support answer to the device with this token, as staff would write it. */
    public Map<String, Object> supportReply(String token, String content) {
        return addMessage(token, content, "SERVICE");
    }

    private Object chat(String call, Map<String, Object> req) {
        String token = String.valueOf(req.get("token"));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call) {
            case "list/kw":
                return new ArrayList<>(keywordReplies.keySet());
            case "list/auto/reply":
                out.put("qList", questions);
                out.put("rList", autoReplies);
                out.put("qtrList", questionReplies);
                return out;
            case "message2": {
                long after = ((Number) req.get("msgId")).longValue();
                List<Map<String, Object>> newer = new ArrayList<>();
                synchronized (this) {
                    List<Map<String, Object>> list = messages.get(token);
                    if (list != null) for (Map<String, Object> m : list) if ((Long) m.get("msgId") > after) newer.add(0, m);
                    if (!newer.isEmpty()) seen.put(token, (Long) newer.get(0).get("msgId"));
                }
                out.put("msgs", newer);
                return out;
            }
            case "message/send":
                out.put("msgId", addMessage(token, String.valueOf(req.get("msg")), "USER").get("msgId"));
                return out;
            case "auto/msg/send/v2": {
                List<Object> ids = new ArrayList<>();
                for (Map<String, Object> m : (List<Map<String, Object>>) req.get("replyMsgs")) {
                    ids.add(addMessage(token, String.valueOf(m.get("msgContent")), String.valueOf(m.get("msgType"))).get("msgId"));
                }
                out.put("msgIds", ids);
                return out;
            }
            case "msg/unread": {
                int unread = 0;
                synchronized (this) {
                    Long last = seen.get(token);
                    List<Map<String, Object>> list = messages.get(token);
                    if (list != null) for (Map<String, Object> m : list) {
                        // Staff replies only: the app's own texts, auto replies and bout ends are not news to it.
                        if ("SERVICE".equals(m.get("msgType")) && (last == null || (Long) m.get("msgId") > last)) unread++;
                    }
                }
                out.put("unread", unread);
                return out;
            }
            case "msg/bout/end":
                out.put("msgId", addMessage(token, "", "BOUT_END").get("msgId"));
                return out;
            case "send/kwreply/v2": {
                List<Map<String, Object>> replies = new ArrayList<>();
                for (String key : String.valueOf(req.get("matchedKey")).split("-")) {
                    String text = keywordReplies.get(key);
                    if (text == null) continue;
                    Map<String, Object> msg = addMessage(token, text, "REPLY_KEYWORD");
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("msg", text);
                    reply.put("msgId", msg.get("msgId"));
                    replies.add(reply);
                }
                return replies;
            }
            default:
                return null;
        }
    }

    private Object survey(String path, Map<String, Object> req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", 100);
        int sid = req.get("sid") == null ? -1 : Integer.parseInt(String.valueOf(req.get("sid")));
        Map<String, Object> survey = surveys.get(sid);
        if (path.endsWith("/ans/check")) {
            Map<String, Object> data = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            data.put("enabled", survey != null && now < ((Number) survey.get("endTime")).longValue());
            data.put("sid", sid);
            List<Map<String, Object>> contents = survey == null ? null : (List<Map<String, Object>>) survey.get("svContents");
            data.put("cid", contents == null || contents.isEmpty() ? -1 : contents.get(0).get("contentId"));
            out.put("data", data);
        } else if (path.endsWith("/ans/oc/m")) {
            String key = sid + "/" + req.get("cid");
            Integer times = openedTimes.get(key);
            openedTimes.put(key, times = times == null ? 1 : times + 1);
            out.put("data", times);
        } else if (path.endsWith("/ans/send")) {
            if (survey == null) out.put("resultCode", 101);
            else answers.add(req);
            out.put("data", survey == null ? 0 : 1);
        } else {
            return null;
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    private void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
