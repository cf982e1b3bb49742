/*
 * Declares the callbacks an implementer receives for ads, rewarded video, audio, album selection,
 * activity events, purchases, sign-in, leaderboards, Facebook, Game Center, Firebase remote data
 * and the GDPR dialog. Nothing is implemented here, so every implementing class must supply all of
 * these methods, even ones it ignores. Many results come as an int status paired with a String
 * payload. Others come as separate success and failure methods, where the failure side often
 * carries nothing.
 */
package com.calratec.sdk.base;

public interface CallBackInterfaceForUnity {

    // banner
    public void onBannerShowListener();      // banner 显示
    public void onBannerFailedListener();    // banner 失败
    public void onBannerClickListener();     // banner 点击

    // interstitial
    public void onClickAdListener();     // 点击
    public void onFetchSuccessAdListener();      // 获取成功
    public void onFetchFailedAdListener();   // 获取失败
    public void onShowAdListener();    // 显示
    public void onHideAdListener();    // 隐藏

    // video rewarded
    public void onFinishRewardListener(String rewardId); // 完成
    public void onNotFinishRewardListener(String rewardId);    // 未完成，断了
    public void onLocalVideoCloseListener(); // 关闭

    // 获取音乐文件路径
    public void onSelectAlbumSuccessListener(String path);

    // audio
    public void onStartAudioListener(); // 开始
    public void onFinishAudioListener(); // 完成

    // 激活统计
    public void onJoinActiveCallback(int status, String msg);
    public void onGetActiveTimeAndRankCallback(int status, String msg);
    public void onActiveUploadScoreCallback(int status, String msg);
    public void onActiveRankClaimRewardCallback(int status, String msg);
    public void onUseRedeemCallback(String redeemKey);
    public void onNewIntentCallback(String url);

    // 新的回调
    public void onGetProductPriceListener(String productID, String price, String priceCurrencyCode, boolean hasPrice);

    // event
    public void onPurchaseOrderIDListener(String productID, boolean hasPriceInfo, String price, String priceCurrencyCode,String orderID, String inAppPurchaseData, boolean isReady); 
    public void onPurchaseIDListener(String productID, boolean hasPriceInfo, String price, String priceCurrencyCode, String orderID, boolean isReady); 
    public void onTenjinDeepLinkListener(String deepLink);

    // google play service login
    public void onGoogleLoginSuccessListener();
    public void onGoogleLoginFailedListener();        

    // get userdata
    public void onGetUserinfoVaules(int status, String userinfo); 
    public void onGetGlobalLeaderBoardValues(int status, String globalData);   
    public void onGetFriendsLeaderBoardValues(int status, String friendsData);    
    public void onGetLocalLeaderBoardValues(int status, String localData);     

    // Facebook => listener
    public void onFacebookLoginSuccessListener();                       // 登录成功
    public void onFacebookLoginFailedListener();                        // 登录失败
    public void onFacebookReqPublishPermissionSuccessListener();        // 请求成功
    public void onFacebookReqPublishPermissionFailedListener();         // 请求失败
    public void onFacebookShareSuccessListener();                       // 分享成功
    public void onFacebookShareFailedListener();                        // 分享失败
    public void onFacebookInviteSuccessListener();                      // 邀请成功
    public void onFacebookInviteFailedListener();                       // 邀请失败
    public void onFacebookGetGameFriendsSuccessListener(String StrFriends);    // 获取游戏好友成功
    public void onFacebookGetGameFriendsFailedListener();               // 获取游戏好友失败
    public void onFacebookGetFriendsImageSuccessListener(String StrFriendsImages);
    public void onFacebookGetFriendsImageFailedListener();


    // onGameCenter => success
    public void onGetGameCenterScoresListener(int status, String scores);


    /** Firebase Remote Config Realted **/
    public void onFirebaseGetMetaDataSuccessListener(String result);
    public void onFirebaseGetMetaDataFailedListener();
    public void onFirebaseIsNeedDownloadFileListener(int result);
    public void onFirebaseDownloadFileSuccessListener();
    /**
     * Failure here reports an int StreamLen rather than a message, as does
     * onFirebaseGetGameDataFailedListener.
     */
    public void onFirebaseDownloadFileFailedListener(int StreamLen);
    public void onFirebaseGetGameDataSuccessListener(String result);
    public void onFirebaseGetGameDataFailedListener(int StreamLen);
    public void onFirebaseGetScoresSuccessListener(String result);
    public void onFirebaseGetScoresFailedListener();
    /**
     * Reports an int result rather than a boolean, like onFirebaseIsNeedDownloadFileListener.
     */
    public void onFirebaseInfoboxIsNeedUpdateListener(int result);
    public void onFirebaseInfoboxGetUpdateSuccessListener(String result);
    public void onFirebaseInfoboxGetUpdateFailedListener();

    /** GDPR Realted **/
    public void onShowGDPRDialogListener(int nBundleID, String strPrivacyPolicy, String strGDPRDescTitle);
}
