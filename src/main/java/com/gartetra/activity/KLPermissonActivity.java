/*
 * Acts as a splash gate that requests runtime permissions and then launches the activity class
 * named in its own manifest meta-data. onCreate loads that meta-data into info before
 * initPermission passes this activity, as both context and listener, to LogHelper. getPermissions
 * reads info, so the load must come first. The result callback, the success callback and the
 * failure callback all call startMainActivity, and firstStart makes only its first call wait two
 * seconds before starting the target and finishing.
 */
package com.gartetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gartetra.config.GlobalConfig;
import com.gartetra.utils.LogHelper;
import com.gartetra.utils.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class KLPermissonActivity extends Activity implements PermissionListener {
	private LogHelper mPermissionHelper;
	private android.content.pm.ActivityInfo info=null;
	private boolean firstStart=true;
	private void initPermission() {
		mPermissionHelper = new LogHelper(this, this);
		mPermissionHelper.checkPermissions(this);
	}

	@Override
	public String[] getPermissions() {
		List<String> list = new ArrayList<>();
		list.add("android.permission.WRITE_EXTERNAL_STORAGE");
		list.add("android.permission.READ_PHONE_STATE");
		// extra permissions listed in the activity's "thirdPer" meta-data
		String thirdStr = info.metaData.getString("thirdPer");
		if(!TextUtils.isEmpty(thirdStr)){
			// Normalises the list so fullwidth commas and spaces do not break the split; e.g.
			// "a，b, c" becomes "a,b,c", which adds three entries after the two fixed permissions.
			thirdStr = thirdStr.replace("\uFF0C", ",");
			thirdStr = thirdStr.replace(" ", "");
			String[] thirds = thirdStr.split(",");
			for (int i = 0; i < thirds.length; i++) {
				list.add(thirds[i]);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	@Override
	public int getPermissionsRequestCode() {
		// Must equal the code checked in onRequestPermissionsResult, or that result would not
		// trigger the launch.
		return 10230;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GlobalConfig.getResourceId(this,"lx_view_permission", "layout"));
		try {
			// GET_META_DATA is needed for info.metaData to be filled; if the lookup fails, info
			// stays null and startMainActivity does nothing.
			info = getPackageManager().getActivityInfo(this.getComponentName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10230) {
			startMainActivity();
		}
	}

	public void requestPermissionsFail(Context context) {
		startMainActivity();
	}

	@Override
	public void requestPermissionsSuccess(Context context) {
		startMainActivity();
	}

	public void startMainActivity(){
		if(info!=null){
			try {
				// mainAct must hold a fully qualified class name; an unknown name is caught here
				// and nothing is launched.
				final Class mainClass = Class.forName(info.metaData.getString("mainAct"));
				Handler handler =new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message message) {
						Intent intent = new Intent(KLPermissonActivity.this,mainClass);
						startActivity(intent);
						finish();
						return false;
					}
				});
				// delay only the first launch
				handler.sendEmptyMessageDelayed(0,firstStart?2000:0);
				// Later calls, such as a result arriving after a success callback, post with zero
				// delay; each call with info set posts its own launch message.
				firstStart = false;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
