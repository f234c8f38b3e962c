// Stand-in for the app's shop server (tests and the start command only): fills its memory from seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Reads the classpath resource /shopserver/seed.json into a new {@link ShopServer}. */
final class Seed {
    private Seed() {
    }

    static void load(ShopServer server) {
        JsonObject root;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/shopserver/seed.json is not on the classpath");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("texts").entrySet()) {
            server.texts.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("newUser").entrySet()) {
            server.newUser.put(e.getKey(), e.getValue().getAsString());
        }
        server.packPrice = root.get("packPrice").getAsInt();
        JsonObject v = root.getAsJsonObject("lastVersion");
        server.lastVersion.versionCode = v.get("versionCode").getAsInt();
        server.lastVersion.versionName = str(v, "versionName");
        server.lastVersion.description = str(v, "description");
        server.lastVersion.downloadUrl = server.baseUrl() + "/app/flower.apk";

        for (JsonElement e : root.getAsJsonArray("categories")) {
            Model.Category c = new Model.Category();
            c.id = e.getAsJsonArray().get(0).getAsInt();
            c.name = e.getAsJsonArray().get(1).getAsString();
            server.categories.add(c);
        }

        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Model.Product p = new Model.Product();
            p.id = str(o, "id");
            p.categoryId = num(o, "cat", 0);
            p.name = str(o, "name");
            p.shortDesc = str(o, "short");
            p.description = o.has("desc") ? str(o, "desc") : p.shortDesc;
            p.brand = str(o, "brand");
            p.marketPrice = str(o, "market");
            p.recommend = num(o, "rec", 0);
            p.meal = num(o, "meal", 0);
            p.points = num(o, "points", 0);
            p.canSelectPack = num(o, "pack", 0);
            p.state = num(o, "state", 0);
            p.saleTotal = num(o, "sale", 0);
            p.mainImage = server.imageUrl("p" + p.id);
            if (p.meal == 1) {
                p.images.add(p.mainImage); // package screens take the first picture as the main one
            }
            for (int i = 1; i <= num(o, "imgs", 2); i++) {
                p.images.add(server.imageUrl("p" + p.id + "-" + i));
            }
            for (JsonElement se : o.getAsJsonArray("skus")) {
                JsonArray a = se.getAsJsonArray();
                Model.Sku sku = new Model.Sku();
                sku.id = a.get(0).getAsString();
                sku.name = a.get(1).getAsString();
                sku.price = new BigDecimal(a.get(2).getAsString());
                sku.stock = a.get(3).getAsInt();
                sku.code = "SKU" + sku.id;
                p.skus.add(sku);
            }
            server.products.put(p.id, p);
        }

        for (JsonElement e : root.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            Model.Banner b = new Model.Banner();
            b.id = str(o, "id");
            b.title = str(o, "title");
            b.text = str(o, "text");
            b.image = server.imageUrl("banner-" + b.id);
            b.url = server.baseUrl() + "/rest/ActivityPage?Id=" + b.id;
            server.banners.add(b);
        }

        for (JsonElement e : root.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Model.User u = new Model.User();
            u.id = str(o, "id");
            u.phone = o.has("phone") && !o.get("phone").isJsonNull() ? str(o, "phone") : null;
            u.password = o.has("pwd") && !o.get("pwd").isJsonNull() ? str(o, "pwd") : null;
            u.nickname = str(o, "nick");
            u.sex = str(o, "sex");
            u.birthday = str(o, "birthday");
            u.card = o.has("card") ? str(o, "card") : server.newUser.getOrDefault("card", "");
            u.discount = o.has("discount") ? str(o, "discount") : server.newUser.getOrDefault("discount", "");
            u.rate = o.has("rate") ? str(o, "rate") : server.newUser.getOrDefault("rate", "1.00");
            u.tip = o.has("tip") ? str(o, "tip") : server.newUser.getOrDefault("tip", "");
            u.referrer = str(o, "referrer");
            u.openId = o.has("openId") ? str(o, "openId") : null;
            u.openType = o.has("openType") ? str(o, "openType") : null;
            u.createdTime = str(o, "created");
            if (o.has("token")) {
                u.tokens.add(str(o, "token"));
            }
            for (JsonElement pe : array(o, "points")) {
                JsonArray a = pe.getAsJsonArray();
                Model.PointRecord r = new Model.PointRecord();
                r.consume = a.get(0).getAsString();
                r.time = a.get(1).getAsString();
                r.point = a.get(2).getAsInt();
                u.pointRecords.add(r);
                u.points += r.point;
            }
            for (JsonElement ae : array(o, "addresses")) {
                JsonObject a = ae.getAsJsonObject();
                Model.Address ad = new Model.Address();
                ad.id = str(a, "id");
                ad.clientId = u.id;
                ad.acceptName = str(a, "name");
                ad.tel = str(a, "tel");
                ad.clientAddr = str(a, "addr");
                ad.flag = a.has("flag") ? str(a, "flag") : "0";
                ad.province = str(a, "province");
                ad.city = str(a, "city");
                ad.area = str(a, "area");
                ad.addrCode = str(a, "code");
                u.addresses.add(ad);
            }
            for (JsonElement ce : array(o, "coupons")) {
                JsonArray a = ce.getAsJsonArray();
                Model.Coupon c = new Model.Coupon();
                c.id = a.get(0).getAsString();
                c.clientId = u.id;
                c.name = a.get(1).getAsString();
                c.faceValue = a.get(2).getAsInt();
                c.minAmount = new BigDecimal(a.get(3).getAsString());
                c.beginTime = a.get(4).getAsString();
                c.endTime = a.get(5).getAsString();
                c.status = a.get(6).getAsInt();
                u.coupons.add(c);
            }
            for (JsonElement ne : array(o, "notices")) {
                JsonArray a = ne.getAsJsonArray();
                Model.Notice n = new Model.Notice();
                n.id = a.get(0).getAsString();
                n.clientId = u.id;
                n.title = a.get(1).getAsString();
                n.summary = a.get(2).getAsString();
                n.content = a.get(3).getAsString();
                n.createdTime = a.get(4).getAsString();
                n.read = a.get(5).getAsBoolean();
                u.notices.add(n);
            }
            for (JsonElement ce : array(o, "cart")) {
                JsonArray a = ce.getAsJsonArray();
                Model.CartLine l = new Model.CartLine();
                l.proId = a.get(0).getAsString();
                l.skuId = a.get(1).getAsString();
                l.count = a.get(2).getAsInt();
                l.time = u.createdTime;
                u.cart.add(l);
            }
            server.users.put(u.id, u);
        }

        for (JsonElement e : root.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Model.Order od = new Model.Order();
            od.id = str(o, "id");
            od.no = str(o, "no");
            od.clientId = str(o, "user");
            od.date = str(o, "date");
            od.payFlag = num(o, "pay", 0);
            od.goodsStatus = num(o, "goods", 1);
            od.payTypeId = num(o, "payType", 0);
            od.isComment = num(o, "comment", 0);
            od.pack = num(o, "pack", 0) == 1;
            od.guestWords = o.has("words") ? str(o, "words") : null;
            od.deliverDate = str(o, "deliver");
            od.recvDate = str(o, "recv");
            Model.User u = server.users.get(od.clientId);
            for (Model.Address a : u.addresses) {
                if (a.id.equals(str(o, "addr"))) {
                    od.addressId = a.id;
                    od.acceptName = a.acceptName;
                    od.tel = a.tel;
                    od.clientAddr = a.clientAddr;
                    od.addrCode = a.addrCode;
                }
            }
            for (JsonElement le : o.getAsJsonArray("lines")) {
                JsonArray a = le.getAsJsonArray();
                Model.OrderLine l = new Model.OrderLine();
                l.proId = a.get(0).getAsString();
                l.skuId = a.get(1).getAsString();
                l.count = a.get(2).getAsInt();
                l.price = server.products.get(l.proId).sku(l.skuId).price;
                od.lines.add(l);
            }
            server.price(od, u);
            ShopServer.describe(od, server.products);
            server.orders.add(od);
        }

        for (JsonElement e : root.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Model.Comment c = new Model.Comment();
            c.id = str(o, "id");
            c.proId = str(o, "pro");
            c.skuId = str(o, "sku");
            c.orderId = str(o, "order");
            c.clientId = str(o, "user");
            Model.User u = server.users.get(c.clientId);
            c.anonymous = o.has("anonymous") && o.get("anonymous").getAsBoolean();
            c.clientName = c.anonymous ? "匿名用户" : (u.nickname.isEmpty() ? "用户" + u.id : u.nickname);
            c.vipName = u.card;
            c.content = str(o, "content");
            c.rate = num(o, "rate", 5);
            c.time = str(o, "time");
            for (int i = 1; i <= num(o, "pics", 0); i++) {
                c.pictures.add(server.imageUrl("c" + c.id + "-" + i));
            }
            server.comments.add(c);
        }

        for (JsonElement e : root.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Model.Topic t = new Model.Topic();
            t.id = str(o, "id");
            t.clientId = str(o, "user");
            t.title = str(o, "title");
            t.content = str(o, "content");
            t.time = str(o, "time");
            server.topics.add(t);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
