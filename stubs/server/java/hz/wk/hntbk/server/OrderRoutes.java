/*
 * Part of the stand-in server (see StandInServer): the account's orders - own-mall orders, local
 * shop orders (packages and pay-at-the-shop bills) and affiliate orders claimed by number - with
 * their payment. Payment by balance checks the pay password and the balance and completes at once;
 * WeChat and Alipay get a plain order string and leave the order unpaid (the payment itself is
 * the business of the payment stand-ins in stubs/java).
 */
package hz.wk.hntbk.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import static hz.wk.hntbk.server.StandInServer.*;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
        // ---- own-mall orders: status 1 unpaid, 2 paid (awaiting shipment), 3 shipped, 4 to review
        ACCOUNT.put("order/createorder", r -> {
            String method = method(r);
            need(r.param("receivename"), "请选择收货地址");
            need(r.param("receivephone"), "请选择收货地址");
            need(r.param("receiveaddress"), "请选择收货地址");
            JSONArray details = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject d : items(r.array("details"))) {
                JSONObject g = found(byKey(list("mallGoods"), "id", d.getString("goodid")), "商品不存在");
                int num = d.getIntValue("goodnum");
                if (num < 1) {
                    throw fail("商品数量错误");
                }
                if (num > g.getIntValue("stock")) {
                    throw fail(g.getString("name") + "库存不足");
                }
                JSONObject row = new JSONObject(true);
                row.put("goodid", g.getString("id"));
                row.put("goodname", g.getString("name"));
                row.put("goodprice", g.getString("price"));
                row.put("attribute", d.getString("attribute") == null ? "" : d.getString("attribute"));
                row.put("goodnum", String.valueOf(num));
                row.put("coverphotourl", g.getString("coverphotourl"));
                details.add(row);
                total = total.add(money(g.get("price")).multiply(BigDecimal.valueOf(num)));
            }
            if (details.isEmpty()) {
                throw fail("请选择商品");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", newId());
            o.put("orderno", orderNo());
            o.put("orderstatus", "1");
            o.put("type", r.param("type"));
            o.put("totalprice", fmt(total));
            o.put("phonenum", seed.getJSONObject("app").getString("sellerphone"));
            for (String k : new String[]{"receivename", "receivephone", "receiveaddress", "remark"}) {
                o.put(k, r.param(k));
            }
            o.put("createtime", now());
            o.put("paytime", "");
            o.put("details", details);
            if ("3".equals(method)) {
                payByBalance(r.acct, total, r.param("paypassword"));
                paidMall(r.acct, o);
            }
            for (JSONObject c : items(r.array("shopcar"))) {
                own(r.acct, "cart").remove(byKey(own(r.acct, "cart"), "id", c.getString("id")));
            }
            own(r.acct, "orders").add(0, o);
            return payReply(method, o, total);
        });
        ACCOUNT.put("order/payment", r -> {
            String method = method(r);
            JSONObject o = unpaid(own(r.acct, "orders"), r);
            if ("3".equals(method)) {
                payByBalance(r.acct, money(o.get("totalprice")), r.param("paypassword"));
                paidMall(r.acct, o);
            }
            return payReply(method, o, money(o.get("totalprice")));
        });
        ACCOUNT.put("order/getorderlist", r -> ok(page(byStatus(own(r.acct, "orders"), r.param("orderstatus", "status")), r, 10)));
        ACCOUNT.put("order/getorderinfo", r -> ok(found(byKey(own(r.acct, "orders"), "id", r.param("id", "orderid")), "订单不存在")));
        ACCOUNT.put("order/delorder", r -> {
            own(r.acct, "orders").remove(found(byKey(own(r.acct, "orders"), "id", r.param("id", "orderid")), "订单不存在"));
            return ok("删除成功", null);
        });

        // ---- shop orders: type 1 package, 2 bill with a discount activity, 3 plain bill;
        //      status 1 unpaid, 2 paid (usable), 3 used, 4 expired, -1 refunded
        ACCOUNT.put("shop/createorder", r -> {
            String method = method(r);
            JSONObject o = new JSONObject(true);
            String type = r.param("type");
            o.put("id", newId());
            o.put("orderno", orderNo());
            o.put("type", type);
            o.put("createtime", now());
            o.put("orderstatus", "1");
            BigDecimal total, pay, back;
            JSONObject shop;
            if ("1".equals(type)) {
                JSONObject g = null;
                shop = null;
                for (JSONObject s : items(list("shops"))) {
                    if (g == null) {
                        g = byKey(s.getJSONArray("goods"), "id", r.param("goodid"));
                        shop = s;
                    }
                }
                g = found(g, "商品不存在");
                int num = r.intParam(0, "num");
                if (num < 1) {
                    throw fail("请选择购买数量");
                }
                total = money(g.get("price")).multiply(BigDecimal.valueOf(num));
                pay = total;
                back = money(g.get("originalprice")).subtract(money(g.get("price"))).multiply(BigDecimal.valueOf(num));
                o.put("goodname", g.getString("goodname"));
                o.put("num", String.valueOf(num));
                o.put("imgurl", g.getString("imgurl"));
                o.put("expiredate", time(daysAgo(-g.getIntValue("validitydays")), "yyyy-MM-dd"));
            } else if ("2".equals(type)) {
                JSONObject act = null;
                shop = null;
                for (JSONObject s : items(list("shops"))) {
                    if (act == null) {
                        act = byKey(s.getJSONArray("activitys"), "id", r.param("activityid"));
                        shop = s;
                    }
                }
                act = found(act, "优惠活动不存在");
                total = amount(r.param("totalprice"), "请输入消费金额");
                if (total.compareTo(money(act.get("fullprice"))) < 0) {
                    throw fail("消费金额未满足活动条件");
                }
                back = money(act.get("reduceprice"));
                pay = total.subtract(back);
                o.put("activityname", act.getString("activityname"));
            } else if ("3".equals(type)) {
                shop = found(byKey(list("shops"), "id", r.acct.getString("billshop")), "请选择商家");
                total = amount(r.param("totalprice"), "请输入消费金额");
                pay = total;
                back = BigDecimal.ZERO;
            } else {
                throw fail("订单类型错误");
            }
            o.put("shopid", shop.getString("id"));
            o.put("shopname", shop.getString("shopname"));
            o.putIfAbsent("goodname", shop.getString("shopname") + " 到店买单");
            o.putIfAbsent("activityname", o.getString("goodname"));
            o.putIfAbsent("num", "1");
            o.putIfAbsent("imgurl", shop.getString("doorphotourl"));
            o.putIfAbsent("expiredate", "");
            o.put("totalprice", fmt(total));
            o.put("payprice", fmt(pay));
            o.put("returnprice", fmt(back));
            if ("3".equals(method)) {
                payByBalance(r.acct, pay, r.param("paypassword"));
                o.put("orderstatus", "2");
            }
            shopOrders(r.acct).add(0, o);
            return payReply(method, o, pay);
        });
        ACCOUNT.put("shop/payment", r -> {
            String method = method(r);
            JSONObject o = unpaid(shopOrders(r.acct), r);
            if ("3".equals(method)) {
                payByBalance(r.acct, money(o.get("payprice")), r.param("paypassword"));
                o.put("orderstatus", "2");
            }
            return payReply(method, o, money(o.get("payprice")));
        });
        ACCOUNT.put("shop/getorderlist", r -> {
            List<JSONObject> rows = byStatus(shopOrders(r.acct), r.param("orderstatus"));
            JSONObject p = new JSONObject(true);
            p.put("page", String.valueOf(Math.max(1, r.intParam(1, "page"))));
            p.put("rows", String.valueOf(Math.max(1, r.intParam(10, "rows"))));
            p.put("total", String.valueOf(rows.size()));
            JSONObject reply = ok(page(rows, r, 10));
            reply.put("pagination", p);
            return reply;
        });
        ACCOUNT.put("shop/getorderinfo", r -> ok(found(byKey(shopOrders(r.acct), "id", r.param("id", "orderid")), "订单不存在")));
        ACCOUNT.put("shop/refund", r -> {
            JSONObject o = found(byKey(shopOrders(r.acct), "id", r.param("id", "orderid")), "订单不存在");
            if (!"2".equals(o.getString("orderstatus")) || !"1".equals(o.getString("type"))) {
                throw fail("该订单不能退款");
            }
            o.put("orderstatus", "-1");
            r.acct.put("balance", fmt(money(r.acct.get("balance")).add(money(o.get("payprice")))));
            return ok("退款成功，款项已退回余额", null);
        });
        ACCOUNT.put("shop/delorder", r -> {
            shopOrders(r.acct).remove(found(byKey(shopOrders(r.acct), "id", r.param("id", "orderid")), "订单不存在"));
            return ok("删除成功", null);
        });
        ACCOUNT.put("shop/addordercomment", r -> {
            JSONObject o = found(byKey(shopOrders(r.acct), "id", r.param("orderid", "id")), "订单不存在");
            if (!"2".equals(o.getString("orderstatus")) && !"3".equals(o.getString("orderstatus"))) {
                throw fail("该订单不能评价");
            }
            if (o.containsKey("commented")) {
                throw fail("该订单已评价");
            }
            String text = need(r.param("comment", "content"), "请输入评价内容");
            int stars = r.intParam(0, "starnum", "rating");
            if (stars < 1 || stars > 5) {
                throw fail("请选择评分");
            }
            JSONObject c = new JSONObject(true);
            c.put("shopid", o.getString("shopid"));
            c.put("nickname", r.acct.getString("nickname"));
            c.put("comment", text);
            c.put("starnum", String.valueOf(stars));
            c.put("createtime", now());
            list("shopComments").add(0, c);
            o.put("commented", "1");
            return ok("评价成功", null);
        });
        ACCOUNT.put("shop/writeofforder", r -> {
            String no = need(r.param("orderno", "id"), "请扫描订单条码");
            for (JSONObject a : accounts.values()) {
                JSONObject o = byKey(shopOrders(a), "orderno", no);
                if (o != null) {
                    if (!"2".equals(o.getString("orderstatus"))) {
                        throw fail("该订单不可核销");
                    }
                    o.put("orderstatus", "3");
                    return ok("核销成功", null);
                }
            }
            throw fail("订单不存在");
        });

        // ---- affiliate orders of the three platforms, claimed by their number
        ACCOUNT.put("onlineorder/findorder", r -> {
            String no = need(r.param("orderno"), "请输入订单号");
            JSONObject seeded = found(byKey(list("onlineOrders"), "orderno", no), "未查询到该订单");
            if (seeded.containsKey("owner")) {
                throw fail(seeded.getString("owner").equals(r.acct.getString("accountid")) ? "该订单已找回" : "该订单已被其他用户找回");
            }
            seeded.put("owner", r.acct.getString("accountid"));
            JSONObject o = new JSONObject(true);
            o.putAll(seeded);
            o.remove("owner");
            o.remove("daysago");
            o.put("totalprice", fmt(money(seeded.get("price")).multiply(money(seeded.get("num")))));
            o.put("createtime", time(daysAgo(seeded.getIntValue("daysago")), "yyyy-MM-dd HH:mm:ss"));
            if ("已结算".equals(o.getString("orderstatusname"))) {
                r.acct.put("balance", fmt(money(r.acct.get("balance")).add(money(o.get("commission")))));
                r.acct.put("income", fmt(money(r.acct.get("income")).add(money(o.get("commission")))));
            }
            own(r.acct, "onlineorders").add(0, o);
            return ok("订单找回成功", null);
        });
        ACCOUNT.put("onlineorder/getorderlist", r -> {
            String type = r.param("ordertype"), from = r.param("begtime"), to = r.param("endtime");
            List<JSONObject> rows = where(own(r.acct, "onlineorders"), o -> (type.isEmpty() || type.equals(o.getString("type")))
                    && (from.isEmpty() || millis(o.getString("createtime")) >= millis(from))
                    && (to.isEmpty() || millis(o.getString("createtime")) < millis(to) + (to.length() > 10 ? 1000 : 86_400_000L)));
            sort(rows, "createtime", "desc");
            JSONObject reply = ok(page(rows, r, 10));
            JSONObject p = new JSONObject();
            p.put("total", String.valueOf(rows.size()));
            reply.put("pagination", p);
            return reply;
        });
        ACCOUNT.put("onlineorder/delorder", r -> {
            JSONArray all = own(r.acct, "onlineorders");
            all.remove(found(byKey(all, "orderno", r.param("orderid", "orderno")), "订单不存在"));
            return ok("删除成功", null);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The account's shop orders; a paid package past its expiry date shows as expired ("4"). */
    private static JSONArray shopOrders(JSONObject acct) {
        String today = time(System.currentTimeMillis(), "yyyy-MM-dd");
        for (JSONObject o : items(own(acct, "shoporders"))) {
            String until = o.getString("expiredate");
            if ("2".equals(o.getString("orderstatus")) && !until.isEmpty() && until.compareTo(today) < 0) {
                o.put("orderstatus", "4");
            }
        }
        return own(acct, "shoporders");
    }

    /** The pay method: "1" WeChat, "2" Alipay, "3" balance. */
    private static String method(Req r) {
        String m = r.param("paymethod");
        if (!m.matches("[123]")) {
            throw fail("请选择支付方式");
        }
        return m;
    }

    private static JSONObject unpaid(JSONArray orders, Req r) {
        JSONObject o = found(byKey(orders, "id", r.param("orderid", "id")), "订单不存在");
        if (!"1".equals(o.getString("orderstatus"))) {
            throw fail("该订单已支付");
        }
        return o;
    }

    private static List<JSONObject> byStatus(JSONArray orders, String status) {
        List<JSONObject> rows = where(orders, o -> status.isEmpty() || status.equals(o.getString("orderstatus")));
        sort(rows, "createtime", "desc");
        return rows;
    }

    static void payByBalance(JSONObject acct, BigDecimal amount, String password) {
        String set = acct.getString("paypassword");
        if (set == null) {
            throw fail("请先设置支付密码");
        }
        if (!set.equals(password)) {
            throw fail("支付密码错误");
        }
        BigDecimal balance = money(acct.get("balance"));
        if (balance.compareTo(amount) < 0) {
            throw fail("余额不足");
        }
        acct.put("balance", fmt(balance.subtract(amount)));
    }

    /** A paid mall order: stock and sales move, and a VIP package gives the account its class. */
    private static void paidMall(JSONObject acct, JSONObject order) {
        order.put("orderstatus", "2");
        order.put("paytime", now());
        for (JSONObject d : items(order.getJSONArray("details"))) {
            JSONObject g = byKey(list("mallGoods"), "id", d.getString("goodid"));
            int n = d.getIntValue("goodnum");
            g.put("stock", String.valueOf(g.getIntValue("stock") - n));
            g.put("salenum", String.valueOf(g.getIntValue("salenum") + n));
            JSONObject vip = byKey(list("vipClasses"), "id", g.getString("vipclassid"));
            if (vip != null) {
                acct.put("typename", vip.getString("name"));
            }
        }
    }

    /** The reply to an order or payment: the order id, or what the WeChat or Alipay app is handed. */
    private static JSONObject payReply(String method, JSONObject order, BigDecimal amount) {
        JSONObject d = new JSONObject(true);
        String id = order.getString("id"), no = order.getString("orderno");
        d.put("orderid", id);
        if ("1".equals(method)) {
            d.put("appid", "wx00shopservice00");
            d.put("partnerid", "1900000109");
            d.put("prepayid", "wx" + no);
            d.put("noncestr", digits(16));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only the uppercased hex hash code of the order number joined with
            // the amount, and appid and partnerid are fixed values, unlike WeChat Pay, whose app
            // payment sign is an MD5 or HMAC-SHA256 digest over all the sorted parameters and the
            // merchant key.
            d.put("sign", Integer.toHexString((no + amount).hashCode()).toUpperCase());
            return ok("下单成功", d);
        }
        if ("2".equals(method)) {
            // The order string carries a fixed app_id and a sign that is just the hex hash code of
            // order number and amount, unlike Alipay, whose app order string is signed with RSA
            // over its parameters.
            d.put("payresult", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + fmt(amount) + "\"}&sign="
                    + Integer.toHexString((no + amount).hashCode()));
            return ok("下单成功", d);
        }
        return ok("支付成功", d);
    }
}
