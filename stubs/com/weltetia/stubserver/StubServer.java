package com.weltetia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the app's gateway servers (search host and NGW host): a JDK HTTP server answering
 * POST /client.action?functionId=ID (body = JSON params) with a JSON object computed from the
 * request and data.json. Cart and claimed coupons of the one signed-in user are kept in memory.
 */
public final class StubServer {

    private final HttpServer server;
    private final JSONObject data;
    private final List<Product> products = new ArrayList<>();
    private final Map<String, JSONObject> categories = new HashMap<>();
    private final Map<String, JSONObject> shops = new HashMap<>();
    private final Map<String, Integer> couponsLeft = new HashMap<>();
    private final Set<String> claimedBatches = new HashSet<>();
    private final Map<String, Integer> cart = new LinkedHashMap<>();

    /** One product of data.json with its search text. */
    private final class Product {
        final JSONObject j;
        final String id, name, brand, shopId, text;
        final double price, originPrice;
        final int stock, sales, comments;

        Product(JSONObject j) {
            this.j = j;
            id = j.getString("id");
            name = j.getString("name");
            brand = j.getString("brand");
            shopId = j.getString("shopId");
            price = j.getDoubleValue("price");
            originPrice = j.getDoubleValue("originPrice");
            stock = j.getIntValue("stock");
            sales = j.getIntValue("sales");
            comments = j.getIntValue("comments");
            text = norm(name + " " + brand + " " + catName(cid(1)) + " " + catName(cid(2)) + " " + catName(cid(3)) + " "
                    + shop().getString("name"));
        }

        String cid(int level) {
            return j.getString("cid" + level);
        }

        JSONObject shop() {
            return shops.get(shopId);
        }

        boolean has(String service) {
            return "stock".equals(service) ? stock > 0 : j.getJSONArray("services").contains(service);
        }

        String shipFrom() {
            return data.getJSONArray("shippedFrom").getJSONObject(has("global") ? 1 : 0).getString("key");
        }

        String attr(String name) {
            JSONObject attrs = j.getJSONObject("attrs");
            return attrs == null ? null : attrs.getString(name);
        }
    }

    private StubServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
        for (Object o : data.getJSONArray("categories")) {
            categories.put(((JSONObject) o).getString("id"), (JSONObject) o);
        }
        for (Object o : data.getJSONArray("shops")) {
            shops.put(((JSONObject) o).getString("shopId"), (JSONObject) o);
        }
        for (Object o : data.getJSONArray("coupons")) {
            couponsLeft.put(((JSONObject) o).getString("batchId"), ((JSONObject) o).getIntValue("total"));
        }
        for (Object o : data.getJSONArray("products")) {
            products.add(new Product((JSONObject) o));
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json not on the class path");
            }
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer(http, data);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on the port given as the first argument (default 8420) until killed. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8420);
        System.out.println("StubServer listening on 127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String functionId = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("functionId=")) {
                    functionId = URLDecoder.decode(pair.substring(11), "UTF-8");
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject req = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            synchronized (this) {
                reply = JSON.toJSONString(answer(functionId, req), SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (Exception e) {
            status = 500;
            JSONObject error = new JSONObject();
            error.put("code", "1");
            error.put("message", String.valueOf(e));
            reply = error.toJSONString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String functionId, JSONObject req) {
        switch (functionId) {
            case "hotWords": return hotWords(req);
            case "tip": return tip(req);
            case "search":
            case "searchCatelogy": return search(req);
            case "searchCatelogyFilter": return catelogyFilter(req);
            case "backupKeywords": return backupKeywords(req);
            case "fetchCoupon": return fetchCoupon(req);
            case "thaiCouponStateQueryByPinAndBatchId": return couponState(req);
            case "addressFilter": return addressFilter(req);
            case "cartAdd": return cartAdd(req);
            case "recommend": return recommend(req);
            default:
                JSONObject error = new JSONObject();
                error.put("code", "1");
                error.put("message", "unknown functionId: " + functionId);
                return error;
        }
    }

    // ---------------------------------------------------------------- search entry

    private JSONObject hotWords(JSONObject req) {
        JSONArray words = data.getJSONArray("hotWords");
        int num = Math.min(words.size(), intOf(req.getString("num"), 10));
        JSONArray list = new JSONArray();
        for (int i = 0; i < num; i++) {
            list.add(obj("num", i + 1, "hotWord", words.getString(i)));
        }
        JSONArray activity = new JSONArray();
        for (Object o : data.getJSONArray("activities")) {
            JSONObject a = (JSONObject) o;
            activity.add(obj("hotWord", a.getString("hotWord"), "activityId", a.getString("activityId")));
        }
        return obj("code", "0", "hotWordsTitle", data.getString("hotWordsTitle"), "hotwords", list, "activity", activity);
    }

    private JSONObject tip(JSONObject req) {
        String keyword = str(req, "keyword").trim();
        String kw = keyword.toLowerCase(Locale.ROOT);
        JSONArray attach = new JSONArray();
        JSONArray wares = new JSONArray();
        if (!kw.isEmpty()) {
            for (JSONObject shop : shops.values()) {
                if (shop.getString("name").toLowerCase(Locale.ROOT).contains(kw)) {
                    attach.add(obj("attachType", "0", "title", shop.getString("name"), "searchQuery", shop.getString("name"),
                            "shopId", shop.getString("shopId"), "shopName", shop.getString("name")));
                }
            }
            for (Object o : data.getJSONArray("activities")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("hotWord").toLowerCase(Locale.ROOT).contains(kw) && a.getString("activityId").startsWith("http")) {
                    attach.add(obj("attachType", "3", "title", a.getString("hotWord"), "searchQuery", a.getString("hotWord"),
                            "promUrl", a.getString("activityId"), "promPic", a.getString("image")));
                }
            }
            // Candidate queries: hot words, brands, categories, "brand category" pairs, product names.
            Map<String, String> candidates = new LinkedHashMap<>();
            for (Object w : data.getJSONArray("hotWords")) {
                candidates.put(((String) w).toLowerCase(Locale.ROOT), "");
            }
            for (Product p : products) {
                candidates.put(p.brand.toLowerCase(Locale.ROOT), "");
                candidates.put(catName(p.cid(3)).toLowerCase(Locale.ROOT), p.cid(3));
                candidates.put((p.brand + " " + catName(p.cid(3))).toLowerCase(Locale.ROOT), "");
                candidates.put(p.name.toLowerCase(Locale.ROOT), "");
            }
            List<Object[]> found = new ArrayList<>();
            for (Map.Entry<String, String> c : candidates.entrySet()) {
                if (norm(c.getKey()).contains(norm(kw))) {
                    int count = byKeyword(products, c.getKey()).size();
                    if (count > 0) {
                        found.add(new Object[]{c.getKey(), count, c.getValue()});
                    }
                }
            }
            found.sort(Comparator.<Object[]>comparingInt(f -> ((String) f[0]).startsWith(kw) ? 0 : 1)
                    .thenComparingInt(f -> -(Integer) f[1]).thenComparing(f -> (String) f[0]));
            for (Object[] f : found.subList(0, Math.min(10, found.size()))) {
                JSONArray tags = new JSONArray();
                if (!((String) f[2]).isEmpty()) {
                    for (String brand : countBy(byKeyword(products, (String) f[0]), p -> p.brand).keySet()) {
                        if (tags.size() < 3) {
                            tags.add(obj("tagshowquery", brand, "tagsearchquery", brand + " " + f[0]));
                        }
                    }
                }
                wares.add(obj("wname", f[0], "keyword", f[0], "functionId", "search", "hotquery", f[1], "tag", tags));
            }
        }
        return obj("code", "0", "remquery", keyword, "version", "1", "attachInfoList", attach,
                "wareList", wares, "shopList", new JSONArray());
    }

    // ---------------------------------------------------------------- product list

    private JSONObject search(JSONObject req) {
        String keyword = str(req, "keyword").trim();
        JSONObject reply = obj("code", "0", "currencyUnit", "฿");
        List<Product> scope = scope(req, keyword, true);
        if (scope.isEmpty() && !keyword.isEmpty() && "1".equals(str(req, "isCorrect"))) {
            String corrected = correct(keyword);
            if (corrected != null && !scope(req, corrected, true).isEmpty()) {
                reply.put("KeywordCorrection", obj("expandQueryStatus", "replace", "queryKeyword", keyword,
                        "expandQueryKeyword", corrected, "tipTemplate", "Showing results for $1. Search instead for $2"));
                reply.put("errorCorrection", corrected);
                keyword = corrected;
                scope = scope(req, keyword, true);
            }
        } else if (!keyword.isEmpty() && "1".equals(str(req, "isCorrect"))) {
            // A keyword with results, but a close word of the data has more: suggest that word.
            String suggested = suggest(keyword);
            if (suggested != null && scope(req, suggested, true).size() > scope.size()) {
                reply.put("KeywordCorrection", obj("expandQueryStatus", "suggest", "queryKeyword", keyword,
                        "expandQueryKeyword", suggested, "tipTemplate", "Did you mean $1?"));
            }
        }
        List<Product> hits = filter(scope, req);
        // Nearby search (sort 9 or nearbyFilter 1): only products a store near locLat/locLng sells
        // (the chosen storeId's, if one is sent).
        List<JSONObject> near = nearbyStores(req);
        String storeId = str(req, "storeId");
        boolean nearby = "1".equals(str(req, "nearbyFilter")) || "9".equals(str(req, "sort"));
        if (nearby) {
            hits.removeIf(p -> store(p, near, storeId) == null);
        }
        sort(hits, str(req, "sort"), keyword.toLowerCase(Locale.ROOT));
        int page = Math.max(1, intOf(str(req, "page"), 1));
        int size = Math.max(1, Math.min(100, intOf(str(req, "pagesize"), 10)));
        int from = Math.min(hits.size(), (page - 1) * size);
        int to = Math.min(hits.size(), from + size);
        JSONArray wareInfo = new JSONArray();
        for (Product p : hits.subList(from, to)) {
            JSONObject w = ware(p);
            JSONObject store = nearby ? store(p, near, storeId) : null;
            if (store != null) {
                w.put("o2oWareType", "1");
                w.put("o2oStore", obj("o2oStoreId", store.getString("storeId"), "o2oStoreName", store.getString("name"),
                        "o2oStoreDistance", String.format(Locale.ROOT, "%.1f km", store.getDoubleValue("km"))));
            }
            wareInfo.add(w);
        }
        String pvid = str(req, "pvid");
        reply.put("logid", pvid.isEmpty() || "null".equals(pvid) ? UUID.randomUUID().toString().replace("-", "") : pvid);
        reply.put("wareInfo", wareInfo);
        reply.put("wareCount", hits.size());
        reply.put("totalCount", hits.size());
        reply.put("curPage", page);
        reply.put("hasNextPage", to < hits.size());
        reply.put("Mtest", "A");
        reply.put("HcCid1", top(hits, p -> p.cid(1)));
        reply.put("HcCid2", top(hits, p -> p.cid(2)));
        reply.put("HcCid3", top(hits, p -> p.cid(3)));
        reply.put("bigImgStyle", false);
        reply.put("abTest", obj("categoryFilterLevel", "cid2"));
        JSONObject facets = facets(scope, scope(req, keyword, false));
        reply.put("filterItemsData", facets);
        reply.put("quickConfiguredFilters", plainChips(quickFilters(facets), facets));
        JSONArray menu = new JSONArray();
        for (Object key : data.getJSONArray("menuFilters")) {
            if (scope.stream().anyMatch(p -> p.has((String) key))) {
                menu.add(obj("showName", service((String) key).getString("showName"), "bodyKey", key, "bodyValue", "1", "sort", ""));
            }
        }
        reply.put("menuFilterItems", menu);
        // A service offered as a menu tab is left out of the configured filters (the app drops the
        // unchecked configured keys from a request, which would undo the tab).
        if (menu.size() >= 2) {
            facets.getJSONArray("configuredFilters").removeIf(c -> menu.stream()
                    .anyMatch(m -> ((JSONObject) m).getString("bodyKey").equals(((JSONObject) c).getString("bodyKey"))));
        }
        // Official shops selling the hits rotate in a carousel when there are at least two.
        Map<String, Integer> official = countBy(hits, p -> p.shop().getBooleanValue("self") ? p.shopId : null);
        if (official.size() >= 2) {
            JSONArray shopList = new JSONArray();
            for (Map.Entry<String, Integer> e : official.entrySet()) {
                JSONObject shop = shops.get(e.getKey());
                shopList.add(obj("shopId", e.getKey(), "shopName", shop.getString("name"), "shopLogo", shop.getString("logo"),
                        "enterShopMsg", e.getValue() + " items"));
            }
            reply.put("shopCarousel", obj("shopCarouselInterval", data.getString("shopCarouselInterval"), "shopList", shopList));
        }
        // The first campaign with products in scope gets the campaign bar, and its dialog if it has one.
        for (Object o : data.getJSONArray("campaigns")) {
            JSONObject c = (JSONObject) o;
            String id = c.getString("activityId");
            if (scope.stream().anyMatch(p -> p.j.getJSONArray("activityIds") != null && p.j.getJSONArray("activityIds").contains(id))) {
                reply.put("barFilter", obj("filterBodyKey", "activityId", "filterValue", id, "filterName", c.getString("name"),
                        "filterTxt", c.getString("name"), "filterTxtClicked", c.getString("name"),
                        "filterTxtImgUrl", c.getString("image"), "filterTxtImgClickedUrl", c.getString("imageClicked")));
                JSONObject dialog = c.getJSONObject("dialog");
                if (dialog != null) {
                    reply.put("searchDialog", obj("diaLogStatus", 1, "period", dialog.getIntValue("period"), "imageUrl", dialog.getString("image"),
                            "showTime", dialog.getIntValue("showTime"), "redirectType", 0, "redirectUrl", dialog.getString("url")));
                }
                break;
            }
        }
        // The third-level categories of the keyword's products, as tiled tags when there are two or more.
        Map<String, Integer> cid3s = countBy(scope(req, keyword, false), p -> p.cid(3));
        if (cid3s.size() >= 2) {
            JSONArray tags = new JSONArray();
            for (String cid3 : cid3s.keySet()) {
                tags.add(obj("tiledTagName", catName(cid3), "tiledTagValue", cid3, "tiledTagImgUrl", "", "filed", "cid3"));
            }
            reply.put("tiledFilter", obj("displayStyle", 1, "selectType", 1, "style", "text", "tiledFilterTags", tags));
        }
        // Nearby stores selling the keyword's products give the nearby tab and, in nearby mode, store tags.
        JSONArray storeTags = new JSONArray();
        for (JSONObject st : near) {
            if (scope.stream().anyMatch(p -> p.shopId.equals(st.getString("shopId")))) {
                storeTags.add(obj("tiledTagType", "storeId", "tiledTagValue", st.getString("storeId"), "tiledTagName", st.getString("name"),
                        "tiledTagImgUrl", shops.get(st.getString("shopId")).getString("logo"), "tiledTagStatus", "0"));
            }
        }
        if (!storeTags.isEmpty()) {
            reply.put("nearByTab", obj("showNearbyTab", "1", "nearbyTabTitle", "Nearby", "moduleName", "nearby",
                    "nearbyTabFilter", new JSONArray(List.of(obj("bodyKey", "nearbyFilter", "bodyValue", "1")))));
            if (nearby) {
                reply.put("shopsFilter", obj("displayStyle", "1", "selectType", "1", "style", "shop", "tip", "", "tiledFilterTags", storeTags));
            }
        }
        for (JSONObject shop : shops.values()) {
            if (shop.getString("name").equalsIgnoreCase(keyword)) {
                reply.put("OneboxApp", obj("shop_id", shop.getString("shopId"), "picture_url", shop.getString("logo"), "target_url", ""));
            }
        }
        return reply;
    }

    private JSONObject catelogyFilter(JSONObject req) {
        String keyword = str(req, "keyword").trim();
        List<Product> scope = scope(req, keyword, true);
        JSONObject facets = facets(scope, scope(req, keyword, false));
        return obj("code", "0", "wareCount", filter(scope, req).size(), "filterItemsData", facets,
                "quickConfiguredFilters", plainChips(quickFilters(facets), facets));
    }

    private JSONObject backupKeywords(JSONObject req) {
        String keyword = str(req, "keyword").trim();
        String kw = keyword.toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<>();
        List<Product> hits = byKeyword(products, keyword);
        if (hits.isEmpty()) {
            String corrected = correct(keyword);
            if (corrected != null) {
                words.add(corrected);
                hits = byKeyword(products, corrected);
            }
        }
        Set<String> cid3s = countBy(hits, p -> p.cid(3)).keySet();
        for (String cid3 : cid3s) {
            words.add(catName(cid3).toLowerCase(Locale.ROOT));
        }
        for (Product p : products) {
            if (cid3s.contains(p.cid(3))) {
                words.add(p.brand.toLowerCase(Locale.ROOT));
            }
        }
        if (words.isEmpty()) {
            for (Object w : data.getJSONArray("hotWords")) {
                words.add((String) w);
            }
        }
        words.remove(kw);
        JSONArray list = new JSONArray();
        for (String w : words) {
            if (list.size() < 8) {
                list.add(w);
            }
        }
        return obj("code", "0", "apiVersion", "1", "backupKeywords", list);
    }

    /** Products matching the keyword, the in-list keyword (sirKey), category id, cid (+filed, only when withCid), coupon batch and activity. */
    private List<Product> scope(JSONObject req, String keyword, boolean withCid) {
        String catelogyId = str(req, "catelogyId");
        String cid = str(req, "cid");
        cid = cid.substring(cid.lastIndexOf('-') + 1);
        String filed = str(req, "filed");
        String batch = str(req, "couponbatch");
        String activityId = str(req, "activityId");
        List<Product> out = new ArrayList<>();
        for (Product p : byKeyword(byKeyword(products, keyword), str(req, "sirKey"))) {
            if (!catelogyId.isEmpty() && !inCategory(p, catelogyId, "")) {
                continue;
            }
            if (withCid && !cid.isEmpty() && !"0".equals(cid) && !inCategory(p, cid, filed)) {
                continue;
            }
            if (!batch.isEmpty() && !p.j.getJSONArray("coupons").contains(batch)) {
                continue;
            }
            JSONArray activities = p.j.getJSONArray("activityIds");
            if (!activityId.isEmpty() && (activities == null || !activities.contains(activityId))) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    private static boolean inCategory(Product p, String id, String filed) {
        for (int level = 1; level <= 3; level++) {
            if ((filed.isEmpty() || filed.equals("cid" + level)) && id.equals(p.cid(level))) {
                return true;
            }
        }
        return false;
    }

    /** Lower case words separated by single spaces, with a space before the first. */
    private static String norm(String s) {
        return " " + s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** Products whose words start with every word of the keyword. */
    private List<Product> byKeyword(List<Product> in, String keyword) {
        String[] tokens = norm(keyword).trim().split(" ");
        List<Product> out = new ArrayList<>();
        for (Product p : in) {
            boolean all = true;
            for (String t : tokens) {
                all &= p.text.contains(" " + t);
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }

    /** The user's filters: price, brands, services, ship-from places and attributes. */
    private List<Product> filter(List<Product> in, JSONObject req) {
        Object price = req.get("price");
        JSONObject priceObject = objOf(price);
        String[] range = (price instanceof String ? (String) price : "").split("-", -1);
        double min = dbl(priceObject != null ? str(priceObject, "min") : range[0], -1);
        double max = dbl(priceObject != null ? str(priceObject, "max") : range.length > 1 ? range[1] : "", Double.MAX_VALUE);
        Set<String> brands = new HashSet<>();
        JSONObject expressionKey = objOf(req.get("expressionKey"));
        if (expressionKey != null) {
            for (Object v : expressionKey.values()) {
                brands.addAll(split(String.valueOf(v)));
            }
        }
        brands.addAll(split(str(req, "brand")));
        Set<String> ships = new HashSet<>();
        for (Object o : data.getJSONArray("shippedFrom")) {
            String key = ((JSONObject) o).getString("key");
            if ("1".equals(str(req, key))) {
                ships.add(key);
            }
        }
        JSONObject expandName = objOf(req.get("expandName"));
        List<Product> out = new ArrayList<>();
        next:
        for (Product p : in) {
            if (p.price < min || p.price > max || (!brands.isEmpty() && !brands.contains(p.brand.toLowerCase(Locale.ROOT)))
                    || (!ships.isEmpty() && !ships.contains(p.shipFrom()))) {
                continue;
            }
            for (Object s : data.getJSONArray("services")) {
                String key = ((JSONObject) s).getString("key");
                if ("1".equals(str(req, key)) && !p.has(key)) {
                    continue next;
                }
            }
            for (Map.Entry<String, Object> e : expandName == null ? Map.<String, Object>of().entrySet() : expandName.entrySet()) {
                Set<String> values = split(String.valueOf(e.getValue()));
                String value = p.attr(e.getKey());
                if (!values.isEmpty() && (value == null || !values.contains(value.toLowerCase(Locale.ROOT)))) {
                    continue next;
                }
            }
            out.add(p);
        }
        return out;
    }

    private static Set<String> split(String joined) {
        Set<String> out = new HashSet<>();
        for (String s : joined.split("\\|\\|")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim().toLowerCase(Locale.ROOT));
            }
        }
        return out;
    }

    /** 1 and 2 price up, 3 price down, 5 comments, 6 sales, 7 newest, 8 rating, otherwise relevance then sales. */
    private static void sort(List<Product> list, String sort, String keyword) {
        Comparator<Product> bySales = Comparator.comparingInt(p -> -p.sales);
        switch (sort) {
            case "1":
            case "2": list.sort(Comparator.<Product>comparingDouble(p -> p.price).thenComparing(bySales)); break;
            case "3": list.sort(Comparator.<Product>comparingDouble(p -> -p.price).thenComparing(bySales)); break;
            case "5": list.sort(Comparator.<Product>comparingInt(p -> -p.comments).thenComparing(bySales)); break;
            case "6": list.sort(bySales); break;
            case "7": list.sort(Comparator.comparing((Product p) -> p.id).reversed()); break;
            case "8": list.sort(Comparator.<Product>comparingDouble(p -> -p.j.getDoubleValue("starLevel")).thenComparing(bySales)); break;
            default:
                // Relevance: the earlier the keyword stands in the name, the better; then sales.
                list.sort(Comparator.<Product>comparingInt(p -> {
                    int at = p.name.toLowerCase(Locale.ROOT).indexOf(keyword);
                    return at < 0 ? Integer.MAX_VALUE : at;
                }).thenComparing(bySales));
        }
    }

    private JSONObject ware(Product p) {
        JSONObject w = new JSONObject();
        w.put("wareId", Long.parseLong(p.id));
        w.put("wname", p.name);
        w.put("jdPrice", money(p.price));
        w.put("wareType", "WareInfo");
        if (p.originPrice > p.price) {
            w.put("originPrice", money(p.originPrice));
            w.put("downPercent", "-" + Math.round(100 * (p.originPrice - p.price) / p.originPrice) + "%");
        }
        w.put("imageurl", p.j.getString("image"));
        w.put("longImgUrl", p.j.getString("image"));
        w.put("venderId", p.shop().getString("venderId"));
        w.put("shopName", p.shop().getString("name"));
        w.put("spuId", p.j.getString("spuId"));
        w.put("addCart", p.stock > 0);
        w.put("stockQuantity", p.stock);
        w.put("stockState", p.stock > 0 ? "In stock" : "Out of stock");
        w.put("self", p.has("self"));
        w.put("installment", p.has("installment"));
        w.put("overSeaPurchase", p.has("global"));
        w.put("newWare", p.j.getBooleanValue("newWare"));
        w.put("hotRanking", p.sales >= 3000);
        w.put("starLevel", p.j.getDoubleValue("starLevel"));
        w.put("totalCount", p.comments);
        JSONArray attributes = new JSONArray();
        JSONObject attrs = p.j.getJSONObject("attrs");
        for (String key : attrs.keySet()) {
            attributes.add(obj("attributeName", data.getJSONObject("attributes").getString(key), "attributeValue", attrs.getString(key)));
        }
        w.put("exposedAttributes", attributes);
        // The three best sellers of a category with at least three products carry its rank tag.
        List<Product> ranking = new ArrayList<>();
        for (Product q : products) {
            if (q.cid(3).equals(p.cid(3))) {
                ranking.add(q);
            }
        }
        ranking.sort(Comparator.<Product>comparingInt(q -> -q.sales));
        int rank = ranking.indexOf(p) + 1;
        if (ranking.size() >= 3 && rank <= 3) {
            w.put("rankInfo", obj("rankType", "1", "rankLeft", catName(p.cid(3)) + " best sellers", "rankRight", "No." + rank,
                    "rankJump", data.getString("rankUrl") + p.cid(3)));
        }
        w.put("tagConfig", obj("priceAfter", tags(p)));
        return w;
    }

    private JSONArray tags(Product p) {
        JSONArray tags = new JSONArray();
        for (Object o : data.getJSONArray("services")) {
            JSONObject s = (JSONObject) o;
            if (s.containsKey("tagId") && p.has(s.getString("key"))) {
                tags.add(tag(s.getString("tagId"), s.getString("showName"), tags.size()));
            }
        }
        if (!p.j.getJSONArray("coupons").isEmpty()) {
            tags.add(tag("couponReduced", data.getJSONObject("tagNames").getString("couponReduced"), tags.size()));
        }
        if (p.originPrice > p.price) {
            tags.add(tag("promotionReduced", data.getJSONObject("tagNames").getString("promotionReduced"), tags.size()));
        }
        return tags;
    }

    /** A price tag: its id, and the readable name that the rows show. */
    private static JSONObject tag(String tagId, String name, int priority) {
        return obj("tagId", tagId, "priority", priority, "listModelTag", name, "bigImgModelTag", name, "bgImg", "", "tagType", 1);
    }

    /** filterItemsData computed from the products in scope (categories from the scope without cid). */
    private JSONObject facets(List<Product> scope, List<Product> categoryScope) {
        JSONObject f = new JSONObject();
        JSONArray ranges = new JSONArray();
        JSONArray percents = new JSONArray();
        for (Object r : data.getJSONArray("priceRanges")) {
            String[] mm = ((String) r).split("-");
            long n = scope.stream().filter(p -> p.price >= Double.parseDouble(mm[0]) && p.price <= Double.parseDouble(mm[1])).count();
            if (n > 0) {
                ranges.add(r);
                percents.add(Math.round(100.0 * n / scope.size()) + "%");
            }
        }
        f.put("price", obj("value", ranges, "percent", percents));
        JSONArray configured = new JSONArray();
        for (Object o : data.getJSONArray("services")) {
            String key = ((JSONObject) o).getString("key");
            if ("stock".equals(key) || scope.stream().anyMatch(p -> p.has(key))) {
                configured.add(obj("showName", ((JSONObject) o).getString("showName"), "bodyKey", key, "bodyValue", "1"));
            }
        }
        f.put("configuredFilters", configured);
        JSONArray catelogyList = new JSONArray();
        Map<String, Integer> cid3Counts = countBy(categoryScope, p -> p.cid(3));
        for (Map.Entry<String, Integer> c2 : countBy(categoryScope, p -> p.cid(2)).entrySet()) {
            JSONArray childs = new JSONArray();
            for (Map.Entry<String, Integer> c3 : cid3Counts.entrySet()) {
                if (c2.getKey().equals(categories.get(c3.getKey()).getString("parent"))) {
                    childs.add(obj("filed", "cid3", "cid", c3.getKey(), "name", catName(c3.getKey()), "wareNumber", String.valueOf(c3.getValue())));
                }
            }
            catelogyList.add(obj("filed", "cid2", "cid", c2.getKey(), "name", catName(c2.getKey()),
                    "wareNumber", String.valueOf(c2.getValue()), "childs", childs));
        }
        f.put("catelogyList", catelogyList);
        JSONArray brands = new JSONArray();
        brands.addAll(countBy(scope, p -> p.brand).keySet());
        JSONArray expressionKey = new JSONArray();
        if (!brands.isEmpty()) {
            expressionKey.add(obj("key", "Brand", "value", new JSONArray(List.of(obj("flag", "1", "key", "brand", "value", brands)))));
        }
        f.put("expressionKey", expressionKey);
        JSONArray ships = new JSONArray();
        for (Object o : data.getJSONArray("shippedFrom")) {
            if (scope.stream().anyMatch(p -> p.shipFrom().equals(((JSONObject) o).getString("key")))) {
                ships.add(o);
            }
        }
        f.put("shippedFrom", obj("value", ships));
        JSONArray expandName = new JSONArray();
        for (Map.Entry<String, Object> a : data.getJSONObject("attributes").entrySet()) {
            JSONArray sons = new JSONArray();
            for (String v : countBy(scope, p -> p.attr(a.getKey())).keySet()) {
                sons.add(obj("key", v, "value", v));
            }
            if (!sons.isEmpty()) {
                expandName.add(obj("key", a.getValue(), "value", a.getKey(), "sonList", sons));
            }
        }
        f.put("expandName", expandName);
        JSONObject address = data.getJSONObject("user").getJSONArray("usualAddresses").getJSONObject(0);
        f.put("defaultAddress", obj("id", address.getString("id"), "name", address.getString("fullAddress")));
        return f;
    }

    private static JSONArray quickFilters(JSONObject facets) {
        JSONArray quick = new JSONArray();
        if (!facets.getJSONObject("price").getJSONArray("value").isEmpty()) {
            quick.add(obj("bodyKey", "price", "showName", "Price", "bodyValue", "", "items", facets.getJSONObject("price")));
        }
        if (!facets.getJSONArray("expressionKey").isEmpty()) {
            quick.add(obj("bodyKey", "brand", "showName", "Brand", "bodyValue", "", "items", facets.getJSONArray("expressionKey")));
        }
        if (!facets.getJSONArray("catelogyList").isEmpty()) {
            quick.add(obj("bodyKey", "category", "showName", "Category", "bodyValue", "", "items", facets.getJSONArray("catelogyList")));
        }
        if (!facets.getJSONObject("shippedFrom").getJSONArray("value").isEmpty()) {
            quick.add(obj("bodyKey", "shippedFrom", "showName", "Ships from", "bodyValue", "", "items", facets.getJSONObject("shippedFrom")));
        }
        return quick;
    }

    /** Adds the configured services that are neither "stock" nor menu tabs as plain (toggle) quick chips. */
    private JSONArray plainChips(JSONArray quick, JSONObject facets) {
        for (Object o : facets.getJSONArray("configuredFilters")) {
            JSONObject c = (JSONObject) o;
            if (!"stock".equals(c.getString("bodyKey")) && !data.getJSONArray("menuFilters").contains(c.getString("bodyKey"))) {
                quick.add(obj("bodyKey", c.getString("bodyKey"), "showName", c.getString("showName"), "bodyValue", c.getString("bodyValue")));
            }
        }
        return quick;
    }

    /** Stores within nearbyRadiusKm of the request's locLat/locLng, nearest first, each with its distance "km". */
    private List<JSONObject> nearbyStores(JSONObject req) {
        double lat = dbl(str(req, "locLat"), Double.NaN);
        double lng = dbl(str(req, "locLng"), Double.NaN);
        List<JSONObject> out = new ArrayList<>();
        for (Object o : data.getJSONArray("stores")) {
            JSONObject st = (JSONObject) o;
            double la1 = Math.toRadians(lat), la2 = Math.toRadians(st.getDoubleValue("lat"));
            double dLat = la2 - la1, dLng = Math.toRadians(st.getDoubleValue("lng") - lng);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            if (km <= data.getDoubleValue("nearbyRadiusKm")) {
                out.add(obj("storeId", st.getString("storeId"), "shopId", st.getString("shopId"), "name", st.getString("name"), "km", km));
            }
        }
        out.sort(Comparator.comparingDouble(st -> st.getDoubleValue("km")));
        return out;
    }

    /** The nearest of the stores that sells the product (only storeId's store, if given), or null. */
    private static JSONObject store(Product p, List<JSONObject> near, String storeId) {
        for (JSONObject st : near) {
            if (st.getString("shopId").equals(p.shopId) && (storeId.isEmpty() || storeId.equals(st.getString("storeId")))) {
                return st;
            }
        }
        return null;
    }

    /**
     * The word of the data that most products match among those close to a one-word keyword, with its
     * first letter and holding neither the keyword nor held by it, or null.
     */
    private String suggest(String keyword) {
        String token = norm(keyword).trim();
        if (token.contains(" ")) {
            return null;
        }
        String best = null;
        int bestCount = 0;
        for (String w : vocabulary().keySet()) {
            if (w.charAt(0) != token.charAt(0) || w.contains(token) || token.contains(w)
                    || distance(token, w) > closeness(token)) {
                continue;
            }
            int count = byKeyword(products, w).size();
            if (count > bestCount) {
                bestCount = count;
                best = w;
            }
        }
        return best;
    }

    /** How many edits a word of this length may be from a word of the data to count as close. */
    private static int closeness(String token) {
        return token.length() >= 5 ? 2 : token.length() >= 3 ? 1 : 0;
    }

    /** Each word of three letters or more in the products' texts, in the data's order, with how often it stands. */
    private Map<String, Integer> vocabulary() {
        Map<String, Integer> vocabulary = new LinkedHashMap<>();
        for (Product p : products) {
            for (String w : p.text.trim().split(" ")) {
                if (w.length() >= 3) {
                    vocabulary.merge(w, 1, Integer::sum);
                }
            }
        }
        return vocabulary;
    }

    /** The keyword with each unknown word replaced by the closest catalogue word (edit distance <= 2), or null. */
    private String correct(String keyword) {
        Map<String, Integer> vocabulary = vocabulary();
        StringBuilder out = new StringBuilder();
        boolean changed = false;
        for (String token : norm(keyword).trim().split(" ")) {
            String best = token;
            if (byKeyword(products, token).isEmpty()) {
                int limit = closeness(token);
                int bestDistance = limit + 1;
                int bestCount = 0;
                for (Map.Entry<String, Integer> v : vocabulary.entrySet()) {
                    int d = distance(token, v.getKey());
                    if (d < bestDistance || (d == bestDistance && d <= limit && v.getValue() > bestCount)) {
                        bestDistance = d;
                        bestCount = v.getValue();
                        best = v.getKey();
                    }
                }
                changed |= !best.equals(token);
            }
            out.append(out.length() > 0 ? " " : "").append(best);
        }
        return changed ? out.toString() : null;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    // ---------------------------------------------------------------- coupons (NGW)

    private JSONObject coupon(String field, String value) {
        for (Object o : data.getJSONArray("coupons")) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 0 claimed, 1 not started, 2 none left, 6 can be claimed, 7 expired. */
    private int state(JSONObject c) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date());
        if (c.getString("end").compareTo(now) < 0) {
            return 7;
        }
        if (claimedBatches.contains(c.getString("batchId"))) {
            return 0;
        }
        if (c.getString("begin").compareTo(now) > 0) {
            return 1;
        }
        return couponsLeft.get(c.getString("batchId")) > 0 ? 6 : 2;
    }

    private static final String[] STATE_MESSAGES = {"You have claimed this coupon", "The coupon is not available yet",
            "All coupons have been claimed", "", "", "", "Claim your coupon", "The coupon has expired"};

    private JSONObject couponState(JSONObject req) {
        JSONObject c = coupon("batchId", str(req, "batchId"));
        if (c == null) {
            return obj("code", "1", "message", "No coupon with batch id " + str(req, "batchId"));
        }
        int state = state(c);
        JSONObject detail = obj("activityBeginTimeStr", c.getString("begin"), "activityEndTimeStr", c.getString("end"),
                "couponType", c.getString("couponType"), "couponStyle", c.getString("couponStyle"), "discount", c.getString("discount"),
                "quota", c.getString("quota"), "limitStr", c.getString("limitStr"), "couponKind", c.getString("couponKind"),
                "venderId", c.getString("venderId"), "batchId", c.getString("batchId"));
        return obj("code", "0", "data", obj("state", state, "resultMessage", STATE_MESSAGES[state], "couponDetailVO", detail));
    }

    private JSONObject fetchCoupon(JSONObject req) {
        JSONObject c = coupon("roleId", str(req, "roleId"));
        if (c == null || !c.getString("key").equals(str(req, "key"))) {
            return obj("resultCode", 1, "resultMsg", "This coupon does not exist");
        }
        int state = state(c);
        if (state != 6) {
            return obj("resultCode", 100 + state, "resultMsg", STATE_MESSAGES[state]);
        }
        claimedBatches.add(c.getString("batchId"));
        couponsLeft.merge(c.getString("batchId"), -1, Integer::sum);
        return obj("resultCode", 999, "resultMsg", "Coupon claimed successfully", "pin", data.getJSONObject("user").getString("pin"));
    }

    // ---------------------------------------------------------------- address, cart, recommendations

    private JSONObject addressFilter(JSONObject req) {
        JSONObject reply = obj("code", "0");
        if ("true".equals(str(req, "getUsualAddress"))) {
            reply.put("usualAddresses", data.getJSONObject("user").getJSONArray("usualAddresses").toJSONString());
            reply.put("isEncrypt", "0");
        }
        String action = str(req, "action");
        JSONArray level = data.getJSONArray("addresses");
        String[] path = action.equals("getCities") ? new String[]{str(req, "provinceId")}
                : action.equals("getAreas") ? new String[]{str(req, "provinceId"), str(req, "cityId")}
                : action.equals("getTowns") ? new String[]{str(req, "provinceId"), str(req, "cityId"), str(req, "countyId")} : new String[0];
        for (String id : path) {
            JSONObject node = null;
            for (Object o : level == null ? new JSONArray() : level) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    node = (JSONObject) o;
                }
            }
            level = node == null ? null : node.getJSONArray("children");
        }
        JSONArray list = new JSONArray();
        for (Object o : level == null ? new JSONArray() : level) {
            list.add(obj("id", ((JSONObject) o).getString("id"), "name", ((JSONObject) o).getString("name")));
        }
        if (list.isEmpty()) {
            list.add(obj("id", "0", "name", ""));
        }
        reply.put("addressList", list);
        return reply;
    }

    private JSONObject cartAdd(JSONObject req) {
        String skuId = str(req, "skuId");
        int num = Math.max(1, intOf(str(req, "num"), 1));
        Product product = null;
        for (Product p : products) {
            if (p.id.equals(skuId)) {
                product = p;
            }
        }
        if (product == null) {
            return obj("resultCode", 1, "resultMsg", "Unknown product " + skuId);
        }
        int inCart = cart.getOrDefault(skuId, 0);
        if (inCart + num > product.stock) {
            return obj("resultCode", 1, "resultMsg", product.stock == 0 ? "Out of stock" : "Only " + product.stock + " left in stock");
        }
        cart.put(skuId, inCart + num);
        // The vendor of the added item comes first, with that item first.
        Map<String, JSONArray> vendors = new LinkedHashMap<>();
        vendors.put(product.shop().getString("venderId"), new JSONArray());
        JSONArray coupons = product.j.getJSONArray("coupons");
        JSONObject c = coupons.isEmpty() ? null : coupon("batchId", coupons.getString(0));
        double vendorTotal = 0;
        double couponTotal = 0;
        int count = 0;
        List<Product> lines = new ArrayList<>();
        lines.add(product);
        for (Product p : products) {
            if (cart.containsKey(p.id) && p != product) {
                lines.add(p);
            }
        }
        for (Product p : lines) {
            int n = cart.get(p.id);
            count += n;
            if (p.shopId.equals(product.shopId)) {
                vendorTotal += n * p.price;
            }
            if (c != null && p.j.getJSONArray("coupons").contains(c.getString("batchId"))) {
                couponTotal += n * p.price;
            }
            vendors.computeIfAbsent(p.shop().getString("venderId"), k -> new JSONArray()).add(obj("item",
                    obj("skuId", p.id, "name", p.name, "num", n, "price", money(p.price), "priceShow", baht(n * p.price), "priceDesc", n + " in cart")));
        }
        JSONArray first = vendors.get(product.shop().getString("venderId"));
        JSONObject item = first.getJSONObject(0).getJSONObject("item");
        if (c != null) {
            double missing = Double.parseDouble(c.getString("quota")) - couponTotal;
            item.put("priceShow", baht(couponTotal));
            item.put("priceDesc", missing > 0 ? "Add " + baht(missing) + " more to use the coupon" : "You can use the coupon");
        } else {
            item.put("priceShow", baht(vendorTotal));
            item.put("priceDesc", cart.get(skuId) + " in cart from " + product.shop().getString("name"));
        }
        JSONArray vendorList = new JSONArray();
        for (Map.Entry<String, JSONArray> v : vendors.entrySet()) {
            vendorList.add(obj("venderId", v.getKey(), "sorted", v.getValue()));
        }
        return obj("resultCode", 0, "resultMsg", "Added to cart", "cartInfo", obj("vendors", vendorList, "cartNum", count));
    }

    private JSONObject recommend(JSONObject req) {
        int page = Math.max(1, intOf(str(req, "page"), 1));
        int size = Math.max(1, intOf(str(req, req.containsKey("pageSize") ? "pageSize" : "pagesize"), 10));
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if (p.stock > 0 && !cart.containsKey(p.id)) {
                list.add(p);
            }
        }
        list.sort(Comparator.<Product>comparingInt(p -> -p.sales).thenComparing(p -> p.id));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JSONArray items = new JSONArray();
        for (Product p : list.subList(from, to)) {
            JSONObject product = obj("wareId", p.id, "name", p.name, "imgUrl", p.j.getString("image"), "jdPrice", money(p.price),
                    "linePrice", p.originPrice > p.price ? money(p.originPrice) : "",
                    "percentageReduction", p.originPrice > p.price ? String.valueOf(Math.round(100 * (p.originPrice - p.price) / p.originPrice)) : "",
                    "roundMark", "", "virtualMark", false, "shareBuyValid", false, "shareBuyPrice", "",
                    "promotionTagConfig", obj("titleBefore", tags(p).toJSONString(), "priceTop", "[]"),
                    "commentTag", obj("averageScore", String.valueOf(p.j.getDoubleValue("starLevel")), "commentCount", String.valueOf(p.comments)));
            items.add(obj("type", 0, "product", product));
        }
        return obj("code", "0", "page", page, "hasNext", to < list.size(), "wareInfoList", items);
    }

    // ---------------------------------------------------------------- helpers

    private String catName(String id) {
        JSONObject c = categories.get(id);
        return c == null ? "" : c.getString("name");
    }

    private JSONObject service(String key) {
        for (Object o : data.getJSONArray("services")) {
            if (((JSONObject) o).getString("key").equals(key)) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }

    /** Counts per key (null keys skipped), most frequent first. */
    private static Map<String, Integer> countBy(List<Product> list, Function<Product, String> key) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Product p : list) {
            String k = key.apply(p);
            if (k != null) {
                counts.merge(k, 1, Integer::sum);
            }
        }
        Map<String, Integer> sorted = new LinkedHashMap<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private static String top(List<Product> list, Function<Product, String> key) {
        Map<String, Integer> counts = countBy(list, key);
        return counts.isEmpty() ? "" : counts.keySet().iterator().next();
    }

    private static String baht(double v) {
        return String.format(Locale.ROOT, "฿%,.2f", v);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String str(JSONObject o, String key) {
        Object v = o.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A JSON object value, also when it was sent as JSON text; otherwise null. */
    private static JSONObject objOf(Object v) {
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        return v instanceof String && ((String) v).trim().startsWith("{") ? JSON.parseObject((String) v) : null;
    }

    private static double dbl(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int intOf(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
