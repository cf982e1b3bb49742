/*
 * Shows an app wall screen. onCreate picks a layout from two intent extras, scales the wall to the
 * screen and wires its buttons. A worker thread then reads the wall data from the intent, loads
 * the cover bitmap and builds the grid entries. The cover and the grid adapter reach the views
 * through numbered messages to handler. Clicks open a store page and notify
 * AdPlugInCore.callbackinterface, and a static reference to the live instance lets other code
 * close the wall.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.solbevio.puzzlegame.dragnmerge.DragMergeStrings;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResUtils;
import com.calvonia.promotion.PromotionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppWallActivity extends Activity {

	/**
	 * Collects every bitmap delivered by what-0 and what-3 messages.
	 */
	ArrayList bitmaps = new ArrayList();
    /**
     * A what-3 message carries a list holding an ImageView, a Bitmap and a package name; a what-4
     * message carries an ImageView in obj and a drawable id in arg1.
     */
    public static final int COMPLETED_LIST_ITEM=3;
    public static final int COMPLETED_LIST_ITEM_DEFAULT=4;
	/**
	 * Created with the no-argument constructor while the activity is constructed, so messages run
	 * on the main looper. Any exception while handling one is logged and swallowed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				if (msg.what == 0) {
					bitmaps.add(msg.obj);
					coverView.setImageBitmap((Bitmap) msg.obj);
					coverView
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// pendingUrl holds the first item's package name, which the
									// worker sets before it sends this message.
									openStoreForPackage(pendingUrl);

								}
							});
				} else if (msg.what == 1) {
					coverView.setImageResource(msg.arg1);
					coverView.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openDefaultStore();
						}
					});
				} else if (msg.what == 2) {
					gridView.setAdapter(adapter);
				} else if (msg.what == COMPLETED_LIST_ITEM) {
					ArrayList list = (ArrayList) msg.obj;
					bitmaps.add(list.get(1));
					((ImageView) list.get(0)).setImageBitmap((Bitmap) list
							.get(1));
					((ImageView) list.get(0)).setTag(list.get(2));
					((ImageView) list.get(0))
							.setOnClickListener(new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The package name is read back from the view tag set just
									// above, so each grid cell opens its own page.
									openStoreForPackage((String)v.getTag());

								}
							});
				} else if (msg.what == COMPLETED_LIST_ITEM_DEFAULT) {
                    ((ImageView) msg.obj).setImageResource(msg.arg1);
                    ((ImageView)msg.obj).setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openDefaultStore();
                        }
                    });
                }
			} catch (Exception e) {
				Log.e(DragMergeStrings.get(""), DragMergeStrings.get(""), e);
			}
		}
	};
	private GridView gridView;
	private AppWallAdapter adapter;
	private int mode;
	private ImageView coverView;
	private String pendingUrl;
	private boolean showExtraButtons;

	/**
	 * Opens the store's default page, then reports the click to the callback, if one is
	 * registered, with a fixed label instead of a package name.
	 */
	private void openDefaultStore() {
		PromotionHelper.openStore(AppWallActivity.this);
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface
					.onAppWallClickListener(DragMergeStrings.get(""));
	}

	private void openStoreForPackage(String pkgName) {
		PromotionHelper.openStore(AppWallActivity.this, pkgName);
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface
					.onAppWallClickListener(pkgName);
	}

	/**
	 * Finishes first and then sets the exit animation looked up by name; if the lookup returns 0,
	 * no animation is used. The callback learns of the close afterwards.
	 */
	private void closeWall() {
		finish();
		overridePendingTransition(0,

				(ResUtils.getResourseIdByName(getApplicationContext()
						.getPackageName(), DragMergeStrings.get(""),
						DragMergeStrings.get("")))
		);
		if (AdPlugInCore.callbackinterface != null)

			AdPlugInCore.callbackinterface.onAppWallClose();
	}

	/**
	 * Unlike closeWall, no exit animation is set, and the callback gets onAppWallExitApplication
	 * instead of onAppWallClose.
	 */
	private void exitApplication() {
		finish();
		AdPlugInCore.getInstance().exitMainActivity();
		if (AdPlugInCore.callbackinterface != null)
			AdPlugInCore.callbackinterface
					.onAppWallExitApplication();
	}


    /**
     * Set in onCreate and cleared in onDestroy only when it still points at that same activity, so
     * an older instance being destroyed cannot clear a newer one.
     */
    private static Activity activeInstance;

    /**
     * Lets code outside the activity finish whichever wall is currently shown; does nothing if
     * none is.
     */
    public static void closeAppWall() {
        if (activeInstance != null) {
            activeInstance.finish();
            activeInstance = null;
        }
    }
	
	/**
	 * Same steps as closeWall plus a log line, so the back key and the close button behave alike.
	 */
	@Override
	public void onBackPressed() {
		Log.d(DragMergeStrings.get(""),
				DragMergeStrings.get(""));
		this.finish();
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
		showExtraButtons = getIntent().getBooleanExtra(DragMergeStrings.get(""), false);
		mode = getIntent().getIntExtra(DragMergeStrings.get(""), 0);
		 String layoutName;
		layoutName= DragMergeStrings.get("");
		// Four layouts are possible, one for each pairing of extra buttons on or off with mode 1
		// or any other mode.
		if(showExtraButtons) {
            layoutName = DragMergeStrings.get("");
    	    if (1 == mode) {
    	        layoutName = DragMergeStrings.get("");
            }
    	} else {
            if (1 == mode) {
                layoutName = DragMergeStrings.get("");
            } 
    	}
        setContentView(ResUtils.getResourseIdByName(
                getApplicationContext().getPackageName(),
                DragMergeStrings.get(""),
                layoutName));
        
		View contentView = findViewById(ResUtils.getResourseIdByName(
				getApplicationContext().getPackageName(), DragMergeStrings.get(""),
						DragMergeStrings.get("")));
		// Assumes the content view's layout params give fixed positive pixel sizes, since the
		// screen size is divided by them below.
		ViewGroup.LayoutParams layout = contentView.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// scale the wall to fit into 90% of the screen
		float sx = layout.width;
		float sy = layout.height;
		// Keeps the aspect ratio: for a 600 by 800 wall on a 1080 by 1920 screen, 972/600 = 1.62
		// and 1728/800 = 2.16, so the scale is 1.62.
		float scale = Math.min(size.x * 0.9f / sx, size.y * 0.9f / sy);
		contentView.setScaleX(scale);
		contentView.setScaleY(scale);
		ImageView btnClose = (ImageView) findViewById(ResUtils
				.getResourseIdByName(getApplicationContext().getPackageName(),
						DragMergeStrings.get(""), DragMergeStrings.get("")));
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeWall();

			}
		});
		
		// With extra buttons, one more button exits the application and another closes the wall
		// like the first close button.
		if(showExtraButtons) {
		    btnClose = (ImageView) findViewById(ResUtils
		            .getResourseIdByName(getApplicationContext().getPackageName(),
		                    DragMergeStrings.get(""), DragMergeStrings.get("")));
		    btnClose.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            exitApplication();
		        }
		     });
		    
		    btnClose = (ImageView) findViewById(ResUtils
                    .getResourseIdByName(getApplicationContext().getPackageName(),
                            DragMergeStrings.get(""), DragMergeStrings.get("")));
		    btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWall();

                }
            });
		}
		// Reads the data and loads the bitmap off the main thread; the cover and adapter are
		// applied through handler messages.
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
				AppWallData wallData = (AppWallData) getIntent().getSerializableExtra(DragMergeStrings.get(""));
				// Without wall data no message is sent, so the cover and the grid stay as the
				// layout defines them.
				if(wallData==null)
				return;
				for (int i = 0; i < wallData.getItems().size(); i++) {
					if (i == 0) {
						// the first item is shown as the cover image
						int id = ResUtils.getResourseIdByName(
								getApplicationContext().getPackageName(), DragMergeStrings.get(""),
								DragMergeStrings.get(""));
						coverView = (ImageView) findViewById(id);
						Message m = null;
						if (wallData.getItems().get(i).getImageUrl() != null) {
							pendingUrl = wallData.getItems().get(i).getPackageName();
							Bitmap bitmap = PromotionHelper.loadBitmap(wallData
									.getItems().get(i).getImageUrl());
							m = new Message();
							m.what = 0;
							m.obj = bitmap;
						} else {
							// Item 0 always goes to the cover. In mode 0 a cover without an image
							// URL is skipped entirely, leaving the cover view untouched; other
							// modes show a default icon instead.
							if (mode == 0)
								continue;

							int icon_id = ResUtils.getResourseIdByName(
									getApplicationContext().getPackageName(),
									DragMergeStrings.get(""),
									DragMergeStrings.get(""));
							m = new Message();
							m.what = 1;
							m.arg1 = icon_id;

						}
						handler.sendMessage(m);
					} else {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put(DragMergeStrings.get(""), wallData.getItems().get(i)
								.getImageUrl());
						map.put(DragMergeStrings.get(""),
								wallData.getItems().get(i).getPackageName());
						mapList.add(map);
					}

				}
				// pad the grid up to four entries
				int n = 4 - mapList.size();
				for (int i = 0; i < n; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put(DragMergeStrings.get(""), null);

					map.put(DragMergeStrings.get(""), null);
					map.put(DragMergeStrings.get(""), null);
					mapList.add(map);
				}

				adapter = new AppWallAdapter(AppWallActivity.this,
						mapList);
				int gridViewId = ResUtils.getResourseIdByName(
						getApplicationContext().getPackageName(), DragMergeStrings.get(""),
						DragMergeStrings.get(""));
				gridView = (GridView) findViewById(gridViewId);
				// Sent only after the adapter is built, so the main thread attaches a complete
				// list to the grid.
				Message m0 = new Message();
				m0.what = 2;
				handler.sendMessage(m0);
			}
		}).start();
		
	}

	@Override
	protected void onDestroy() {
		Log.d(DragMergeStrings.get(""),
				DragMergeStrings.get(""));
		if (activeInstance == this)
			activeInstance = null;
		super.onDestroy();
	}

}
