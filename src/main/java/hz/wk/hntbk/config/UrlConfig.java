/*
 * Collects the text keys and web addresses the app uses as constants on one interface, so any
 * class can read them through UrlConfig or by implementing it. Most API addresses join a relative
 * path onto BaseUrl, so they all move with that one value; sendyzm and yhxy are written out in
 * full and do not follow it. A few constants resolve to the same path, so requests made with
 * either name reach one endpoint. There is no state and no call order to respect. All values are
 * compile-time constants, so classes that use them hold their own copies from compilation and must
 * be recompiled when a value here changes.
 */
package hz.wk.hntbk.config;

/**
 * Every field of an interface is implicitly public, static and final, so none of these values can
 * be reassigned at run time.
 */
public interface UrlConfig {

    /**
     * The only int constant here; it cannot be compared with the String keys that follow.
     */
    int Default = 0;
    /**
     * Each key in this group holds text equal to its own constant name, for example jumpCart is
     * "jumpCart", and no two keys share a value, so a received string identifies its key on its
     * own.
     */
    String jumpMain = "jumpMain";
    String jumpCart = "jumpCart";
    String jumpLife = "jumpLife";
    String jumpWHMain = "jumpWHMain";
    String RefreshAddress = "RefreshAddress";
    String SelectAddress = "SelectAddress";
    String SetAccount = "SetAccount";
    String NickName = "NickName";
    String Phone = "Phone";
    String ALiPaySuccess = "ALiPaySuccess";
    String WxPaySuccess = "WxPaySuccess";
    String WxLogin = "WxLogin";
    /**
     * Written as a full address instead of BaseUrl plus a path, so it keeps this host even if
     * BaseUrl is changed; today it equals BaseUrl + "login/sendyzm".
     */
    String sendyzm = "https://api.shop-service.example/api/v1/login/sendyzm";
    /**
     * A plain key declared apart from the group above; like them its value is its own name, not an
     * address.
     */
    String baichuanToken = "baichuanToken";
    String BaseUrl = "https://api.shop-service.example/api/v1/";
    String login = BaseUrl + "login/login";//登录
    String getkefulist = BaseUrl + "home/getkefulist";//获取客服列表
    String getBannerList = BaseUrl + "home/getbannerlist";//获取轮播
    String getNavigationList = BaseUrl + "home/getnavigationlist";//获取导航
    String getSuperBrandList = BaseUrl + "home/getsuperbrandlist";//获取超级品牌
    String gettaobaosecondbrandlist = BaseUrl + "taobao/gettaobaosecondbrandlist";//获取淘宝分类二级分类
    String taobaoGetgoodinfo = BaseUrl + "taobao/getgoodinfo";//获取淘宝商品详情
    String getHotGoods = BaseUrl + "taobao/gethotgoods";//获取热门商品
    String goodAddshopcar = BaseUrl + "good/addshopcar";//加入进货车
    String taobaoGetbygoodlist = BaseUrl + "taobao/getbygoodlist";//通过关键词查询数据
    String getgoodcatlist = BaseUrl + "good/getgoodcatlist";//获取商品一级分类
    String getgoodlist = BaseUrl + "good/getgoodlist";//根据一级分类获取子分类和商品
    String jdGetsearchgoodlist = BaseUrl + "jd/getsearchgoodlist";//京东商品搜索
    String getgoodinfo = BaseUrl + "good/getgoodinfo";//全网根据商品id获取商品详情
    String getgoodshareinfo = BaseUrl + "taobao/getgoodshareinfo";//淘宝商品的分享链接和图片
    String taobaoCreatetkrelation = BaseUrl + "taobao/createtkrelation";//淘宝生成渠道关系
    String taobaoGetdygoodlist = BaseUrl + "taobao/getdygoodlist";//获取大隐字库商品
    String taobaoGetfzgoodlist = BaseUrl + "taobao/getfzgoodlist";
    String taobaoGetddkdatalist = BaseUrl + "taobao/getddkdatalist";//获取多多客榜单
    String getmtactivity = BaseUrl + "taobao/getmtactivity";//获取美团活动
    String getsearchgoodlist = BaseUrl + "pdd/getsearchgoodlist";//获取多多进宝关键词查询
    String taobaoGetranktypelist = BaseUrl + "taobao/getranktypelist";//获取排行榜类型
    String taobaoGetrankinglist = BaseUrl + "taobao/getrankinglist";//获取排行榜数据
    /**
     * Resolves to the same pdd/gettopgoodlist address as pddGettopgoodlist further down, so both
     * names reach one endpoint.
     */
    String gettopgoodlist = BaseUrl + "pdd/gettopgoodlist";//多多进宝热销推荐
    String getsuggest = BaseUrl + "taobao/getsuggest";//搜索建议
    String getCatgoryGoodList = BaseUrl + "taobao/getcatgorygoodlist";//根据分类查询商品
    String getgoodcollectstatus = BaseUrl + "taobao/getgoodcollectstatus";//获取淘宝商品的收藏状态
    String removecollectgood = BaseUrl + "taobao/removecollectgood";//取消收藏
    String collectgood = BaseUrl + "taobao/collectgood";//收藏商品
    String taobaoGetitemrecommend = BaseUrl + "taobao/getitemrecommend";//关联推荐
    String taobaoGetbytypelist = BaseUrl + "taobao/getbytypelist";//根据类型查询淘宝商品
    /**
     * Shares its note with getorderlist and onlineorderGetorderlist, but the prefixes order/,
     * shop/ and onlineorder/ differ, so these are three separate endpoints.
     */
    String orderGetorderlist = BaseUrl + "order/getorderlist";//获取订单列表
    String orderGetorderinfo = BaseUrl + "order/getorderinfo";//获取订单详情
    String orderCreateorder = BaseUrl + "order/createorder";//生成订单
    String orderPayment = BaseUrl + "order/payment";//订单支付
    /**
     * One of three delete-order addresses, under order/, Shop/ and onlineorder/; the path prefix,
     * not the note, decides which one a request reaches.
     */
    String orderDelorder = BaseUrl + "order/delorder";//删除订单
    String goodDelshopcar = BaseUrl + "good/delshopcar";//进货车删除
    String getaccountinfo = BaseUrl + "account/getaccountinfo";//获取我的个人信息
    String goodGetshopcarlist = BaseUrl + "good/getshopcarlist";//获取进货车列表
    String pddGetgoodinfo = BaseUrl + "pdd/getgoodinfo";//拼多多商品详情
    String pddGetgenerateurl = BaseUrl + "pdd/getgenerateurl";//获取推广地址
    String updaterid = BaseUrl + "account/updaterid";//上传用于获取推广位
    String getinviteinfo = BaseUrl + "account/getinviteinfo";//获取邀请信息
    String uploadaccountavatar = BaseUrl + "account/uploadaccountavatar";//修改头像
    String upgradeGetupgradeclass = BaseUrl + "upgrade/getupgradeclass";//获取升级内容和费用
    String applyUploadapplyimg = BaseUrl + "apply/uploadapplyimg";//上传资料
    /**
     * Resolves to the same apply/getshoptype address as applyGetshoptype on the next line even
     * though the notes differ, so both names reach one endpoint.
     */
    String getshoptype = BaseUrl + "apply/getshoptype";//根据一级分类获取二级分类
    String applyGetshoptype = BaseUrl + "apply/getshoptype";//获取店铺类型
    String applyGetshopapplyinfo = BaseUrl + "apply/getshopapplyinfo";//获取店铺申请信息
    String applySubmitapply = BaseUrl + "apply/submitapply";//提交申请
    String getdiscounttypelist = BaseUrl + "shop/getdiscounttypelist";//获取活动分类
    String getshopdatalist = BaseUrl + "shop/getshopdatalist";//获取店铺活动商品
    String getshopinfo = BaseUrl + "shop/getshopinfo";//获取商家信息
    String shopGetcommentlist = BaseUrl + "shop/getcommentlist";//获取评论列表
    /**
     * Same media/addmediacomment address as mediaAddmediacomment below; it sits among shop entries
     * but its path is under media/.
     */
    String addmediacomment = BaseUrl + "media/addmediacomment";//添加评论
    String getorderlist = BaseUrl + "shop/getorderlist";//获取订单列表
    String shopDelorder = BaseUrl + "Shop/delorder";//删除订单
    String shopRefund = BaseUrl + "shop/refund";//申请退款
    String shopWriteofforder = BaseUrl + "shop/writeofforder";//商品核销
    String shopGetgoodinfo = BaseUrl + "shop/getgoodinfo";//获取商品详情
    String shopCreateorder = BaseUrl + "shop/createorder";//提交订单
    String shopAddordercomment = BaseUrl + "shop/addordercomment";//添加订单评论
    String shopGetorderinfo = BaseUrl + "shop/getorderinfo";//查询订单
    String shopGetdiscountinfo = BaseUrl + "shop/getdiscountinfo";//获取优惠信息
    String accountUpdateaddressdefault = BaseUrl + "account/updateaddressdefault";//修改地址默认
    String addupdateaccaddress = BaseUrl + "account/addupdateaccaddress";//修改添加地址
    String accountDelaccaddress = BaseUrl + "account/delaccaddress";//删除地址
    String onlineorderGetorderlist = BaseUrl + "onlineorder/getorderlist";//获取订单列表
    String onlineorderFindorder = BaseUrl + "onlineorder/findorder";//查询订单
    String shopPayment = BaseUrl + "shop/payment";//商家支付
    String onlineorderDelorder = BaseUrl + "onlineorder/delorder";//删除订单
    String getmediadatalist = BaseUrl + "media/getmediadatalist";//获取动态列表
    String getmediainfo = BaseUrl + "media/getmediainfo";//动态详情
    String accounthomeinfo = BaseUrl + "account/accounthomeinfo";//获取个人页面
    String getmediathumbsup = BaseUrl + "media/getmediathumbsup";//点赞取消点赞
    String buscollegeGetmediadatalist = BaseUrl + "buscollege/getmediadatalist";//商学院动态列表
    String buscollegeGetmediainfo = BaseUrl + "buscollege/getmediainfo";//商学院动态详情
    String buscollegeGetcategorydatalist = BaseUrl + "buscollege/getcategorydatalist";//商学院分类
    String getcommentlist = BaseUrl + "media/getcommentlist";//获取动态评论
    String mediaAddmediacomment = BaseUrl + "media/addmediacomment";//添加新评论
    String mediaThumbsup = BaseUrl + "media/thumbsup";//点赞
    /**
     * Requests taobao/getjxtklinfo; the path, not the constant name, decides which endpoint is
     * called.
     */
    String taobaoCreatetkl = BaseUrl + "taobao/getjxtklinfo";//淘宝创建淘口令
    /**
     * Built outside BaseUrl on a separate host, so it does not follow changes to the API base.
     */
    String yhxy = "http://h5.shop-service.example/yhxy.html";// 用户协议
    String homeGetandroidisauditversion = BaseUrl + "home/getandroidisauditversion";//是否是审核开关
    String homeCheckneedupdate = BaseUrl + "home/checkneedupdate";//获取升级app更新版本号
    String jdGetgenerateurl = BaseUrl + "jd/getgenerateurl";//京东链接转换
    String jdGetgoodinfo = BaseUrl + "jd/getgoodinfo";//京东详情
    String getelmactivity = BaseUrl + "taobao/getelmactivity";//获取饿了么活动
    String pddGettopgoodlist = BaseUrl + "pdd/gettopgoodlist";//多多进宝热销推荐

    /**
     * Every account operation from here to the end sits under account/ and joins BaseUrl the same
     * way, e.g. accountWithdrawal becomes .../api/v1/account/withdrawal.
     */
    String accountBindtaobao = BaseUrl + "account/bindtaobao";//绑定淘宝账号
    String accountUpdatetxaccount = BaseUrl + "account/updatetxaccount";//修改提现账号
    String accountBindwx = BaseUrl + "account/bindwx";//绑定微信账号
    String accountGetfootprintlist = BaseUrl + "account/getfootprintlist";//获取足迹
    String accountGetwithdrawallist = BaseUrl + "account/getwithdrawallist";//提现记录
    String accountBindali = BaseUrl + "account/bindali";//绑定支付宝
    String accountIsopenpacketcon = BaseUrl + "account/isopenpacketcon";//判断用户是否开启联系领取红包
    String accountBindcon = BaseUrl + "account/bindcon";//绑定联系方式
    String accountSetpaypassword = BaseUrl + "account/setpaypassword";//设置交易密码
    String accountOpenredpacket = BaseUrl + "account/openredpacket";//插入领取红包记录-联系领取红包
    String accountBindinvitecode = BaseUrl + "account/bindinvitecode";//填写邀请码

    String accountAddadvice = BaseUrl + "account/addadvice"; // 意见反馈
    String accountGetfinancereport = BaseUrl + "account/getfinancereport";//财务报表
    String accountGetstaticreport = BaseUrl + "account/getstaticreport";//我的团队
    String accountGetrecommondgoodlist = BaseUrl + "account/getrecommondgoodlist";//推荐商品
    String accountGetgoodcollectlist = BaseUrl + "account/getgoodcollectlist";//查询收藏列表
    String accountGetcontactsdata = BaseUrl + "account/getcontactsdata";//获取联系人
    String accountUpdatenickname = BaseUrl + "account/updatenickname";//修改昵称
    String accountUpdatephonenum = BaseUrl + "account/updatephonenum";//修改手机号
    String accountGettxaccount = BaseUrl + "account/gettxaccount";//获取提现账号
    String accountGettxservicecharge = BaseUrl + "account/gettxservicecharge";//获取提现手续费
    String accountWithdrawal = BaseUrl + "account/withdrawal";//提现
    String getaccaddresslist = BaseUrl + "account/getaccaddresslist";


}
