/*
 * Shows a full-screen loading layout while a background task installs MultiDex for the application
 * and then calls the application's installFinish hook. When the task completes, the activity
 * finishes and the whole process exits. Back presses are ignored, so the user cannot leave before
 * that.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;

public class LoadResActivity extends Activity{
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Window features must be requested before any content is added, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_load);
        new LoadTask().execute();
    }
    
    class LoadTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            try
            {
                // MultiDex is installed first so that classes in secondary dex files can be loaded
                // before installFinish runs. A failure in either call, including a failed cast to
                // WfApp, is only logged.
                MultiDex.install(getApplication());
                ((WfApp)getApplication()).installFinish(getApplication());
            }
            catch(Exception e)
            {
                Log.e(DragMergeStrings.decrypt(""), e.getLocalizedMessage());
            }
                
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            finish();
            // Ends the whole process, not just this activity, and does so even when the install
            // step failed.
            System.exit(0);
        }
        
    }
    
    @Override
    public void onBackPressed() {}
}
