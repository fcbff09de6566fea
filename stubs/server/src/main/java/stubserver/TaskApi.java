// Part of the stand-in for the app's backend server: the task hall, taking and submitting tasks, publishing and reviewing them.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Store.CloudItem;
import stubserver.Store.Contribution;
import stubserver.Store.Task;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Ok;
import stubserver.StubServer.Req;

import static stubserver.Store.map;
import static stubserver.Store.money;

final class TaskApi {
    private TaskApi() {
    }

    static final int TASK_PAGE = 20, SUBMIT_PAGE = 10;

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("welfare/taskTypeList", r -> map("list", st.seedList("task_types")));
        s.route("task/queryCustomConfig", r -> map("config", st.seedList("append_types")));

        s.route("index", r -> {
            List<Task> running = running(st, "", "");
            List<Map<String, Object>> newest = new ArrayList<>(), best = new ArrayList<>();
            for (Task k : page(running, 1, 6)) newest.add(row(st, k));
            sort(st, running, "1");
            for (Task k : page(running, 1, 6)) best.add(row(st, k));
            User u = r.userOrNull();
            return map("banner", page(best, 1, 3),
                    "task_list", java.util.Arrays.asList(
                            map("title", "最新任务", "content", "新鲜出炉，先到先得", "list", newest),
                            map("title", "高价任务", "content", "单价最高的任务", "list", best)),
                    "new_task", u == null ? new ArrayList<>() : MiscApi.newbieTasks(st, u));
        });

        // The hall and the search: running tasks, filtered by type and keyword, sorted, 20 a page.
        s.route("welfare/taskList", r -> {
            List<Task> list = running(st, r.p("type_id", "type"), r.p("name", "keywords"));
            sort(st, list, r.p("sort"));
            int size = (int) Math.max(1, Math.min(50, lenient(r.p("pagesize", "page_size", "limit"), TASK_PAGE)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task k : page(list, pageNo(r.p("page")), size)) rows.add(row(st, k));
            return map("list", rows);
        });

        s.route("task/receiveNumber", r -> {
            User u = r.user();
            int n = 0;
            for (Contribution c : st.contributions.values()) if (c.uid == u.id && c.tstatus == -1) n++;
            return map("total", String.valueOf(n));
        });

        s.route("task/taskinfo", r -> detail(st, task(st, r.p("id", "task_id")), r.userOrNull(), true));

        s.route("contribute/tasklatercontribute", r -> {
            User u = r.user();
            Task k = task(st, r.p("task_id", "id"));
            if (k.tstatus != 1) throw new ApiError("0", "任务已结束或未开始");
            if (k.uid == u.id) throw new ApiError("0", "不能领取自己发布的任务");
            Contribution last = st.latest(k, u.id);
            if (last != null && last.tstatus == -1) throw new ApiError("0", "您已领取此任务，请尽快提交");
            if (last != null && last.tstatus == 0) throw new ApiError("0", "您的投稿正在审核中");
            if (last != null && last.tstatus == 1) throw new ApiError("0", "您已完成此任务");
            if (st.surplus(k) <= 0) throw new ApiError("0", "此任务投稿名额已满");
            Contribution c = new Contribution();
            c.id = st.id();
            c.taskId = k.id;
            c.uid = u.id;
            c.tstatus = -1;
            c.takenAt = Store.now();
            c.deadline = c.takenAt + Store.minutes(k.completionTime) * 60_000L;
            st.contributions.put(c.id, c);
            return new Ok("抢任务成功", map());
        });

        s.route("contribute/taskcontribute", r -> {
            User u = r.user();
            Task k = task(st, r.p("task_id"));
            Contribution c = st.latest(k, u.id);
            if (c == null || c.tstatus != -1) throw new ApiError("0", "请先抢任务，或任务已超时");
            String desc = r.p("desc");
            if (desc.isEmpty()) throw new ApiError("0", "投稿内容不能为空");
            List<String> imgs = uploaded(st, r.p("image", "img"), 9);
            List<String> files = Store.split(r.p("cloud"));
            if (files.size() > Integer.parseInt(k.uploadCountLimit)) throw new ApiError("0", "最多选择" + k.uploadCountLimit + "个文件");
            for (String f : files) {
                CloudItem ci = st.cloud.get((int) lenient(f, -1));
                if (ci == null || ci.uid != u.id || ci.dir) throw new ApiError("0", "网盘文件不存在");
            }
            c.desc = desc;
            c.imgs = imgs;
            c.cloud = files;
            c.tstatus = 0;
            c.submittedAt = Store.now();
            c.auditDeadline = c.submittedAt + Store.minutes(k.auditCycle) * 60_000L;
            Store.Message m = st.message(k.uid, 2, "12", "1", k.id, "您的任务收到新的投稿", "");
            Store.child(m, "任务名称", k.name, "333333");
            Store.child(m, "投稿人", u.nickname, "333333");
            return new Ok("提交成功，请耐心等待审核", map("time", chinese(k.auditCycle)));
        });

        s.route("contribute/donetaskcontributelist", r -> {
            User u = r.user();
            int status = status(r.p("status", "type"), -1, 0, 1, 2);
            List<Contribution> mine = new ArrayList<>();
            for (Contribution c : st.contributions.values()) if (c.uid == u.id && c.tstatus == status) mine.add(c);
            Collections.reverse(mine);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Contribution c : page(mine, pageNo(r.p("page")), TASK_PAGE)) {
                Task k = st.tasks.get(c.taskId);
                Map<String, Object> row = row(st, k);
                row.putAll(sub(st, c));
                row.put("id", String.valueOf(c.id));
                row.put("pid", String.valueOf(k.id));
                row.put("name", k.name);
                row.put("audit_cycle_time", c.auditDeadline == 0 ? "" : Store.fmt(c.auditDeadline));
                row.put("audit_cycle", k.auditCycle);
                row.put("is_timeout", "0");
                row.put("is_audittimeout", "0");
                rows.add(row);
            }
            return map("list", rows);
        });

        s.route("aftersale/newComplaints", r -> {
            User u = r.user();
            Contribution c = st.contributions.get((int) lenient(r.p("id"), -1));
            if (c == null || c.uid != u.id) throw new ApiError("0", "投稿不存在");
            if (c.tstatus != 2) throw new ApiError("0", "只有未通过的投稿可以投诉");
            if (c.complaint != null) throw new ApiError("0", "您已提交投诉，请勿重复操作!");
            if (r.p("type_name").isEmpty()) throw new ApiError("0", "请选择投诉类型");
            if (r.p("desc").isEmpty()) throw new ApiError("0", "投诉理由不能为空");
            List<String> imgs = uploaded(st, r.p("img"), 5);
            if (imgs.isEmpty()) throw new ApiError("0", "请提交截图凭证");
            Store.Complaint cp = new Store.Complaint();
            cp.typeName = r.p("type_name");
            cp.desc = r.p("desc");
            cp.imgs = imgs;
            cp.time = Store.now();
            c.complaint = cp;
            Task k = st.tasks.get(c.taskId);
            Store.Message m = st.message(k.uid, 2, "13", "2", k.id, "您的任务收到一条投诉", "");
            Store.child(m, "投诉类型", cp.typeName, "ff4d4f");
            return new Ok("已投诉，请等待处理。成功将直接发放奖励", map());
        });

        // The drive the submit screen picks files from: folders first, then files 20 a page.
        s.route("cloud/filelist", r -> {
            User u = r.user();
            String kw = r.p("keywords");
            int folder = (int) lenient(r.p("folderid"), 0);
            if (folder != 0) {
                CloudItem f = st.cloud.get(folder);
                if (f == null || f.uid != u.id || !f.dir) throw new ApiError("0", "文件夹不存在");
            }
            List<CloudItem> dirs = new ArrayList<>(), files = new ArrayList<>();
            for (CloudItem c : st.cloud.values()) {
                if (c.uid != u.id) continue;
                if (!kw.isEmpty()) {
                    if (!c.dir && c.name.contains(kw)) files.add(c);
                } else if (c.parentId == folder) {
                    (c.dir ? dirs : files).add(c);
                }
            }
            int pg = pageNo(r.p("pg", "page"));
            List<Map<String, Object>> folderRows = new ArrayList<>(), fileRows = new ArrayList<>();
            if (pg == 1) for (CloudItem c : dirs) folderRows.add(cloudRow(c));
            for (CloudItem c : page(files, pg, TASK_PAGE)) fileRows.add(cloudRow(c));
            return map("folder", folderRows, "files", fileRows);
        });

        s.route("contribute/employerIndex", r -> {
            User e = st.users.get((int) lenient(r.p("uid"), -1));
            if (e == null || e.deleted) throw new ApiError("0", "雇主信息异常");
            List<Task> list = new ArrayList<>();
            for (Task k : running(st, "", "")) if (k.uid == e.id) list.add(k);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task k : page(list, pageNo(r.p("page")), TASK_PAGE)) rows.add(row(st, k));
            return map("uid", String.valueOf(e.id), "avatar", st.logo(e), "nickname", e.nickname,
                    "pass", passRate(st, e.id), "count", String.valueOf(list.size()), "taskList", rows);
        });

        // ---------------------------------------------------------------- employer side

        s.route("user/getamount", r -> map("amount", money(r.user().coins)));

        s.route("welfare/addTask", r -> publish(st, r));

        // Where a task with these numbers would stand in the 综合 order (its total reward pool).
        s.route("task/queryTaskOrd", r -> {
            r.user();
            Task k = new Task();
            k.mnum = (int) lenient(r.p("mnum"), 0);
            k.wprice = lenientMoney(r.p("wprice", "price"));
            k.customType = r.p("customType", "custom_type");
            k.customValue = lenient(r.p("customValue", "custom_value"), 0);
            BigDecimal score = pool(st, k);
            int ord = 1;
            for (Task o : running(st, "", "")) if (pool(st, o).compareTo(score) > 0) ord++;
            return map("ord", String.valueOf(ord));
        });

        s.route("task/releasetasklist", r -> {
            User u = r.user();
            int status = status(r.p("status", "type"), 1, 2, 0, -1);
            List<Task> mine = new ArrayList<>();
            for (Task k : st.tasks.values()) if (k.uid == u.id && k.tstatus == status) mine.add(k);
            Collections.reverse(mine);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Task k : page(mine, pageNo(r.p("page")), TASK_PAGE)) rows.add(row(st, k));
            return map("list", rows);
        });

        s.route("contribute/taskcontributelist", r -> {
            Task k = task(st, r.p("task_id", "pid"));
            User u = r.userOrNull();
            boolean owner = u != null && u.id == k.uid;
            String status = r.p("status", "type");
            // Others see only the passed submissions.
            if (!owner && !"1".equals(status)) throw new ApiError("0", "只有雇主可以查看全部投稿");
            if (!status.isEmpty()) status(status, 0, 1, 2);
            List<Contribution> list = new ArrayList<>();
            for (Contribution c : st.contributionsOf(k)) {
                if (c.tstatus != -1 && (status.isEmpty() || String.valueOf(c.tstatus).equals(status))) list.add(c);
            }
            Collections.reverse(list);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Contribution c : page(list, pageNo(r.p("page")), SUBMIT_PAGE)) rows.add(sub(st, c));
            int pass = st.count(k, 1), reject = st.count(k, 2), stay = st.count(k, 0);
            return map("is_employers", owner ? "1" : "0", "stay_total", String.valueOf(stay),
                    "pass_total", String.valueOf(pass), "reject_total", String.valueOf(reject),
                    "total", String.valueOf(pass + reject + stay), "list", rows);
        });

        // The publisher passes ("1") or rejects ("2", reason in "massage") one waiting submission.
        s.route("contribute/taskcontributedit", r -> {
            User u = r.user();
            Contribution c = st.contributions.get((int) lenient(r.p("id"), -1));
            if (c == null) throw new ApiError("0", "投稿不存在");
            Task k = st.tasks.get(c.taskId);
            if (k.uid != u.id) throw new ApiError("0", "只有雇主可以评标");
            if (c.tstatus != 0) throw new ApiError("0", "该投稿已评标");
            String status = r.p("status", "type"), reason = r.p("massage", "comment");
            if ("1".equals(status)) {
                st.pass(c, reason.isEmpty() ? "合格" : reason);
            } else if ("2".equals(status)) {
                if (reason.isEmpty()) throw new ApiError("0", "请填写拒绝原因");
                st.reject(c, reason);
            } else {
                throw new ApiError("0", "评标状态错误");
            }
            return new Ok("评标成功", sub(st, c));
        });

        s.route("task/fetchTaskMsgCount", r -> {
            User u = r.user();
            int[] recv = new int[4];
            for (Contribution c : st.contributions.values()) {
                if (c.uid == u.id) recv[c.tstatus == -1 ? 0 : c.tstatus == 0 ? 1 : c.tstatus == 2 ? 2 : 3]++;
            }
            int[] pub = new int[4];
            for (Task k : st.tasks.values()) {
                if (k.uid == u.id) pub[k.tstatus == 1 ? 0 : k.tstatus == 2 ? 1 : k.tstatus == 0 ? 2 : 3]++;
            }
            return map("info", map(
                    "receive", map("dai_zuo_renwu", String.valueOf(recv[0]), "dai_shen_he", String.valueOf(recv[1]),
                            "wei_tong_guo", String.valueOf(recv[2]), "yi_tong_guo", String.valueOf(recv[3])),
                    "publish", map("jin_xing_zhong", String.valueOf(pub[0]), "yi_wan_cheng", String.valueOf(pub[1]),
                            "shen_he_zhong", String.valueOf(pub[2]), "wei_tong_guo", String.valueOf(pub[3]))));
        });
    }

    // ---------------------------------------------------------------- publishing

    private static Object publish(Store st, Req r) {
        User u = r.user();
        Task old = null;
        if (!r.p("taskid").isEmpty()) {
            old = st.tasks.get((int) lenient(r.p("taskid"), -1));
            if (old == null || old.uid != u.id) throw new ApiError("0", "无此任务");
            if (old.tstatus != 0 && old.tstatus != -1) throw new ApiError("0", "只有待审核或未通过的任务可以编辑");
        }
        String name = r.p("name");
        if (name.isEmpty()) throw new ApiError("0", "请填写任务标题");
        JsonObject type = st.taskType(r.p("tid"));
        if (type == null) throw new ApiError("0", "请选择任务类型");
        int steps = (int) lenient(r.p("step"), 0);
        if (steps < 1) throw new ApiError("0", "请填写步骤说明");
        List<String[]> stepList = new ArrayList<>();
        for (int i = 1; i <= steps; i++) {
            String d = r.p("desc" + i);
            if (d.isEmpty()) throw new ApiError("0", "请填写步骤说明");
            String pic = r.p("descimg" + i);
            stepList.add(new String[]{d, pic.isEmpty() ? "" : uploaded(st, pic, 1).get(0)});
        }
        String audit = r.p("audit", "astd");
        if (audit.isEmpty()) throw new ApiError("0", "请填写审核标准");
        List<String> auditImgs = uploaded(st, r.p("auditimgs"), 9);
        String auditCycle = r.p("audit_cycle");
        if (!java.util.Arrays.asList("2h", "12h", "24h", "48h").contains(auditCycle)) throw new ApiError("0", "请选择审核周期");
        String completion = r.p("completion_time");
        if (!java.util.Arrays.asList("20min", "1h", "2h", "24h").contains(completion)) throw new ApiError("0", "请选择投稿时间");
        String cid = r.p("cid", "tcycle");
        if (!java.util.Arrays.asList("7", "14", "30").contains(cid)) throw new ApiError("0", "请选择任务周期");
        long mnum = Store.num(r.p("mnum"), "投稿人数");
        long minPeople = Long.parseLong(Store.s(type, "minimum_people"));
        if (mnum < minPeople) throw new ApiError("0", "投稿人数不能低于" + minPeople + "人");
        BigDecimal price = r.p("wprice", "price").isEmpty() ? BigDecimal.ZERO : Store.dec(r.p("wprice", "price"), "奖励单价");
        // "0" or "" = no append bonus.
        String customType = "0".equals(r.p("customType")) ? "" : r.p("customType");
        long customValue = r.p("customValue").isEmpty() ? 0 : Store.num(r.p("customValue"), "附加福利");
        if (!customType.isEmpty() && st.appendType(customType) == null) throw new ApiError("0", "附加福利类型错误");
        boolean bonus = !customType.isEmpty() && customValue > 0;
        BigDecimal minPrice = new BigDecimal(Store.s(type, "minimum_price"));
        if (price.signum() > 0 && !bonus && price.compareTo(minPrice) < 0) throw new ApiError("0", "奖励单价不低于" + Store.s(type, "minimum_price") + "元");
        if (price.signum() <= 0 && !bonus) throw new ApiError("0", "奖励单价和附加福利至少选择一项");
        if ("3".equals(customType) && bonus && (customValue < 20 || customValue % 10 != 0)) throw new ApiError("0", "福利点最低20点并且必须是10的倍数");

        Task k = old != null ? old : new Task();
        Task draft = new Task();
        draft.wprice = price;
        draft.customType = bonus ? customType : "";
        draft.customValue = bonus ? customValue : 0;
        draft.mnum = (int) mnum;
        BigDecimal cost = st.unitValue(draft).multiply(BigDecimal.valueOf(mnum));
        BigDecimal refund = old == null ? BigDecimal.ZERO : old.paid;
        BigDecimal due = cost.subtract(u.coins.add(refund));
        // Not enough coins: status 2 and the amount still to charge as msg.
        if (due.signum() > 0) throw new ApiError("2", money(due));
        if (refund.signum() > 0) st.addCoins(u, refund, "编辑任务退回", String.valueOf(k.id));

        if (old == null) {
            k.id = st.id();
            k.uid = u.id;
            st.tasks.put(k.id, k);
        }
        k.tid = r.p("tid");
        k.name = name;
        k.steps = stepList;
        k.astd = audit;
        k.astdPics = auditImgs;
        k.auditCycle = auditCycle;
        k.completionTime = completion;
        k.cid = Integer.parseInt(cid);
        k.mnum = (int) mnum;
        k.wprice = price;
        k.customType = draft.customType;
        k.customValue = draft.customValue;
        k.tstatus = 0;
        k.scmt = "";
        k.inTime = Store.now();
        k.reviewAt = k.inTime + st.cfgLong("task_audit_seconds") * 1000;
        k.paid = cost;
        if (cost.signum() > 0) st.addCoins(u, cost.negate(), "发布任务", String.valueOf(k.id));
        return new Ok("发布任务成功，请耐心等待审核", map("id", String.valueOf(k.id)));
    }

    // ---------------------------------------------------------------- shapes

    static Map<String, Object> row(Store st, Task k) {
        User e = st.users.get(k.uid);
        List<String> avatars = new ArrayList<>();
        List<Contribution> cs = st.contributionsOf(k);
        for (int i = cs.size() - 1; i >= 0 && avatars.size() < 3; i--) avatars.add(st.logo(st.users.get(cs.get(i).uid)));
        int surplus = st.surplus(k);
        return map("id", String.valueOf(k.id), "uid", String.valueOf(k.uid), "name", k.name, "reward", st.reward(k),
                "surplus_num", String.valueOf(surplus), "views", String.valueOf(k.views),
                "employer_avatar", st.logo(e), "custom_flag", k.customType,
                "avatars", avatars, "avatar", avatars, "tstatus", String.valueOf(k.tstatus), "scmt", k.scmt,
                "qlf", String.valueOf(st.count(k, 1)), "to_be_evaluated", String.valueOf(st.count(k, 0)),
                "total_contributions", String.valueOf(st.count(k, 0, 1, 2)), "mnum", String.valueOf(k.mnum),
                "wprice", money(k.wprice), "new_wprice", money(k.wprice), "price", money(k.wprice),
                "balance", String.valueOf(surplus), "surplus_time", left(k), "in_time", Store.fmt(k.inTime));
    }

    static Map<String, Object> detail(Store st, Task k, User viewer, boolean countView) {
        boolean owner = viewer != null && viewer.id == k.uid;
        if ((k.tstatus == 0 || k.tstatus == -1) && !owner) throw new ApiError("0", "无此任务");
        if (countView && !owner) k.views++;
        User e = st.users.get(k.uid);
        List<Map<String, Object>> steps = new ArrayList<>();
        for (String[] sp : k.steps) steps.add(map("description", sp[0], "pic", st.url(sp[1])));
        List<String> pics = new ArrayList<>();
        for (String p : k.astdPics) pics.add(st.url(p));
        int waiting = 0;
        Contribution mine = null;
        if (viewer != null) {
            for (Contribution c : st.contributions.values()) if (c.uid == viewer.id && c.tstatus == -1) waiting++;
            mine = st.latest(k, viewer.id);
        }
        // price at one decimal, the precision the release form publishes and takes it with.
        Map<String, Object> d = map("id", String.valueOf(k.id), "uid", String.valueOf(k.uid), "is_employers", owner ? "1" : "0",
                "name", k.name, "t_name", Store.s(st.taskType(k.tid), "name"), "tid", k.tid, "reward", st.reward(k),
                "price", k.wprice.setScale(1, RoundingMode.HALF_UP).toPlainString(), "mnum", String.valueOf(k.mnum), "custom_flag", k.customType,
                "custom_value", k.customType.isEmpty() ? "" : String.valueOf(k.customValue), "tcycle", String.valueOf(k.cid),
                "completion_time", k.completionTime, "audit_cycle", k.auditCycle,
                "logo", st.logo(e), "nickname", e.nickname, "in_time", Store.fmt(k.inTime), "pass", passRate(st, k.uid),
                "qlf", String.valueOf(st.count(k, 1)), "surplus_num", String.valueOf(st.surplus(k)),
                "wait_submit", String.valueOf(waiting), "end_time", mine != null && mine.tstatus == -1 ? Store.fmt(mine.deadline) : "",
                "astd", k.astd, "astd_pic", pics, "uploadCountLimit", k.uploadCountLimit, "step", steps,
                "tstatus", String.valueOf(k.tstatus), "scmt", k.scmt);
        // A worker's screen picks its buttons from submitBean.tstatus; "" = not taken yet.
        if (!owner) d.put("submitBean", mine != null ? sub(st, mine) : map("id", "", "tstatus", "", "is_complaint", "0"));
        return d;
    }

    /** One submission, as the detail, the lists and the review answer read it. */
    static Map<String, Object> sub(Store st, Contribution c) {
        Task k = st.tasks.get(c.taskId);
        User w = st.users.get(c.uid);
        List<String> imgs = new ArrayList<>();
        for (String p : c.imgs) imgs.add(st.url(p));
        List<Map<String, Object>> files = new ArrayList<>();
        for (String f : c.cloud) {
            CloudItem ci = st.cloud.get(Integer.parseInt(f));
            files.add(map("id", f, "name", ci == null ? "" : ci.name, "size", ci == null ? "0" : String.valueOf(ci.size)));
        }
        String complained = c.complaint == null ? "0" : "1";
        return map("id", String.valueOf(c.id), "pid", String.valueOf(k.id), "uid", String.valueOf(c.uid),
                "tstatus", String.valueOf(c.tstatus), "is_complaint", complained, "is_afersale", complained,
                "taskReward", st.reward(k), "reward", st.reward(k), "price", money(k.wprice), "comment", c.comment,
                "logo", st.logo(w), "nickname", w.nickname,
                "in_time", Store.fmt(c.submittedAt != 0 ? c.submittedAt : c.takenAt),
                "c_time", c.reviewedAt == 0 ? "" : Store.fmt(c.reviewedAt), "end_time", Store.fmt(c.deadline),
                "desc", c.desc, "img", imgs, "cloud", files, "is_show", "show");
    }

    static Map<String, Object> cloudRow(CloudItem c) {
        int dot = c.name.lastIndexOf('.');
        return map("folderid", String.valueOf(c.id), "foldername", c.name, "pid", String.valueOf(c.parentId),
                "uid", String.valueOf(c.uid), "size", String.valueOf(c.size),
                "ext", c.dir || dot < 0 ? "" : c.name.substring(dot + 1), "in_time", Store.fmt(c.time),
                "id", String.valueOf(c.id), "name", c.name, "isDir", c.dir ? "1" : "0");
    }

    // ---------------------------------------------------------------- helpers

    static Task task(Store st, String id) {
        Task k = st.tasks.get((int) lenient(id, -1));
        if (k == null) throw new ApiError("0", "无此任务");
        return k;
    }

    static List<Task> running(Store st, String type, String keyword) {
        List<Task> out = new ArrayList<>();
        for (Task k : st.tasks.values()) {
            if (k.tstatus != 1) continue;
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(k.tid)) continue;
            if (!keyword.isEmpty() && !k.name.contains(keyword)) continue;
            out.add(k);
        }
        Collections.reverse(out); // newest first; the sorts below are stable
        return out;
    }

    /** Sort tabs: 0 综合 (reward pool), 1 高价, 2 评标时间, 3 剩余数量, 4 参与人数. */
    static void sort(Store st, List<Task> list, String sort) {
        Comparator<Task> c;
        switch (sort) {
            case "1": c = Comparator.comparing(st::unitValue).reversed(); break;
            case "2": c = Comparator.comparingLong(k -> Store.minutes(k.auditCycle)); break;
            case "3": c = Comparator.comparingInt((Task k) -> st.surplus(k)).reversed(); break;
            case "4": c = Comparator.comparingInt((Task k) -> st.count(k, -1, 0, 1, 2)).reversed(); break;
            default: c = Comparator.comparing((Task k) -> pool(st, k)).reversed();
        }
        list.sort(c);
    }

    static BigDecimal pool(Store st, Task k) {
        return st.unitValue(k).multiply(BigDecimal.valueOf(k.mnum));
    }

    static String passRate(Store st, int uid) {
        int pass = 0, done = 0;
        for (Contribution c : st.contributions.values()) {
            if (st.tasks.get(c.taskId).uid != uid || c.tstatus < 1) continue;
            done++;
            if (c.tstatus == 1) pass++;
        }
        return (done == 0 ? 100 : pass * 100 / done) + "%";
    }

    /** Images of a submission/complaint/task: paths this server stored, at most max. */
    static List<String> uploaded(Store st, String joined, int max) {
        List<String> out = new ArrayList<>();
        for (String p : Store.split(joined)) {
            String path = p.startsWith(st.imgBase()) ? p.substring(st.imgBase().length()) : p;
            if (!Uploads.exists(st, path)) throw new ApiError("0", "图片不存在，请重新上传");
            out.add(path);
        }
        if (out.size() > max) throw new ApiError("0", "最多上传" + max + "张图片");
        return out;
    }

    static String left(Task k) {
        if (k.tstatus != 1) return k.tstatus == 2 ? "已结束" : "";
        long m = Math.max(0, k.endTime - Store.now()) / 60_000L;
        return m / 1440 + "天" + m % 1440 / 60 + "小时";
    }

    static String chinese(String spec) {
        return spec.replace("min", "分钟").replace("h", "小时");
    }

    static int status(String v, int... allowed) {
        for (int a : allowed) if (String.valueOf(a).equals(v)) return a;
        throw new ApiError("0", "任务状态错误");
    }

    static int pageNo(String v) {
        return (int) Math.max(1, lenient(v, 1));
    }

    static long lenient(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static BigDecimal lenientMoney(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
