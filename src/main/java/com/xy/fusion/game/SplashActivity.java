/*
 * Launch splash that fills static ConfigInfo and channel values, shows a black full-window
 * FrameLayout and asks XYSdk whether a newer build exists. If the SDK answers with success, a
 * toast asks for an update and the splash stays. On the fail callback it runs onLauncherCreate and
 * then goToMainActivity. goToMainActivity either overlays the loading drawable and enters the game
 * 2000 ms later, or enters at once. The static isStartGame flag decides whether entry happens
 * directly in checkUpdate or through goToMainActivity.
 */
package com.xy.fusion.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.xy.common.callback.XYCallback;
import com.xy.common.util.ActivityManager;
import com.xy.common.util.PermissionsTime;
import com.xy.common.util.XYUtils;

public class SplashActivity extends FirstActivityBase {
	private static final String ACTION_ACTIVITY_CONTROL = "activity_control";

	private final static int XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10101;
	private final static int XYYOU_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 10102;

	private AlertDialog dialog;
	private Bundle savedInstanceState;
	private boolean waitForUpdate = true;

	FrameLayout mainView;
	static boolean isStartGame = false;
	/**
	 * Drawable id of xygameloading, or 0 when getIdentifier finds no such resource; 0 makes
	 * goToMainActivity enter without the loading image.
	 */
	int loadingId;

	/**
	 * Looks up a resource id by name and type in this app's own package; getIdentifier returns 0
	 * when nothing matches.
	 */
	public static int getResourcesId(Context context, String defType, String name) {
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册activity到自定义栈管理
		ActivityManager.getInstance().addActivity(this);
		mainView = new FrameLayout(this);
		mainView.setBackgroundColor(Color.BLACK);

		// These static values are written on every create, before showUI, setContentView and any
		// XYSdk call below.
		ConfigInfo.opName = "wk";
		ConfigInfo.SDKGameID = "1461";
		ConfigInfo.pId = "221";
		ConfigInfo.isNormalLogo = 0;
		ConfigInfo.isDebugState = false;
		showUI();
		setContentView(mainView);

		loadingId = getResourcesId(this, "drawable", "xygameloading");
		Log.i("SplashActivity", "loadingId = " + loadingId);
		// Must be stored before checkUpdate on the next lines, because that method's asynchronous
		// callback passes this field to onLauncherCreate.
		this.savedInstanceState = savedInstanceState;

		//========================================================================
		XYUtils.channelId = "101";//设置渠道号
		Log.i("=======XYSdk","isfaInit true");
		checkUpdate();
	}

	private void showUI(){
		// Android P is the first level with layoutInDisplayCutoutMode. Any exception is
		// swallowed and the splash simply stays without the cutout layout.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
			try {
				Window window=getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				window.setAttributes(lp);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}catch (Exception e){
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//检测是否有新版本
	final void checkUpdate() {
		XYUtils.XYInitOaid(this);
		XYSdk.getInstance().checkUpdate(this, new XYCallback() {
			@Override
			public void onSuccess(Bundle bundle) {// 还不是最新版本
				waitForUpdate = true;
				Toast.makeText(SplashActivity.this,"请更新到最新版本",Toast.LENGTH_LONG).show();
				Log.i("=======XYSdk","initGame"+"请更新到最新版本 ");
			}
			@Override
			public void onFail(int code, String msg) {//此方法回调代表我们项目是最新版本
				waitForUpdate = false;
				// Both branches make the same two calls in the same order, onLauncherCreate then
				// goToMainActivity; initGame only wraps them.
				if (PermissionsTime.getInstance().isThanOneHours(SplashActivity.this)) {
					initGame(savedInstanceState);
				} else {
					XYSdk.getInstance().onLauncherCreate(SplashActivity.this, savedInstanceState);
					goToMainActivity();
				}
				Log.i("=======XYSdk","initGame"+"不需要最新版本 ");
			}
		});
		// isStartGame is static and outlives this instance, so a later splash in the same process
		// enters at once, and goToMainActivity then enters no second time.
		if (isStartGame) {
			EnterGame();
		}
	}

	private void initGame(Bundle savedInstanceState){
		XYSdk.getInstance().onLauncherCreate(this, savedInstanceState);
		goToMainActivity();
	}

	@Override
	public void EnterGame() {
		// Passes this activity, MainActivity's class and a path pattern with two %s slots to
		// HotUpdateMgr; the slots are not filled here.
		HotUpdateMgr.getInstance().Init(this, MainActivity.class, "%s/%s/Android/Version.json", false);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition right after finish applies the fade pair to this closing
		// transition.
		overridePendingTransition(R.anim.xyyou_fade_in, R.anim.xyyou_fade_out);
	}

	private void goToMainActivity() {
		// A game already entered in this process is entered once, by checkUpdate.
		if (isStartGame) {
			return;
		}
		// Example: a loadingId of 0 skips the image and enters now; any positive id covers the
		// screen with that image and enters after 2000 ms.
		if (loadingId > 0) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(loadingId);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mainView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// new Handler() binds to the calling thread's Looper, so the delayed runnable runs
			// there; isStartGame becomes true only when it fires, after EnterGame.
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

	private void showHelp() {
		// Built once and cached in the field; it cannot be cancelled, so it closes only through
		// its two buttons, each of which calls goToMainActivity before dismissing.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("帮助");
			builder.setCancelable(false);
			builder.setMessage("请进入 软件设置 -> 权限管理 中开启存储 权限");
			builder.setPositiveButton("获取", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goToMainActivity();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goToMainActivity();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});

			dialog = builder.create();
		}

		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
