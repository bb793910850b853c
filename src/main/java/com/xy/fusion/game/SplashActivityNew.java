/*
 * Splash screen that, like SplashActivity, sets static ConfigInfo and channel values and shows a
 * black full-window FrameLayout, but first shows the SDK's new user agreement. Agreeing leads to
 * checkUpdate; refusing finishes the activity and ends the process with System.exit(0). When the
 * update check calls onFail, onLauncherCreate runs and goToMainActivity enters the game, after
 * 2000 ms if the loading drawable exists. Its own static isStartGame flag is separate from
 * SplashActivity's and is also set by EnterGameDelayRunnable and EnterGameRunnable. Once set, the
 * flag makes a later checkUpdate enter directly and goToMainActivity return.
 */
package com.xy.fusion.game;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.mu.FirstActivityBase;
import com.mu.update.ConfigInfo;
import com.mu.update.HotUpdateMgr;
import com.xy.common.XYSdk;
import com.xy.common.callback.MidCallback;
import com.xy.common.callback.XYCallback;
import com.xy.common.util.XYUtils;

//新版隐私政策
public class SplashActivityNew extends FirstActivityBase {
	private static final String ACTION_ACTIVITY_CONTROL = "activity_control";

	private final static int XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10101;
	private final static int XYYOU_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 10102;

	private Bundle savedInstanceState;
	private boolean waitForUpdate = true;

	FrameLayout mainView;
	static boolean isStartGame = false;
	int loadingId;

	public static int getResourcesId(Context context, String defType, String name) {
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new FrameLayout(this);
		mainView.setBackgroundColor(Color.BLACK);

		ConfigInfo.opName = "wk";
		ConfigInfo.SDKGameID = "1461";
		ConfigInfo.pId = "221";
		ConfigInfo.isNormalLogo = 0;
		XYUtils.isinitimei = true;//是否开启存储权限
		ConfigInfo.isDebugState = false;
		showUI();
		setContentView(mainView);

		loadingId = getResourcesId(this, "drawable", "xygameloading");
		Log.i("SplashActivity", "loadingId = " + loadingId);
		// Stored before the agreement dialog, so the checkUpdate callback, reached only after
		// agreeing, can pass it to onLauncherCreate.
		this.savedInstanceState = savedInstanceState;

		//========================================================================
		XYUtils.channelId = "101";//设置渠道号
		XYSdk.getInstance().onSplashShowUserAgreementNew(this, new MidCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				checkUpdate();
			}

			//不同意,直接关闭本项目程序
			@Override
			public void onFail(int code, String msg) {
				// finish runs first, including the fade override below, and System.exit(0) then
				// ends the whole process rather than only this screen.
				finish();
				System.exit(0);
			}
		});
	}

	private void showUI(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
			try {
				Window window=getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.layoutInDisplayCutoutMode=
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				window.setAttributes(lp);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}catch (Exception e){
			}
		}
	}

	private void checkUpdate() {
		XYSdk.getInstance().checkUpdate(this, new XYCallback() {
			@Override
			public void onSuccess(Bundle bundle) {// 还不是最新版本
				waitForUpdate = true;
				Toast.makeText(SplashActivityNew.this,"请更新到最新版本",Toast.LENGTH_LONG).show();
				Log.i("=======XYSdk","initGame"+"请更新到最新版本 ");
			}

			@Override
			public void onFail(int code, String msg) {
				// Unlike SplashActivity, no PermissionsTime check is made here; onLauncherCreate
				// is followed by goToMainActivity on every fail callback.
				waitForUpdate = false;
				XYSdk.getInstance().onLauncherCreate(SplashActivityNew.this, savedInstanceState);
				goToMainActivity();
				Log.i("=======XYSdk","initGame"+"不需要最新版本 ");
			}
		});
		// The flag stays set from an earlier entry in this process, so entry happens here
		// directly, and goToMainActivity will return early.
		if (isStartGame) {
			EnterGame();
		}
	}

	@Override
	public void EnterGame() {
		HotUpdateMgr.getInstance().Init(this, MainActivity.class, "%s/%s/Android/Version.json", false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards each permission result to XYSdk together with this activity, after the base
		// class has handled it.
		XYSdk.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.xyyou_fade_in, R.anim.xyyou_fade_out);
	}

	private void goToMainActivity() {
		// A game already entered in this process is entered once, by checkUpdate.
		if (isStartGame) {
			return;
		}
		// Example: with no xygameloading drawable, loadingId is 0 and entry is immediate;
		// otherwise the image fills the view for 2000 ms first.
		if (loadingId > 0) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(loadingId);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mainView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 进游戏
					EnterGame();
					isStartGame = true;
				}
			}, 2000);
		} else {
			// 进游戏
			EnterGame();
			isStartGame = true;
		}
	}
}
