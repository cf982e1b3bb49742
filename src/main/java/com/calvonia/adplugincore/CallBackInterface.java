/*
 * Callbacks the plug-in core makes into the game for the rewarded local video, the app wall and
 * push ads, both image and video ones.
 */
package com.calvonia.adplugincore;

public interface CallBackInterface {

    // video rewarded
    public void onLocalVideoCloseListener(); // 关闭

    // app wall
    public void onAppWallClickListener(String pkgName);
    public void onAppWallClose();
    public void onAppWallExitApplication();

    // 新的回调
    public void onPushAdClickListener();              // pushAd点击
    public void onPushAdCloseListener();              // pushAd关闭
    public void onPushAdStartListener();              // pushAd开始显示
    public void onPushAdVideoClickListener();         // pushAd视频点击
    public void onPushAdVideoCloseListener();         // pushAd视频关闭
    public void onPushAdVideoStartListener();         // pushAd视频开始显示
    /**
     * These overloads add an order id; they are separate methods, so an implementation must supply
     * both forms of each event.
     */
    public void onPushAdClickListener(String orderID);              // pushAd点击
    public void onPushAdStartListener(String orderID);              // pushAd开始显示
    public void onPushAdVideoClickListener(String orderID);         // pushAd视频点击
    public void onPushAdVideoStartListener(String orderID);         // pushAd视频开始显示
}
