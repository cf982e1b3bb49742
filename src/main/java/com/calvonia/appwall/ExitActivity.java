/*
 * Shows an exit confirmation screen with two buttons. One finishes it and reports
 * onAppWallExitApplication through AdPlugInCore.callbackinterface. The other dismisses it with an
 * exit animation and reports onAppWallClose, as the back key does. A static reference to the live
 * instance lets other code close it.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResUtils;

public class ExitActivity extends Activity {
    /**
     * Finishes before setting the exit animation found by name; a lookup result of 0 means no
     * animation.
     */
    private void dismiss() {
        finish();
        overridePendingTransition(0,
                (ResUtils.getResourseIdByName(getApplicationContext()
                        .getPackageName(), DragMergeStrings.get(""),
                        DragMergeStrings.get(""))));
        if (AdPlugInCore.callbackinterface != null)
            AdPlugInCore.callbackinterface.onAppWallClose();
    }

    /**
     * Calls AdPlugInCore's exit hook before telling the callback, and sets no exit animation.
     */
    private void exitApplication() {
        finish();
        AdPlugInCore.getInstance().exitMainActivity();
        if (AdPlugInCore.callbackinterface != null)
            AdPlugInCore.callbackinterface
                    .onAppWallExitApplication();
    }
    
    /**
     * Cleared in onDestroy only when it still refers to the instance being destroyed, so a newer
     * screen keeps its reference.
     */
    private static Activity activeInstance;

    public static void closeExitActivity() {
        if (activeInstance != null) {
            activeInstance.finish();
            activeInstance = null;
        }
    }
    
    /**
     * Takes the same steps as dismiss.
     */
    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(0,
                (ResUtils.getResourseIdByName(getApplicationContext()
                        .getPackageName(), DragMergeStrings.get(""),
                        DragMergeStrings.get(""))));
        if (AdPlugInCore.callbackinterface != null)
            AdPlugInCore.callbackinterface.onAppWallClose();
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        setContentView(ResUtils.getResourseIdByName(getApplicationContext().getPackageName(),
                DragMergeStrings.get(""), DragMergeStrings.get("")));
        // Both buttons reuse one variable; the first one found exits the application and the
        // second dismisses the screen.
        ImageView btnClose = (ImageView) findViewById(ResUtils.getResourseIdByName(
                        getApplicationContext().getPackageName(), DragMergeStrings.get(""), DragMergeStrings.get("")));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApplication();
            }
         });
        
        btnClose = (ImageView) findViewById(ResUtils.getResourseIdByName(
                getApplicationContext().getPackageName(), DragMergeStrings.get(""), DragMergeStrings.get("")));
        btnClose.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                 dismiss();                
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this)
            activeInstance = null;
        super.onDestroy();
    }
}
