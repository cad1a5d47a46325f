/*
 * Part of the stand-in server (see StandInServer): login by phone and SMS code (or by a linked
 * WeChat, Taobao or Alipay id), and the account's own data - profile, pay password, payout
 * account, withdrawals, invites, linked accounts, feedback, red packet, favourites, footprint,
 * cart, addresses and the shop application. Every change is kept on the account in memory.
 */
package hz.wk.hntbk.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static hz.wk.hntbk.server.StandInServer.*;

final class AccountRoutes {

    private AccountRoutes() {
    }

    /** The request field that holds each sign-in kind's outside id, by login type. */
    private static final String[][] LINKED = {{"2", "wxopenid"}, {"4", "taobaouserid"}, {"5", "aliuserid"}};

    static void register() {
        // ---- login
        PUBLIC.put("login/sendyzm", r -> {
            String phone = r.param("phonenum", "phone");
            if (!isMobile(phone)) {
                throw fail("请输入正确的手机号");
            }
            smsCodes.put(phone, digits(6));
            return ok("验证码已发送", null);
        });
        PUBLIC.put("login/login", r -> {
            String linkedKey = null;
            for (String[] link : LINKED) {
                if (link[0].equals(r.param("logintype"))) {
                    linkedKey = link[1];
                }
            }
            String linkedId = linkedKey == null ? null : need(r.param(linkedKey), "授权信息缺失，请重新授权");
            JSONObject acct = linkedKey == null ? null : account(linkedKey, linkedId);
            if (acct == null) {
                String phone = r.param("phonenum", "phone");
                if (!isMobile(phone)) {
                    throw fail(linkedKey == null ? "请输入正确的手机号" : "请先绑定手机号");
                }
                if (r.param("yzm").isEmpty() || !r.param("yzm").equals(smsCodes.get(phone))) {
                    throw fail("验证码错误");
                }
                smsCodes.remove(phone);
                acct = account("phonenum", phone);
                if (acct == null) {
                    acct = create(phone, r);
                }
                if (linkedKey != null) {
                    acct.put(linkedKey, linkedId);
                }
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, acct.getString("accountid"));
            JSONObject info = new JSONObject(true);
            info.put("accountid", acct.getString("accountid"));
            info.put("accountname", acct.getString("nickname"));
            info.put("invitecode", acct.getString("invitecode"));
            info.put("avatar", acct.getString("avatar"));
            info.put("type", acct.getString("type"));
            info.put("agentid", acct.getString("parent"));
            info.put("isbindrelation", acct.containsKey("relationid") ? "1" : "");
            info.put("relation_id", acct.getString("relationid"));
            JSONObject d = new JSONObject(true);
            d.put("token", token);
            d.put("logininfo", info);
            return ok("登录成功", d);
        });

        // WeChat's own server (api.weixin.qq.com): the auth code WeChat handed the app is swapped for
        // a token and the openid of the WeChat user it was issued to, in WeChat's reply shape.
        PUBLIC.put("sns/oauth2/access_token", r -> {
            JSONObject d = new JSONObject(true);
            // Any non-empty code is accepted in this stub, and the appid, secret and grant_type
            // fields are never read. WeChat's real endpoint checks the app's id and secret. It
            // also rejects a code that has already been used or has expired.
            if (r.param("code").isEmpty()) {
                d.put("errcode", 40029);
                d.put("errmsg", "invalid code");
                return d;
            }
            // The reply has no refresh_token, which WeChat's real reply includes alongside the
            // access token.
            d.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            d.put("expires_in", 7200);
            // The openid here is a name-based UUID of the code itself, so the same code always
            // gives the same openid and each new code gives a new one. WeChat instead gives one
            // openid per user and app, whatever code was issued.
            d.put("openid", "o" + UUID.nameUUIDFromBytes(r.param("code").getBytes()).toString().replace("-", ""));
            d.put("scope", "snsapi_userinfo");
            return d;
        });
        // WeChat's own server: the WeChat user's public profile, for a token and openid.
        PUBLIC.put("sns/userinfo", r -> {
            JSONObject d = new JSONObject(true);
            // This stub reads only the openid and ignores the access_token, whereas WeChat refuses
            // a missing or invalid token. The reply also lacks the sex, province, city, country
            // and privilege fields that WeChat returns.
            d.put("openid", need(r.param("openid"), "invalid openid"));
            d.put("nickname", "微信用户");
            d.put("headimgurl", IMG + "wx/" + r.param("openid") + ".png");
            return d;
        });

        // ---- profile
        ACCOUNT.put("account/accounthomeinfo", r -> {
            JSONObject a = r.acct, parent = accounts.get(a.getString("parent"));
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"nickname", "avatar", "invitecode", "income", "balance"}) {
                d.put(k, a.getString(k));
            }
            d.put("lastmonthrevenue", fmt(settled(a, monthStart(-1), monthStart(0))));
            d.put("num", String.valueOf(invitees(a).size()));
            d.put("parentaccountname", parent == null ? "" : parent.getString("nickname"));
            d.put("parentinvitecode", parent == null ? "" : parent.getString("invitecode"));
            return ok(d);
        });
        ACCOUNT.put("account/getaccountinfo", r -> {
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"nickname", "phonenum", "avatar", "type", "typename", "provincename", "cityname",
                    "areaname", "address"}) {
                d.put(k, r.acct.getString(k));
            }
            d.put("hasparent", r.acct.containsKey("parent") ? "1" : "0");
            return ok(d);
        });
        ACCOUNT.put("account/updatenickname", r -> {
            r.acct.put("nickname", need(r.param("nickname", "name"), "请输入昵称"));
            return ok("修改成功", null);
        });
        ACCOUNT.put("account/updatephonenum", r -> {
            String phone = r.param("phonenum", "phone");
            if (!isMobile(phone)) {
                throw fail("请输入正确的手机号");
            }
            JSONObject other = account("phonenum", phone);
            if (other != null && other != r.acct) {
                throw fail("该手机号已被其他账号使用");
            }
            r.acct.put("phonenum", phone);
            return ok("修改成功", null);
        });
        ACCOUNT.put("account/uploadaccountavatar", r -> {
            r.acct.put("avatar", upload(r, "avatar/" + r.acct.getString("accountid")));
            JSONObject d = new JSONObject();
            d.put("imgpath", r.acct.getString("avatar"));
            return ok("上传成功", d);
        });
        ACCOUNT.put("account/setpaypassword", r -> {
            String pwd = r.param("paypassword", "password", "pwd");
            if (!pwd.matches("\\d{6}")) {
                throw fail("支付密码须为6位数字");
            }
            r.acct.put("paypassword", pwd);
            return ok("支付密码设置成功", null);
        });
        ACCOUNT.put("account/updaterid", r -> {
            r.acct.put("registrationid", r.param("registrationid"));
            return ok(null);
        });
        ACCOUNT.put("taobao/createtkrelation", r -> {
            need(r.param("token"), "淘宝授权失败");
            r.acct.put("relationid", digits(10));
            JSONObject d = new JSONObject();
            d.put("relationid", r.acct.getString("relationid"));
            return ok("授权成功", d);
        });

        // ---- money
        ACCOUNT.put("account/updatetxaccount", r -> {
            r.acct.put("alipayaccount", need(r.param("alipayaccount"), "请输入支付宝账号"));
            r.acct.put("alipayname", need(r.param("alipayname"), "请输入真实姓名"));
            return ok("保存成功", null);
        });
        ACCOUNT.put("account/gettxaccount", r -> {
            JSONObject d = new JSONObject(true);
            d.put("alipayaccount", r.acct.getString("alipayaccount"));
            d.put("alipayname", r.acct.getString("alipayname"));
            d.put("balance", r.acct.getString("balance"));
            return ok(d);
        });
        ACCOUNT.put("account/gettxservicecharge", r -> {
            JSONObject d = new JSONObject();
            d.put("servicemoney", fmt(fee(amount(r.param("money"), "请输入正确的提现金额"))));
            return ok(d);
        });
        ACCOUNT.put("account/withdrawal", r -> {
            String name = need(r.param("alipayname"), "请输入真实姓名");
            String account = need(r.param("alipayaccount"), "请输入支付宝账号");
            BigDecimal money = amount(r.param("money", "price"), "请输入正确的提现金额");
            BigDecimal balance = money(r.acct.get("balance"));
            if (money.compareTo(balance) > 0) {
                throw fail("可提现余额不足");
            }
            r.acct.put("balance", fmt(balance.subtract(money)));
            JSONObject w = new JSONObject(true);
            w.put("serialnum", orderNo());
            w.put("money", fmt(money));
            w.put("servicemoney", fmt(fee(money)));
            w.put("alipayname", name);
            w.put("alipayaccount", account);
            w.put("statusname", "审核中");
            w.put("createtime", now());
            own(r.acct, "withdrawals").add(0, w);
            return ok("提现申请已提交", null);
        });
        ACCOUNT.put("account/getwithdrawallist", r -> ok(page(items(own(r.acct, "withdrawals")), r, 20)));
        ACCOUNT.put("account/getstaticreport", r -> {
            JSONObject d = new JSONObject(true);
            d.put("txje", r.acct.getString("balance"));
            d.put("sysr", fmt(settled(r.acct, monthStart(-1), monthStart(0))));
            d.put("bysr", fmt(settled(r.acct, monthStart(0), Long.MAX_VALUE)));
            BigDecimal open = BigDecimal.ZERO;
            for (JSONObject o : items(own(r.acct, "onlineorders"))) {
                if ("已付款".equals(o.getString("orderstatusname"))) {
                    open = open.add(money(o.get("commission")));
                }
            }
            d.put("wjsyj", fmt(open));
            return ok(d);
        });
        ACCOUNT.put("account/getfinancereport", r -> {
            long today = dayStart(0);
            long from, to = Long.MAX_VALUE;
            switch (r.param("type")) {
                case "1": from = today; break;
                case "2": from = dayStart(-1); to = today; break;
                case "3": from = dayStart(-6); break;
                case "4": from = dayStart(-29); break;
                default: throw fail("统计周期错误");
            }
            int paid = 0, done = 0;
            BigDecimal paidSum = BigDecimal.ZERO, doneSum = BigDecimal.ZERO;
            for (JSONObject o : items(own(r.acct, "onlineorders"))) {
                long t = millis(o.getString("createtime"));
                String s = o.getString("orderstatusname");
                if (t >= from && t < to && !"已失效".equals(s)) {
                    paid++;
                    paidSum = paidSum.add(money(o.get("commission")));
                    if ("已结算".equals(s)) {
                        done++;
                        doneSum = doneSum.add(money(o.get("commission")));
                    }
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("fknum", String.valueOf(paid));
            d.put("jsnum", String.valueOf(done));
            d.put("fksr", fmt(paidSum));
            d.put("jssr", fmt(doneSum));
            return ok(d);
        });
        ACCOUNT.put("account/isopenpacketcon", r -> {
            JSONObject d = new JSONObject();
            d.put("firstordertag", packetTag(r.acct));
            return ok(d);
        });
        ACCOUNT.put("account/openredpacket", r -> {
            String tag = packetTag(r.acct);
            if ("3".equals(tag)) {
                throw fail("红包已领取");
            }
            if (!"2".equals(tag)) {
                throw fail("完成首单后才能领取红包");
            }
            BigDecimal money = money(seed.get("redPacket"));
            r.acct.put("redpacket", "1");
            r.acct.put("balance", fmt(money(r.acct.get("balance")).add(money)));
            r.acct.put("income", fmt(money(r.acct.get("income")).add(money)));
            JSONObject d = new JSONObject();
            d.put("money", fmt(money));
            return ok("领取成功", d);
        });

        // ---- invites and linked accounts
        ACCOUNT.put("account/bindinvitecode", r -> {
            String code = need(r.param("invitecode"), "请输入邀请码");
            JSONObject inviter = found(account("invitecode", code.toUpperCase()), "邀请码不存在");
            if (inviter == r.acct) {
                throw fail("不能绑定自己的邀请码");
            }
            if (r.acct.containsKey("parent")) {
                throw fail("您已绑定过邀请人");
            }
            r.acct.put("parent", inviter.getString("accountid"));
            return ok("绑定成功", null);
        });
        ACCOUNT.put("account/getinviteinfo", r -> {
            String code = r.acct.getString("invitecode");
            JSONObject d = new JSONObject(true);
            d.put("invitecode", code);
            d.put("copypath", inviteLink(code));
            d.put("qrcodepath", IMG + "qrcode/" + code + ".png");
            return ok(d);
        });
        ACCOUNT.put("account/getcontactsdata", r -> {
            List<JSONObject> direct = invitees(r.acct);
            int second = 0, today = 0, yesterday = 0;
            JSONArray rows = new JSONArray();
            for (JSONObject a : direct) {
                second += invitees(a).size();
                long t = millis(a.getString("createtime"));
                today += t >= dayStart(0) ? 1 : 0;
                yesterday += t >= dayStart(-1) && t < dayStart(0) ? 1 : 0;
                JSONObject row = new JSONObject(true);
                row.put("nickname", a.getString("nickname"));
                row.put("phonenum", a.getString("phonenum"));
                row.put("createtime", a.getString("createtime"));
                rows.add(row);
            }
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"avatar", "nickname", "phonenum", "invitecode"}) {
                d.put(k, r.acct.getString(k));
            }
            d.put("hasparent", r.acct.containsKey("parent") ? "1" : "0");
            d.put("ztnum", String.valueOf(direct.size()));
            d.put("jtnum", String.valueOf(second));
            d.put("totalnum", String.valueOf(direct.size() + second));
            d.put("jrnum", String.valueOf(today));
            d.put("zrnum", String.valueOf(yesterday));
            d.put("tjaccounts", rows);
            return ok(d);
        });
        ACCOUNT.put("account/bindcon", r -> ok(bound(r.acct)));
        String[][] binds = {{"account/bindwx", "wxopenid", "微信"}, {"account/bindtaobao", "taobaouserid", "淘宝"},
                {"account/bindali", "aliuserid", "支付宝"}};
        for (String[] bind : binds) {
            ACCOUNT.put(bind[0], r -> {
                String id = need(r.param(bind[1]), bind[2] + "授权失败");
                JSONObject other = account(bind[1], id);
                if (other != null && other != r.acct) {
                    throw fail("该" + bind[2] + "已绑定其他账号");
                }
                r.acct.put(bind[1], id);
                return ok("绑定成功", bound(r.acct));
            });
        }
        ACCOUNT.put("account/addadvice", r -> {
            JSONObject f = new JSONObject(true);
            f.put("content", need(r.param("content"), "请输入反馈意见"));
            f.put("contact", need(r.param("contact"), "请输入联系方式"));
            f.put("createtime", now());
            own(r.acct, "feedback").add(0, f);
            return ok("意见反馈成功", null);
        });

        // ---- favourites and footprint
        ACCOUNT.put("taobao/collectgood", r -> {
            JSONObject row = goodsRow(need(r.param("source"), "商品来源缺失"), need(r.param("goodid"), "商品不存在"));
            JSONArray fav = own(r.acct, "favorites");
            fav.remove(favorite(r.acct, row.getString("source"), row.getString("goodid")));
            row.put("createtime", now());
            fav.add(0, row);
            return ok("收藏成功", null);
        });
        ACCOUNT.put("taobao/removecollectgood", r -> {
            JSONObject f = found(favorite(r.acct, r.param("source"), r.param("goodid")), "未收藏该商品");
            own(r.acct, "favorites").remove(f);
            return ok("已取消收藏", null);
        });
        ACCOUNT.put("taobao/getgoodcollectstatus", r -> {
            JSONObject d = new JSONObject();
            d.put("tag", favorite(r.acct, r.param("source"), r.param("goodid")) == null ? "0" : "1");
            return ok(d);
        });
        ACCOUNT.put("account/getgoodcollectlist", r -> ok(page(items(own(r.acct, "favorites")), r, 20)));
        ACCOUNT.put("account/getfootprintlist", r -> ok(page(items(own(r.acct, "footprints")), r, 20)));
        ACCOUNT.put("account/getrecommondgoodlist", r -> ok(page(CatalogRoutes.search("1", r, null), r, 20)));

        // ---- cart
        ACCOUNT.put("good/addshopcar", r -> {
            JSONObject g = found(byKey(list("mallGoods"), "id", r.param("goodid")), "商品不存在");
            int num = r.intParam(0, "goodnum", "num");
            if (num < 1) {
                throw fail("请选择购买数量");
            }
            String attr = r.param("attribute");
            if (attr.isEmpty() && !g.getJSONArray("attribute").isEmpty()) {
                throw fail("请选择商品规格");
            }
            JSONArray cart = own(r.acct, "cart");
            JSONObject row = null;
            for (JSONObject c : items(cart)) {
                if (c.getString("goodid").equals(g.getString("id")) && c.getString("attribute").equals(attr)) {
                    row = c;
                }
            }
            int total = num + (row == null ? 0 : row.getIntValue("goodnum"));
            if (total > g.getIntValue("stock")) {
                throw fail("库存不足");
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("id", newId());
                row.put("goodid", g.getString("id"));
                row.put("goodname", g.getString("name"));
                row.put("price", g.getString("price"));
                row.put("coverphotourl", g.getString("coverphotourl"));
                row.put("attribute", attr);
                row.put("check", false);
                row.put("createtime", now());
                cart.add(0, row);
            }
            row.put("goodnum", String.valueOf(total));
            return ok("已加入进货车", null);
        });
        ACCOUNT.put("good/getshopcarlist", r -> ok(page(items(own(r.acct, "cart")), r, 10)));
        ACCOUNT.put("good/delshopcar", r -> {
            JSONArray ids = r.array("list");
            if (ids.isEmpty()) {
                throw fail("请选择要删除的商品");
            }
            for (JSONObject d : items(ids)) {
                own(r.acct, "cart").remove(found(byKey(own(r.acct, "cart"), "id", d.getString("id")), "商品不存在"));
            }
            return ok("删除成功", null);
        });

        // ---- addresses
        ACCOUNT.put("account/getaccaddresslist", r -> ok(own(r.acct, "addresses")));
        ACCOUNT.put("account/addupdateaccaddress", r -> {
            JSONArray all = own(r.acct, "addresses");
            String id = r.param("id");
            JSONObject a = id.isEmpty() ? new JSONObject(true) : found(byKey(all, "id", id), "地址不存在");
            String contacts = need(r.param("contacts", "name"), "请输入收货人");
            String phone = r.param("phone", "phonenum");
            if (!isMobile(phone)) {
                throw fail("请输入正确的手机号");
            }
            String address = need(r.param("address"), "请输入详细地址");
            if (id.isEmpty()) {
                a.put("id", newId());
                a.put("isdefault", "0");
                all.add(a);
            }
            a.put("contacts", contacts);
            a.put("phone", phone);
            a.put("address", address);
            if ("1".equals(r.param("isdefault")) || all.size() == 1) {
                setDefault(all, a);
            }
            return ok("保存成功", null);
        });
        ACCOUNT.put("account/updateaddressdefault", r -> {
            JSONArray all = own(r.acct, "addresses");
            setDefault(all, found(byKey(all, "id", r.param("id")), "地址不存在"));
            return ok("设置成功", null);
        });
        ACCOUNT.put("account/delaccaddress", r -> {
            JSONArray all = own(r.acct, "addresses");
            JSONObject a = found(byKey(all, "id", r.param("id")), "地址不存在");
            all.remove(a);
            if ("1".equals(a.getString("isdefault")) && !all.isEmpty()) {
                setDefault(all, all.getJSONObject(0));
            }
            return ok("删除成功", null);
        });

        // ---- shop application
        ACCOUNT.put("apply/uploadapplyimg", r -> {
            JSONObject d = new JSONObject();
            d.put("imgpath", upload(r, "apply/" + r.acct.getString("accountid")));
            return ok("上传成功", d);
        });
        ACCOUNT.put("apply/getshopapplyinfo", r -> ok(r.acct.getJSONObject("shopapply")));
        ACCOUNT.put("apply/submitapply", r -> {
            JSONObject old = r.acct.getJSONObject("shopapply");
            if (old != null && "0".equals(old.getString("status"))) {
                throw fail("申请正在审核中，请勿重复提交");
            }
            JSONObject type = found(byKey(list("shopTypes"), "id", r.param("shoptypeid")), "请选择店铺类型");
            JSONObject a = new JSONObject(true);
            a.put("shopname", need(r.param("shopname"), "请输入店铺名称"));
            a.put("shoptypeid", type.getString("id"));
            a.put("shoptypename", type.getString("name"));
            a.put("linkname", need(r.param("linkname"), "请输入联系人"));
            a.put("telphone", r.param("telphone"));
            String phone = r.param("phonenum");
            if (!isMobile(phone)) {
                throw fail("请输入正确的手机号");
            }
            if (r.param("yzm").isEmpty() || !r.param("yzm").equals(smsCodes.get(phone))) {
                throw fail("验证码错误");
            }
            smsCodes.remove(phone);
            a.put("phonenum", phone);
            a.put("address", need(r.param("address"), "请输入店铺地址"));
            a.put("doorphotourl", need(r.param("doorphotourl"), "请上传门头照"));
            a.put("buslicenseurl", need(r.param("buslicenseurl"), "请上传营业执照"));
            for (String k : new String[]{"provincename", "cityname", "areaname", "longitude", "latitude"}) {
                a.put(k, r.param(k));
            }
            a.put("status", "0");
            a.put("statusname", "审核中");
            a.put("createtime", now());
            r.acct.put("shopapply", a);
            return ok("申请已提交，请等待审核", null);
        });
    }

    // ---------------------------------------------------------------- accounts

    static JSONObject account(String key, String value) {
        for (JSONObject a : accounts.values()) {
            if (value != null && value.equals(a.getString(key))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject create(String phone, Req r) {
        String code = r.param("invitecode");
        JSONObject inviter = code.isEmpty() ? null : found(account("invitecode", code.toUpperCase()), "邀请码不存在");
        JSONObject a = new JSONObject(true);
        a.putAll(seed.getJSONObject("newAccount"));
        // a phone of the seed's own accounts (the verifier, a buyer with a delivered order) signs up
        // as the kind of account it names, with what it holds
        JSONObject seeded = byKey(list("accounts"), "phonenum", phone);
        if (seeded != null) {
            a.putAll(seeded);
        }
        a.put("accountid", newId());
        a.put("phonenum", phone);
        a.put("nickname", "用户" + phone.substring(7));
        a.put("income", "0.00");
        String mine;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            mine = b.toString();
        } while (account("invitecode", mine) != null);
        a.put("invitecode", mine);
        if (inviter != null) {
            a.put("parent", inviter.getString("accountid"));
        }
        for (String k : new String[]{"provincename", "cityname", "areaname", "address"}) {
            a.put(k, r.param(k));
        }
        a.put("createtime", now());
        accounts.put(a.getString("accountid"), a);
        return a;
    }

    private static List<JSONObject> invitees(JSONObject acct) {
        JSONArray all = new JSONArray();
        all.addAll(accounts.values());
        return where(all, a -> acct.getString("accountid").equals(a.getString("parent")));
    }

    private static JSONObject bound(JSONObject acct) {
        JSONObject d = new JSONObject(true);
        d.put("wxisbind", acct.containsKey("wxopenid") ? "1" : "0");
        d.put("tbisbind", acct.containsKey("taobaouserid") ? "1" : "0");
        d.put("zfbisbind", acct.containsKey("aliuserid") ? "1" : "0");
        return d;
    }

    /** "3" once opened (the app then says it was claimed), "2" when the account has made a first order, else "1". */
    private static String packetTag(JSONObject acct) {
        if (acct.containsKey("redpacket")) {
            return "3";
        }
        boolean ordered = !own(acct, "onlineorders").isEmpty();
        for (String key : new String[]{"orders", "shoporders"}) {
            for (JSONObject o : items(own(acct, key))) {
                ordered |= !"1".equals(o.getString("orderstatus"));
            }
        }
        return ordered ? "2" : "1";
    }

    /** Commission of the account's settled affiliate orders created in [from, to). */
    private static BigDecimal settled(JSONObject acct, long from, long to) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : items(own(acct, "onlineorders"))) {
            long t = millis(o.getString("createtime"));
            if ("已结算".equals(o.getString("orderstatusname")) && t >= from && t < to) {
                sum = sum.add(money(o.get("commission")));
            }
        }
        return sum;
    }

    private static long dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    private static long monthStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(0));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c.getTimeInMillis();
    }

    private static BigDecimal fee(BigDecimal money) {
        return money.multiply(money(seed.get("withdrawRate")));
    }

    /** The invite link of this invite code: the link to copy, and what its QR picture carries. */
    static String inviteLink(String code) {
        return "https://h5.shop-service.example/register.html?invitecode=" + code;
    }

    /** Keeps an uploaded picture's name and returns the address it is served under. */
    private static String upload(Req r, String folder) {
        if (r.raw == null || r.raw.length == 0) {
            throw fail("请选择图片");
        }
        String name = r.fileName == null ? "image.png" : r.fileName;
        return IMG + folder + "/" + newId() + name.substring(Math.max(0, name.lastIndexOf('.')));
    }

    private static void setDefault(JSONArray all, JSONObject chosen) {
        for (JSONObject a : items(all)) {
            a.put("isdefault", a == chosen ? "1" : "0");
        }
    }

    // ---------------------------------------------------------------- favourites and footprint

    private static JSONObject favorite(JSONObject acct, String source, String goodid) {
        for (JSONObject f : items(own(acct, "favorites"))) {
            if (f.getString("source").equals(source) && f.getString("goodid").equals(goodid)) {
                return f;
            }
        }
        return null;
    }

    /** A favourites or footprint row for goods of a platform (source 1 Taobao, 2 JD, 3 PDD) or of the mall (4). */
    static JSONObject goodsRow(String source, String goodid) {
        JSONObject o = new JSONObject(true);
        o.put("goodid", goodid);
        o.put("source", source);
        if ("4".equals(source)) {
            JSONObject m = found(byKey(list("mallGoods"), "id", goodid), "商品不存在");
            o.put("goodname", m.getString("name"));
            o.put("goodprice", m.getString("price"));
            o.put("originalprice", m.getString("originalprice"));
            o.put("goodpicurl", m.getString("coverphotourl"));
            o.put("couponamount", "0");
            o.put("returnamount", "0.00");
            o.put("commission", "0.00");
            o.put("hascoupon", "0");
            o.put("radio", "0");
            return o;
        }
        JSONObject g = found(CatalogRoutes.good(goodid), "商品不存在");
        o.put("goodname", g.getString("title"));
        o.put("goodprice", g.getString("disprice"));
        o.put("originalprice", g.getString("originalprice"));
        o.put("goodpicurl", g.getString("pict_url"));
        o.put("couponamount", g.getString("coupon_amount"));
        o.put("returnamount", g.getString("commission"));
        o.put("commission", g.getString("commission"));
        o.put("hascoupon", g.getString("hascoupon"));
        o.put("hascoupo", g.getString("hascoupon"));
        o.put("couponendtime", g.getString("coupon_end_time"));
        o.put("itemurl", g.getString("item_url"));
        o.put("goodtag", g.getString("goodtag"));
        o.put("goods_sign", g.getString("goods_sign"));
        BigDecimal price = money(g.get("disprice"));
        o.put("radio", price.signum() == 0 ? "0" : money(g.get("commission")).multiply(BigDecimal.valueOf(100))
                .divide(price, 1, java.math.RoundingMode.HALF_UP).toPlainString());
        return o;
    }
}
