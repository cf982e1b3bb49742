package com.calvonia.adplugin;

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

    // app wall
    public void onAppWallClick(String pkgName);
    public void onAppWallClose();
    public void onAppWallExitApplication();

    public void onBackPressed();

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

    // 新的回调
    public void onPushAdClickListener();              // pushAd点击
    public void onPushAdCloseListener();              // pushAd关闭
    public void onPushAdStartListener();              // pushAd开始显示
    public void onPushAdVideoClickListener();         // pushAd视频点击
    public void onPushAdVideoCloseListener();         // pushAd视频关闭
    public void onPushAdVideoStartListener();         // pushAd视频开始显示
    public void onGetProductPriceListener(String productID, String price, String priceCurrencyCode, boolean hasPrice);
    public void onPushAdClickListener(String orderID);              // pushAd点击
    public void onPushAdStartListener(String orderID);              // pushAd开始显示
    public void onPushAdVideoClickListener(String orderID);         // pushAd视频点击
    public void onPushAdVideoStartListener(String orderID);         // pushAd视频开始显示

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
    public void onFacebookSubmitScoreSuccessListener();                 // 提交得分成功
    public void onFacebookSubmitScoreFailedListener(int err);           // 提交得分失败
    public void onFacebookInviteSuccessListener();                      // 邀请成功
    public void onFacebookInviteFailedListener();                       // 邀请失败
    public void onFacebookGetGameFriendsSuccessListener(String StrFriends);    // 获取游戏好友成功
    public void onFacebookGetGameFriendsFailedListener();               // 获取游戏好友失败
    public void onFacebookGetFriendsScoreSuccessListener(String StrScores);     // 获取好友得分成功
    public void onFacebookGetFriendsScoreFailedListener();              // 获取好友得分失败
    public void onFacebookGetFriendsImageSuccessListener(String StrFriendsImages);
    public void onFacebookGetFriendsImageFailedListener(String StrUrl);


    // onGameCenter => success
    public void onGetGameCenterScoresListener(int status, String scores);

    // onNetworkStateChanged => success or failed
    public void onNetworkStateChanged(int status);


    // onTestFuntion 
    public void onnativeTestFuncListener(String params);
    
    /** Firebase Remote Config Realted **/
    public void onFirebaseGetMetaDataSuccessListener(String result);
    public void onFirebaseGetMetaDataFailedListener();
    public void onFirebaseIsNeedDownloadFileListener(int result);
    public void onFirebaseDownloadFileSuccessListener();
    public void onFirebaseDownloadFileFailedListener(int StreamLen);
    public void onFirebaseGetGameDataSuccessListener(String result);
    public void onFirebaseGetGameDataFailedListener(int StreamLen);
    public void onFirebaseGetScoresSuccessListener(String result, String userID);
    public void onFirebaseGetScoresFailedListener(String userID);
    public void onFirebaseInfoboxIsNeedUpdateListener(int result);
    public void onFirebaseInfoboxGetUpdateSuccessListener(String result);
    public void onFirebaseInfoboxGetUpdateFailedListener();

    /** GS Realted **/ 
    public void onGSLoginSuccessListener(String UserID, String UserName);
    public void onGSLoginFailedListener();
    public void onGSGetGameDataSuccessListener(String result);
    public void onGSGetGameDataFailedListener();
    public void onGSSubmitGameDataSuccessListener();
    public void onGSSubmitGameDataFailedListener();
    public void onGSSubmitScoreSuccessListener();
    public void onGSSubmitScoreFailedListener();
    public void onGSGetArroundMeScoreSuccessListener(String result);
    public void onGSGetArroundMeScoreFailedListener();
    public void onGSChangeNameSuccessListener();
    public void onGSChangeNameFailedListener();
    
    /** GDPR Realted **/
    public void onShowGDPRDialogListener(int nBundleID, String strPrivacyPolicy, String strGDPRDescTitle);
}
