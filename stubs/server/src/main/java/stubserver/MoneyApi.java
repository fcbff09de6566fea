// Part of the stand-in for the app's backend server: charge orders, ledgers, payee accounts, withdrawals, the balance store.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Store.Account;
import stubserver.Store.Ledger;
import stubserver.Store.Order;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Ok;

import static stubserver.Store.map;
import static stubserver.Store.money;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // An order is made and the pay string handed to the app; only the billing service's
        // notification (order/notify) marks it paid.
        s.route("order/order_pay", r -> {
            User u = r.user();
            String state = r.p("state");
            if (!"1".equals(state) && !"2".equals(state)) throw new ApiError("0", "请选择支付方式");
            BigDecimal amount = r.p("amount").isEmpty() ? BigDecimal.ZERO : Store.dec(r.p("amount"), "充值金额");
            if (amount.signum() <= 0) throw new ApiError("0", "请输入充值金额");
            if (amount.compareTo(new BigDecimal(st.cfg("max_charge"))) > 0) throw new ApiError("0", "单笔充值不能超过" + st.cfg("max_charge") + "元");
            Order o = new Order();
            o.no = "TGY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.id();
            o.uid = u.id;
            o.amount = amount;
            o.payType = state;
            o.created = Store.now();
            st.orders.put(o.no, o);
            String ts = String.valueOf(o.created / 1000);
            if ("1".equals(state)) {
                String biz = "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"众包币充值\"}";
                String unsigned = "app_id=" + st.cfg("alipay_app_id") + "&biz_content=" + enc(biz)
                        + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(st.base + "order/notify")
                        + "&sign_type=RSA2&timestamp=" + ts + "&version=1.0";
                return map("order_no", o.no, "sign", unsigned + "&sign=" + Store.hash(st.cfg("pay_notify_key"), unsigned));
            }
            String nonce = Long.toHexString(st.random.nextLong());
            String unsigned = "appid=" + st.cfg("wx_app_id") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + st.cfg("wx_partner_id") + "&prepayid=" + o.no + "&timestamp=" + ts;
            return map("order_no", o.no, "appid", st.cfg("wx_app_id"), "partnerid", st.cfg("wx_partner_id"),
                    "prepayid", o.no, "noncestr", nonce, "timestamp", ts, "packages", "Sign=WXPay",
                    "sign", Store.hash(st.cfg("pay_notify_key"), unsigned));
        });

        // Called by the billing service (outside the app) once a payment went through.
        s.route("order/notify", r -> {
            if (!st.cfg("pay_notify_key").equals(r.p("notify_key"))) throw new ApiError("0", "签名错误");
            Order o = st.orders.get(r.p("order_no"));
            if (o == null) throw new ApiError("0", "订单不存在");
            if (!o.paid) {
                o.paid = true;
                st.addCoins(st.users.get(o.uid), o.amount, "充值", o.no);
            }
            return "success";
        });

        s.route("water/bonuslist", r -> ledgerPage(st, r.user(), "bonus", r.p("page"), "type_name", "pid"));
        s.route("water/promotionlist", r -> ledgerPage(st, r.user(), "coin", r.p("page"), "act_name", "tid"));

        s.route("welfare/checkpay", r -> {
            User u = r.user();
            Map<String, Object> m = map("wealth", money(u.bonus), "min_amount", st.cfg("min_withdraw"),
                    "wdType", java.util.Arrays.asList(
                            map("wd", "phone", "label", "手机验证码", "placeholder", "请填写手机验证码"),
                            map("wd", "password", "label", "登录密码", "placeholder", "请填写登录密码")));
            // No phone: the screen then asks to bind one.
            if (!u.phone.isEmpty()) {
                m.put("phone", u.phone);
                m.put("pcode", u.pcode);
            }
            return m;
        });

        s.route("welfare/accountList", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account a : st.accounts.values()) {
                // As the screens read them: income_name is the Alipay account, income_account the real name.
                if (a.uid == u.id) list.add(map("id", String.valueOf(a.id), "income_name", a.aliacc,
                        "income_account", a.aliname, "account", a.idCard));
            }
            return map("accountList", list);
        });

        // The code goes to the bound phone; data is the SMS id as a plain string.
        s.route("welfare/sendmsg", r -> {
            User u = r.user();
            if (u.phone.isEmpty()) throw new ApiError("4", "请先绑定手机");
            String phone = r.p("phone", "mobile");
            if (!phone.isEmpty() && !phone.equals(u.phone)) throw new ApiError("0", "请使用绑定的手机号");
            return st.sendSms(u.pcode, u.phone, "w").id;
        });

        s.route("welfare/tocash", r -> {
            User u = r.user();
            BigDecimal amount = Store.dec(r.p("money"), "提现金额");
            BigDecimal min = new BigDecimal(st.cfg("min_withdraw"));
            if (amount.compareTo(min) < 0) throw new ApiError("0", "最低提现" + st.cfg("min_withdraw") + "元，请重新输入");
            if (amount.compareTo(u.bonus) > 0) throw new ApiError("0", "可提现金额不足");
            Account a = st.accounts.get((int) TaskApi.lenient(r.p("accountId"), -1));
            if (a == null || a.uid != u.id) throw new ApiError("0", "请选择提现账户");
            verify(st, u, r.p("wd"), r.p("qcode"), r.p("smsid"));
            st.addBonus(u, amount.negate(), "提现", String.valueOf(a.id));
            st.withdrawals.add(map("uid", u.id, "money", money(amount), "account", a.aliacc, "time", Store.fmt(Store.now()), "state", "审核中"));
            return new Ok("提现申请已提交，预计1-3个工作日到账", map("wealth", money(u.bonus)));
        });

        s.route("welfare/modiali", r -> {
            User u = r.user();
            String acc = r.p("aliacc"), name = r.p("aliname"), idCard = r.p("account");
            if (acc.isEmpty()) throw new ApiError("0", "请填写支付宝账号");
            if (name.isEmpty()) throw new ApiError("0", "请填写支付宝姓名");
            checkIdCard(idCard);
            Account a;
            if ("1".equals(r.p("isEdit"))) {
                a = st.accounts.get((int) TaskApi.lenient(r.p("id"), -1));
                if (a == null || a.uid != u.id) throw new ApiError("0", "收款人信息错误");
            } else {
                a = new Account();
            }
            verify(st, u, r.p("wd"), r.p("qcode"), r.p("smsid"));
            save(st, u, a, acc, name, idCard);
            return new Ok("1".equals(r.p("isEdit")) ? "修改收款人成功" : "添加收款人成功", map("id", String.valueOf(a.id)));
        });

        s.route("welfare/delAccount", r -> {
            User u = r.user();
            Account a = st.accounts.get((int) TaskApi.lenient(r.p("id"), -1));
            if (a == null || a.uid != u.id) throw new ApiError("0", "收款人信息错误");
            st.accounts.remove(a.id);
            return new Ok("删除成功", map());
        });

        // The older Alipay binding: no code, type "1" = Alipay.
        s.route("user/bindaccount", r -> {
            User u = r.user();
            if (!r.p("type").isEmpty() && !"1".equals(r.p("type"))) throw new ApiError("0", "暂不支持该收款方式");
            String acc = r.p("account", "alipayAccount"), name = r.p("name", "alipayName"), idCard = r.p("id_card");
            if (acc.isEmpty()) throw new ApiError("0", "请填写支付宝账号");
            if (name.isEmpty()) throw new ApiError("0", "请填写支付宝姓名");
            if (!idCard.isEmpty()) checkIdCard(idCard);
            save(st, u, new Account(), acc, name, idCard);
            return new Ok("绑定支付宝成功", map());
        });

        s.route("marketing/banlanceIndex", r -> {
            User u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : st.seedList("store_items")) {
                JsonObject o = e.getAsJsonObject();
                list.add(map("pCode", Store.s(o, "pCode"), "consume", Store.s(o, "consume"), "note", Store.s(o, "note"), "label", Store.s(o, "label")));
            }
            return map("wealth", money(u.bonus), "list", list);
        });

        // Spends the item's price from the balance and grants what it holds.
        s.route("marketing/purchaseByBalance", r -> {
            User u = r.user();
            JsonObject item = null;
            for (JsonElement e : st.seedList("store_items")) {
                if (Store.s(e.getAsJsonObject(), "pCode").equals(r.p("pcode", "pCode"))) item = e.getAsJsonObject();
            }
            if (item == null) throw new ApiError("0", "请先选择兑换的服务");
            BigDecimal price = new BigDecimal(Store.s(item, "consume"));
            if (price.compareTo(u.bonus) > 0) throw new ApiError("0", "余额不足");
            String what = Store.s(item, "note") + Store.s(item, "label");
            st.addBonus(u, price.negate(), "兑换" + what, Store.s(item, "pCode"));
            if (item.has("coins")) st.addCoins(u, new BigDecimal(Store.s(item, "coins")), "余额兑换", Store.s(item, "pCode"));
            if (item.has("points")) st.addPoints(u, item.get("points").getAsLong(), "余额兑换", Store.s(item, "pCode"));
            return new Ok("兑换成功", map("wealth", money(u.bonus)));
        });
    }

    /** wd "phone": the SMS code sent to the bound phone; wd "password": the login password. */
    static void verify(Store st, User u, String wd, String qcode, String smsid) {
        if (wd.isEmpty() || "phone".equals(wd)) {
            if (u.phone.isEmpty()) throw new ApiError("4", "请先绑定手机");
            st.checkSms(smsid, u.pcode, u.phone, qcode, "w", true);
        } else if ("password".equals(wd)) {
            if (qcode.isEmpty()) throw new ApiError("0", "请填写登录密码");
            if (!u.pwHash.equals(Store.hash(u.salt, qcode))) throw new ApiError("0", "登录密码错误");
        } else {
            throw new ApiError("0", "验证方式错误");
        }
    }

    static void checkIdCard(String idCard) {
        if (idCard.isEmpty()) throw new ApiError("0", "请填写身份证号码");
        if (!idCard.matches("^(\\d{17}[\\dXx]|\\d{15})$")) throw new ApiError("0", "请填写正确的身份证号");
    }

    private static void save(Store st, User u, Account a, String acc, String name, String idCard) {
        if (a.id == 0) {
            a.id = st.id();
            a.uid = u.id;
            st.accounts.put(a.id, a);
        }
        a.aliacc = acc;
        a.aliname = name;
        a.idCard = idCard.toUpperCase();
    }

    private static Map<String, Object> ledgerPage(Store st, User u, String kind, String page, String titleKey, String refKey) {
        List<Ledger> mine = new ArrayList<>();
        for (Ledger l : st.ledgers) if (l.uid == u.id && l.kind.equals(kind)) mine.add(l);
        Collections.reverse(mine);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Ledger l : TaskApi.page(mine, TaskApi.pageNo(page), TaskApi.TASK_PAGE)) {
            // The ledger screens put the "+" before a credit themselves; a debit keeps its "-".
            String money = l.amount.startsWith("+") ? l.amount.substring(1) : l.amount;
            rows.add(map(titleKey, l.title, "in_time", Store.fmt(l.time), refKey, l.ref, "money", money));
        }
        return map("list", rows);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
