// Part of the backend stand-in (see BackendServer): the calls between users that galbedex.lib offers
// its callers (calls, vibration, locations, friends and couples, shared maps, credit queries). The
// state is kept in memory, per user id; BackendServer routes a logged-in user's request here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class SocialRoutes {
    /** What the routes need of the server's users. */
    interface Users {
        String idOf(String username);

        String nameOf(String userId);

        void message(String userId, String title, String content);
    }

    /** A refused request: the envelope's code and message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final Users users;
    private final Gson gson = new Gson();
    private final AtomicInteger nextId = new AtomicInteger(1);
    // calls
    private final Map<String, Set<String>> callAsks = new HashMap<>();          // callee -> callers asking
    private final Map<String, Set<String>> callAllowed = new HashMap<>();       // caller -> callees who agreed
    private final Map<String, JsonObject> channels = new HashMap<>();          // active calls by channel id
    private final Map<String, List<JsonObject>> callRecords = new HashMap<>();
    private final Map<String, Integer> callSeconds = new HashMap<>();
    private final Map<String, List<JsonObject>> contacts = new HashMap<>();
    // vibration of a couple's phone: user -> {mode, level, state}
    private final Map<String, JsonObject> vibrations = new HashMap<>();
    // locations
    private final Map<String, JsonObject> latest = new HashMap<>();
    private final Map<String, List<JsonObject>> paths = new HashMap<>();
    private final Map<String, Set<String>> locateRequests = new HashMap<>();   // observed -> observers asking
    private final Map<String, Set<String>> observers = new HashMap<>();        // observed -> allowed observers
    private final Map<String, Set<String>> uploadRequests = new HashMap<>();   // observed -> observers waiting
    // friends and couples
    private final Map<String, List<JsonObject>> friends = new HashMap<>();
    private final Map<String, Set<String>> bindRequests = new HashMap<>();     // target -> requesters
    private final Map<String, JsonObject> couples = new HashMap<>();           // user -> the couple's record
    // shared maps and their parts (kind -> id -> object)
    private final Map<Integer, JsonObject> maps = new LinkedHashMap<>();
    private final Map<Integer, Set<String>> members = new HashMap<>();
    private final Map<String, Set<Integer>> mapInvites = new HashMap<>();      // invitee -> "inviter/map"
    private final Map<String, Map<Integer, JsonObject>> parts = new HashMap<>();
    // credit queries
    private final Map<String, Integer> creditTimes = new HashMap<>();
    private final Map<String, String> creditSessions = new HashMap<>();        // session -> user

    SocialRoutes(JsonObject data, Users users) {
        this.data = data;
        this.users = users;
    }

    /** The state of the vibration asked of this user's phone, e.g. "1/3 running", or null. */
    synchronized String vibrationOf(String userId) {
        JsonObject v = vibrations.get(userId);
        return v == null ? null : v.get("mode").getAsInt() + "/" + v.get("level").getAsInt() + " " + v.get("state").getAsString();
    }

    /** The reply's data for the call, or null when the call is not one of these. */
    synchronized JsonElement route(String name, JsonElement request, String me) throws Refusal {
        JsonObject req = request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
        switch (name) {
            // ---- calls ----
            case "askIfCanCall": {
                String callee = existing(str(req, "phone"));
                set(callAsks, callee).add(me);
                users.message(callee, "通话请求", users.nameOf(me) + "请求与你通话");
                return JsonNull.INSTANCE;
            }
            case "notifyIfCanCall": {
                String caller = str(req, "fromUserId");
                if (!set(callAsks, me).remove(caller)) {
                    throw new Refusal(400, "没有该通话请求");
                }
                if (req.get("canCall").getAsBoolean()) {
                    set(callAllowed, caller).add(me);
                }
                users.message(caller, "通话请求", users.nameOf(me) + (req.get("canCall").getAsBoolean() ? "同意了通话" : "拒绝了通话：" + str(req, "reason")));
                return JsonNull.INSTANCE;
            }
            case "dial": {
                String callee = existing(str(req, "phone"));
                if (!set(callAllowed, me).contains(callee)) {
                    throw new Refusal(400, "对方未同意通话");
                }
                if (remainingSeconds(me) <= 0) {
                    throw new Refusal(400, "通话时长不足");
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId.getAndIncrement());
                record.addProperty("phone", str(req, "phone"));
                record.addProperty("channelId", str(req, "channelId"));
                record.addProperty("duration", 0);
                record.addProperty("startTime", System.currentTimeMillis());
                record.addProperty("caller", me);
                record.addProperty("callee", callee);
                list(callRecords, me).add(0, record);
                channels.put(str(req, "channelId"), record);
                return JsonNull.INSTANCE;
            }
            case "notifyCallEnd": {
                JsonObject record = channel(req, me);
                int duration = req.get("duration").getAsInt();
                record.addProperty("duration", duration);
                callSeconds.put(record.get("caller").getAsString(), Math.max(0, remainingSeconds(record.get("caller").getAsString()) - duration));
                channels.remove(str(req, "channelId"));
                return JsonNull.INSTANCE;
            }
            case "notifyRefuseAnswerCall": {
                channel(req, me);
                channels.remove(str(req, "channelId"));
                users.message(str(req, "targetUserId"), "通话", users.nameOf(me) + "拒绝接听");
                return JsonNull.INSTANCE;
            }
            case "getCallRemainingDuration": {
                JsonObject json = new JsonObject();
                json.addProperty("seconds", remainingSeconds(me));
                return json;
            }
            case "getCallRecords":
                return page(list(callRecords, me), intOf(req, "page", 1), intOf(req, "size", 20));
            case "getPanoTokenInfo": {
                JsonObject record = channel(req, me);
                JsonObject json = new JsonObject();
                json.addProperty("channelId", record.get("channelId").getAsString());
                json.addProperty("token", UUID.nameUUIDFromBytes((record.get("channelId").getAsString() + "/" + me).getBytes()).toString());
                json.addProperty("expireTime", record.get("startTime").getAsLong() + 3600_000L);
                return json;
            }
            case "getCallContactList":
                return gson.toJsonTree(list(contacts, me));
            case "addCallContact": {
                if (str(req, "phone").isEmpty()) {
                    throw new Refusal(400, "手机号不能为空");
                }
                JsonObject contact = new JsonObject();
                contact.addProperty("id", nextId.getAndIncrement());
                contact.addProperty("name", str(req, "name"));
                contact.addProperty("phone", str(req, "phone"));
                list(contacts, me).add(contact);
                return JsonNull.INSTANCE;
            }
            case "deleteCallContact":
                remove(list(contacts, me), req.get("id").getAsInt(), "联系人不存在");
                return JsonNull.INSTANCE;
            // ---- vibration of the couple's phone ----
            case "startVibrate": {
                JsonObject v = new JsonObject();
                v.addProperty("mode", req.get("mode").getAsInt());
                v.addProperty("level", req.get("level").getAsInt());
                v.addProperty("state", "requested");
                vibrations.put(partner(me), v);
                return JsonNull.INSTANCE;
            }
            case "stopVibrate":
                vibration(partner(me)).addProperty("state", "stopping");
                return JsonNull.INSTANCE;
            case "notifyVibrateRunning":
                vibration(me).addProperty("state", "running");
                return JsonNull.INSTANCE;
            case "notifyVibrateStopped":
                vibration(me).addProperty("state", "stopped");
                return JsonNull.INSTANCE;
            // ---- locations ----
            case "uploadCurrentLocation":
                locate(me, req);
                uploadRequests.remove(me);
                return JsonNull.INSTANCE;
            case "notifyLocationToHalf": {
                String partner = partner(me);
                locate(me, req);
                users.message(partner, "位置", users.nameOf(me) + "在" + str(req, "address"));
                return JsonNull.INSTANCE;
            }
            case "uploadLocationBatch":
                for (JsonElement point : request.getAsJsonArray()) {
                    list(paths, me).add(point.getAsJsonObject());
                }
                return JsonNull.INSTANCE;
            case "requestUploadLocation": {
                String target = observable(me, str(req, "targetId"));
                set(uploadRequests, target).add(me);
                users.message(target, "位置", "请上传位置");
                return JsonNull.INSTANCE;
            }
            case "getLocationPath": {
                String target = observable(me, str(req, "userId"));
                List<JsonObject> points = new ArrayList<>();
                for (JsonObject point : list(paths, target)) {
                    long time = point.get("time").getAsLong();
                    if (time >= req.get("startTime").getAsLong() && time <= req.get("endTime").getAsLong()) {
                        points.add(point);
                    }
                }
                return page(points, intOf(req, "page", 1), intOf(req, "size", 20)).get("records");
            }
            case "getLocationAuthorizedList": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Set<String>> entry : observers.entrySet()) {
                    if (entry.getValue().contains(me)) {
                        JsonObject json = new JsonObject();
                        json.addProperty("userId", entry.getKey());
                        json.addProperty("username", users.nameOf(entry.getKey()));
                        list.add(json);
                    }
                }
                return list;
            }
            case "requestLocateFriend": {
                String target = existing(str(req, "username"));
                set(locateRequests, target).add(me);
                users.message(target, "定位请求", users.nameOf(me) + "请求查看你的位置");
                return JsonNull.INSTANCE;
            }
            case "replyLocationRequest": {
                String observer = str(req, "observerId");
                if (!set(locateRequests, me).remove(observer)) {
                    throw new Refusal(400, "没有该定位请求");
                }
                if (req.get("agree").getAsBoolean()) {
                    set(observers, me).add(observer);
                    befriend(me, observer);
                }
                return JsonNull.INSTANCE;
            }
            case "requestFriendCurrentLocation":
            case "getLatestLocation": {
                String target = observable(me, str(req, name.equals("getLatestLocation") ? "userId" : "observedId"));
                JsonObject location = latest.get(target);
                if (location == null) {
                    throw new Refusal(404, "暂无位置");
                }
                return location;
            }
            case "getTencentMapWebApiSecretKey": {
                JsonElement secret = data.getAsJsonObject("tencentMapKeys").get(str(req, "mapKey"));
                if (secret == null) {
                    throw new Refusal(404, "地图Key不存在");
                }
                return secret;
            }
            // ---- friends and couples ----
            case "getFriendList":
                return gson.toJsonTree(list(friends, me));
            case "deleteFriend": {
                JsonObject friend = remove(list(friends, me), req.get("id").getAsInt(), "好友不存在");
                String other = friend.get("userId").getAsString();
                list(friends, other).removeIf(f -> f.get("userId").getAsString().equals(me));
                set(observers, me).remove(other);
                set(observers, other).remove(me);
                return JsonNull.INSTANCE;
            }
            case "bindCouple": {
                String target = couples.containsKey(me) ? me : existing(str(req, "username"));
                if (couples.containsKey(target)) {
                    throw new Refusal(400, "已绑定情侣");
                }
                set(bindRequests, target).add(me);
                users.message(target, "情侣绑定", users.nameOf(me) + "请求与你绑定情侣");
                return JsonNull.INSTANCE;
            }
            case "replyBindCoupleRequest": {
                String requester = str(req, "reqUserId");
                if (!set(bindRequests, me).remove(requester)) {
                    throw new Refusal(400, "没有该绑定请求");
                }
                if (req.get("agree").getAsBoolean() && !couples.containsKey(requester) && !couples.containsKey(me)) {
                    JsonObject couple = new JsonObject();
                    couple.addProperty("id", nextId.getAndIncrement());
                    couple.addProperty("a", me);
                    couple.addProperty("b", requester);
                    couple.addProperty("bindTime", System.currentTimeMillis());
                    couples.put(me, couple);
                    couples.put(requester, couple);
                    befriend(me, requester);
                }
                return JsonNull.INSTANCE;
            }
            case "getCouple": {
                JsonObject couple = couples.get(me);
                if (couple == null) {
                    return JsonNull.INSTANCE;
                }
                String other = partner(me);
                JsonObject json = new JsonObject();
                json.add("id", couple.get("id"));
                json.addProperty("userId", other);
                json.addProperty("username", users.nameOf(other));
                json.add("bindTime", couple.get("bindTime"));
                return json;
            }
            case "unbindCouple": {
                JsonObject couple = couples.get(me);
                if (couple == null || couple.get("id").getAsInt() != req.get("coupleId").getAsInt()) {
                    throw new Refusal(404, "情侣关系不存在");
                }
                couples.remove(couple.get("a").getAsString());
                couples.remove(couple.get("b").getAsString());
                return JsonNull.INSTANCE;
            }
            case "pokeCouple": {
                // the same path carries a call for help to the ids given, with the caller's place
                if (req.has("ids")) {
                    JsonElement location = req.get("location");
                    String where = location == null ? "" : "，位置：" + str(location.getAsJsonObject(), "address");
                    for (JsonElement id : req.getAsJsonArray("ids")) {
                        if (users.nameOf(id.getAsString()) == null) {
                            throw new Refusal(404, "用户不存在");
                        }
                        users.message(id.getAsString(), "求助", users.nameOf(me) + "向你求助" + where);
                    }
                    return JsonNull.INSTANCE;
                }
                users.message(partner(me), "戳一戳", users.nameOf(me) + "戳了你一下");
                return JsonNull.INSTANCE;
            }
            // ---- shared maps ----
            case "createMockMap": {
                if (str(req, "name").isEmpty()) {
                    throw new Refusal(400, "名称不能为空");
                }
                JsonObject map = new JsonObject();
                map.addProperty("id", nextId.getAndIncrement());
                map.addProperty("name", str(req, "name"));
                map.addProperty("ownerId", me);
                maps.put(map.get("id").getAsInt(), map);
                members.put(map.get("id").getAsInt(), new HashSet<>());
                return map;
            }
            case "getMockMapList": {
                JsonArray list = new JsonArray();
                for (JsonObject map : maps.values()) {
                    if (visible(map, me)) {
                        list.add(map);
                    }
                }
                return list;
            }
            case "getMockMap":
                return map(req, me, false);
            case "updateMockMap":
                map(req, me, true).addProperty("name", str(req, "name"));
                return JsonNull.INSTANCE;
            case "deleteMockMap": {
                int mapId = map(req, me, true).get("id").getAsInt();
                maps.remove(mapId);
                members.remove(mapId);
                for (Map<Integer, JsonObject> kind : parts.values()) {
                    kind.values().removeIf(part -> part.get("mapId").getAsInt() == mapId);
                }
                return JsonNull.INSTANCE;
            }
            case "getMockMarkerList":
                return partsOf("marker", map(req, me, false));
            case "getMockRouteList":
                return partsOf("route", map(req, me, false));
            case "getMockPolygonList":
                return partsOf("polygon", map(req, me, false));
            case "addMockMarker":
            case "createMockRoute":
            case "createMockPolygon": {
                map(req, me, false);
                JsonObject part = req.deepCopy();
                part.addProperty("id", nextId.getAndIncrement());
                kind(name).put(part.get("id").getAsInt(), part);
                return JsonNull.INSTANCE;
            }
            case "updateMockMarker":
            case "updateMockRoute":
            case "updateMockPolygon": {
                JsonObject part = kind(name).get(intOf(req, "id", -1));
                if (part == null) {
                    throw new Refusal(404, "不存在");
                }
                map(part, me, false);
                for (Map.Entry<String, JsonElement> field : req.entrySet()) {
                    if (!field.getKey().equals("id") && !field.getKey().equals("mapId")) {
                        part.add(field.getKey(), field.getValue());
                    }
                }
                return JsonNull.INSTANCE;
            }
            case "deleteMockMarker":
            case "deleteMockRoute":
            case "deleteMockPolygon": {
                String key = name.equals("deleteMockMarker") ? "markerId" : name.equals("deleteMockRoute") ? "routeId" : "polygonId";
                JsonObject part = kind(name).get(intOf(req, key, -1));
                if (part == null) {
                    throw new Refusal(404, "不存在");
                }
                map(part, me, false);
                kind(name).remove(part.get("id").getAsInt());
                return JsonNull.INSTANCE;
            }
            case "getMockMapMemberList": {
                JsonObject map = map(req, me, false);
                JsonArray list = new JsonArray();
                for (String member : members.get(map.get("id").getAsInt())) {
                    JsonObject json = new JsonObject();
                    json.add("mapId", map.get("id"));
                    json.addProperty("userId", member);
                    json.addProperty("username", users.nameOf(member));
                    list.add(json);
                }
                return list;
            }
            case "addMockMapMember": {
                JsonObject map = map(req, me, true);
                members.get(map.get("id").getAsInt()).add(existing(str(req, "username")));
                return JsonNull.INSTANCE;
            }
            case "deleteMockMapMember": {
                JsonObject map = map(req, me, true);
                if (!members.get(map.get("id").getAsInt()).remove(str(req, "userId"))) {
                    throw new Refusal(404, "成员不存在");
                }
                return JsonNull.INSTANCE;
            }
            case "addMockMapMemberRequest": {
                JsonObject map = map(req, me, true);
                String invitee = existing(str(req, "username"));
                set(mapInvites, invitee).add(map.get("id").getAsInt());
                users.message(invitee, "地图邀请", users.nameOf(me) + "邀请你加入" + map.get("name").getAsString());
                return JsonNull.INSTANCE;
            }
            case "replyMockMapMemberRequest": {
                int mapId = intOf(req, "mapId", -1);
                JsonObject map = maps.get(mapId);
                if (map == null || !map.get("ownerId").getAsString().equals(str(req, "inviterId"))
                        || !set(mapInvites, me).remove(mapId)) {
                    throw new Refusal(400, "没有该邀请");
                }
                if (req.get("agree").getAsBoolean()) {
                    members.get(mapId).add(me);
                }
                return JsonNull.INSTANCE;
            }
            // ---- credit queries ----
            case "queryCompanyFullInfo": {
                String keyword = str(req, "keyword");
                for (JsonElement company : data.getAsJsonArray("companies")) {
                    String companyName = company.getAsJsonObject().get("name").getAsString();
                    if (!keyword.isEmpty() && (companyName.contains(keyword)
                            || keyword.equals(company.getAsJsonObject().get("creditCode").getAsString()))) {
                        return company;
                    }
                }
                throw new Refusal(404, "未查询到企业");
            }
            case "getPersonalCreditAvailableTimes":
                return new JsonPrimitive(creditTimesOf(me));
            case "queryPersonalCredit": {
                if (creditTimesOf(me) <= 0) {
                    throw new Refusal(400, "查询次数不足");
                }
                String idCard = str(req, "idCard");
                if (!idCard.matches("\\d{17}[\\dXx]")) {
                    throw new Refusal(400, "身份证号不正确");
                }
                int cases = 0;
                for (JsonElement record : data.getAsJsonArray("creditCases")) {
                    JsonObject json = record.getAsJsonObject();
                    if (json.get("idCard").getAsString().equalsIgnoreCase(idCard) && json.get("name").getAsString().equals(str(req, "name"))) {
                        cases++;
                    }
                }
                String session = UUID.randomUUID().toString();
                creditSessions.put(session, me);
                JsonObject json = new JsonObject();
                json.addProperty("session", session);
                json.addProperty("name", str(req, "name"));
                json.addProperty("caseCount", cases);
                return json;
            }
            case "completePersonalCreditQuery": {
                if (!me.equals(creditSessions.remove(str(req, "session")))) {
                    throw new Refusal(404, "查询不存在");
                }
                creditTimes.put(me, creditTimesOf(me) - 1);
                return JsonNull.INSTANCE;
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private static String str(JsonObject req, String name) {
        JsonElement value = req.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(JsonObject req, String name, int defaultValue) {
        JsonElement value = req.get(name);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static JsonObject remove(List<JsonObject> list, int id, String missing) throws Refusal {
        for (JsonObject item : list) {
            if (item.get("id").getAsInt() == id) {
                list.remove(item);
                return item;
            }
        }
        throw new Refusal(404, missing);
    }

    private JsonObject page(List<JsonObject> all, int page, int size) {
        JsonObject json = new JsonObject();
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            records.add(all.get(i));
        }
        json.add("records", records);
        json.addProperty("total", all.size());
        json.addProperty("current", page);
        json.addProperty("size", size);
        return json;
    }

    private String existing(String username) throws Refusal {
        String id = users.idOf(username);
        if (id == null) {
            throw new Refusal(404, "用户不存在");
        }
        return id;
    }

    private int remainingSeconds(String userId) {
        return callSeconds.computeIfAbsent(userId, k -> data.get("callSeconds").getAsInt());
    }

    private int creditTimesOf(String userId) {
        return creditTimes.computeIfAbsent(userId, k -> data.get("personalCreditTimes").getAsInt());
    }

    /** The active call of this channel, which the user must be in. */
    private JsonObject channel(JsonObject req, String me) throws Refusal {
        JsonObject record = channels.get(str(req, "channelId"));
        if (record == null || !(me.equals(record.get("caller").getAsString()) || me.equals(record.get("callee").getAsString()))) {
            throw new Refusal(404, "通话不存在");
        }
        return record;
    }

    private String partner(String me) throws Refusal {
        JsonObject couple = couples.get(me);
        if (couple == null) {
            throw new Refusal(400, "未绑定情侣");
        }
        return couple.get("a").getAsString().equals(me) ? couple.get("b").getAsString() : couple.get("a").getAsString();
    }

    private JsonObject vibration(String userId) throws Refusal {
        JsonObject v = vibrations.get(userId);
        if (v == null) {
            throw new Refusal(400, "没有振动请求");
        }
        return v;
    }

    private void locate(String me, JsonObject req) {
        JsonObject location = new JsonObject();
        location.addProperty("userId", me);
        for (String field : new String[]{"latitude", "longitude", "address", "time"}) {
            if (req.has(field)) {
                location.add(field, req.get(field));
            }
        }
        latest.put(me, location);
        if (req.has("time")) {
            list(paths, me).add(location);
        }
    }

    /** The target, if the user may see where it is: itself, or a user who allowed it. */
    private String observable(String me, String target) throws Refusal {
        if (!me.equals(target) && !set(observers, target).contains(me)) {
            throw new Refusal(400, "对方未授权");
        }
        return target;
    }

    private void befriend(String a, String b) {
        if (list(friends, a).stream().noneMatch(f -> f.get("userId").getAsString().equals(b))) {
            for (String[] pair : new String[][]{{a, b}, {b, a}}) {
                JsonObject friend = new JsonObject();
                friend.addProperty("id", nextId.getAndIncrement());
                friend.addProperty("userId", pair[1]);
                friend.addProperty("username", users.nameOf(pair[1]));
                list(friends, pair[0]).add(friend);
            }
        }
    }

    private boolean visible(JsonObject map, String me) {
        return map.get("ownerId").getAsString().equals(me) || members.get(map.get("id").getAsInt()).contains(me);
    }

    /** The map that the request names by "mapId"; owner: only its owner may change it. */
    private JsonObject map(JsonObject req, String me, boolean owner) throws Refusal {
        JsonObject map = maps.get(intOf(req, "mapId", -1));
        if (map == null || !visible(map, me)) {
            throw new Refusal(404, "地图不存在");
        }
        if (owner && !map.get("ownerId").getAsString().equals(me)) {
            throw new Refusal(400, "无权限");
        }
        return map;
    }

    private Map<Integer, JsonObject> kind(String name) {
        String kind = name.endsWith("Marker") ? "marker" : name.endsWith("Route") ? "route" : "polygon";
        return parts.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    private JsonArray partsOf(String kind, JsonObject map) {
        JsonArray list = new JsonArray();
        for (JsonObject part : parts.computeIfAbsent(kind, k -> new LinkedHashMap<>()).values()) {
            if (part.get("mapId").getAsInt() == map.get("id").getAsInt()) {
                list.add(part);
            }
        }
        return list;
    }
}
