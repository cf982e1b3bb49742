/*
 * Plays a promotional video on a SurfaceView fitted into 90% of the screen, using the media player
 * held by the LocalVideoManager singleton, with a close button moved to the video's top-right.
 * onCreate only reads extras: the local flag, the URL for non-local videos, and the video size.
 * onResume rebuilds the whole layout through setupVideo, and surfaceCreated attaches and starts
 * the shared player, so that player must be non-null whenever a surface is created; onPause pauses
 * it. Only non-local videos respond to taps, which open the URL. Closing releases the player for
 * non-local videos and only pauses and rewinds it for local ones, then sends the matching
 * callback.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.LocalVideoManager;
import com.calvonia.adplugincore.ResUtils;

public class VideoActivity extends Activity {

	private String videoUrl = "";
	/**
	 * When true, no URL is read, the surface takes no taps, and closing keeps the player alive
	 * paused at position 0.
	 */
	private boolean isLocal = false;

	/**
	 * From extras with a default of 0; both sides are used as the aspect ratio in the fit
	 * computations below.
	 */
	private int videoWidth;
	private int videoHeight;
	private View closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isLocal = getIntent().getBooleanExtra(DragMergeStrings.decryptString(""), false);
		if (!isLocal)
			videoUrl = getIntent().getStringExtra(DragMergeStrings.decryptString(""));

		videoWidth = getIntent().getIntExtra(DragMergeStrings.decryptString(""), 0);
		videoHeight = getIntent().getIntExtra(DragMergeStrings.decryptString(""), 0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a player already released and cleared by a non-local close or
		// click.
		if(LocalVideoManager.getInstance().mediaPlayer!=null&&LocalVideoManager.getInstance().mediaPlayer.isPlaying()){
			LocalVideoManager.getInstance().mediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setupVideo runs on every resume, so the content view and surface are rebuilt, and the
		// new surface's callback restarts the player that onPause paused.
		setupVideo();
	}

	private void setupVideo() {
		int layoutId = ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		setContentView(layoutId);

		SurfaceView videoSurfaceView = (SurfaceView) findViewById(ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));
		
		SurfaceHolder surfaceHolder = videoSurfaceView.getHolder();

		// Only creation matters: the player is bound to the new surface and started. Size changes
		// and destruction are ignored.
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				LocalVideoManager.getInstance().mediaPlayer.setDisplay(holder);
				LocalVideoManager.getInstance().mediaPlayer.start();

			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});

		// Push-buffer surface type, which older platform versions need before a SurfaceView can
		// show video output.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		int maxWidth = (int) (screenWidth*0.9);
		int maxHeight = (int) (screenHeight*0.9);
		int width, height;
		// E.g. a 1280x720 video on a 1080x1920 screen: 972*720/1280=546.75 < 1728, so the width
		// binds and the surface is 972x546, placed at margins 54 left and 687 top.
		if ((float) maxWidth * videoHeight / videoWidth < maxHeight) {
			width = maxWidth;
			height = (int) ((float) maxWidth * videoHeight / videoWidth);

		} else {
			height = maxHeight;
			width = (int) ((float) maxHeight * videoWidth / videoHeight);

		}

		FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(width, height);
		linearParams.gravity = Gravity.TOP;
		linearParams.leftMargin = (screenWidth-width)/2;
		linearParams.topMargin = (screenHeight-height)/2;
		videoSurfaceView.setLayoutParams(linearParams);
		
		if (!isLocal) {

			videoSurfaceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onVideoClick();
				}
			});

		}
		closeButton = findViewById(ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));

		// A width/8 square (121 for 972) is set at once. The pre-draw listener then replaces it
		// with a maxWidth/8 square at the top-right.
		linearParams = new FrameLayout.LayoutParams(width / 8, width / 8);
		
		// Removes itself on the first pre-draw so that only the first layout pass, when getWidth
		// is known, moves the button.
		closeButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				closeButton.getViewTreeObserver().removeOnPreDrawListener(this);
				
				Display display = getWindowManager().getDefaultDisplay();
				int screenWidth = display.getWidth();
				int screenHeight = display.getHeight();
				int maxWidth = (int) (screenWidth*0.9);
				int maxHeight = (int) (screenHeight*0.9);
				
				int h = maxWidth / 8;
				FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(h,h);
				
				int width, height;
				if ((float) maxWidth * videoHeight / videoWidth < maxHeight) {
					width = maxWidth;
					height = (int) ((float) maxWidth * videoHeight / videoWidth);

				} else {
					height = maxHeight;
					width = (int) ((float) maxHeight * videoWidth / videoHeight);

				}
				
				linearParams.gravity = Gravity.TOP;
				// The left edge is the video's right edge minus the button width, e.g.
				// 54+972-121=905.
				linearParams.leftMargin = (screenWidth-width)/2+width-closeButton.getWidth();
				linearParams.topMargin= (screenHeight-height)/2;
				closeButton.setLayoutParams(linearParams);
				
				return true;
			}
		});
		
		closeButton.setLayoutParams(linearParams);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVideoClose();
			}
		});

		// The pause button is always hidden. The animation is attached only when its view exists
		// and the looked-up animation id is nonzero.
		View pauseButton = findViewById(ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));
		pauseButton.setVisibility(View.GONE);
		View animationView = findViewById(ResUtils.getResourseIdByName(getApplicationContext().getPackageName(),DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));
		if (animationView != null) {
			int animationId = ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
			
			if(animationId !=0)
			{
				animationView.setAnimation(AnimationUtils.loadAnimation(this,animationId));
			}
		}
	}

	/**
	 * The URL is opened first, then the player is stopped, released and cleared so that onPause
	 * skips it. The click is reported through both overloads, the second with the URL.
	 */
	private void onVideoClick() {

		PromotionHelper.handleClick(VideoActivity.this, videoUrl);

		finish();
	
		LocalVideoManager.getInstance().mediaPlayer.stop();
		LocalVideoManager.getInstance().mediaPlayer.release();
		LocalVideoManager.getInstance().mediaPlayer = null;

		if (AdPlugInCore.callbackinterface != null) {
			AdPlugInCore.callbackinterface.onPushAdVideoClickListener();
			AdPlugInCore.callbackinterface.onPushAdVideoClickListener(videoUrl);
		}

	}

	private void onVideoClose() {
		finish();
		// A non-local player is released and dropped. A local one is paused and rewound to 0, so
		// the same player can be shown again from the start.
		if(!isLocal)
		{
			LocalVideoManager.getInstance().mediaPlayer.stop();
			LocalVideoManager.getInstance().mediaPlayer.release();
			LocalVideoManager.getInstance().mediaPlayer = null;
		}else{
			LocalVideoManager.getInstance().mediaPlayer.pause();
			LocalVideoManager.getInstance().mediaPlayer.seekTo(0);
		}
		// The exit animation is applied to the finish above. Non-local and local videos then
		// report through different close callbacks.
		overridePendingTransition(0, ResUtils.getResourseIdByName(getApplicationContext().getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));
		
		if(!isLocal)
		{
			if (AdPlugInCore.callbackinterface != null)
				AdPlugInCore.callbackinterface.onPushAdVideoCloseListener();
		}else{
			if (AdPlugInCore.callbackinterface != null)
				AdPlugInCore.callbackinterface.onLocalVideoCloseListener();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		if(!isLocal)
		{
			LocalVideoManager.getInstance().mediaPlayer.stop();
			LocalVideoManager.getInstance().mediaPlayer.release();
			LocalVideoManager.getInstance().mediaPlayer = null;
		}else{
			LocalVideoManager.getInstance().mediaPlayer.pause();
			LocalVideoManager.getInstance().mediaPlayer.seekTo(0);
		}
		overridePendingTransition(0, ResUtils.getResourseIdByName(getApplicationContext().getPackageName(),DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));
		
		
		if(!isLocal)
		{
			if (AdPlugInCore.callbackinterface != null)
				AdPlugInCore.callbackinterface.onPushAdVideoCloseListener();
		}else{
			if (AdPlugInCore.callbackinterface != null)
				AdPlugInCore.callbackinterface.onLocalVideoCloseListener();
		}
	}

}
