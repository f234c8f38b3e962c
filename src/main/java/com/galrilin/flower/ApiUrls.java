/*
 * Holds the server endpoint addresses the app calls, each built by joining a base URL with a path.
 * The base URLs come from JVM system properties, with built-in defaults, and every derived field
 * is computed once when the class initializes. A property must therefore be set before the class
 * is first used. Reassigning a base field later leaves the derived fields pointing at the old
 * host, because they hold strings that were already joined.
 */
package com.galrilin.flower;

import android.os.Environment;

/**
 * API接口信息
 */
public class ApiUrls {
    /**
     * System.getProperty returns its second argument when the key is unset, so without a
     * flower.apiBaseUrl property this is the https host on port 9999. Most endpoints below are
     * built on this base.
     */
    public static String apiBaseUrl = System.getProperty("flower.apiBaseUrl", "https://www.shop.example:9999");
    /**
     * Base for the topic and recommendation endpoints below, overridden the same way through the
     * flower.flowerBaseUrl property.
     */
    public static String flowerBaseUrl = System.getProperty("flower.flowerBaseUrl", "http://www.shop.example:9966");
    public static String fallbackBaseUrl = System.getProperty("flower.fallbackBaseUrl", "http://www.shop.example:9999");

    /**
     * Evaluated once at class load. The appended slash lets a file name be added directly after
     * it.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory() + "/";         // 一级目录

    public static String lastVersionUrl = apiBaseUrl + "/rest/LastVersion?Flag=1";// 检测版本

    public static String alipayNotifyUrl = apiBaseUrl + "/alipay/notify_url";  // 支付宝用来回调的URL

    public static String memberPolicyUrl = flowerBaseUrl + "";
    public static String communityUrl = flowerBaseUrl + "";

    /**
     * The trailing "?" lets query parameters be appended straight after. For example, topicUrl +
     * "page=1" ends in /rest/topic?page=1. The three URLs that follow end the same way.
     */
    public static String topicUrl = flowerBaseUrl + "/rest/topic?";
    public static String topicV2Url = flowerBaseUrl + "/rest/topicV2?";
    public static String myRecommendUrl = flowerBaseUrl + "/Flower/MyRecommend?";    // 我的推荐接口V1
    public static String myRecommendV2Url = flowerBaseUrl + "/Flower/MyRecommendV2?";// 我的推荐接口V2
    public static String flowerExtraUrl = flowerBaseUrl + "";

    public static String verifyUrl = apiBaseUrl + "/rest/verify";                // 获取验证码接口
    public static String registUrl = apiBaseUrl + "/rest/regist";            // 注册接口
    public static String regist3Url = apiBaseUrl + "/rest/regist3";   // 注册接口
    /**
     * With an empty path this is simply apiBaseUrl.
     */
    public static String resetPasswordUrl = apiBaseUrl + "";

    public static String checkMobileUrl = apiBaseUrl + "/rest/checkMobile";  // 验证手机号接口
    public static String loginUrl = apiBaseUrl + "/rest/login";              // 登录接口
    public static String login3Url = apiBaseUrl + "/rest/login3";

    public static String aboutUsUrl = apiBaseUrl + "/rest/AboutUs";          // 关于我们
    public static String helpCenterUrl = apiBaseUrl + "/rest/HelpCenter";    // 帮助中心
    public static String judgementUrl = apiBaseUrl + "/rest/Judgement";
    public static String suggestionUrl = apiBaseUrl + "/rest/Suggestion";

    public static String getRecommendUrl = apiBaseUrl + "/rest/GetRecommend";    // 获取是否推荐接口
    public static String setRecommendUrl = apiBaseUrl + "/rest/SetRecommend";

    public static String activityUrl = apiBaseUrl + "/rest/activity";            // atcivity接口
    public static String productRecommendListUrl = apiBaseUrl + "/rest/ProductRecommendList";
    public static String categoryProductListUrl = apiBaseUrl + "/rest/CategoryProductList";
    public static String productDetailsUrl = apiBaseUrl + "/rest/GetProductDetails";
    public static String productToCartUrl = apiBaseUrl + "/rest/ProductDetailsToShoopingCart";
    public static String cartProductListUrl = apiBaseUrl + "/rest/GetShoopingCartProductList";
    public static String deleteCartProductUrl = apiBaseUrl + "/rest/DeleteShoopingCartProduct";
    public static String pDeleteCartProductUrl = apiBaseUrl + "/rest/pDeleteShoopingCartProduct";
    public static String confirmOrderPayTypeUrl = apiBaseUrl + "/rest/ConfirmOrderPayType";
    public static String orderListUrl = apiBaseUrl + "/rest/GetOrderList";
    public static String cancelOrderUrl = apiBaseUrl + "/rest/CancelOrder";
    public static String orderDetailsUrl = apiBaseUrl + "/rest/GetOrderDetails";
    public static String clientDiscountUrl = apiBaseUrl + "/rest/GetClientDiscount";
    public static String addOrderUrl = apiBaseUrl + "/rest/AddOrder";

    public static String profileUrl = apiBaseUrl + "/rest/profile";
    public static String profileSaveUrl = apiBaseUrl + "/rest/ProfileSave";
    public static String changePasswordUrl = apiBaseUrl + "/rest/ChangeClientPwd";

    public static String proPointUrl = apiBaseUrl + "/rest/ProPoint";
    public static String clientAddressListUrl = apiBaseUrl + "/rest/GetClientAddressList";   // 获取地址接口
    public static String addOrUpdateAddressUrl = apiBaseUrl + "/rest/AddOrUpdateClientAddress";
    public static String deleteAddressUrl = apiBaseUrl + "/rest/DelClientAddress";              // 地址删除


    public static String mealProductListUrl = apiBaseUrl + "/rest/MealProductList";
    public static String pointProductListUrl = apiBaseUrl + "/rest/PointProductList";            // 积分商品列表

    public static String noticeListUrl = apiBaseUrl + "/rest/GetNoticeList";        // 通告列表
    public static String noticeDetailUrl = apiBaseUrl + "/rest/GetNoticeDetail";
    public static String deleteNoticeUrl = apiBaseUrl + "/rest/DeleteNotice";

    public static String agreementUrl = apiBaseUrl + "/rest/Agreement";          // 协议

    public static String uploadCommentPicUrl = apiBaseUrl + "/rest/UploadCommentPic";   // 上传图片
    public static String postCommentUrl = apiBaseUrl + "/rest/PostComment";      // 发表评论
    public static String orderPackPriceUrl = apiBaseUrl + "/rest/GetOrderPackPrice";
    public static String commentProListUrl = apiBaseUrl + "/rest/GetCommentProList"; // 获取评论产品列表

    public static String bindingMobileUrl = apiBaseUrl + "/rest/BindingMobile";
    // 优惠卷
    public static String allCouponsUrl = apiBaseUrl + "/rest/GetAllCoupons";
    public static String couponsListUrl = apiBaseUrl + "/rest/GetCouponsList";

}
