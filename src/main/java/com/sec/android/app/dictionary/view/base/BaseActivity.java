/*
 * Base activity for the dictionary screens. A static block sets up the SDK engines, the parser and
 * the dictionary list once when the class loads. onCreate then checks the device vendor, snapshots
 * the configuration, registers for dictionary-list changes, requests runtime permissions, hooks
 * multi-window events and starts DB migration when needed. Denied permissions go through
 * onRequestPermissionsResult, which either finishes the task or shows a custom dialog linking to
 * the app's settings page; that dialog is rebuilt on configuration changes. Subclasses compare new
 * configurations with mConfiguration through the isChanged helpers and override the empty
 * multi-window hooks.
 */
package com.sec.android.app.dictionary.view.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.app.dictionary.AppActivity;
import com.sec.android.app.dictionary.CommonUtils.PreferenceManager;
import com.sec.android.app.dictionary.CommonUtils.RuntimePermissionUtils;
import com.sec.android.app.dictionary.CommonUtils.UITools;
import com.sec.android.app.dictionary.MireZaSDKApp;
import com.sec.android.app.dictionary.R;
import com.sec.android.app.dictionary.core.OnChangeDictCallBack;
import com.sec.android.app.dictionary.core.SDKDictManager;
import com.sec.android.app.dictionary.core.SDKWrapper;
import com.sec.android.app.dictionary.database.DBMigrationManager;
import com.sec.android.app.dictionary.module.AuthModule;
import com.sec.android.app.dictionary.module.ReorderDictListModule;
import com.sec.android.app.dictionary.view.control.DictManager;
import com.sec.android.app.dictionary.view.webview.parser.MeanParser;

import java.util.Locale;

public class BaseActivity extends Activity implements OnChangeDictCallBack, ActivityCompat.OnRequestPermissionsResultCallback
{
	/** For logging */
	protected String TAG = getClass().getSimpleName();

	/** whether launch mini window */
	protected boolean mIsStartMiniWindow = false;

	/** Configuration */
	protected Configuration mConfiguration = null;

	/**
	 * Both stay null when the multi-window feature is absent or initialization fails; only
	 * initMultiWindow assigns them.
	 */
	private SMultiWindow mMultiWindow = null;
	private SMultiWindowActivity mMultiWindowActivity = null;
	/**
	 * Kept so onConfigurationChanged can tell whether the permission dialog is showing and rebuild
	 * it.
	 */
	private AlertDialog mPermissionAllowDialog = null;
	/**
	 * Set on the first back press and never cleared here, so later presses on this instance are
	 * ignored instead of reaching super.
	 */
	protected boolean mBackAlreadyPressed = false;

	/** MultiWindow State Change Listener Implementation */
	private SMultiWindowActivity.StateChangeListener mMultiWindowStateChangeListener = new SMultiWindowActivity.StateChangeListener() {
		/** whether multi window status is ON or OFF */
		@Override
		public void onModeChanged(boolean isMultiWindow) {
			// Each event is forwarded to an empty protected hook; the mode flag, zone and
			// rectangle are not passed on.
			onMultiWindowModeChanged();
		}

		/** multi window zone */
		@Override
		public void onZoneChanged(int zone) {
			onMultiWindowZoneChanged();
		}

		/** multi window size */
		@Override
		public void onSizeChanged(Rect rect) {
			onMultiWindowSizeChanged();
		}
	};



	private DialogInterface.OnKeyListener dialogKeyListner = new DialogInterface.OnKeyListener() {

		/**
		 * 다이얼로그 키 리스너
		 */
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			boolean result = false;
			// Acting only on ACTION_UP makes one back press trigger one finishAffinity, not one
			// per down and up event; other keys return false and the dialog handles them as usual.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finishAffinity();
					result = true;
					break;
				default:
					break;
				}
			}
			return result;
		}
	};

	/** 다이얼로그의 cancel 버튼 클릭 시 리스너 */
	private View.OnClickListener dialogCancelButtonClickListener = new View.OnClickListener() {

		/**
		 * 다이얼로그의 cancel 버튼 클릭 시 activity 종료
		 */
		@Override
		public void onClick(View v) {
			finishAffinity();
		}
	};

	/** settings 버튼 클릭 시 리스너 */
	private View.OnClickListener dialogSettingsButtonClickListener = new View.OnClickListener() {

		/**
		 * 설정창으로 이동
		 */
		@Override
		public void onClick(View v) {
			moveToSetting();
		}

	};

	static {
		// Runs once when the class is first loaded, before any subclass onCreate, so every screen
		// finds the engines, DB info list, parser and dictionary list already initialized.
		SDKWrapper.getInstance().initDictEngine();
		SDKWrapper.getInstance().initLemmaEngine();
		SDKWrapper.getInstance().initDBInfoList();

		MeanParser.getInstance().init();

		DictManager.initDictListManager();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


		if (!isSamsungVendor()) {
			finish();
		}

		// A copy rather than the live object, so the isChanged helpers compare against the values
		// from creation or from the last configuration change.
		mConfiguration = new Configuration(getResources().getConfiguration());

		// Paired with removeOnChangeDictCallback in onDestroy; while registered, OnChangeDictList
		// is called on this activity.
		SDKDictManager.getInstance().addOnChangeDictCallback(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Elevation 0 removes the action bar shadow; setElevation exists only from Lollipop
			// on.
			getActionBar().setElevation(0);
		}

		/**
		 * runtime permission check
		 */
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
			// onRequestPermissionsResult matches this request code.
			if (!RuntimePermissionUtils.isGrantedPermissionList(this, RuntimePermissionUtils.checkNeedRuntimePermissionList)){
				RuntimePermissionUtils.requestPermissionList(this, RuntimePermissionUtils.checkNeedRuntimePermissionList, RuntimePermissionUtils.REQUEST_ALL);
			}
		}
		// The permission request above is asynchronous, so multi-window setup runs without waiting
		// for the user's answer.
		initMultiWindow();

		// Migration runs only when DBMigrationManager finds the older file; the callback is set
		// first so that completeMigration reaches migrationCallback.
		if(DBMigrationManager.isExistNobleFile()){
			DBMigrationManager.setCallback(migrationCallback);
			DBMigrationManager.migration(this);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Replaced after super, so a subclass that overrides this method must call the isChanged
		// helpers before calling super; otherwise they compare newConfig with itself and return
		// false.
		mConfiguration = new Configuration(newConfig);

		// A showing dialog is dismissed and built again so its layout is inflated for the new
		// configuration; a dialog that exists but is hidden is left alone.
		if (mPermissionAllowDialog != null) {
			if (mPermissionAllowDialog.isShowing()) {
				mPermissionAllowDialog.dismiss();
				makePermissionAllowSettingDialog();
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKDictManager.getInstance().removeOnChangeDictCallback(this);
    }

	@Override
	public void onBackPressed(){
		if(!mBackAlreadyPressed) {
			mBackAlreadyPressed = true;
			super.onBackPressed();
		}
	}

	/**
	 * 레이아웃 방향 변경 관련
	 */
	protected boolean isChangedLayoutDirection(Configuration newConfig) {
		// True when the layout direction differs from the snapshot, for example after a switch to
		// a right-to-left locale.
		boolean bChanged = false;
		int newLayoutDirection = newConfig.getLayoutDirection();

		if (newLayoutDirection != mConfiguration.getLayoutDirection()) {
			bChanged = true;
		}
		return bChanged;
	}


	/**
	 * 사용자 locale 변경관련
	 */
	protected boolean isChangedLocale(Configuration newConfig) {
		// Compared with equals, so only a locale with a different value counts, not a new object
		// holding the same value.
		boolean bChanged = false;
		Locale newLocale = newConfig.locale;
		if (newLocale.equals(mConfiguration.locale) == false) {
			bChanged = true;
		}
		return bChanged;
	}

	/**
	 * 모바일 방향전환 관련
	 */
	protected boolean isChangedOrientation(Configuration newConfig) {
		boolean bChanged = false;

		if (newConfig.orientation != mConfiguration.orientation) {
			bChanged = true;
		}
		return bChanged;
	}

	/**
	 * 폰트 크기 변경 관련
	 */
	protected boolean isChangedFontScale(Configuration newConfig) {
		// Exact float comparison: any difference, such as 1.0 to 1.15, counts as a change.
		boolean bChanged = false;

		if (newConfig.fontScale != mConfiguration.fontScale) {
			bChanged = true;
		}
		return bChanged;
	}

	/**
	 * ActionBar의 홈을 표시할 것인가에 대한 설정
	 *
	 * @param isEnable
	 */
	public void setHomeAsUpEnabled(boolean isEnable) {
		// getActionBar returns null when the theme has no action bar; these setters then do
		// nothing.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isEnable);
		}
	}

	/**
	 * ActionBar의 타이틀 String값 설정
	 *
	 * @param title
	 */
	public void setTitleActionBar(CharSequence title) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	/**
	 * ActionBar의 타이틀 리소스값으로 설정
	 *
	 * @param titleResId
	 */
	public void setTitleActionBar(int titleResId) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
	}


	@Override
	public void OnChangeDictList() {
		// Drops the DB info list held by SDKWrapper and the sorted list info kept by
		// ReorderDictListModule when SDKDictManager reports a change.
		Log.i(OnChangeDictCallBack.class.getSimpleName(), "OnChangeDictList");
		SDKWrapper.getInstance().resetDBInfoList();
		ReorderDictListModule.getInstance().clearSortedListInfo();
	}

	/**
	 * to protect screen rotation
	 */
	public void lockRotation() {
		final WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		final Configuration currentConfig = this.getResources().getConfiguration();
		int rotation = wm.getDefaultDisplay().getRotation();
		// UNSPECIFIED is kept only if the rotation matches none of the cases.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		// Pins the current on-screen orientation. The first branch covers displays whose rotation
		// 0 is landscape: landscape at ROTATION_0 gives LANDSCAPE, and portrait at ROTATION_90
		// gives REVERSE_PORTRAIT. Otherwise rotation 0 is portrait: ROTATION_90 gives LANDSCAPE
		// and ROTATION_270 gives REVERSE_LANDSCAPE.
		if ((currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) ||
				(currentConfig.orientation == Configuration.ORIENTATION_PORTRAIT
						&& (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270))) {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		} else {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
			}
		}

		// A fixed orientation stops sensor rotation until releaseRotation sets UNSPECIFIED again.
		setRequestedOrientation(orientation);
	}

	public void releaseRotation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	protected boolean isSamsungVendor() {
		boolean isSec = false;
		// On a failed check a short toast is shown through the application context and false is
		// returned.
		if (AuthModule.checkDeviceVendor("SAMSUNG")) {
			isSec = true;
		} else {
			Toast.makeText(MireZaSDKApp.getContext(), "Please excute on Samsung devices.", Toast.LENGTH_SHORT).show();
		}
		return isSec;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissions != null && grantResults != null) {
			// Android supplies both arrays with equal length, and index i of each describes the
			// same permission.
			for (int i=0; i < permissions.length; i++) {
				Log.i(getClass().getSimpleName(), "requestCode = " + requestCode + " permissions = " + permissions[i] + " grantResults = " + grantResults[i]);
			}
		}
		// Only the request issued in onCreate is handled here; when the whole list is granted,
		// nothing more happens.
		if (requestCode == RuntimePermissionUtils.REQUEST_ALL) {
			if (!RuntimePermissionUtils.isGrantedPermissionList(this, RuntimePermissionUtils.checkNeedRuntimePermissionList)) {
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];
					int grantResult = grantResults[i];
					if (grantResult == PackageManager.PERMISSION_DENIED) {
						// False for a denied permission means the system will not prompt for it
						// again, so PermissionDontNeverAsk is stored and the scan stops at the
						// first such permission. Example: CAMERA denied with rationale true, then
						// another permission denied with rationale false, sets the flag.
						boolean showRational = shouldShowRequestPermissionRationale(permission);
						if (!showRational) {
							PreferenceManager.setSettingValueToPreference("PermissionDontNeverAsk", true);
							break;
						}
					}
				}

				// Read back from preferences, so a true value stored on an earlier launch still
				// applies; nothing here resets it. True opens the settings dialog, and false
				// closes every activity in this task.
				boolean dontNeverAsk = (Boolean)PreferenceManager.getSettingValueFromPreference("PermissionDontNeverAsk");
				if (dontNeverAsk) {
					makePermissionAllowSettingDialog();
				} else {
					finishAffinity();
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	private void initMultiWindow() {
		/** check MultiWindow */
		mMultiWindow = new SMultiWindow();

		// feature type 1: multi window
		if (mMultiWindow.getVersionCode() > 0 && mMultiWindow.isFeatureEnabled(1)) {
			// If initialize throws, the method returns before mMultiWindowActivity is created, so
			// no listener is registered.
			try {
				mMultiWindow.initialize(this);
			} catch (SsdkUnsupportedException e) {
				e.printStackTrace();
				return;
			}
			try{
				mMultiWindowActivity = new SMultiWindowActivity(this);
				mMultiWindowActivity.setStateChangeListener(mMultiWindowStateChangeListener);
			} catch(SecurityException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty by default; the state listener calls it, and subclasses override it along with the
	 * zone and size hooks below.
	 */
	protected void onMultiWindowModeChanged() {

	}

	protected void onMultiWindowZoneChanged() {

	}

	protected void onMultiWindowSizeChanged() {

	}

	/**
	 * Permission allow 설정 창을 보여준다.
	 */
	public void makePermissionAllowSettingDialog() {
		// Builds the dialog from allow_permission_dialog with a back-key listener that closes the
		// task, and keeps the reference for onConfigurationChanged.
		LayoutInflater layoutInflater = getLayoutInflater();
		if (layoutInflater != null) {
			View customView = getDialogCustomView(layoutInflater, R.layout.allow_permission_dialog);

			Builder permissionAllowSettingDialogBuilder = new Builder(this);
			if (permissionAllowSettingDialogBuilder != null) {
				permissionAllowSettingDialogBuilder.setView(customView);
				permissionAllowSettingDialogBuilder.setOnKeyListener(dialogKeyListner);

				mPermissionAllowDialog = permissionAllowSettingDialogBuilder.create();
				if (mPermissionAllowDialog != null) {
					// The no-title feature is requested before show, because window features must
					// be set before the dialog's content is created.
					mPermissionAllowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mPermissionAllowDialog.show();
				}
			}
		}
	}

	/**
	 * 커스텀 다이얼로그 view 생성
	 *
	 * @param layoutInflater
	 * @param layoutId
	 * @return
	 */
	private View getDialogCustomView(LayoutInflater layoutInflater, int layoutId) {
		// Inflated without a parent, so the root's layout params are not applied; the four init
		// steps then fill the message, the permission rows and both buttons.
		View customView = layoutInflater.inflate(layoutId, null);
		if (customView != null) {
			initDialogMessage(customView);
			initDialogPermissionList(customView, layoutInflater);
			initDialogCancelButton(customView);
			initDialogSettingsButton(customView);
		}
		return customView;
	}

    /**
     * 다이얼로그의 메시지 초기화
     *
     * @param rootView
     */
    private void initDialogMessage(View rootView) {
        if (rootView != null) {
            TextView textViewMessage = (TextView) rootView.findViewById(R.id.message);
            // Used without a null check, so the dialog layout must contain R.id.message.
            textViewMessage.setText(getPermissionMessage());
        }
    }

    /**
     * 다이얼로그의 퍼미션 정보 초기화
     *
     * @param rootView
     */
    private void initDialogPermissionList(View rootView, LayoutInflater layoutInflater) {
        if (rootView != null) {
            if (RuntimePermissionUtils.checkNeedRuntimePermissionList != null && RuntimePermissionUtils.checkNeedRuntimePermissionList.length > 0) {
                LinearLayout linearLayoutPermissionList = (LinearLayout) rootView.findViewById(R.id.permissionList);
                if (linearLayoutPermissionList != null) {
                    // One row per entry in checkNeedRuntimePermissionList; permissions in the same
                    // group get rows with the same label and icon.
                    for (String permission : RuntimePermissionUtils.checkNeedRuntimePermissionList) {
                        try {
                            // An InflateException skips only this row, and the loop continues.
                            RelativeLayout relativeLayoutPermissionListItem = (RelativeLayout) layoutInflater.inflate(R.layout.allow_permission_list_item, null);

                            ImageView imageViewPermissionIcon = (ImageView) relativeLayoutPermissionListItem.findViewById(R.id.permission_icon);
                            TextView textViewPermissionName = (TextView) relativeLayoutPermissionListItem.findViewById(R.id.permission_name);

                            Drawable permissionIconDrawable = getPermissionIcon(permission, getPackageManager());
                            CharSequence permissionLabelCharSequence = getPermissionLabel(permission, getPackageManager());
                            // A row is added only when both views exist and the group icon and
                            // label resolved; a failed lookup returns null and that permission
                            // gets no row.
                            if (imageViewPermissionIcon != null && textViewPermissionName != null && permissionIconDrawable != null && permissionLabelCharSequence != null) {
                                imageViewPermissionIcon.setImageDrawable(permissionIconDrawable);
                                textViewPermissionName.setText(permissionLabelCharSequence);

                                linearLayoutPermissionList.addView(relativeLayoutPermissionListItem);
                            }
                        } catch (InflateException ie) {
                        }
                    }
                }
            }
        }
    }

	/**
	 * 다이얼로그의 cancel 버튼 초기화
	 *
	 * @param rootView
	 */
	private void initDialogCancelButton(View rootView) {
		Button cancelButton = (Button) rootView.findViewById(R.id.button_permission_cancel);
		if (cancelButton != null) {
			cancelButton.setText(R.string.cancel);
			cancelButton.setOnClickListener(dialogCancelButtonClickListener);
		}
	}

	/**
	 * 다이얼로그의 settings 버튼 초기화
	 *
	 * @param rootView
	 */
	private void initDialogSettingsButton(View rootView) {
		Button settingsButton = (Button) rootView.findViewById(R.id.button_permission_settings);
		if (settingsButton != null) {
			settingsButton.setText(R.string.setting);
			settingsButton.setOnClickListener(dialogSettingsButtonClickListener);
		}
	}

	/**
	 * 고급 설정창으로 이동
	 */
	private void moveToSetting() {
		// Opens this app's details page in system settings; NEW_TASK starts it in its own task,
		// and finishAffinity then closes this task's activities.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finishAffinity();
	}

	/**
	 * Permission 설정창에 들어갈 메시지
	 *
	 * @return
	 */
	private String getPermissionMessage() {
		Resources resources = getResources();
		// Stays empty if getResources returns null.
		String message = "";
		if (resources != null) {
			message = resources.getString(R.string.runtime_permission_dialog_multiple);
		}
		return message;
	}

	/**
	 * 퍼미션 라벨 가져오기
	 *
	 * @param permission
	 * @param packageManager
	 * @return
	 */
	private CharSequence getPermissionLabel(String permission, PackageManager packageManager) {
		// The label comes from the permission's group, not from the permission itself; an unknown
		// permission or group throws NameNotFoundException and yields null.
		try {
			// 퍼미션 이름(String type)으로부터 퍼미션 정보(PermissionInfo) 생성
			PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
			// 퍼미션 정보로부터 퍼미션 그룹 정보(PermissionGroupInfo) 생성
			PermissionGroupInfo itemGroup = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
			// 퍼미션 그룹 정보에서 라벨 가져옴
			return itemGroup.loadLabel(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 퍼미션 아이콘 가져오기
	 *
	 * @param permission
	 * @param packageManager
	 * @return
	 */
	private Drawable getPermissionIcon(String permission, PackageManager packageManager) {
		// Same group lookup as getPermissionLabel, returning the group icon or null.
		try {
			// 퍼미션 이름(String type)으로부터 퍼미션 정보(PermissionInfo) 생성
			PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
			// 퍼미션 정보로부터 퍼미션 그룹 정보(PermissionGroupInfo) 생성
			PermissionGroupInfo itemGroup = packageManager.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
			// 퍼미션 그룹 정보에서 아이콘 가져옴
			return itemGroup.loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * migration callback init
	 */
	protected DBMigrationManager.MigrationCallback migrationCallback = new DBMigrationManager.MigrationCallback() {
		@Override
		public void completeMigration() {
			// Rebuilds the dictionary list, first built in the static block, from the migrated
			// data; if at least one dictionary exists, AppActivity is enabled when it is not
			// already.
			DictManager.initDictListManager();

			if(DictManager.getMyDicts().size() > 0) {
				if(!UITools.isActivityEnabled(BaseActivity.this, AppActivity.class)) {
					UITools.setActivityEnabled(BaseActivity.this, AppActivity.class, true);
				}
			}

		}
	};

}
