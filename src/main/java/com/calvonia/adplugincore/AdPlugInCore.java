package com.calvonia.adplugincore;

import android.app.Activity;
import android.os.Handler;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;
import com.calvonia.promotion.PromotionHelper;

public class AdPlugInCore {
    public static Handler handle = new Handler();
    public static CallBackInterface callbackinterface = null;
    private Activity mainActivity = null;
    private static AdPlugInCore instance = null;

    /**
     * @return the shared instance of AdPlugInCore
     */
    public static AdPlugInCore getInstance() {
        if (instance == null) {
            instance = new AdPlugInCore();
        }
        return instance;
    }

    /**
     * set the main activity
     * @param mainActivity
     */
    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
        PushAdManager.getInstance().setActivity(mainActivity);
        AppWallManager.getInstance().init(mainActivity);
    }

    /**
     * called when the user chooses to exit the application
     */
    public void exitMainActivity() {
    }

    /**
     * get the version of the core lib
     */
    public String getAdPlugInCoreVersion() {
        return DragMergeStrings.get("");
    }

    /**
     * debug function
     */
    public void DeBugFunction() {
        System.out.println(DragMergeStrings.get("")
                + Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    /**
     * show the app wall
     */
    public void showAppAll() {
        AppWallManager.getInstance().show();
    }

    /**
     * init the app wall. this function must call before showAppAll
     * @param scaling display mode of the app wall
     */
    public void initAppWall(int scaling) {
        AppWallManager.getInstance().init(scaling);
    }

    /**
     * show a exit confirm dialog
     */
    public void showExitAppAll() {
        AppWallManager.getInstance().showExit();
    }

    /**
     * close the opening app wall (if there is.)
     */
    public static void closeAppWall() {
        AppWallManager.close();
    }
    
    /**
     * add a push ad item.
     * @param id item id.
     */
    public void addPushAd(String reqCodeTag, int id) {
        PushAdManager.getInstance().add(reqCodeTag, id);
    }
    
    /**
     * show local push ad.
     */
    public void showLocalPushAd(String reqCodeTag, String reqInfo, int pushInSec) {
        PushAdManager.getInstance().showLocal(reqCodeTag, reqInfo, pushInSec);
    }

    /**
     * init the push ad module
     */
    public void initPushAd() {
        PushAdManager.getInstance().init();
    }

    /**
     * fetch push ad items.
     * @param pushInSec push the ad in this time.
     */
    public void fetchPushAd(String reqCodeTag, int pushInSec) {
        PushAdManager.getInstance().fetch(reqCodeTag, pushInSec);
    }

    /**
     * show the fetched push ad.
     */
    public void showPushAd() {
        PushAdManager.getInstance().showPushAd();
    }

    /**
     * set a callback listener (only the first one is kept)
     * @param callBack
     */
    public void setCallBack(CallBackInterface callBack) {
        if (callbackinterface == null) {
            callbackinterface = callBack;
        }
    }

    /**
     * open default app store page.
     */
    public void openStore() {
        PromotionHelper.openStore(mainActivity);
    }

    /**
     * open an app's store page
     * @param packageName the package name of an app.
     */
    public void openStore(String packageName) {
        PromotionHelper.openStore(mainActivity, packageName);
    }

    /**
     * check if the fetch has succeed.
     */
    public boolean ifSucFetchAppWall() {
        return AppWallManager.getInstance().isFetched();
    }

    /**
     * check if the fetch has succeed.
     */
    public boolean ifSucFetchPushAd() {
        return PushAdManager.getInstance().isFetchSuccess();
    }

    /******************* local video *****************/

    /**
     * init the local video
     * @param packageName the package name of another app
     */
    public void initLocalVideo(String packageName, int timesLimit,
            int launchedTimesLimit) {
        LocalVideoManager.getInstance().init(mainActivity, packageName,
                timesLimit, launchedTimesLimit);
    }

    /**
     * if local video is loaded
     */
    public boolean ifSucLocalVideo() {
        return LocalVideoManager.getInstance().success;
    }

    /**
     * show local video
     */
    public void showLocalVideo() {
        LocalVideoManager.getInstance().show();
    }

    /******************* cross promotion *****************/

    /**
     * init cross promotion local video
     * @param main
     * @param promotionJson the config of cross promotion
     */
    public void initCrossPromotionLocalVideo(Activity main,
            String promotionJson, String newAppPNFlag, int timesLimit,
            int launchedTimesLimit) {
        LocalVideoManager.getInstance().initCrossPromotion(main, promotionJson,
                newAppPNFlag, timesLimit, launchedTimesLimit);
    }

    /**
     * if cross promotion local video is loaded
     */
    public boolean ifSucCrossPromotionLocalVideo() {
        return LocalVideoManager.getInstance().success;
    }

    /**
     * show cross promotion local video
     */
    public void showCrossPromotionLocalVideo() {
        LocalVideoManager.getInstance().showCrossPromotion();
    }
}
