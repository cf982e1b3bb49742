/*
 * Shows a promotional image fitted into 90% of the screen and centred, with a close button moved
 * to the image's top-right corner and an optional text view. Tapping the image or the text opens
 * the click URL through PromotionHelper, then finishes and reports a click to the shared
 * AdPlugInCore callback interface. The close button and the back key finish with an exit animation
 * and report a close. onCreate reads all four inputs from intent extras. finish deletes the image
 * file when sourceType is 0, and every exit path goes through it.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResUtils;

import java.io.File;

public class PromotionActivity extends Activity
{

	private String imagePath;
	private String clickUrl;

	/**
	 * A value of 0 makes finish delete the file at imagePath; any other value keeps the file.
	 */
	private int sourceType = 0;
	private int showText = 0;
	/**
	 * Displayed image height divided by bitmap height. It stays 1.0 when the bitmap fails to load,
	 * and the text view scale is derived from it.
	 */
	private float scaleRatio = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		int layoutID = ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		setContentView(layoutID);

		imagePath = getIntent().getStringExtra(DragMergeStrings.decryptString(""));
		clickUrl = getIntent().getStringExtra(DragMergeStrings.decryptString(""));
		sourceType = getIntent().getIntExtra(DragMergeStrings.decryptString(""), 0);
		showText = getIntent().getIntExtra(DragMergeStrings.decryptString(""), 0);

		assert imagePath != null && clickUrl != null;

		int imgID = ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		ImageView img = (ImageView) findViewById(imgID);

		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// The image box is capped at 90% of each screen side, e.g. a 1080x1920 screen gives
		// 972x1728.
		int maxWidth = (int) (screenWidth*0.9);
		int maxHeight = (int) (screenHeight*0.9);

		// Fitted image size, also used to place the close button
		int width = maxWidth, height = maxHeight;

		// 加载tips图
		Bitmap bitmap = PromotionHelper.loadBitmap(imagePath);
		if (bitmap != null)
		{
			img.setImageBitmap(bitmap);

			// Decides which side limits the fit: if scaling to maxWidth keeps the height under
			// maxHeight, the width binds. E.g. a 600x400 bitmap gives 972*400/600=648 < 1728, so
			// the box is 972x648 and scaleRatio is 648/400=1.62.
			if ((float) maxWidth * bitmap.getHeight() / bitmap.getWidth() < maxHeight)
			{
				width = maxWidth;
				height = (int) ((float) maxWidth * bitmap.getHeight() / bitmap.getWidth());

				scaleRatio = (float) height / bitmap.getHeight();
			} else
			{
				height = maxHeight;
				width = (int) ((float) maxHeight * bitmap.getWidth() / bitmap.getHeight());

				scaleRatio = (float) width / bitmap.getWidth();
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			// Top gravity plus equal margins centres the box: (1080-972)/2=54 left and
			// (1920-648)/2=636 top.
			params.gravity = Gravity.TOP;	
			params.leftMargin = (screenWidth-width)/2;
			params.topMargin = (screenHeight-height)/2;
			
			img.setLayoutParams(params);
		}

		// 点击事件
		img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onAdClick();
			}
		});

		// 关闭按钮
		int closeBtnID = ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		ImageView closeBtn = (ImageView) findViewById(closeBtnID);

		// Initial placement is a square one eighth of the image width at the image's bottom-left.
		// When the bitmap is null, width and height are still the 90% maxima.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 8, width / 8);
		params.gravity = Gravity.BOTTOM;
		params.leftMargin = (screenWidth-width)/2;
		params.bottomMargin = (screenHeight-height)/2;
		closeBtn.setLayoutParams(params);

		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onAdClose();
			}
		});
		
		// Without a bitmap, the fitted box size stands in, so the pre-draw fit and the text scale
		// still have a nonzero aspect to work with.
		final int bitmapHeight = bitmap != null ? bitmap.getHeight() : height;
		final int bitmapWidth = bitmap != null ? bitmap.getWidth() : width;
		
		// Runs once before the first draw, when the button's measured width is known, and removes
		// itself first so later draws don't move it again.
		closeBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				ImageView closeBtn_ = (ImageView) findViewById(closeBtnID);
				closeBtn_.getViewTreeObserver().removeOnPreDrawListener(this);
				
				Display display = getWindowManager().getDefaultDisplay();
				int screenWidth = display.getWidth();
				int screenHeight = display.getHeight();
				int maxWidth = (int) (screenWidth*0.9);
				int maxHeight = (int) (screenHeight*0.9);
				int width, height;
				if ((float) maxWidth * bitmapHeight / bitmapWidth < maxHeight)
				{
					width = maxWidth;
					height = (int) ((float) maxWidth * bitmapHeight / bitmapWidth);
				} else
				{
					height = maxHeight;
					width = (int) ((float) maxHeight * bitmapWidth / bitmapHeight);
				}
				// The size here is maxWidth/8 instead of width/8. The left margin puts the
				// button's right edge on the image's right edge, e.g. 54+972-121=905.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maxWidth / 8, maxWidth / 8);
				params.gravity = Gravity.TOP;
				params.leftMargin = (screenWidth-width)/2 + width - closeBtn_.getWidth();
				params.topMargin = (screenHeight-height)/2;
				closeBtn_.setLayoutParams(params);
				return true;
			}
		});

		int startBtnID = ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		ImageView startBtn = (ImageView) findViewById(startBtnID);
		startBtn.setVisibility(View.GONE);
		int textID = ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString(""));
		TextView textView = (TextView) findViewById(textID);

		if (textView != null)
		{
			// A showText of 0 hides the text. Otherwise it is scaled and made clickable like the
			// image.
			if (showText == 0)
				textView.setVisibility(View.GONE);
			else
			{
				// E.g. a 1080-wide screen and a 600-wide bitmap give 1080/(600/1.6)=2.88. With
				// scaleRatio 1.62 the text is scaled to 1.62/2.88=0.5625.
				float scale=(float)screenWidth/((float)bitmapWidth/1.6f);
				textView.setScaleX(scaleRatio/scale);
				textView.setScaleY(scaleRatio/scale);
				textView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onAdClick();
					}
				});
			}
		}
		
	}

	/**
	 * The URL is handled before finish, and finish may delete the image file. The click is then
	 * reported through both callback overloads, and the second one also gets the URL.
	 */
	private void onAdClick()
	{
		PromotionHelper.handleClick(PromotionActivity.this, clickUrl);

		finish();

		if (AdPlugInCore.callbackinterface != null)
		{
			AdPlugInCore.callbackinterface.onPushAdClickListener();
			AdPlugInCore.callbackinterface.onPushAdClickListener(clickUrl);
		}
	}

	private void onAdClose()
	{
		finish();
		// The enter animation 0 and an exit animation looked up by name apply to the finish just
		// requested, so this call must come after finish.
		overridePendingTransition(0, ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));

		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onPushAdCloseListener();
	}

	@Override
	public void finish()
	{
		// Every exit path passes through here, so the image file is removed however the activity
		// closes.
		if (sourceType == 0)
		{
			File file = new File(imagePath);
			file.delete();
		}
		super.finish();
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, ResUtils.getResourseIdByName(getApplicationContext()
				.getPackageName(), DragMergeStrings.decryptString(""), DragMergeStrings.decryptString("")));

		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface.onPushAdCloseListener();
	}
}
