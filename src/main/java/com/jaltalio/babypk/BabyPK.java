/*
 * Runs the Cocos2d-x game activity: on creation it sets up the WGPlatform SDK, payment,
 * user-action reporting and push registration, and it forwards intents and lifecycle events to
 * WGPlatform. The static `instance` holds the live activity so other code can reach it through
 * `getInstance`. `openAndroidView` builds a web overlay inside `m_webLayout` on the UI thread: a
 * stretched background image, a `WebView` for the given URL and a close button. Releasing that
 * button calls `removeWebView`, which takes down exactly the views `openAndroidView` created. For
 * this reason, `onCreate` must have run before `openAndroidView`, and `openAndroidView` must have
 * run before `removeWebView`.
 */
package com.jaltalio.babypk;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltalio.msdk.MsdkAuthResult;
import com.jaltalio.pay.pay;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.tools.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BabyPK extends Cocos2dxActivity {
	
    /**
     * Set only in `onCreate` and only for an activity WGPlatform accepts, so `getInstance` returns
     * null until then.
     */
    static BabyPK instance=null;
    /**
     * The button layout, top layout, web view, back button and image view are created by each
     * `openAndroidView` call and detached by `removeWebView`.
     */
    LinearLayout m_btnLayout;
    LinearLayout topLayout;
    FrameLayout m_webLayout;
    WebView m_webView;
    ImageButton backButton;
    ImageView m_imageView;

	@Override
    protected void onCreate(Bundle savedInstanceState){	
		super.onCreate(savedInstanceState);				
		// 判断是否是有效的activity
        if (WGPlatform.IsDifferentActivity(this)) {
            Logger.d("Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            this.finish();
        } else {
        	instance = this;
            MsdkBaseInfo baseInfo = new MsdkBaseInfo();
            baseInfo.qqAppId = "YOUR_QQ_APP_ID";
            baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
            baseInfo.offerId = "YOUR_QQ_APP_ID";
            baseInfo.wxAppId = "YOUR_WX_APP_ID";
            baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
            WGPlatform.Initialized(this, baseInfo);

            // 开启全部权限位
            WGPlatform.WGSetPermission(16777215);
            // Handles platform callbacks carried by the launching intent; `onNewIntent` does the
            // same for later intents.
            WGPlatform.handleCallback(getIntent());

            m_webLayout = new FrameLayout(this);  
            // `addContentView` lays this full-screen container over the game view rather than
            // replacing it, so overlays added to it cover the game.
            addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));  
            
            // Both helpers get this activity and the GL surface view; the payment helper is
            // released again in `onDestroy`.
            MsdkAuthResult.GetInstance().Initialize(this, Cocos2dxGLSurfaceView.getInstance());
            
            pay.getInstance().Initialize(this, Cocos2dxGLSurfaceView.getInstance());
            
            UserAction.setLogAble(false, false);
            UserAction.initUserAction(this);
            Context context = getApplicationContext();
			// The push token is only logged here; registration follows on the next call.
			String token = XGPushConfig.getToken(context );
			
			Logger.d(token);
			// 注册推送
			XGPushManager.registerPush(context);
        }
    }

    /**
     * Maps the SIM operator code to a carrier label, for example "46002" gives "CMCC" and "46003"
     * gives "ChinaNet". A null code or any unlisted code falls through to "WIFI".
     */
    public String getSimOperatorInfo(){
	    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);                                  
	    String simoper = telephonyManager.getSimOperator();
	    if(simoper==null) return "WIFI";
        if (simoper.equals("46000") || simoper.equals("46002")) {      
        	return "CMCC" ;
        } else if (simoper.equals("46001")) {
        	return "ChinaUnicom" ; 
        } else if (simoper.equals("46003")) {
        	return "ChinaNet" ; 
        }
        return "WIFI" ;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d("onNewIntent");
        super.onNewIntent(intent);
        WGPlatform.handleCallback(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult called");
    }

    @Override
    protected void onPause() {
        super.onPause();
        WGPlatform.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WGPlatform.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.getInstance().Destroy();
        WGPlatform.onDestory(this);
        Logger.d("onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WGPlatform.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WGPlatform.onStop();
    }
    
    public static BabyPK getInstance()
    {        
    	return instance;
    }
    
    /**
     * All view work is posted with `runOnUiThread`, so this can be called from a thread other than
     * the UI thread.
     */
    public void openAndroidView(final String URL)
    {	
    	runOnUiThread(new Runnable(){

			@Override
			public void run() {
				/* 以下加载远程的网页 */
	    		AssetManager am = getAssets();
	    		InputStream is = null;
	    		InputStream is_button = null;
	    		// Both assets are opened in one try block, so if the first open fails the second
	    		// is never attempted and its stream stays null.
	    		try {  
	    			is = am.open("Panel/7days_bg.png");
	    			is_button = am.open("button/equipment_button_x.png");
	    			} catch (IOException e) {  
	    			e.printStackTrace();  
	    		}  
	    		BitmapFactory.Options opts = new BitmapFactory.Options(); 
	    		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts); 
	    		Bitmap bp_btn = BitmapFactory.decodeStream(is_button, null, opts); 
	    		try {
	    			// The streams are closed only after both bitmaps have been decoded from them.
	    			if (is != null) is.close();
	    			if (is_button != null) is_button.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
	    		
	    		// Added to the FrameLayout first, so it lies beneath the web view and button added
	    		// later; FIT_XY stretches the bitmap to fill the layout.
	    		m_imageView = new ImageView(instance);
	    		m_imageView.setImageBitmap(bitmap);  
	    		m_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	    		m_webLayout.addView(m_imageView);

		    					
	    		backButton = new ImageButton(instance);
	    		backButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    		backButton.setImageBitmap(bp_btn);
	    		// Makes the button background fully transparent, so only the bitmap shows.
	    		backButton.getBackground().setAlpha(0);
	    		backButton.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Both button images are reloaded from assets on every touch event. Press
						// shows the pressed image, and release restores the normal one and closes
						// the overlay.
						InputStream is_button = null;
			    		InputStream is_buttonSel = null;
						try {  
							AssetManager am = getAssets();
			    			is_button = am.open("button/equipment_button_x.png");
			    			is_buttonSel = am.open("button/equipment_button_x_down.png");
			    			} catch (IOException e) {  
			    			e.printStackTrace();  
			    		}
						BitmapFactory.Options opts = new BitmapFactory.Options();
						Bitmap bp_btn = BitmapFactory.decodeStream(is_button, null, opts); 
			    		Bitmap bp_btnSel = BitmapFactory.decodeStream(is_buttonSel, null, opts);
			    		try {
			    			if (is_button != null) is_button.close();
			    			if (is_buttonSel != null) is_buttonSel.close();
			    		} catch (IOException e) {
			    			e.printStackTrace();
			    		}
						
						if(event.getAction() ==MotionEvent.ACTION_DOWN){
							backButton.setImageBitmap(bp_btnSel);

						}else if(event.getAction() == MotionEvent.ACTION_UP){
							backButton.setImageBitmap(bp_btn);

							removeWebView();

						}
						// Returning false leaves the event unconsumed, so the button's own default
						// handling still runs.
						return false;
					}
	    			
	    		});
	    		m_btnLayout = new LinearLayout(instance);
	    		m_btnLayout.setGravity(Gravity.RIGHT);
	    		m_btnLayout.addView(backButton);
	    		
	    		topLayout = new LinearLayout(instance);
	            topLayout.setGravity(Gravity.CENTER);
	            
	    			    		
	           	// Sizes the web view to 90% of the display width and 85% of its height. For
	           	// example, 1280x720 gives 1152x612; the multiplication happens before the integer
	           	// division.
	           	int width = getWindowManager().getDefaultDisplay().getWidth();
	           	width = width*90/100;
	           	int height = getWindowManager().getDefaultDisplay().getHeight();
	           	height = height*85/100;
	           	m_webView = new WebView(instance);
	    		m_webView.setLayoutParams(new ViewGroup.LayoutParams(width,height));  
	    		WebSettings webSettings = m_webView.getSettings();  
	    	    webSettings.setLightTouchEnabled(true);  
	    	    webSettings.setJavaScriptEnabled(true);  
	    	    webSettings.setSupportZoom(true);  
	    	    webSettings.setBuiltInZoomControls(true);  
	    	    m_webView.loadUrl(URL);
	    	    
	    	    m_webView.requestFocus();
	            // Every link navigation comes through this client, and returning true stops the
	            // WebView from loading on its own. Non-tel links are loaded into the same view,
	            // while links containing "tel:" are dropped.
	            m_webView.setWebViewClient(new WebViewClient() {    
	                @Override
	                public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	                    // tel: 链接不在网页内打开
	                    if(url.indexOf("tel:")<0)
	                    {
	                    	view.loadUrl(url);  
	                    }
	                    return true ;    
	                }    
	            }); 
	    	    topLayout.addView(m_webView);
	    	    
	    	    // The add order (image, then web view, then button) puts the close button on top
	    	    // of the web view.
	    	    m_webLayout.addView(topLayout);
	    	    m_webLayout.addView(m_btnLayout);
			}
			
		});
    }
    
    /**
     * Detaches the image, web layout and button layout from the container, then destroys the
     * WebView; the fields still reference these views afterwards.
     */
    public void removeWebView(){
    	m_webLayout.removeView(m_imageView);
    	m_imageView.destroyDrawingCache();
    	m_webLayout.removeView(topLayout);
    	topLayout.destroyDrawingCache();
    	m_webLayout.removeView(m_btnLayout);
    	m_btnLayout.destroyDrawingCache();
    	m_btnLayout.removeView(backButton);
    	backButton.destroyDrawingCache();
    	topLayout.removeView(m_webView);
    	m_webView.destroy();
    }
		
	static {
        // The native libraries load once when the class is loaded, before any activity instance
        // exists, with "apollo" loaded ahead of "game".
        System.loadLibrary("apollo");
        System.loadLibrary("game");
    }
}
