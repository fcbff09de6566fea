// Part of the stand-in for the app's backend server: the in-memory state, the seed, and the rules shared by areas.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.ApiError;

/** All state lives here; every request runs under this object's lock. */
final class Store {

    static final class User {
        int id;
        String username, salt, pwHash, pcode = "", phone = "", nickname, logo = "", inviteCode, onlyId;
        int inviterId;
        boolean guideDone, deleted;
        BigDecimal bonus = BigDecimal.ZERO, coins = BigDecimal.ZERO;
        long points;
        long created;
        DelRequest delReq;
        TreeSet<String> signDates = new TreeSet<>();
        Set<String> newbieClaimed = new HashSet<>();
        Map<String, Set<String>> redClaimed = new HashMap<>();
        String redBookDate = "";
    }

    static final class DelRequest {
        int id;
        String reason;
        long time, effectiveAt;
    }

    static final class Sms {
        String id, pcode, mobile, code, purpose;
        long sentAt, expires;
        boolean used;
    }

    static final class Task {
        int id, uid, mnum, cid, tstatus, views;
        String tid, name, astd, customType = "", completionTime, auditCycle, scmt = "";
        long customValue, inTime, reviewAt, endTime;
        BigDecimal wprice = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        List<String[]> steps = new ArrayList<>();
        List<String> astdPics = new ArrayList<>();
        String uploadCountLimit = "3";
    }

    static final class Contribution {
        int id, taskId, uid, tstatus;
        String desc = "", comment = "";
        List<String> imgs = new ArrayList<>(), cloud = new ArrayList<>();
        long takenAt, deadline, submittedAt, auditDeadline, reviewedAt;
        Complaint complaint;
    }

    static final class Complaint {
        String typeName, desc;
        List<String> imgs;
        long time;
    }

    static final class Message {
        int id, uid, state;
        String mtid, status, taskid, title, amount;
        long time;
        List<Map<String, Object>> child = new ArrayList<>();
        boolean read;
    }

    static final class Ledger {
        int id, uid;
        String kind, title, ref, amount;
        long time;
    }

    static final class Account {
        int id, uid;
        String aliacc, aliname, idCard;
    }

    static final class Order {
        String no, payType;
        int uid;
        BigDecimal amount;
        long created;
        boolean paid;
    }

    static final class CloudItem {
        int id, uid, parentId;
        String name;
        boolean dir;
        long size, time;
    }

    final String base;
    final JsonObject seed, config;
    final SecureRandom random = new SecureRandom();
    int nextId = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Object[]> tokens = new HashMap<>(); // token -> {uid, expiresAt}
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<Integer, Contribution> contributions = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Ledger> ledgers = new ArrayList<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, long[]> scanCodes = new HashMap<>(); // key -> {createdAt, uid}
    final Map<Integer, CloudItem> cloud = new LinkedHashMap<>();
    final Map<String, Object[]> files = new HashMap<>(); // "/uploads/x.png" -> {contentType, bytes}
    final Map<String, Uploads.Chunked> chunked = new HashMap<>();

    Store(String base) {
        this.base = base;
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        Uploads.addDefaultAvatar(this);
        loadSeed();
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() {
        Map<String, User> byName = new HashMap<>();
        long t = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(s(o, "username"), s(o, "password"), s(o, "pcode"), s(o, "phone"));
            u.nickname = s(o, "nickname");
            u.inviteCode = s(o, "invite_code");
            u.coins = new BigDecimal(s(o, "coins"));
            u.bonus = new BigDecimal(s(o, "bonus"));
            u.points = o.get("points").getAsLong();
            u.guideDone = true;
            byName.put(u.username, u);
        }
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject();
            Task k = new Task();
            k.id = id();
            k.uid = byName.get(s(o, "by")).id;
            k.tid = s(o, "tid");
            k.name = s(o, "name");
            for (JsonElement st : o.getAsJsonArray("steps")) k.steps.add(new String[]{st.getAsString(), ""});
            k.astd = s(o, "astd");
            k.mnum = o.get("mnum").getAsInt();
            k.wprice = new BigDecimal(s(o, "wprice"));
            k.customType = s(o, "customType");
            k.customValue = k.customType.isEmpty() ? 0 : o.get("customValue").getAsLong();
            k.cid = o.get("cid").getAsInt();
            k.completionTime = s(o, "completion_time");
            k.auditCycle = s(o, "audit_cycle");
            // Seed tasks were published and passed review some hours ago.
            k.inTime = t - o.get("hours_ago").getAsLong() * 3600_000L;
            k.reviewAt = k.inTime;
            k.tstatus = 1;
            k.endTime = k.inTime + k.cid * 86400_000L;
            k.paid = unitValue(k).multiply(BigDecimal.valueOf(k.mnum));
            k.views = o.get("views").getAsInt();
            tasks.put(k.id, k);
        }
    }

    User newUser(String username, String password, String pcode, String phone) {
        User u = new User();
        u.id = 10000 + id();
        u.username = username;
        u.salt = Long.toHexString(random.nextLong());
        u.pwHash = hash(u.salt, password);
        u.pcode = pcode;
        u.phone = phone;
        u.nickname = username;
        u.inviteCode = Integer.toString(u.id, 36).toUpperCase() + (100 + random.nextInt(900));
        u.onlyId = "tgy" + u.id + Long.toHexString(random.nextLong() & 0xffffffL);
        u.created = now();
        users.put(u.id, u);
        // Every new drive starts from the seed's template.
        for (JsonElement e : seed.getAsJsonArray("cloud_template")) addCloud(u.id, 0, e.getAsJsonObject());
        return u;
    }

    private void addCloud(int uid, int parent, JsonObject o) {
        CloudItem c = new CloudItem();
        c.id = id();
        c.uid = uid;
        c.parentId = parent;
        c.name = s(o, "name");
        c.dir = o.has("children");
        c.size = o.has("size") ? o.get("size").getAsLong() : 0;
        c.time = now();
        cloud.put(c.id, c);
        if (c.dir) for (JsonElement e : o.getAsJsonArray("children")) addCloud(uid, c.id, e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- small helpers

    int id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A money field from the client; refuses what does not parse. */
    static BigDecimal dec(String v, String what) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError("0", what + "格式错误");
        }
    }

    static long num(String v, String what) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw new ApiError("0", what + "格式错误");
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String cfg(String k) {
        return s(config, k);
    }

    long cfgLong(String k) {
        return config.get(k).getAsLong();
    }

    JsonArray seedList(String k) {
        return seed.getAsJsonArray(k);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Durations the client sends: "20min", "1h", "24h". */
    static long minutes(String spec) {
        Matcher m = Pattern.compile("^(\\d+)(min|h|d)$").matcher(spec == null ? "" : spec);
        if (!m.find()) return -1;
        long n = Long.parseLong(m.group(1));
        return "min".equals(m.group(2)) ? n : "h".equals(m.group(2)) ? n * 60 : n * 1440;
    }

    /** Image base URL as the client joins it: base + "/uploads/x.png". */
    String imgBase() {
        return base.substring(0, base.length() - 1);
    }

    /** Stored paths are relative; screens that load directly get absolute URLs. */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return imgBase() + (path.startsWith("/") ? path : "/" + path);
    }

    String logo(User u) {
        return url(u.logo.isEmpty() ? Uploads.DEFAULT_AVATAR : u.logo);
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined == null) return out;
        for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    // ---------------------------------------------------------------- users, tokens, SMS

    static String normPcode(String pcode) {
        return pcode == null ? "" : pcode.trim().replace("+", "");
    }

    static void checkPhone(String pcode, String mobile) {
        if (normPcode(pcode).isEmpty()) throw new ApiError("0", "请选择地区");
        boolean ok = "86".equals(normPcode(pcode)) ? mobile.matches("^1\\d{10}$") : mobile.matches("^\\d{5,15}$");
        if (!ok) throw new ApiError("0", "请填写正确的手机号");
    }

    User userByPhone(String pcode, String mobile) {
        for (User u : users.values()) {
            if (!u.deleted && u.phone.equals(mobile) && normPcode(u.pcode).equals(normPcode(pcode))) return u;
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users.values()) if (!u.deleted && u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    User userByToken(String token) {
        Object[] t = tokens.get(token);
        if (t == null) return null;
        if ((Long) t[1] < now()) {
            tokens.remove(token);
            return null;
        }
        User u = users.get((Integer) t[0]);
        return u == null || u.deleted ? null : u;
    }

    String newToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new Object[]{u.id, now() + cfgLong("token_days") * 86400_000L});
        return token;
    }

    /** "Sends" a code: kept per phone and purpose, one send per interval, expiring. */
    Sms sendSms(String pcode, String mobile, String purpose) {
        long t = now();
        for (Sms old : sms.values()) {
            if (old.mobile.equals(mobile) && old.purpose.equals(purpose)
                    && t - old.sentAt < cfgLong("sms_interval_seconds") * 1000) {
                throw new ApiError("0", "验证码发送过于频繁，请稍后再试");
            }
        }
        Sms s = new Sms();
        s.id = "sms" + id() + Integer.toHexString(random.nextInt(0xffff));
        s.pcode = normPcode(pcode);
        s.mobile = mobile;
        s.purpose = purpose;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sentAt = t;
        s.expires = t + cfgLong("sms_expire_minutes") * 60_000L;
        sms.put(s.id, s);
        lastCode.put(mobile, s.code);
        // The SMS gateway is outside; a person running the app reads the code here.
        System.out.println("[sms] +" + s.pcode + " " + mobile + " code " + s.code);
        return s;
    }

    /** Checks a code sent for this phone and purpose; a consumed code cannot be used again. */
    void checkSms(String smsid, String pcode, String mobile, String code, String purpose, boolean consume) {
        if (smsid.isEmpty()) throw new ApiError("0", "请先发送验证码短信");
        if (code.isEmpty()) throw new ApiError("0", "请输入验证码");
        Sms s = sms.get(smsid);
        if (s == null || !s.purpose.equals(purpose) || !s.mobile.equals(mobile)
                || (pcode != null && !s.pcode.equals(normPcode(pcode)))) {
            throw new ApiError("0", "验证码无效，请重新获取");
        }
        if (s.used || s.expires < now()) throw new ApiError("0", "验证码已失效，请重新获取");
        if (!s.code.equals(code)) throw new ApiError("0", "验证码错误");
        if (consume) s.used = true;
    }

    // ---------------------------------------------------------------- ledgers and messages

    void ledger(User u, String kind, String title, String ref, String signedAmount) {
        Ledger l = new Ledger();
        l.id = id();
        l.uid = u.id;
        l.kind = kind;
        l.title = title;
        l.ref = ref == null ? "0" : ref;
        l.amount = signedAmount;
        l.time = now();
        ledgers.add(l);
    }

    static String signed(BigDecimal d) {
        return (d.signum() >= 0 ? "+" : "") + money(d);
    }

    Message message(int uid, int state, String mtid, String status, int taskId, String title, String amount) {
        Message m = new Message();
        m.id = id();
        m.uid = uid;
        m.state = state;
        m.mtid = mtid;
        m.status = status;
        m.taskid = String.valueOf(taskId);
        m.title = title;
        m.amount = amount == null ? "" : amount;
        m.time = now();
        messages.add(m);
        return m;
    }

    static void child(Message m, String name, String value, String color) {
        m.child.add(map("name", name, "value", value, "color", color));
    }

    void addBonus(User u, BigDecimal amount, String title, String ref) {
        u.bonus = u.bonus.add(amount);
        ledger(u, "bonus", title, ref, signed(amount));
        Message m = message(u.id, 3, "8", amount.signum() >= 0 ? "1" : "2", 0, "余额变动：" + title, signed(amount));
        child(m, "当前余额", money(u.bonus) + "元", "333333");
    }

    void addCoins(User u, BigDecimal amount, String title, String ref) {
        u.coins = u.coins.add(amount);
        ledger(u, "coin", title, ref, signed(amount));
        Message m = message(u.id, 3, "11", amount.signum() >= 0 ? "1" : "2", 0, "众包币变动：" + title, signed(amount));
        child(m, "当前众包币", money(u.coins), "333333");
    }

    void addPoints(User u, long points, String title, String ref) {
        u.points += points;
        ledger(u, "point", title, ref, (points >= 0 ? "+" : "") + points);
    }

    // ---------------------------------------------------------------- task rules shared by areas

    JsonObject appendType(String id) {
        for (JsonElement e : seedList("append_types")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject taskType(String id) {
        for (JsonElement e : seedList("task_types")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Coins one passed submission costs the publisher: price + bonus value × its unit cost. */
    BigDecimal unitValue(Task k) {
        BigDecimal v = k.wprice;
        JsonObject a = k.customType.isEmpty() ? null : appendType(k.customType);
        if (a != null) v = v.add(new BigDecimal(s(a, "consume")).multiply(BigDecimal.valueOf(k.customValue)));
        return v;
    }

    /** "0.50元", "0.50元+20福利点", "20福利点". */
    String reward(Task k) {
        StringBuilder sb = new StringBuilder();
        if (k.wprice.signum() > 0) sb.append(money(k.wprice)).append("元");
        JsonObject a = k.customType.isEmpty() ? null : appendType(k.customType);
        if (a != null && k.customValue > 0) {
            if (sb.length() > 0) sb.append("+");
            sb.append(k.customValue).append(s(a, "unit")).append("3".equals(k.customType) ? "" : s(a, "label"));
        }
        return sb.toString();
    }

    List<Contribution> contributionsOf(Task k) {
        List<Contribution> out = new ArrayList<>();
        for (Contribution c : contributions.values()) if (c.taskId == k.id) out.add(c);
        return out;
    }

    int count(Task k, Integer... statuses) {
        List<Integer> st = Arrays.asList(statuses);
        int n = 0;
        for (Contribution c : contributions.values()) if (c.taskId == k.id && st.contains(c.tstatus)) n++;
        return n;
    }

    /** Places still open: taken, waiting for review and passed submissions hold one each. */
    int surplus(Task k) {
        return Math.max(0, k.mnum - count(k, -1, 0, 1));
    }

    /** The user's latest submission on a task, or null. */
    Contribution latest(Task k, int uid) {
        Contribution found = null;
        for (Contribution c : contributions.values()) if (c.taskId == k.id && c.uid == uid) found = c;
        return found;
    }

    void pass(Contribution c, String comment) {
        Task k = tasks.get(c.taskId);
        User w = users.get(c.uid);
        c.tstatus = 1;
        c.comment = comment;
        c.reviewedAt = now();
        if (k.wprice.signum() > 0) addBonus(w, k.wprice, "完成任务奖励", String.valueOf(k.id));
        if ("1".equals(k.customType) && k.customValue > 0) {
            addBonus(w, BigDecimal.valueOf(k.customValue), "任务额外奖励", String.valueOf(k.id));
        } else if ("3".equals(k.customType) && k.customValue > 0) {
            addPoints(w, k.customValue, "任务福利点奖励", String.valueOf(k.id));
        }
        Message m = message(w.id, 1, "1", "1", k.id, "您的投稿已通过", reward(k));
        child(m, "任务名称", k.name, "333333");
        child(m, "任务奖励", reward(k), "ff7207");
    }

    void reject(Contribution c, String reason) {
        Task k = tasks.get(c.taskId);
        c.tstatus = 2;
        c.comment = reason;
        c.reviewedAt = now();
        // The place goes back to the task; on a finished task its coins go back to the publisher.
        if (k.tstatus == 2) addCoins(users.get(k.uid), unitValue(k), "任务结束退回", String.valueOf(k.id));
        Message m = message(c.uid, 1, "2", "2", k.id, "您的投稿未通过", "");
        child(m, "任务名称", k.name, "333333");
        child(m, "拒绝原因", reason, "ff4d4f");
    }

    /** Time-driven rules, applied lazily before each request. */
    void tick() {
        long t = now();
        for (Task k : tasks.values()) if (k.tstatus == 0 && t >= k.reviewAt) review(k);
        for (Contribution c : contributions.values()) {
            if (c.tstatus == -1 && t > c.deadline) {
                c.tstatus = 2;
                c.comment = "超时未提交，任务自动失败";
                c.reviewedAt = t;
                message(c.uid, 1, "3", "2", c.taskId, "任务超时未提交，已自动失败", "");
            } else if (c.tstatus == 0 && t > c.auditDeadline) {
                pass(c, "雇主超时未评标，系统自动通过");
            }
        }
        for (Task k : tasks.values()) {
            if (k.tstatus == 1 && (t >= k.endTime || count(k, 1) >= k.mnum)) finish(k);
        }
        for (User u : users.values()) {
            if (!u.deleted && u.delReq != null && t >= u.delReq.effectiveAt) u.deleted = true;
        }
    }

    /** The platform's review: content with a banned word is refused and the coins go back. */
    private void review(Task k) {
        StringBuilder text = new StringBuilder(k.name).append(k.astd);
        for (String[] st : k.steps) text.append(st[0]);
        for (JsonElement e : seedList("banned_words")) {
            if (text.indexOf(e.getAsString()) >= 0) {
                k.tstatus = -1;
                k.scmt = "任务内容涉嫌违规（" + e.getAsString() + "），请修改后重新提交";
                addCoins(users.get(k.uid), k.paid, "任务审核未通过退回", String.valueOf(k.id));
                k.paid = BigDecimal.ZERO;
                Message m = message(k.uid, 2, "10", "2", k.id, "您发布的任务审核未通过", "");
                child(m, "任务名称", k.name, "333333");
                child(m, "原因", k.scmt, "ff4d4f");
                return;
            }
        }
        k.tstatus = 1;
        k.endTime = now() + k.cid * 86400_000L;
        Message m = message(k.uid, 2, "10", "1", k.id, "您发布的任务已通过审核", "");
        child(m, "任务名称", k.name, "333333");
    }

    /** Ends a task: untaken places and late takes go back as coins. */
    private void finish(Task k) {
        k.tstatus = 2;
        for (Contribution c : contributionsOf(k)) {
            if (c.tstatus == -1) {
                c.tstatus = 2;
                c.comment = "任务已结束";
                c.reviewedAt = now();
            }
        }
        int unused = k.mnum - count(k, 0, 1);
        if (unused > 0 && k.paid.signum() > 0) {
            addCoins(users.get(k.uid), unitValue(k).multiply(BigDecimal.valueOf(unused)), "任务结束退回", String.valueOf(k.id));
        }
    }
}
