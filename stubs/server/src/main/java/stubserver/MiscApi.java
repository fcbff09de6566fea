// Part of the stand-in for the app's backend server: config, version, messages, benefits, sign-in, red packets, games, invite, web pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import stubserver.Store.Contribution;
import stubserver.Store.Message;
import stubserver.Store.Task;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Ok;
import stubserver.StubServer.Raw;

import static stubserver.Store.map;

final class MiscApi {
    private MiscApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // Every URL in the config points back at this server.
        s.route("app/appconfig", r -> map("game_switch", st.cfg("game_switch"), "shield_switch", st.cfg("shield_switch"),
                "img_base_url", st.imgBase(), "img_upload_url", st.base + "upload/img", "imgs_upload_url", st.base + "upload/imgs",
                "upload_part_size", st.cfg("upload_part_size"), "ucg_upload_type", st.cfg("ucg_upload_type"),
                "user_agreement_url", st.base + "page/useragree.html", "privacy_url", st.base + "page/privacyagree.html",
                "invite_url", st.base + "page/invite.html", "download_url", st.base + "page/download.html",
                "customer_qq", st.cfg("customer_qq"), "customer_email", st.cfg("customer_email")));

        // A client older than min_version must update.
        s.route("message/checkandroid", r -> {
            JsonObject v = st.seed.getAsJsonObject("version");
            long client = TaskApi.lenient(r.header("version"), Long.MAX_VALUE);
            return map("is_upgrade", client < v.get("min_version").getAsLong() ? "1" : "0",
                    "server_version", v.get("server_version").getAsInt(), "app_url", st.base + "page/download.html",
                    "content", Store.s(v, "content"));
        });

        s.route("message/messagenumber", r -> counts(st, r.user()));

        // Listing a page of one kind marks those rows read; the counts are what is left unread.
        s.route("message/messagelist", r -> {
            User u = r.user();
            int state = (int) TaskApi.lenient(r.p("state", "type"), 0);
            if (state < 1 || state > 3) throw new ApiError("0", "消息类型错误");
            List<Message> mine = new ArrayList<>();
            for (Message m : st.messages) if (m.uid == u.id && m.state == state) mine.add(m);
            Collections.reverse(mine);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Message m : TaskApi.page(mine, TaskApi.pageNo(r.p("page", "pages")), TaskApi.TASK_PAGE)) {
                m.read = true;
                rows.add(map("id", String.valueOf(m.id), "title", m.title, "taskid", m.taskid, "mtid", m.mtid,
                        "status", m.status, "amount", m.amount, "in_time", Store.fmt(m.time), "child", m.child));
            }
            Map<String, Object> out = counts(st, u);
            out.remove("total");
            out.put("list", rows);
            return out;
        });

        // ---------------------------------------------------------------- benefits hall

        s.route("marketing/signIndex", r -> {
            User u = r.userOrNull();
            List<Map<String, Object>> rewards = new ArrayList<>();
            for (JsonElement e : st.seedList("point_rewards")) {
                JsonObject o = e.getAsJsonObject();
                rewards.add(map("tid", Store.s(o, "tid"), "name", Store.s(o, "name"), "points", Store.s(o, "points"), "note", Store.s(o, "note")));
            }
            int streak = u == null ? 0 : streak(u);
            boolean today = u != null && u.signDates.contains(Store.day(Store.now()));
            return map("points", u == null ? "0" : String.valueOf(u.points), "sign_day", String.valueOf(streak),
                    "is_sign", today ? "1" : "0", "sign_list", signList(st, streak, today),
                    "new_task", u == null ? new ArrayList<>() : newbieTasks(st, u), "exchange_list", rewards);
        });

        // One sign-in a day; the points follow the day's place in a 7-day run.
        s.route("marketing/signIn", r -> {
            User u = r.user();
            String today = Store.day(Store.now());
            if (u.signDates.contains(today)) throw new ApiError("0", "今日已签到");
            JsonArray pts = st.seedList("sign_points");
            int day = streak(u) % pts.size() + 1;
            long num = pts.get(day - 1).getAsLong();
            u.signDates.add(today);
            st.addPoints(u, num, "每日签到", "0");
            return new Ok("签到成功，获得" + num + "福利点", map("day", String.valueOf(day), "num", String.valueOf(num),
                    "points", String.valueOf(u.points), "sign_day", String.valueOf(streak(u))));
        });

        s.route("marketing/translog", r -> {
            User u = r.user();
            List<Store.Ledger> mine = new ArrayList<>();
            for (Store.Ledger l : st.ledgers) if (l.uid == u.id && "point".equals(l.kind)) mine.add(l);
            Collections.reverse(mine);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Ledger l : TaskApi.page(mine, TaskApi.pageNo(r.p("page")), TaskApi.TASK_PAGE)) {
                // As the other ledgers: the screen puts the "+" before a credit itself.
                String money = l.amount.startsWith("+") ? l.amount.substring(1) : l.amount;
                rows.add(map("title", l.title, "type_name", l.title, "in_time", Store.fmt(l.time), "num", l.amount, "money", money, "tid", l.ref));
            }
            return map("list", rows);
        });

        s.route("welfare/info", r -> map("points", String.valueOf(r.user().points), "list", st.seedList("point_rewards")));

        // Spends points on a reward from the seed's list.
        s.route("welfare/exchangeReward", r -> {
            User u = r.user();
            JsonObject item = null;
            for (JsonElement e : st.seedList("point_rewards")) {
                if (Store.s(e.getAsJsonObject(), "tid").equals(r.p("tid"))) item = e.getAsJsonObject();
            }
            if (item == null) throw new ApiError("0", "兑换项目不存在");
            long cost = item.get("points").getAsLong();
            if (u.points < cost) throw new ApiError("0", "福利点不足");
            st.addPoints(u, -cost, "兑换" + Store.s(item, "name"), Store.s(item, "tid"));
            if (item.has("bonus")) st.addBonus(u, new BigDecimal(Store.s(item, "bonus")), "福利点兑换", Store.s(item, "tid"));
            if (item.has("coins")) st.addCoins(u, new BigDecimal(Store.s(item, "coins")), "福利点兑换", Store.s(item, "tid"));
            return new Ok("兑换成功", map("points", String.valueOf(u.points)));
        });

        // Claims a finished newbie task's points.
        s.route("user/newtask", r -> {
            User u = r.user();
            for (Map<String, Object> t : newbieTasks(st, u)) {
                if (!t.get("id").equals(r.p("id"))) continue;
                if ("0".equals(t.get("iscomplete"))) throw new ApiError("0", "任务尚未完成");
                if ("2".equals(t.get("iscomplete"))) throw new ApiError("0", "奖励已领取");
                u.newbieClaimed.add(r.p("id"));
                st.addPoints(u, Long.parseLong((String) t.get("price")), "新手任务：" + t.get("text"), r.p("id"));
                return new Ok("领取成功", map());
            }
            throw new ApiError("0", "任务不存在");
        });

        // ---------------------------------------------------------------- daily red-packet tasks

        s.route("red/index", r -> {
            User u = r.userOrNull();
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO, got = BigDecimal.ZERO;
            int claimedNum = 0;
            for (JsonElement e : st.seedList("red_tasks")) {
                JsonObject o = e.getAsJsonObject();
                String id = Store.s(o, "id");
                BigDecimal prize = new BigDecimal(Store.s(o, "prize"));
                total = total.add(prize);
                int done = u == null ? 0 : redProgress(st, u, id);
                boolean claimed = u != null && claimedToday(u).contains(id);
                if (claimed) {
                    claimedNum++;
                    got = got.add(prize);
                }
                String state = claimed ? "3" : done >= o.get("num").getAsInt() ? "2" : "1";
                list.add(map("id", id, "name", Store.s(o, "name"), "describe", Store.s(o, "describe"), "icon", Store.s(o, "icon"),
                        "prize", Store.money(prize), "num", Store.s(o, "num"), "complete_num", String.valueOf(done), "state", state));
            }
            return map("task_list", list, "complete_num", String.valueOf(claimedNum),
                    "complete_prize", Store.money(got), "total_prize", Store.money(total));
        });

        s.route("red/complete", r -> {
            User u = r.user();
            for (JsonElement e : st.seedList("red_tasks")) {
                JsonObject o = e.getAsJsonObject();
                if (!Store.s(o, "id").equals(r.p("id"))) continue;
                if (claimedToday(u).contains(r.p("id"))) throw new ApiError("0", "今日奖励已领取");
                if (redProgress(st, u, r.p("id")) < o.get("num").getAsInt()) throw new ApiError("0", "任务尚未完成");
                claimedToday(u).add(r.p("id"));
                st.addBonus(u, new BigDecimal(Store.s(o, "prize")), "每日任务：" + Store.s(o, "name"), r.p("id"));
                return new Ok("领取成功", map());
            }
            throw new ApiError("0", "任务不存在");
        });

        // Reading a novel (the "1" task) counts for today.
        s.route("red/redbook", r -> {
            r.user().redBookDate = Store.day(Store.now());
            return map();
        });

        s.route("game/gamelist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : st.seedList("games")) {
                JsonObject o = e.getAsJsonObject();
                list.add(map("title", Store.s(o, "title"), "screen", Store.s(o, "screen"),
                        "h5game_url", st.base + "page/game.html?id=" + Store.s(o, "id")));
            }
            return map("gameList", list);
        });

        s.route("marketing/getInvitedLink", r -> {
            User u = r.user();
            String link = st.base + "page/invite.html?code=" + u.inviteCode;
            return map("link", link, "url", link, "code", u.inviteCode, "title", "邀请你一起做任务赚钱",
                    "content", "注册时填写我的邀请码 " + u.inviteCode + "，一起领任务赚奖励", "img", st.logo(u));
        });

        // ---------------------------------------------------------------- web pages named by the config
        s.prefixRoute("page/", r -> {
            String name = r.path.substring("page/".length());
            String title, body;
            switch (name) {
                case "useragree.html": title = "用户协议"; body = "<p>欢迎使用推广易。注册即表示您同意遵守平台规则，诚信完成与发布任务。</p>"; break;
                case "privacyagree.html": title = "隐私政策"; body = "<p>我们仅为提供服务收集必要信息（手机号、头像、昵称），不会向第三方出售。</p>"; break;
                case "invite.html": title = "邀请好友"; body = "<p>邀请码：<b>" + esc(r.p("code")) + "</b></p><p>好友注册时填写邀请码，您可获得" + st.cfg("invite_points") + "福利点。</p>"; break;
                case "download.html": title = "下载推广易"; body = "<p>当前版本：" + st.seed.getAsJsonObject("version").get("server_version") + "</p>"; break;
                case "game.html": title = "小游戏"; body = "<p>游戏编号 " + esc(r.p("id")) + "</p>"; break;
                default: return new Raw(404, "text/html; charset=utf-8", page("页面不存在", "<p>404</p>"));
            }
            return new Raw(200, "text/html; charset=utf-8", page(title, body));
        });
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> counts(Store st, User u) {
        int[] n = new int[4];
        for (Message m : st.messages) if (m.uid == u.id && !m.read) n[m.state]++;
        return map("total", String.valueOf(n[1] + n[2] + n[3]), "contribute_num", String.valueOf(n[1]),
                "task_num", String.valueOf(n[2]), "notice_num", String.valueOf(n[3]));
    }

    /** Newbie tasks with iscomplete "0" to do, "1" to claim, "2" claimed. */
    static List<Map<String, Object>> newbieTasks(Store st, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.seedList("newbie_tasks")) {
            JsonObject o = e.getAsJsonObject();
            String id = Store.s(o, "id");
            boolean done;
            switch (id) {
                case "1": done = !u.phone.isEmpty(); break;
                case "2": done = !u.logo.isEmpty(); break;
                case "3": done = hasPassed(st, u); break;
                default: done = hasPublished(st, u);
            }
            String state = u.newbieClaimed.contains(id) ? "2" : done ? "1" : "0";
            out.add(map("id", id, "icon", Store.s(o, "icon"), "text", Store.s(o, "text"), "price", Store.s(o, "price"),
                    "remark", Store.s(o, "remark"), "iscomplete", state));
        }
        return out;
    }

    private static boolean hasPassed(Store st, User u) {
        for (Contribution c : st.contributions.values()) if (c.uid == u.id && c.tstatus == 1) return true;
        return false;
    }

    private static boolean hasPublished(Store st, User u) {
        for (Task k : st.tasks.values()) if (k.uid == u.id) return true;
        return false;
    }

    /** Consecutive signed days ending today (or yesterday when today is not signed yet). */
    static int streak(User u) {
        long day = Store.now();
        if (!u.signDates.contains(Store.day(day))) day -= 86400_000L;
        int n = 0;
        while (u.signDates.contains(Store.day(day))) {
            n++;
            day -= 86400_000L;
        }
        return n;
    }

    /** The 7-day run: status "1" signed, "2" today's slot, "0" later. */
    private static List<Map<String, Object>> signList(Store st, int streak, boolean signedToday) {
        JsonArray pts = st.seedList("sign_points");
        int signed = signedToday ? (streak - 1) % pts.size() + 1 : streak % pts.size();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= pts.size(); i++) {
            String status = i <= signed ? "1" : (!signedToday && i == signed + 1) ? "2" : "0";
            out.add(map("day", String.valueOf(i), "num", pts.get(i - 1).getAsString(), "status", status));
        }
        return out;
    }

    private static java.util.Set<String> claimedToday(User u) {
        return u.redClaimed.computeIfAbsent(Store.day(Store.now()), k -> new HashSet<>());
    }

    /** Today's progress: 1 read a novel, 2 submissions, 3 the ad wall (reported outside), 4 tasks published. */
    private static int redProgress(Store st, User u, String id) {
        String today = Store.day(Store.now());
        int n = 0;
        switch (id) {
            case "1": return today.equals(u.redBookDate) ? 1 : 0;
            case "2":
                for (Contribution c : st.contributions.values()) if (c.uid == u.id && c.submittedAt != 0 && today.equals(Store.day(c.submittedAt))) n++;
                return n;
            case "4":
                for (Task k : st.tasks.values()) if (k.uid == u.id && today.equals(Store.day(k.inTime))) n++;
                return n;
            default: return 0;
        }
    }

    private static byte[] page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
