/*
 * Bridges native SDK events to Unity. The static currentcallbackinterfaceforunity object
 * implements CallBackInterfaceForUnity. Each of its listener methods looks up a
 * UnityCallbackMethodInfo by a fixed integer id in MJSDK.mapCallbackUnity and passes strings to
 * that GameObject and method through UnityPlayer.UnitySendMessage. Events with several values are
 * packed into one string by joining them with Zzhx.zzby strings, booleans become one of two
 * Zzhx.zzby strings, and ints are appended to an empty string. When an id has no entry, the event
 * is logged with Log.e and dropped. The static Activity stored by setMainActivity is shared by
 * moveTaskToBack and getInternalPath, so it must be set before either is called.
 */
package com.solbevio.puzzlegame.dragnmerge;

import android.app.Activity;
import android.util.Log;

import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.UnityCallbackMethodInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static members, so one Activity reference and one callback object serve the whole
 * process.
 */
public class UnityAndroidToolExtra
{
    /**
     * Written by setMainActivity and read by moveTaskToBack and getInternalPath. It stays null
     * until the first setMainActivity call, and each later call replaces the previous Activity.
     */
    private static Activity currentactivity;
    /**
     * Public and static, so other code can hand this single instance to the SDK. Its methods keep
     * no state of their own and read MJSDK.mapCallbackUnity on every call, so map entries added or
     * replaced later take effect from the next event on.
     */
    public static CallBackInterfaceForUnity currentcallbackinterfaceforunity=new CallBackInterfaceForUnity()
    {
        // Forwards a price result under id 1. This is the only listener here that checks
        // MJSDK.mapCallbackUnity for null first, so a price event that arrives before the map
        // exists is ignored without any log line.
        @Override
        public void onGetProductPriceListener( String ProductId, String Price, String LocalString, boolean IsSucsess )
        {
            if( MJSDK.mapCallbackUnity != null )
            {
                UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(1);
                if( callbackmethodinfo == null )
                {
                    // With no entry for id 1, the event is logged as an error and lost. Nothing is
                    // kept back for a later lookup.
                    Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
                }
                else
                {
                    // issucsess starts as one Zzhx.zzby string and is replaced by another only
                    // when IsSucsess is false, so the flag field always holds one of two fixed
                    // strings and never the raw boolean text.
                    String issucsess=Zzhx.zzby("");
                    if( IsSucsess == false )
                    {
                        issucsess=Zzhx.zzby("");
                    }

                    // Fields are joined in the order ProductId, Price, LocalString, flag, with a
                    // Zzhx.zzby string between each pair. Reordering them changes what the
                    // receiver reads at each position. A null ProductId, Price or LocalString is
                    // appended as the text null by Java string concatenation.
                    String sendparametervalue= ProductId + Zzhx.zzby("") + Price + Zzhx.zzby("") + LocalString + Zzhx.zzby("") + issucsess;
                    Log.d(Zzhx.zzby(""), Zzhx.zzby("") + sendparametervalue);
                    // gameobjectName and motholdName from the looked-up entry choose the receiving
                    // GameObject and method. UnitySendMessage carries exactly one string, which is
                    // why the four values are packed together above.
                    UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, sendparametervalue);
                }
            }
        }

        // Forwards a purchase result under id 2 with six fields. It reads MJSDK.mapCallbackUnity
        // without the null check used by the price listener, so the map must already exist when
        // any purchase event arrives.
        @Override
        public void onPurchaseIDListener( String ProductId, boolean IsSucsess, String OrderID, String ReceiptData, String SubscriptionID, boolean IsRestore )
        {
            // The raw arguments, including ReceiptData, are written to the debug log before the id
            // lookup. They therefore appear in the log even when no entry exists for id 2.
            Log.d(Zzhx.zzby(""),Zzhx.zzby("") + ProductId + Zzhx.zzby("") + IsSucsess
            + Zzhx.zzby("") + OrderID + Zzhx.zzby("") + ReceiptData + Zzhx.zzby("") + SubscriptionID + Zzhx.zzby("") + IsRestore );


            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(2);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                // Both booleans are encoded as in the price listener. Each starts as one Zzhx.zzby
                // string and switches to another only when its flag is false.
                String issucsess=Zzhx.zzby("");
                if( IsSucsess == false )
                {
                    issucsess=Zzhx.zzby("");
                }

                String isrestore=Zzhx.zzby("");
                if( IsRestore == false )
                {
                    isrestore=Zzhx.zzby("");
                }

                // Field order is ProductId, success flag, OrderID, ReceiptData, SubscriptionID,
                // restore flag. The receiver sees only this joined string, so moving a field
                // shifts every field after it.
                String sendparametervalue= ProductId + Zzhx.zzby("") + issucsess + Zzhx.zzby("") + OrderID + Zzhx.zzby("") + ReceiptData + Zzhx.zzby("") + SubscriptionID + Zzhx.zzby("") + isrestore;
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, sendparametervalue);
            }

        }

        // Only ProductId is sent for id 74. The other arguments reach neither the log nor Unity
        // from this method.
        @Override public void onPurchaseOrderIDListener( String ProductId, boolean IsSucsess, String OrderID, String ReceiptData, String SubscriptionID, String SubscriptionName, boolean IsRestore ){
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(74);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ProductId);
            }
        }

        // Audio start uses id 3 and sends an empty string, so the receiving method learns only
        // that the event happened.
        @Override
        public void onStartAudioListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(3);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Same empty-payload pattern under id 4. A missing entry is logged and the event dropped,
        // as for id 3.
        @Override
        public void onFinishAudioListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(4);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Ad lifecycle events use ids 6 (show), 7 (hide), 50 (click), 53 (fetch failed) and 54
        // (fetch success), all with empty payloads. The ids are not consecutive, so check each
        // method's key before picking an id for a new event.
        @Override
        public void onShowAdListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(6);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 7. This is independent of id 6, so a hide can be delivered even if no show was.
        @Override
        public void onHideAdListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(7);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 50 with an empty payload. Nothing about which ad was clicked is passed on.
        @Override
        public void onClickAdListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(50);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Fetch failure (id 53) sends no error detail, only the fact of the failure.
        @Override
        public void onFetchFailedAdListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(53);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Fetch success under id 54, the counterpart of id 53.
        @Override
        public void onFetchSuccessAdListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(54);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }


        // Reward completion (id 10) and non-completion (id 11) forward RewardType unchanged as the
        // whole payload. No default is substituted when it is null or empty.
        @Override
        public void onFinishRewardListener( String RewardType )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(10);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, RewardType);
            }
        }

        // Id 11 mirrors id 10, so the reward outcome is told apart only by which entry receives
        // the message.
        @Override
        public void onNotFinishRewardListener( String RewardType )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(11);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, RewardType);
            }
        }


        // Id 29 with an empty payload.
        @Override
        public void onLocalVideoCloseListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(29);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }


        // Facebook login success and failure use ids 23 and 24 with no payload. A failure carries
        // no error detail to Unity.
        @Override
        public void onFacebookLoginSuccessListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(23);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 24. The receiver cannot tell a cancelled login from an error, because both arrive as
        // an empty string.
        @Override
        public void onFacebookLoginFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(24);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Publish-permission results use ids 30 (success) and 31 (failure), again with empty
        // payloads.
        @Override
        public void onFacebookReqPublishPermissionSuccessListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(30);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 31. This is the failure side of id 30.
        @Override
        public void onFacebookReqPublishPermissionFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(31);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 48 forwards ResultName as the whole payload. Its failure counterpart, id 49, sends an
        // empty string.
        @Override
        public void onFacebookGetFriendsImageSuccessListener( String ResultName )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(48);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage( callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ResultName );
            }
        }

        // Id 49. No reason for the failure is passed on.
        @Override
        public void onFacebookGetFriendsImageFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(49);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Share results use ids 25 and 26. Invite results use ids 27 and 28. All four send empty
        // payloads.
        @Override
        public void onFacebookShareSuccessListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(25);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }

        // Id 26, the failure side of share.
        @Override
        public void onFacebookShareFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(26);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }

        // Id 27. This is the invite success event.
        @Override
        public void onFacebookInviteSuccessListener( )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(27);
            if( callbackmethodinfo == null )
            {
                Log.e( Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ""  );
            }
        }

        // Id 28. This is the invite failure event.
        @Override
        public void onFacebookInviteFailedListener( )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(28);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }


        // Game-friends results use id 71, which forwards ResultName unchanged, and id 72, which
        // sends an empty string.
        @Override public void onFacebookGetGameFriendsSuccessListener( String ResultName )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(71);
            if( callbackmethodinfo == null )
            {
                Log.e( Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage( callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ResultName );
            }
        }
        // Id 72. Failure carries no detail.
        @Override public void onFacebookGetGameFriendsFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(72);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }


        // Score fetch success forwards ResultName under id 55. Failure under id 56 sends an empty
        // string.
        @Override
        public void onFirebaseGetScoresSuccessListener( String ResultName )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(55);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage( callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ResultName );
            }
        }

        // Id 56, the failure side of id 55.
        @Override
        public void onFirebaseGetScoresFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(56);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Download success under id 57 sends an empty string. The result code is passed only on
        // the failure path, id 58.
        @Override
        public void onFirebaseDownloadFileSuccessListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(57);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // The int is turned into text by concatenating it with an empty string. For example,
        // failed = 3 arrives in Unity as the string 3, and -1 keeps its sign as -1.
        @Override
        public void onFirebaseDownloadFileFailedListener( int failed )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(58);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, failed + "" );
            }
        }

        // Metadata success under id 59 forwards name unchanged. Failure under id 60 sends an empty
        // string.
        @Override
        public void onFirebaseGetMetaDataSuccessListener( String name )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(59);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, name  );
            }
        }

        // Id 60, empty payload.
        @Override
        public void onFirebaseGetMetaDataFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(60);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }

        // Id 61 sends the int argument as decimal text, using the same conversion as id 58.
        @Override
        public void onFirebaseIsNeedDownloadFileListener( int failed )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(61);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, failed + "" );
            }
        }


        // Id 62 sends the int argument as decimal text. For example, 0 arrives as 0.
        @Override
        public void onFirebaseInfoboxIsNeedUpdateListener( int failed )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(62);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, failed + "" );
            }
        }

        // Id 63 sends an empty string as its payload.
        @Override
        public void onFirebaseInfoboxGetUpdateSuccessListener( String ResultName )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(63);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, ""  );
            }
        }

        // Id 64, empty payload.
        @Override
        public void onFirebaseInfoboxGetUpdateFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(64);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "" );
            }
        }


        @Override
        public void onFirebaseGetGameDataSuccessListener( String name )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(59);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, name  );
            }
        }

        // errorcode is sent as decimal text, so a code of 2 arrives as the string 2.
        @Override
        public void onFirebaseGetGameDataFailedListener( int errorcode )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(60);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, errorcode + ""  );
            }
        }


        // Id 65 forwards imagename as the whole payload, with no path handling here.
        @Override
        public void onSelectAlbumSuccessListener( String imagename )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(65);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, imagename );
            }
        }


        // Id 66 passes DeepLinkValue through unchanged. No parsing or validation happens in this
        // method.
        @Override
        public void onTenjinDeepLinkListener( String DeepLinkValue)
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(66);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, DeepLinkValue );
            }
        }


        // Banner events use ids 67 (shown), 70 (failed) and 73 (click), each with an empty
        // payload.
        @Override
        public void onBannerShowListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(67);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 70. The failure reason is not forwarded.
        @Override
        public void onBannerFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(70);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 73. This is the banner click event.
        @Override
        public void onBannerClickListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(73);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Sends badnotgood, code and language joined by Zzhx.zzby strings under id 68. Then it
        // sets the GDPR consent flag to true only when badnotgood is 0; any other value, for
        // example 1 or -1, gives false.
        @Override
        public void onShowGDPRDialogListener( int badnotgood, String code, String language )
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(68);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage( callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, badnotgood + Zzhx.zzby("") + code + Zzhx.zzby("") + language );

                // This runs only in the branch where id 68 has an entry, so with no entry the
                // consent flag is not updated here. When it does run, it comes after
                // UnitySendMessage has been called.
                InneractiveAdManager.setGdprConsent( badnotgood == 0 );
            }
        }

        // Forwards score data under id 69 in one of three shapes, chosen by UserDataJsonString.
        // Empty text gives only the result code. Text starting with the Zzhx.zzby prefix is parsed
        // as an array and sent in batches of up to five entries, one message per batch. Any other
        // text is sent whole. UserDataJsonString must not be null, since isEmpty is called on it
        // directly.
        @Override
        public void onGetGameCenterScoresListener( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo=MJSDK.mapCallbackUnity.get(69);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                 if( UserDataJsonString.isEmpty() )
                 {
                     // For empty data, a single message holds the result code followed by one
                     // Zzhx.zzby string. For example, result 0 gives a message starting with 0.
                     UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby(""));
                 }
                 else
                 {
                     try
                     {
                         // Only text that passes this startsWith test is parsed as a JSONArray.
                         // Other text skips parsing and cannot throw JSONException here.
                         if( UserDataJsonString.startsWith(Zzhx.zzby("")) )
                         {
                             // If parsing fails, JSONException jumps to the catch below before any
                             // message is sent, so Unity gets nothing for this event. An array
                             // that parses but is empty also sends nothing, because the batch loop
                             // then runs zero times.
                             JSONArray jsonarray=new JSONArray(UserDataJsonString);

                             // send the entries to Unity in batches of five
                             for( int j=0;j<jsonarray.length();j+=5 )
                             {
                                 // j advances by five, so 12 entries give batches starting at 0, 5
                                 // and 10, holding 5, 5 and 2 entries. Every batch message begins
                                 // with the result code and a Zzhx.zzby string.
                                 String sendjsonstring=getScoresResult+Zzhx.zzby("");
                                 // The inner loop stops at the fifth entry of the batch or at the
                                 // end of the array, whichever comes first, so only the last batch
                                 // can be shorter than five.
                                 for( int i=j;((i<(j+5))&&(i<jsonarray.length()));i++ )
                                 {
                                     sendjsonstring+=jsonarray.get(i).toString();
                                     // A Zzhx.zzby string goes between entries, but not after the
                                     // fifth entry of a batch or after the final entry of the
                                     // array. In a 12-entry array, the batch starting at 10 gets
                                     // one after entry 10 and none after entry 11.
                                     if( (i!=j+4)&&(i!=jsonarray.length()-1) )
                                     {
                                         sendjsonstring+=Zzhx.zzby("");
                                     }
                                 }
                                 // Each batch is closed with a further Zzhx.zzby string, so every
                                 // batch message has the same leading and trailing strings around
                                 // its entries.
                                 sendjsonstring+=Zzhx.zzby("");
                                 // One message is sent per batch, so n entries produce ceil(n/5)
                                 // messages. For example, 12 entries give 3 and 5 entries give 1.
                                 UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, sendjsonstring);
                             }
                         }
                         else
                         {
                             // Non-array text is sent whole in a single message, placed between
                             // the result-code prefix and a trailing Zzhx.zzby string.
                             String sendjsonstring=getScoresResult+Zzhx.zzby("")+UserDataJsonString+Zzhx.zzby("");
                             UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, sendjsonstring);
                         }
                     }
                     catch(JSONException e)
                     {
                         // The error is only printed. No failure message is sent to Unity, so the
                         // receiver just hears nothing.
                         e.printStackTrace();
                     }
                 }
            }
        }


        // Google login success and failure use ids 75 and 76, both with empty payloads.
        @Override public void onGoogleLoginSuccessListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(75);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Id 76. This is the failure side of id 75.
        @Override public void onGoogleLoginFailedListener()
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(76);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, "");
            }
        }

        // Ids 77 to 84 each send the int result and UserDataJsonString joined by one Zzhx.zzby
        // string. The JSON text is passed through unparsed, so unlike the game-center scores
        // listener it is never split into batches.
        @Override public void onGetUserinfoVaules( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(77);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 78. This is the global leaderboard data, in the same result-plus-text form as id 77.
        @Override public void onGetGlobalLeaderBoardValues( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(78);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 79. This is the local leaderboard data, in the same form.
        @Override public void onGetLocalLeaderBoardValues( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(79);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 80. This is the friends leaderboard data, in the same form.
        @Override public void onGetFriendsLeaderBoardValues( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(80);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 81. A null UserDataJsonString is appended as the text null rather than causing an
        // exception, because it is only concatenated here.
        @Override public void onActiveRankClaimRewardCallback( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(81);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 82, in the same result-plus-text form.
        @Override public void onGetActiveTimeAndRankCallback( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(82);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 83, in the same result-plus-text form.
        @Override public void onJoinActiveCallback( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(83);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 84, in the same result-plus-text form.
        @Override public void onActiveUploadScoreCallback( int getScoresResult, String UserDataJsonString )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(84);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, getScoresResult + Zzhx.zzby("") + UserDataJsonString );
            }
        }
        // Id 85 forwards RedeemKey unchanged as the whole payload.
        @Override public void onUseRedeemCallback( String RedeemKey )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(85);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, RedeemKey );
            }
        }
        // Id 86 forwards the url string unchanged. Nothing here checks its scheme or form.
        @Override public void onNewIntentCallback( String url )
        {
            UnityCallbackMethodInfo callbackmethodinfo = MJSDK.mapCallbackUnity.get(86);
            if( callbackmethodinfo == null )
            {
                Log.e(Zzhx.zzby(""), Zzhx.zzby(""));
            }
            else
            {
                UnityPlayer.UnitySendMessage(callbackmethodinfo.gameobjectName, callbackmethodinfo.motholdName, url );
            }
        }

    };


    /**
     * Must be called before moveTaskToBack or getInternalPath. It only stores the reference, so
     * the Activity stays reachable through this static field until the field is replaced.
     */
    public static void setMainActivity( Activity activity )
    {
        currentactivity = activity;
    }

    /**
     * Passing true moves the whole task to the background whether or not currentactivity is the
     * task's root, as Android's nonRoot argument allows. This throws NullPointerException if
     * setMainActivity was never called.
     */
    public static void moveTaskToBack()
    {
        currentactivity.moveTaskToBack( true );
    }

    //internalpath
    public static String getInternalPath()
    {
        // Returns the app-private files directory of currentactivity as a path string through
        // File.toString. Like moveTaskToBack, it needs setMainActivity to have run first.
        return currentactivity.getFilesDir().toString();
    }

}
