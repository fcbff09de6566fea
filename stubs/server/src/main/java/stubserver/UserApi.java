// Part of the stand-in for the app's backend server: accounts, SMS codes, login, phone binding, account deletion, scan login.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stubserver.Store.Sms;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Ok;

import static stubserver.Store.map;

/**
 * Registers account routes that read and change users in the shared Store: SMS codes,
 * registration, login by password or SMS code, profile edits, phone binding, scan login and
 * deletion requests. Routes that need a login call r.user() first. SMS checks pass false to only
 * verify a code and true to use it up, so multi-step flows check early and consume last;
 * editbindphone verifies the old phone's code, consumes the new phone's, then consumes the old
 * one. Scan login keeps each key with its creation time and a user id of 0 until the app confirms
 * it; the page's next poll then takes a token and drops the key.
 */
final class UserApi {
    private UserApi() {
    }

    // SMS purposes: "1" register/bind/new phone, "2" login/reset password, "u" current phone,
    // "del" account deletion, "w" money (withdraw, payee accounts).

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("sms/sendcode", r -> {
            String state = r.p("state", "type");
            String pcode = r.p("pcode").isEmpty() ? "+86" : r.p("pcode");
            String mobile = r.p("mobile", "phone");
            Store.checkPhone(pcode, mobile);
            boolean taken = st.userByPhone(pcode, mobile) != null;
            if ("1".equals(state) && taken) throw new ApiError("0", "该手机号已注册或已被绑定");
            if ("2".equals(state) && !taken) throw new ApiError("0", "该手机号未注册");
            if (!"1".equals(state) && !"2".equals(state)) throw new ApiError("0", "短信类型错误");
            return map("sms_id", st.sendSms(pcode, mobile, state).id);
        });

        // Logged in: a code to the phone already bound (changing phones).
        s.route("sms/usendcode", r -> {
            User u = r.user();
            if (u.phone.isEmpty()) throw new ApiError("4", "请先绑定手机");
            String mobile = r.p("mobile", "phone");
            if (!mobile.isEmpty() && !mobile.equals(u.phone)) throw new ApiError("0", "请填写当前绑定的手机号");
            return map("sms_id", st.sendSms(u.pcode, u.phone, "u").id);
        });

        s.route("login/validateMsg", r -> {
            String pcode = r.p("pcode"), mobile = r.p("mobile");
            Store.checkPhone(pcode, mobile);
            if (st.userByPhone(pcode, mobile) != null) throw new ApiError("0", "该手机号已注册");
            // Step 1 of registration only checks; the registration itself uses the code up.
            st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "1", false);
            return map();
        });

        s.route("login/registration", r -> {
            String pcode = r.p("pcode"), mobile = r.p("mobile");
            String username = r.p("username"), password = r.p("password"), invite = r.p("inviteCode");
            Store.checkPhone(pcode, mobile);
            if (username.length() < 2 || username.length() > 20) throw new ApiError("0", "帐号长度为2-20位");
            if (password.length() < 6 || password.length() > 20) throw new ApiError("0", "密码长度为6-20位");
            if (st.userByName(username) != null) throw new ApiError("0", "该账号已存在");
            if (st.userByPhone(pcode, mobile) != null) throw new ApiError("0", "该手机号已注册");
            User inviter = null;
            if (!invite.isEmpty()) {
                for (User u : st.users.values()) if (!u.deleted && u.inviteCode.equalsIgnoreCase(invite)) inviter = u;
                if (inviter == null) throw new ApiError("0", "邀请码不存在");
            }
            st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "1", true);
            User u = st.newUser(username, password, pcode, mobile);
            if (inviter != null) {
                u.inviterId = inviter.id;
                st.addPoints(inviter, st.cfgLong("invite_points"), "邀请好友注册", String.valueOf(u.id));
            }
            return new Ok("注册成功", map());
        });

        s.route("login/login", r -> {
            User u;
            if ("2".equals(r.p("state"))) {
                String pcode = r.p("pcode"), mobile = r.p("mobile");
                Store.checkPhone(pcode, mobile);
                u = st.userByPhone(pcode, mobile);
                if (u == null) throw new ApiError("0", "该手机号未注册");
                st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "2", true);
            } else {
                String name = r.p("username"), password = r.p("password");
                if (name.isEmpty()) throw new ApiError("0", "请输入账号");
                if (password.isEmpty()) throw new ApiError("0", "请输入密码");
                // The account is the user name, or the bound phone number.
                u = st.userByName(name);
                if (u == null) {
                    for (User x : st.users.values()) if (!x.deleted && x.phone.equals(name)) u = x;
                }
                if (u == null || !u.pwHash.equals(Store.hash(u.salt, password))) throw new ApiError("0", "账号或密码错误");
            }
            return new Ok("登录成功", map("token", st.newToken(u), "only_id", u.onlyId));
        });

        s.route("login/useronlyid", r -> map("only_id", r.user().onlyId));

        s.route("user/guideCheck", r -> map("guideFlag", r.user().guideDone ? "0" : "1"));

        s.route("user/guideRecv", r -> {
            User u = r.user();
            if (u.guideDone) throw new ApiError("0", "新手引导已完成");
            u.guideDone = true;
            return map();
        });

        s.route("user/userinfo", r -> userInfo(st, r.user()));

        // Forgot password (logged out) and change password (settings) both prove the phone.
        s.route("user/editpwd", r -> {
            String pcode = r.p("pcode"), mobile = r.p("mobile"), password = r.p("password");
            Store.checkPhone(pcode, mobile);
            if (password.length() < 6 || password.length() > 20) throw new ApiError("0", "密码长度为6-20位");
            User u = st.userByPhone(pcode, mobile);
            if (u == null) throw new ApiError("0", "该手机号未注册");
            st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "2", true);
            u.pwHash = Store.hash(u.salt, password);
            return new Ok("修改成功", map());
        });

        s.route("user/edituser", r -> {
            User u = r.user();
            String avatar = r.p("avatar"), nickname = r.p("nickname");
            if (avatar.isEmpty() && nickname.isEmpty()) throw new ApiError("0", "请填写修改内容");
            if (!nickname.isEmpty()) {
                if (nickname.length() > 20) throw new ApiError("0", "昵称长度不能超过20位");
                if (nickname.equals(u.nickname)) throw new ApiError("0", "昵称未作修改");
                u.nickname = nickname;
            }
            if (!avatar.isEmpty()) {
                // Only files this server holds can become an avatar.
                String path = avatar.startsWith(st.imgBase()) ? avatar.substring(st.imgBase().length()) : avatar;
                if (!Uploads.exists(st, path)) throw new ApiError("0", "头像文件不存在，请重新上传");
                u.logo = path;
            }
            return new Ok("修改成功", map());
        });

        // state "1" binds a first phone; state "2" moves from the bound phone to edit_*.
        s.route("user/editbindphone", r -> {
            User u = r.user();
            String pcode = r.p("pcode"), mobile = r.p("mobile", "phone");
            Store.checkPhone(pcode, mobile);
            if ("2".equals(r.p("state"))) {
                if (u.phone.isEmpty()) throw new ApiError("4", "请先绑定手机");
                if (!mobile.equals(u.phone)) throw new ApiError("0", "原手机号与绑定的手机号不一致");
                String ep = r.p("edit_pcode"), em = r.p("edit_mobile");
                Store.checkPhone(ep, em);
                if (st.userByPhone(ep, em) != null) throw new ApiError("0", "该手机号已被绑定");
                st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "u", false);
                st.checkSms(r.p("edit_smsid"), ep, em, r.p("edit_code"), "1", true);
                st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "u", true);
                u.pcode = ep;
                u.phone = em;
            } else {
                if (!u.phone.isEmpty()) throw new ApiError("0", "已绑定手机，如需更换请使用修改手机");
                if (st.userByPhone(pcode, mobile) != null) throw new ApiError("0", "该手机号已被绑定");
                st.checkSms(r.p("smsid"), pcode, mobile, r.p("code"), "1", true);
                u.pcode = pcode;
                u.phone = mobile;
            }
            return new Ok("绑定成功", map());
        });

        s.route("tool/getPhonePcode", r -> map("list", st.seedList("area_codes")));

        // ---------------------------------------------------------------- scan login
        // A web page asks for a QR code; the app confirms it; the page polls for its token.
        s.route("web/qrcode", r -> {
            String key = Long.toHexString(st.random.nextLong());
            st.scanCodes.put(key, new long[]{Store.now(), 0});
            JsonObject qr = new JsonObject();
            qr.addProperty("ty", "9");
            qr.addProperty("key", key);
            return map("key", key, "code", qr.toString());
        });

        s.route("web/qrstatus", r -> {
            long[] sc = st.scanCodes.get(r.p("key"));
            if (sc == null) throw new ApiError("0", "二维码不存在");
            if (sc[1] == 0) return map("state", "0", "token", "");
            st.scanCodes.remove(r.p("key"));
            return map("state", "1", "token", st.newToken(st.users.get((int) sc[1])));
        });

        s.route("user/scancodelogin", r -> {
            User u = r.user();
            String code = r.p("code", "key");
            if (code.isEmpty()) throw new ApiError("0", "登录信息获取失败");
            String key = code;
            if (code.startsWith("{")) {
                JsonObject o;
                try {
                    o = JsonParser.parseString(code).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError("0", "二维码内容无法识别");
                }
                String ty = Store.s(o, "ty");
                if (!"9".equals(ty) && !"1".equals(ty)) throw new ApiError("0", "二维码内容无法识别");
                key = Store.s(o, "key");
            }
            long[] sc = st.scanCodes.get(key);
            if (sc == null || sc[1] != 0 || Store.now() - sc[0] > st.cfgLong("scan_expire_minutes") * 60_000L) {
                throw new ApiError("0", "二维码已失效，请刷新后重新扫码");
            }
            sc[1] = u.id;
            return new Ok("登录成功", map());
        });

        // ---------------------------------------------------------------- account deletion

        s.route("user/userDelSendCode", r -> {
            User u = r.user();
            if (u.phone.isEmpty()) throw new ApiError("4", "请先绑定手机");
            Sms sms = st.sendSms(u.pcode, u.phone, "del");
            return map("msgid", sms.id, "sms_id", sms.id);
        });

        s.route("user/accountDelRegCheck", r -> {
            User u = r.user();
            st.checkSms(r.p("msgid"), u.pcode, u.phone, r.p("ucode"), "del", false);
            return map();
        });

        s.route("user/accountDelReply", r -> {
            User u = r.user();
            if (u.delReq != null) throw new ApiError("0", "您已提交注销申请，请勿重复提交");
            String reason = r.p("reason");
            if (reason.length() > 100) throw new ApiError("0", "注销原因不能超过100字");
            boolean hasAssets = u.bonus.signum() > 0 || u.coins.signum() > 0 || u.points > 0;
            if (hasAssets && !"1".equals(r.p("give_money"))) throw new ApiError("0", "请先同意放弃账户内的资产");
            if (!u.phone.isEmpty()) st.checkSms(r.p("msgid"), u.pcode, u.phone, r.p("ucode"), "del", true);
            Store.DelRequest d = new Store.DelRequest();
            d.id = st.id();
            d.reason = reason;
            d.time = Store.now();
            d.effectiveAt = d.time + st.cfgLong("delete_wait_days") * 86400_000L;
            u.delReq = d;
            return new Ok("注销申请已提交", map());
        });

        s.route("user/accountDelDetail", r -> {
            User u = r.user();
            Store.DelRequest d = u.delReq;
            return map("id", d == null ? "" : String.valueOf(d.id),
                    "title", d == null ? "" : "注销申请已提交",
                    "label", d == null ? "" : "您的账号将于" + Store.fmt(d.effectiveAt) + "注销，在此之前可撤销申请",
                    "phone", u.phone, "username", u.username);
        });

        s.route("user/accountDelCancle", r -> {
            User u = r.user();
            if (u.delReq == null || !String.valueOf(u.delReq.id).equals(r.p("id"))) {
                throw new ApiError("0", "没有可撤销的注销申请");
            }
            u.delReq = null;
            return new Ok("已撤销注销申请", map());
        });
    }

    /** The user tab: money and the counters of both sides. */
    static Map<String, Object> userInfo(Store st, User u) {
        int[] recv = new int[4]; // -1, 0, 2, 1
        for (Store.Contribution c : st.contributions.values()) {
            if (c.uid != u.id) continue;
            recv[c.tstatus == -1 ? 0 : c.tstatus == 0 ? 1 : c.tstatus == 2 ? 2 : 3]++;
        }
        int toReview = 0, done = 0, auditing = 0, refused = 0;
        for (Store.Task k : st.tasks.values()) {
            if (k.uid != u.id) continue;
            if (k.tstatus == 2) done++;
            if (k.tstatus == 0) auditing++;
            if (k.tstatus == -1) refused++;
            toReview += st.count(k, 0);
        }
        return map("uid", String.valueOf(u.id), "logo", st.logo(u), "nickname", u.nickname, "username", u.username,
                "phone", u.phone, "pcode", u.pcode, "bonus", Store.money(u.bonus), "promotion_amount", Store.money(u.coins),
                "points", String.valueOf(u.points), "invite_code", u.inviteCode,
                "wait_submit", String.valueOf(recv[0]), "wait_mandate", String.valueOf(recv[1]),
                "submit_reject", String.valueOf(recv[2]), "submit_pass", String.valueOf(recv[3]),
                "stay_mandate", String.valueOf(toReview), "release_complete", String.valueOf(done),
                "wait_audit", String.valueOf(auditing), "release_audit", String.valueOf(refused));
    }
}
