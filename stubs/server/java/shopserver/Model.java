// Stand-in for the app's shop server (tests and the start command only): the records it keeps in memory.
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Plain records of the shop server stand-in; tests read them through {@link ShopServer}. */
public final class Model {
    private Model() {
    }

    /** A customer account, keyed by {@link #id} (the ClientID the app sends). */
    public static class User {
        public String id;
        public String phone;          // null for a third-party account without a bound phone
        public String password;       // lower-case hex MD5 of the password text, compared as opaque text
        public String nickname = "";
        public String sex = "";
        public String birthday = "";
        public String card = "";
        public String discount = "";
        public String rate = "1.00";
        public String tip = "";
        public String referrer = "";  // phone of the user who recommended this one, "" when none
        public String openId;         // third-party sign-in id (regist3 / login3)
        public String openType;       // "1" WeChat, "2" QQ, "3" Weibo
        public String pushId = "";    // tokenId sent on login (push registration id)
        public String createdTime;
        public int points;
        public final List<String> tokens = new ArrayList<>();
        public final List<CartLine> cart = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<PointRecord> pointRecords = new ArrayList<>();
    }

    /** The SMS code last issued for a phone by /rest/verify. */
    public static class SmsCode {
        public String phone;
        public String code;
        public String type;           // "0" register, "1" reset password, "2" bind phone
        public String time;
    }

    public static class Category {
        public int id;
        public String name;
    }

    public static class Sku {
        public String id;
        public String name;
        public BigDecimal price;
        public int stock;
        public String color = "";
        public String size = "";
        public String code = "";
        public String discount = "";
    }

    public static class Product {
        public String id;
        public int categoryId;
        public String name;
        public String shortDesc = "";
        public String description = "";
        public String brand = "";
        public String marketPrice = "";
        public int recommend;         // 1 category pick, 2 top pick
        public int meal;              // 1 = package (meal) product
        public int points;            // > 0: points-mall product, its price in points
        public int canSelectPack;     // 1 = gift wrap can be chosen
        public int state;             // ProState; 6 = no member rate
        public int saleTotal;
        public int viewCount;
        public String mainImage;      // absolute URL
        public final List<String> images = new ArrayList<>(); // absolute URLs of the detail pictures
        public final List<Sku> skus = new ArrayList<>();

        public BigDecimal price() {
            return skus.isEmpty() ? BigDecimal.ZERO : skus.get(0).price;
        }

        public Sku sku(String skuId) {
            for (Sku s : skus) {
                if (s.id.equals(skuId)) {
                    return s;
                }
            }
            return null;
        }
    }

    public static class CartLine {
        public String proId;
        public String skuId;
        public int count;
        public String time;
    }

    public static class Address {
        public String id;
        public String clientId;
        public String acceptName;
        public String tel;
        public String clientAddr;
        public String flag = "0";     // "1" = default
        public String province = "";
        public String city = "";
        public String area = "";
        public String addrCode = "";
    }

    public static class Coupon {
        public String id;             // UserCouponsId
        public String clientId;
        public String name;
        public int faceValue;
        public BigDecimal minAmount = BigDecimal.ZERO; // goods amount an order needs for the coupon
        public String beginTime;
        public String endTime;
        public int status;            // 0 unused, 1 used (2 = expired is worked out from endTime)
        public String orderId;        // order that used it
    }

    public static class Notice {
        public String id;
        public String clientId;
        public String title;
        public String summary;
        public String content;
        public String createdTime;
        public boolean read;
    }

    public static class Order {
        public String id;
        public String no;
        public String clientId;
        public String date;
        public int payFlag;           // 0 unpaid, 1 paid, 2 cancelled
        public int goodsStatus = 1;   // 1 not shipped, 2 shipped, 3 completed
        public int payTypeId;         // 4 Alipay, 6 WeChat
        public String addressId;
        public String acceptName;
        public String tel;
        public String clientAddr;
        public String addrCode = "";
        public String guestWords;     // null when the buyer left no note
        public String recvWords = "";
        public String invoiceTitle = "";
        public String isReceipt = "0";
        public boolean pack;
        public int packFee;
        public String rate = "1.00";
        public String couponId = "";
        public int faceValue;
        public BigDecimal goodsAmount = BigDecimal.ZERO;
        public BigDecimal total = BigDecimal.ZERO;
        public int points;            // points paid (points-mall order)
        public int isComment;
        public String title;
        public String details;
        public String deliverDate = "";
        public String expectedDate = "";
        public String recvDate = "";
        public final List<OrderLine> lines = new ArrayList<>();

        public int count() {
            int n = 0;
            for (OrderLine l : lines) {
                n += l.count;
            }
            return n;
        }
    }

    public static class OrderLine {
        public String proId;
        public String skuId;
        public int count;
        public BigDecimal price;      // unit price when ordered
        public int points;            // unit points when ordered
    }

    public static class Comment {
        public String id;
        public String proId;
        public String skuId = "";
        public String orderId = "";
        public String clientId;
        public String clientName;
        public String vipName = "";
        public String content;
        public int rate;
        public String time;
        public boolean anonymous;
        public String productRate = "";
        public String sendRate = "";
        public String serviceRate = "";
        public final List<String> picIds = new ArrayList<>();   // upload ids (posted comments)
        public final List<String> pictures = new ArrayList<>(); // absolute URLs
    }

    /** A picture received by /rest/UploadCommentPic; served back at {@link #url}. */
    public static class Upload {
        public String id;
        public String clientId;
        public String proId;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public String url;
        public String time;
    }

    /** App rating (Judgement) or feedback (Suggestion). */
    public static class Feedback {
        public String kind;           // "Judgement" or "Suggestion"
        public String clientId;
        public String description;
        public String point = "";
        public String flag = "";
        public String time;
    }

    public static class PointRecord {
        public String consume;
        public String time;
        public int point;             // + earned, - spent
    }

    public static class Banner {
        public String id;
        public String title;
        public String text;
        public String image;          // absolute URL
        public String url;            // absolute URL of its page
    }

    /** A community (bbs) post shown on the web pages. */
    public static class Topic {
        public String id;
        public String clientId;
        public String title;
        public String content;
        public String time;
    }

    /** What /rest/LastVersion answers. */
    public static class Version {
        public int versionCode;
        public String versionName;
        public String description;
        public String downloadUrl;    // absolute URL; the server serves ShopServer.apkBytes there when set
    }
}
