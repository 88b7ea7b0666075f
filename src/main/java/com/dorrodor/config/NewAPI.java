/*
 * Builds, once when the class loads, the absolute server addresses the client uses. A host read
 * from the zbb.host system property is wrapped into an HTTP base on port 8080 under /zbb-server/,
 * and the endpoint fields are that base plus a path. The picture base comes from its own property,
 * the share links hang off a second base built from the first, and the socket fields reuse the
 * bare host. Static initializers run in textual order, so each base must be declared above the
 * fields that concatenate it.
 */
package com.dorrodor.config;

public class NewAPI {
    private static String ip_inter = System.getProperty("zbb.host", "203.0.113.10");

    public static String baseURL_interface = "http://" + ip_inter + ":8080/zbb-server/";
    /**
     * Independent of zbb.host: changing the host leaves the picture base at its own property or
     * default, and the default already carries a scheme and a trailing slash, so a caller appends
     * a relative picture path directly.
     */
    public static String baseURL_pic = System.getProperty("zbb.pic", "http://www.pictures.example/zbb-server/");//图片路径
    //基本方法
    public static String firstConnect = baseURL_interface + "us_imei.do"; //初次联接
    /**
     * Holds the same address as userTokenUpdate below, so the visitor and user token refreshes
     * reach one endpoint and differ only in what the caller sends.
     */
    public static String visitorTokenUpdate = baseURL_interface + "us_token_out.do"; //更新游客token
    public static String logout = baseURL_interface + "us_logout.do"; //注销
    public static String userTokenUpdate = baseURL_interface + "us_token_out.do"; //更新用户token
    //密码找回
    public static String security_username = baseURL_interface + "us_password_username_verify.do";//验证用户名
    public static String SMS_GetBack = baseURL_interface + "us_phone_password_security_code_create.do";//找回密码发送验证码
    public static String security_code = baseURL_interface + "us_phone_password_security_code_verify.do";//验证验证码
    public static String resetPass = baseURL_interface + "us_phone_password.do";//重置密码
    //绑定手机
    public static String SMS_Bind = baseURL_interface + "us_phone_bind_security_code_create.do";//绑定手机号码发送验证码
    public static String bindPhone = baseURL_interface + "us_phone_bind.do"; //绑定手机号码
    //修改密码
    public static String modifyPassWord = baseURL_interface + "us_password.do"; //修改密码
    //用户信息 修改用户信息
    public static String userInfo = baseURL_interface + "us_info.do";
    public static String userInfoModify = baseURL_interface + "us_modify.do";
    //商品信息
    public static String homeMeGoodsList = baseURL_interface + "me_goods_list.do";
    public static String goodsDetail = baseURL_interface + "me_goods_object.do";
    //注册 --登陆
    public static String register = baseURL_interface + "us_regist.do";
    public static String login = baseURL_interface + "us_login.do";
    //天意圈
    public static String tyqUpload = baseURL_interface + "us_voice_add.do";
    public static String tyqList = baseURL_interface + "us_voice_list.do";
    //我的地址
    public static String userAddrList = baseURL_interface + "us_address_list.do";
    public static String addUserAddr = baseURL_interface + "us_address_add.do";
    public static String UserAddrDetail = baseURL_interface + "us_address_info.do";
    public static String UserAddrDelete = baseURL_interface + "us_address_remove.do";
    public static String UserAddrModify = baseURL_interface + "us_address_modify.do";
    //我的试用
    public static String UserTryAdd = baseURL_interface + "us_try_add.do";
    public static String UserTryModify = baseURL_interface + "us_try_modify.do";
    //购物车
    public static String cartAdd = baseURL_interface + "us_cart_add.do";
    public static String cartDelete = baseURL_interface + "us_cart_remove.do";
    public static String cartList = baseURL_interface + "us_cart_list.do";
    //商品
    public static String commodity = baseURL_interface + "me_goods_list.do";
    //提交页面
    public static String newOrder = baseURL_interface + "us_order_add.do";
    public static String trygoodsubmit = baseURL_interface + "us_try_new_add.do";
    //订单
    public static String orderList = baseURL_interface + "us_order_list.do";
    public static String orderListparticulars = baseURL_interface + "us_order_info.do";
    public static String orderDelete = baseURL_interface + "us_order_remove.do";
    public static String changeorderDelete = baseURL_interface + "us_order_modify.do";
    //第三方登录
    public static String thirdlogin = baseURL_interface + "us_login3rd.do";
    //分类接口
    public static String categoryList = baseURL_interface + "cm_category_list.do";
    //品牌接口
    public static String brandList = baseURL_interface + "cm_brand_list.do";
    //试用分享
    public static String tryReportAdd = baseURL_interface + "us_try_report_add.do";
    //商品评价
    public static String commodityAdd = baseURL_interface + "us_goods_comment_add.do";
    public static String commodityList = baseURL_interface + "us_goods_comment_list.do";
    //更新
    public static String updata = baseURL_interface + "cm_app_versions_info.do";
    //试用大家说列表
    public static String tryReportlist = baseURL_interface + "us_try_report_list.do";
    public static String trylist = baseURL_interface + "us_try_report_info.do";

    //天意堂商户 试用列表
    public static String tryGoodsList = baseURL_interface + "me_goods_try_list.do";
    public static String tryGoodsListcontext = baseURL_interface + "me_goods_try_object.do";
  //试用状态
    public static String usTryList = baseURL_interface + "us_try_list.do";
    //拉呱
    public static String laguaAdd = baseURL_interface + "us_voice_add.do";
    public static String laguaList = baseURL_interface + "us_voice_list.do";

    //我的活动
    public static String eventList = baseURL_interface + "cm_activity_list.do";
    public static String eventDetail = baseURL_interface + "cm_activity_info.do";
    public static String eventDetailWeb = baseURL_interface + "cm_activity_info_inner.do";
    //收藏
    public static String collectionAdd = baseURL_interface + "us_collect_add.do";
    public static String collectionDelete = baseURL_interface + "us_collect_remove.do";
    public static String collectionDetail = baseURL_interface + "us_collect_info.do";
    public static String collectionList = baseURL_interface + "us_collect_list.do";
    //建议反馈
    public static String suggestionAdd = baseURL_interface + "us_opinion_add.do";
    //拉呱评论
    public static String laguaCommentAdd = baseURL_interface + "us_voice_comment_add.do";
    //拉呱点赞
    public static String laguaPraiseAdd = baseURL_interface + "us_voice_modify.do";
    //活动报名
    public static String eventSupport = baseURL_interface + "us_activity_apply_add.do";
    //首页广告
    public static String homeAd = baseURL_interface + "cm_advertise_list.do";

    //消息中心
    public static String message = baseURL_interface + "us_message_list.do";
    public static String messagedelete = baseURL_interface + "us_message_remove.do";
    //消息数量
    public static String messageCount = baseURL_interface + "us_message_count.do";

    //热销榜单
    public static String homeSoldBlock = baseURL_interface + "cm_market_list.do";
    //新品榜单
    public static String homeNewSoldBlock = baseURL_interface + "cm_market_new_list.do";
    //新品榜单更多
    public static String soldBlockMore = baseURL_interface + "cm_market_new_source_list.do";

    //店铺
    public static String aissList = baseURL_interface + "me_merchant_new_list.do"; //店铺列表
    public static String aissDetail = baseURL_interface + "me_merchant_new_info.do"; //店铺详情

    //商家秒杀
    public static String shop8List = baseURL_interface + "me_goods_seckill_list.do"; //商家秒杀列表
    public static String shop8Detail = baseURL_interface + "me_goods_seckill_info.do"; //商家秒杀详情

    //支付宝支付结果
    public static String alipayNotice = baseURL_interface + "pay/alipay/notify_pay.jsp";
    public static String alipayNotice_try = baseURL_interface + "pay/alipay/notify_pay_try.jsp";

    //用户协议及使用说明
    public static String userDeal = baseURL_interface + "app/agreement.html";
    public static String userHelper = baseURL_interface + "app/manual.html";

    //天意栈
    public static String meCustomList = baseURL_interface + "me_custom_list.do";
    public static String meCustomDetail = baseURL_interface + "me_custom_info.do";
    //用户评论及评论列表
    public static String merchantCommentAdd = baseURL_interface + "us_merchant_comment_add.do";
    public static String merchantCommentList = baseURL_interface + "us_merchant_comment_list.do";
    public static String merchantCommentDetail = baseURL_interface + "us_merchant_comment_info.do";
    //推荐详情接口
    public static String mediaDetail = baseURL_interface + "ma_media_info.do";
    public static String mediaList = baseURL_interface + "ma_media_list.do";
    public static String mediaNewList = baseURL_interface + "ma_media_new_list.do";
    //话题
    public static String topicDetail = baseURL_interface + "me_gambit_info.do";
    public static String topicList = baseURL_interface + "me_gambit_list.do";
    public static String topicCommenAdd = baseURL_interface + "us_gambit_comment_add.do";
    public static String topicCommenList = baseURL_interface + "us_gambit_comment_list.do";
    //话题H5
    public static String topicDetailWeb = baseURL_interface + "me_gambit_info_inner.do";
    //主播
    public static String compereDetail = baseURL_interface + "me_compere_info.do";
    public static String compereDetailH5 = baseURL_interface + "me_compere_info_h5.do";
    public static String compereCommonAdd = baseURL_interface + "us_compere_comment_add.do";
    public static String compereCommonList = baseURL_interface + "us_compere_comment_list.do";
    //城市
    public static String openCityList = baseURL_interface + "cm_open_city_list.do";

    //分享
    public static String baseShareUrl = baseURL_interface + "share/index.html#/";

    public static String shareEvent = baseShareUrl + "activityWeb?id=";
    public static String shareTopic = baseShareUrl + "topicDetails?id=";
    public static String shareTry =  baseShareUrl + "tryoutDetails?id=";
    public static String shareMedia =  baseShareUrl + "mediaDetails?id=";
    public static String shareCompere = baseShareUrl + "compereDetails?id=";
    public static String shareLifeCircle =  baseShareUrl + "lifeCircleDetails?id=";
    public static String shareGoods =  baseShareUrl + "goodsDetails?id=";

    //代金券
    public static String voucherList = baseURL_interface + "/me_voucher_queryAllByMediaId.do";
    public static String voucherDetail = baseURL_interface + "/me_voucher_queryById.do";
    public static String usVoucherDetail = baseURL_interface + "/us_voucher_queryById.do";
    public static String voucherGet = baseURL_interface + "/us_voucher_get.do";
    /**
     * The voucher payment notice sits in the same pay/alipay folder as the order and try notices
     * above, and like them is a .jsp page rather than a .do action.
     */
    public static String voucherAlipayNotice = baseURL_interface + "pay/alipay/notify_pay_voucher.jsp";

    //我的代金券
    public static String usVoucherList = baseURL_interface + "us_voucher_findAllByUserId.do";
    public static String usVoucherDelete = baseURL_interface + "us_voucher_delete.do";

    //用户行为记录
    public static String History_appOpen = baseURL_interface + "ht_user_login_open.do"; //开启APP
    public static String History_appClose = baseURL_interface + "ht_user_login_close.do"; //关闭APP
    public static String History_activity = baseURL_interface + "ht_user_browse_operate.do"; //进入界面，记录

    //天意车
    public static String secondHand_list = baseURL_interface + "us_car_list.do"; //界面列表
    public static String secondHand_add = baseURL_interface + "us_car_add.do"; //发布车源
    public static String secondHand_delete = baseURL_interface + "us_car_remove.do"; //删除车源
    public static String secondHand_modify = baseURL_interface + "us_car_modify.do"; //修改车源
    public static String secondHand_detail = baseURL_interface + "us_car_info.do"; //车源详情
    /**
     * The city and brand lookups use the car_ prefix without us_, unlike the listing and auction
     * paths around them, so the exact string must be kept when editing this group.
     */
    public static String secondHand_cityDetail = baseURL_interface + "car_city_info.do"; //城市详情
    public static String secondHand_cityList = baseURL_interface + "car_city_list.do";//城市列表
    public static String secondHand_brandDetail = baseURL_interface + "car_brand_info.do";//车品牌详情
    public static String secondHand_brandList = baseURL_interface + "car_brand_list.do";//车品牌列表
    public static String secondHand_auctionList = baseURL_interface + "us_auction_list.do";//拍卖列表
    public static String secondHand_auctionDetail = baseURL_interface + "us_auction_info.do";//拍卖详情

    //socket
    public static String secondHand_socket_host = ip_inter;
    /**
     * The socket port is fixed here and read from no property, while the host in the field above
     * follows zbb.host; that host holds no scheme or port, unlike the HTTP bases, so it can be
     * passed straight to a socket connect.
     */
    public static int secondHand_socket_port = 2048;

}
