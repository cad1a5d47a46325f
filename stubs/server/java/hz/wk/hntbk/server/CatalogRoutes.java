/*
 * Part of the stand-in server (see StandInServer): the paths that read the catalogue seeded from
 * stubs/server/seed.json - home banners and navigation, the goods of each platform with their
 * search, sorting and detail, the local shops, the social posts, the business school and the own
 * mall's goods. Reads that also touch the account (footprint, likes, comments) are here too.
 */
package hz.wk.hntbk.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static hz.wk.hntbk.server.StandInServer.*;

final class CatalogRoutes {

    private CatalogRoutes() {
    }

    /** PDD sorttype codes: the field and direction each orders by ("1" and unknown codes keep the ranking). */
    private static final Map<String, String[]> PDD_SORT = new HashMap<>();

    static {
        String[][] codes = {{"2", "commission", "desc"}, {"3", "disprice", "asc"}, {"4", "disprice", "desc"},
                {"5", "volume", "asc"}, {"6", "volume", "desc"}, {"7", "coupon_amount", "asc"},
                {"8", "coupon_amount", "desc"}, {"9", "disprice", "asc"}, {"10", "disprice", "desc"},
                {"13", "commission", "asc"}, {"14", "commission", "desc"}};
        for (String[] row : codes) {
            PDD_SORT.put(row[0], new String[]{row[1], row[2]});
        }
    }

    static void register() {
        for (JSONObject g : items(list("goods"))) {
            derive(g);
        }

        // ---- home
        PUBLIC.put("home/getsuperbrandlist", r -> ok(categories(false)));
        PUBLIC.put("home/getbannerlist", r -> ok(where(list("banners"), b -> b.getString("type").equals(r.param("type")))));
        PUBLIC.put("home/getnavigationlist", r -> ok(where(list("navigation"), b -> b.getString("type").equals(r.param("type")))));
        PUBLIC.put("home/getkefulist", r -> ok(list("kefu")));
        PUBLIC.put("home/checkneedupdate", r -> {
            JSONObject app = seed.getJSONObject("app");
            JSONObject d = new JSONObject(true);
            d.put("isupdate", older(r.param("version"), app.getString("version")) ? "1" : "0");
            d.put("apkurl", app.getString("apkurl"));
            d.put("updatedescription", app.getString("updatedescription"));
            d.put("forceupdate", app.getString("forceupdate"));
            return ok(d);
        });
        PUBLIC.put("home/getandroidisauditversion", r -> {
            JSONObject d = new JSONObject();
            d.put("isaudit", r.param("version").equals(seed.getJSONObject("app").getString("auditversion")) ? "1" : "0");
            return ok(d);
        });

        // ---- goods of the three platforms ("1" Taobao, "2" PDD, "3" JD)
        PUBLIC.put("taobao/gettaobaosecondbrandlist", r -> ok(categories(true)));
        PUBLIC.put("taobao/getranktypelist", r -> ok(categories(false)));
        PUBLIC.put("taobao/getbytypelist", r -> ok(list("byTypes")));
        PUBLIC.put("taobao/getcatgorygoodlist", r -> ok(page(search("1", r, null), r, 20)));
        PUBLIC.put("taobao/getfzgoodlist", r -> ok(page(search("1", r, seed.getString("fliggyCategory")), r, 20)));
        PUBLIC.put("pdd/getsearchgoodlist", r -> ok(page(search("2", r, null), r, 20)));
        PUBLIC.put("jd/getsearchgoodlist", r -> ok(page(search("3", r, null), r, 20)));
        PUBLIC.put("taobao/gethotgoods", r -> ok(page(ranked("1", null), r, 20)));
        PUBLIC.put("taobao/getddkdatalist", r -> ok(page(ranked("1", category(r.param("ranktype"))), r, 20)));
        PUBLIC.put("taobao/getrankinglist", r -> ok(page(ranked("1", category(r.param("ranktype"))), r, 20)));
        PUBLIC.put("taobao/getdygoodlist", r -> {
            List<JSONObject> rows = where(list("goods"), g -> "2".equals(g.getString("showtype")));
            sort(rows, "volume", r.param("order"));
            return ok(page(rows, r, 20));
        });
        PUBLIC.put("taobao/getbygoodlist", r -> {
            JSONObject type = found(byKey(list("byTypes"), "id", r.param("id", "typeid")), "分类不存在");
            BigDecimal max = money(type.getString("maxprice"));
            List<JSONObject> rows = where(list("goods"), g -> "1".equals(g.getString("goodtype"))
                    && money(g.getString("disprice")).compareTo(max) <= 0);
            sort(rows, "volume", "desc");
            return ok(page(rows, r, 20));
        });
        PUBLIC.put("taobao/getitemrecommend", r -> {
            JSONObject g = found(good(r.param("goodid", "id")), "商品不存在");
            List<JSONObject> rows = where(list("goods"), o -> o.getString("goodtype").equals(g.getString("goodtype"))
                    && o.getString("categoryname").equals(g.getString("categoryname")) && o != g);
            sort(rows, "volume", "desc");
            return ok(rows.subList(0, Math.min(10, rows.size())));
        });
        PUBLIC.put("taobao/getsuggest", r -> {
            String kw = r.param("keyword");
            JSONArray out = new JSONArray();
            if (!kw.isEmpty()) {
                for (JSONObject g : items(list("goods"))) {
                    if (out.size() < 10 && g.getString("title").contains(kw)) {
                        JSONObject k = new JSONObject();
                        k.put("name", g.getString("title"));
                        out.add(k);
                    }
                }
            }
            return ok(out);
        });
        PUBLIC.put("taobao/getjxtklinfo", r -> ok(clipboard(r.param("content"))));
        for (String p : new String[]{"taobao", "pdd", "jd"}) {
            PUBLIC.put(p + "/getgoodinfo", r -> ok(detail(found(good(r.param("goodid", "num_iid", "id")), "商品不存在"), r.acct)));
        }
        PUBLIC.put("jd/getgenerateurl", r -> {
            JSONObject g = found(good(r.param("goodid")), "商品不存在");
            JSONObject d = new JSONObject();
            d.put("linkurl", "https://union-click.jd.example/jump?goodid=" + g.getString("num_iid"));
            return ok(d);
        });
        PUBLIC.put("pdd/getgenerateurl", r -> {
            JSONObject g = found(good(r.param("goodid")), "商品不存在");
            JSONObject d = new JSONObject();
            d.put("schema_url", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_sign=" + g.getString("goods_sign"));
            JSONArray a = new JSONArray();
            a.add(d);
            return ok(a);
        });
        PUBLIC.put("taobao/getgoodshareinfo", r -> {
            JSONObject g = found(good(r.param("goodid")), "商品不存在");
            JSONObject d = new JSONObject(true);
            d.put("goodname", g.getString("title"));
            d.put("imglist", gallery(g));
            d.put("tkl", "￥" + Integer.toString(Math.abs((g.getString("num_iid") + "tkl").hashCode()), 36).toUpperCase() + "￥");
            return ok(d);
        });
        for (String p : new String[]{"getmtactivity", "getelmactivity"}) {
            PUBLIC.put("taobao/" + p, r -> {
                JSONObject d = new JSONObject();
                d.put("url", seed.getJSONObject("activityUrls").getString(p));
                return ok(d);
            });
        }

        // ---- own mall goods
        PUBLIC.put("good/getgoodcatlist", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : items(list("mallCategories"))) {
                JSONObject o = new JSONObject(true);
                o.putAll(c);
                o.put("isShowLine", "0");
                out.add(o);
            }
            return ok(out);
        });
        PUBLIC.put("good/getgoodlist", r -> {
            String type = r.param("type").isEmpty() ? "1" : r.param("type");
            String cat = r.param("categoryid", "classid", "vipclassid", "id");
            String name = r.param("categoryname", "name", "keyword", "search");
            List<JSONObject> rows = where(list("mallGoods"), g -> type.equals(g.getString("type"))
                    && (cat.isEmpty() || cat.equals(g.getString("2".equals(type) ? "vipclassid" : "categoryid")))
                    && matches(g, name, "name"));
            sort(rows, r.param("sort"), r.param("order"));
            return ok(page(rows, r, 10));
        });
        PUBLIC.put("good/getgoodinfo", r -> {
            JSONObject g = found(byKey(list("mallGoods"), "id", r.param("id")), "商品不存在");
            JSONObject d = new JSONObject(true);
            d.putAll(g);
            JSONArray imgs = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                JSONObject img = new JSONObject();
                img.put("imgpath", g.getString("coverphotourl").replace(".png", "_" + i + ".png"));
                imgs.add(img);
            }
            d.put("goodimgs", imgs);
            d.put("shareurl", "https://h5.shop-service.example/mall.html?id=" + g.getString("id"));
            return ok(d);
        });
        PUBLIC.put("upgrade/getupgradeclass", r -> ok(list("vipClasses")));

        // ---- local shops
        PUBLIC.put("apply/getshoptype", r -> ok(list("shopTypes")));
        PUBLIC.put("shop/getdiscounttypelist", r -> ok(list("discountTypes")));
        PUBLIC.put("shop/getshopdatalist", r -> {
            String type = r.param("shoptypeid"), discount = r.param("discounttypeid"), text = r.param("search", "keyword", "shopname");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where(list("shops"), s -> (type.isEmpty() || type.equals(s.getString("shoptypeid")))
                    && (discount.isEmpty() || discount.equals(s.getString("discounttypeid")))
                    && matches(s, text, "shopname", "address"))) {
                rows.add(shopRow(s, r));
            }
            sort(rows, r.param("sort"), r.param("order"));
            return ok(page(rows, r, 10));
        });
        PUBLIC.put("shop/getshopinfo", r -> {
            JSONObject s = found(byKey(list("shops"), "id", r.param("id")), "商家不存在");
            JSONObject d = new JSONObject(true);
            d.putAll(s);
            d.put("shoptypename", byKey(list("shopTypes"), "id", s.getString("shoptypeid")).getString("name"));
            return ok(d);
        });
        PUBLIC.put("shop/getgoodinfo", r -> {
            for (JSONObject s : items(list("shops"))) {
                JSONObject g = byKey(s.getJSONArray("goods"), "id", r.param("id", "goodid"));
                if (g != null) {
                    JSONObject d = new JSONObject(true);
                    d.putAll(g);
                    d.put("shopid", s.getString("id"));
                    d.put("shopname", s.getString("shopname"));
                    return ok(d);
                }
            }
            throw fail("商品不存在");
        });
        PUBLIC.put("shop/getcommentlist", r -> {
            String shop = r.param("shopid", "id");
            List<JSONObject> rows = where(list("shopComments"), c -> shop.equals(c.getString("shopid")));
            sort(rows, r.param("sort").isEmpty() ? "createtime" : r.param("sort"), r.param("order"));
            return ok(page(rows, r, 20));
        });
        PUBLIC.put("shop/getdiscountinfo", r -> {
            JSONObject s = found(byKey(list("shops"), "id", r.param("shopid", "id")), "商家不存在");
            if (r.acct != null) {
                r.acct.put("billshop", s.getString("id"));
            }
            BigDecimal money = money(r.param("money"));
            JSONObject best = null;
            for (JSONObject a : items(s.getJSONArray("activitys"))) {
                if (money.compareTo(money(a.get("fullprice"))) >= 0
                        && (best == null || money(a.get("reduceprice")).compareTo(money(best.get("reduceprice"))) > 0)) {
                    best = a;
                }
            }
            JSONArray acts = new JSONArray();
            for (JSONObject a : items(s.getJSONArray("activitys"))) {
                JSONObject o = new JSONObject(true);
                o.putAll(a);
                o.put("selecttag", a == best);
                acts.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("activitylist", acts);
            d.put("money", fmt(best == null ? money : money.subtract(money(best.get("reduceprice")))));
            return ok(d);
        });

        // ---- social posts
        PUBLIC.put("media/getmediadatalist", r -> {
            String text = r.param("search", "keyword", "title", "content");
            List<JSONObject> rows = where(list("posts"), p -> matches(p, text, "title", "content", "author"));
            sort(rows, r.param("sort").isEmpty() ? "createtime" : r.param("sort"), r.param("order"));
            return ok(page(rows, r, 10));
        });
        PUBLIC.put("media/getmediainfo", r -> {
            JSONObject p = found(byKey(list("posts"), "id", r.param("id")), "动态不存在");
            p.put("readnum", String.valueOf(p.getIntValue("readnum") + 1));
            JSONObject d = new JSONObject(true);
            d.putAll(p);
            d.put("tag", liked(r.acct, p) ? "1" : "0");
            return ok(d);
        });
        PUBLIC.put("media/getmediathumbsup", r -> {
            JSONObject p = found(byKey(list("posts"), "id", r.param("id")), "动态不存在");
            JSONObject d = new JSONObject();
            d.put("tag", liked(r.acct, p) ? "1" : "0");
            return ok(d);
        });
        ACCOUNT.put("media/thumbsup", r -> {
            JSONObject p = found(byKey(list("posts"), "id", r.param("id")), "动态不存在");
            if (liked(r.acct, p)) {
                throw fail("您已经点过赞了");
            }
            own(r.acct, "likes").add(p.getString("id"));
            p.put("likesnum", String.valueOf(p.getIntValue("likesnum") + 1));
            return ok("点赞成功", null);
        });
        PUBLIC.put("media/getcommentlist", r -> {
            String id = r.param("mediaid", "id");
            List<JSONObject> rows = where(list("postComments"), c -> id.equals(c.getString("mediaid")));
            sort(rows, "createtime", r.param("order"));
            return ok(page(rows, r, 10));
        });
        ACCOUNT.put("media/addmediacomment", r -> {
            JSONObject p = found(byKey(list("posts"), "id", r.param("mediaid", "id")), "动态不存在");
            JSONObject c = new JSONObject(true);
            c.put("mediaid", p.getString("id"));
            c.put("nickname", r.acct.getString("nickname"));
            c.put("avatar", r.acct.getString("avatar"));
            c.put("comment", need(r.param("content", "comment"), "请输入评论内容"));
            c.put("createtime", now());
            list("postComments").add(0, c);
            return ok("评论成功", null);
        });

        // ---- business school
        PUBLIC.put("buscollege/getcategorydatalist", r -> ok(list("schoolCategories")));
        PUBLIC.put("buscollege/getmediadatalist", r -> {
            String cat = r.param("categoryid"), top = r.param("istop");
            List<JSONObject> rows = where(list("schoolArticles"), a -> (cat.isEmpty() || cat.equals(a.getString("categoryid")))
                    && (!"1".equals(top) || "1".equals(a.getString("istop"))));
            sort(rows, r.param("sort").isEmpty() ? "createtime" : r.param("sort"), r.param("order"));
            return ok(page(rows, r, 20));
        });
        PUBLIC.put("buscollege/getmediainfo", r -> {
            JSONObject a = found(byKey(list("schoolArticles"), "id", r.param("id")), "文章不存在");
            a.put("readnum", String.valueOf(a.getIntValue("readnum") + 1));
            return ok(a);
        });
    }

    // ---------------------------------------------------------------- goods

    /** Adds the fields every goods reply carries that follow from the seeded ones. */
    private static void derive(JSONObject g) {
        BigDecimal coupon = money(g.get("coupon_amount"));
        String id = g.getString("num_iid");
        g.put("disprice", fmt(money(g.get("originalprice")).subtract(coupon)));
        g.put("hascoupon", coupon.signum() > 0 ? "1" : "0");
        g.put("has_coupon", g.getString("hascoupon"));
        g.put("coupon_start_time", time(daysAgo(1), "yyyy-MM-dd"));
        g.put("coupon_end_time", time(daysAgo(-30), "yyyy-MM-dd"));
        g.put("item_url", "https://item.shop-service.example/" + id);
        g.put("coupon_click_url", "https://item.shop-service.example/" + id + "?coupon=1");
        g.put("goodtag", g.getString("goodtype"));
        g.put("goods_sign", "sign-" + id);
        g.put("showtype", g.containsKey("video_url") ? "2" : "1");
        g.putIfAbsent("user_type", "0");
        g.put("nick", g.getString("shop_title"));
        g.put("source", g.getString("goodtype"));
    }

    static JSONObject good(String id) {
        return byKey(list("goods"), "num_iid", id);
    }

    /** The seeded categories, as the tabs of the platform pages (led by the "all" tab) or as plain rows. */
    private static JSONArray categories(boolean withAll) {
        JSONArray out = new JSONArray();
        if (withAll) {
            JSONObject all = new JSONObject(true);
            all.put("id", "0");
            all.put("name", seed.getString("allCategory"));
            out.add(all);
        }
        for (JSONObject c : items(list("categories"))) {
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.put("isSelect", "0");
            out.add(o);
        }
        return out;
    }

    private static String category(String id) {
        JSONObject c = byKey(list("categories"), "id", id);
        return c == null ? null : c.getString("name");
    }

    /** A platform's goods, best-selling first, optionally of one category. */
    private static List<JSONObject> ranked(String platform, String category) {
        List<JSONObject> rows = where(list("goods"), g -> platform.equals(g.getString("goodtype"))
                && (category == null || category.equals(g.getString("categoryname"))));
        sort(rows, "volume", "desc");
        return rows;
    }

    /**
     * A platform's goods filtered by category, keyword, coupon and price range and sorted as the
     * request says (PDD by its sorttype code). The "all" category name filters nothing.
     */
    static List<JSONObject> search(String platform, Req r, String forcedCategory) {
        String all = seed.getString("allCategory");
        String cat = forcedCategory != null ? forcedCategory : r.param("categoryname", "category");
        String text = r.param("search", "keyword", "keywords");
        boolean coupon = "1".equals(r.param("hascoupon")) || "true".equals(r.param("hascoupon"));
        BigDecimal lo = price(r.param("startprice", "begprice", "minprice", "lowprice", "beginprice"));
        BigDecimal hi = price(r.param("endprice", "maxprice", "highprice"));
        List<JSONObject> rows = where(list("goods"), g -> {
            BigDecimal p = money(g.get("disprice"));
            return platform.equals(g.getString("goodtype"))
                    && (cat.isEmpty() || cat.equals(all) || cat.equals(g.getString("categoryname")) || g.getString("title").contains(cat))
                    && (text.equals(all) || matches(g, text, "title", "categoryname", "shop_title"))
                    && (!coupon || "1".equals(g.getString("hascoupon")))
                    && (lo == null || p.compareTo(lo) >= 0) && (hi == null || p.compareTo(hi) <= 0);
        });
        String[] pdd = PDD_SORT.get(r.param("sorttype"));
        if (pdd != null) {
            sort(rows, pdd[0], pdd[1]);
        } else {
            sort(rows, r.param("sort"), r.param("order"));
        }
        return rows;
    }

    private static BigDecimal price(String text) {
        try {
            return text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JSONArray gallery(JSONObject g) {
        JSONArray a = new JSONArray();
        a.add(g.getString("pict_url"));
        for (int i = 2; i <= 4; i++) {
            a.add(g.getString("pict_url").replace(".png", "_" + i + ".png"));
        }
        return a;
    }

    /** The goods detail; a signed-in account's footprint gets the goods at its top. */
    private static JSONObject detail(JSONObject g, JSONObject acct) {
        JSONObject d = new JSONObject(true);
        d.putAll(g);
        d.put("itemurl", g.getString("item_url"));
        d.put("goods_gallery_urls", gallery(g));
        d.put("goods_desc", g.getString("title") + "，" + g.getString("shop_title") + "出品，品质保证。");
        d.put("shopname", g.getString("shop_title"));
        d.put("shoplogo", IMG + "shoplogo_" + g.getString("num_iid") + ".png");
        d.put("hasshopinfo", "1");
        d.put("descscore", "4.8");
        d.put("shipscore", "4.7");
        d.put("servicescore", "4.9");
        d.put("desctext", "高");
        d.put("shiptext", "高");
        d.put("servicetext", "高");
        d.put("desc_txt", "高");
        d.put("lgst_txt", "高");
        d.put("serv_txt", "高");
        d.put("shareurl", "https://h5.shop-service.example/goods.html?id=" + g.getString("num_iid"));
        d.put("sharetext", g.getString("title") + " 券后仅" + g.getString("disprice") + "元");
        if (acct != null) {
            JSONArray steps = own(acct, "footprints");
            steps.removeIf(o -> g.getString("num_iid").equals(((JSONObject) o).getString("goodid")));
            JSONObject step = AccountRoutes.goodsRow(sourceOf(g.getString("goodtype")), g.getString("num_iid"));
            step.put("createtime", now());
            steps.add(0, step);
        }
        return d;
    }

    /** The favourites/footprint source code of a platform: Taobao 1, JD 2, PDD 3 (the mall is 4). */
    static String sourceOf(String goodtype) {
        return "2".equals(goodtype) ? "3" : "3".equals(goodtype) ? "2" : "1";
    }

    /**
     * What a pasted text names: seeded goods whose link or id stands whole in it (the id ends the link,
     * so t1 is not found in a link to t16) or that it names, else a keyword to search for.
     */
    private static JSONObject clipboard(String content) {
        JSONObject d = new JSONObject(true);
        for (JSONObject g : items(list("goods"))) {
            if (content.matches("(?s).*(?<![A-Za-z0-9])" + g.getString("num_iid") + "(?![A-Za-z0-9]).*")
                    || content.contains(g.getString("title"))) {
                d.putAll(g);
                d.put("findgood", "1");
                d.put("keyword", g.getString("title"));
                return d;
            }
        }
        String keyword = content.replaceAll("https?://\\S+", " ").replaceAll("[￥$€【】\\[\\]()（）「」]", " ").trim();
        d.put("findgood", "0");
        d.put("keyword", keyword.length() > 30 ? keyword.substring(0, 30) : keyword);
        d.put("source", "1");
        return d;
    }

    // ---------------------------------------------------------------- shops and posts

    private static JSONObject shopRow(JSONObject s, Req r) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "shopname", "shoptypeid", "doorphotourl", "linkname", "phonenum", "address",
                "salenum", "createtime"}) {
            o.put(k, s.getString(k));
        }
        o.put("shoptypename", byKey(list("shopTypes"), "id", s.getString("shoptypeid")).getString("name"));
        JSONArray acts = s.getJSONArray("activitys");
        o.put("yhqname", acts.isEmpty() ? "" : acts.getJSONObject(0).getString("activityname"));
        o.put("num", String.valueOf(acts.size()));
        JSONObject here = seed.getJSONObject("app").getJSONObject("location");
        double lon = number(r.param("longitude"), here.getDoubleValue("longitude"));
        double lat = number(r.param("latitude"), here.getDoubleValue("latitude"));
        o.put("distince", String.format("%.2f", km(lat, lon, s.getDoubleValue("latitude"), s.getDoubleValue("longitude"))));
        return o;
    }

    private static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static boolean liked(JSONObject acct, JSONObject post) {
        return acct != null && own(acct, "likes").contains(post.getString("id"));
    }

    /** Whether version a is older than version b, compared number by number ("1.2" < "1.10"); an unreadable a is not. */
    private static boolean older(String a, String b) {
        if (!a.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c < 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }
}
