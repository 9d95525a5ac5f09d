package com.android.receiver;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.format.DateFormat;

import com.lock.screen.crystal.apple.R;
import com.locktheworld.screen.JoySysCallObserver;

import java.nio.ByteBuffer;
import java.util.List;

class MainActivityCallback implements JoySysCallObserver{


    final MainActivity activity;
    MainActivityCallback(MainActivity act){
    	activity=act;
    }

    @Override
    public void onLoadStart() {
    	
    }
	@Override
	public void onLoadFinish() {

		activity.runOnUiThread(new LoadFinishTask(this));
	}
	@Override
    public void onResumeStart() {
        
    }
	@Override
	public void PhoneCall() {
		this.Unlock(null);
	}
	@Override
	public void Camera() {
		this.Unlock(null);
	}
	@Override
	public void Message() {
		this.Unlock(null);
	}
	@Override
	public void Unlock(String path) {
		activity.runOnUiThread(new UnlockTask(this));
	}
	@Override
	public String getCurrentTheme() {
		return activity.getPackageName();
	}
	@Override
	public void refresh(String path) {
		
	}
	// Returns true only on the first call, then stores that the theme has been used
	@Override
	public boolean isFirstUsed() {
		boolean isfirst=false;
		try{
			isfirst=activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).getBoolean("isFirstUsed", true);
			if(isfirst)
			{
				activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit().putBoolean("isFirstUsed",false).commit();
			} 
		}catch (Exception e) {
			e.printStackTrace();
			isfirst=false;
		}
		
		return isfirst;
	}
	@Override
	public boolean isThemeTranslucent() {
	    boolean istranslucent=false;
        try{
            istranslucent=Boolean.toString(true).equals(activity.getString(R.string.is_translucent).toLowerCase());
        }catch (Exception e) {
            e.printStackTrace();
        }
		return istranslucent;
	}
	@Override
	public int getUnReadMsg() {
		return 1;
	}
	@Override
	public int getUnReadCall() {
		return 1;
	}
	@Override
	public void share(ByteBuffer bf, String msg) {
		
	}
	@Override
	public void setValue(String key, String value) {
		try{
			activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit().putString(key, value).commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public String getValue(String key) {
		String result=null;
		try{
			result=activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE)
		    .getString(key, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public boolean isThemeOld() {
		return false;
		
	}
	@Override
	public void Vibrate() {
		
	}
	@Override
	public boolean isSoundEnable() {
		return true;
		
	}
	@Override
	public void Clock() {
		
	}
	@Override
	public void Calculator() {
		
	}
	@Override
	public void Music() {
		
	}
	@Override
	public void ShowMsgWithShare() {
		
	}
	@Override
	public boolean isPhone() {
		boolean ishasphone=false;
		Intent dialIntent = new Intent(Intent.ACTION_CALL_BUTTON);// 拨打电话界面
		Intent msgIntent = new Intent(Intent.ACTION_MAIN);
		msgIntent.addCategory(Intent.CATEGORY_DEFAULT);
		msgIntent.setType("vnd.android-dir/mms-sms");
		List<ResolveInfo> diallist = activity.getPackageManager().queryIntentActivities(dialIntent, 0);
		List<ResolveInfo> msglist = activity.getPackageManager().queryIntentActivities(msgIntent, 0);
		if (diallist.size() > 0 && msglist.size() > 0)
			ishasphone = true;
		return ishasphone;
		
	}
	@Override
	public void SwitchWifi() {
		
	}
	@Override
	public void SwitchMobileNet() {
		
	}
	@Override
	public void SwitchFlashLight() {
		
	}
	@Override
	public void OpenStore() {
		
	}
	@Override
	public void CallSprite() {
		
	}
	@Override
	public void GoTo(String page) {
		
	}
	@Override
	public void notifyDIYMessage(String action) {
		
	}
	@Override
	public void saveDIYConfig(String configString) {
		
	}
	@Override
	public String getDIYConfig() {
		return null;
	}
	@Override
	public void ShowDeskFloatView() {
		
	}
	@Override
	public boolean isTimeFormat12() {
		return DateFormat.is24HourFormat(activity.getApplicationContext())==false;
	}
	@Override
	public void openThemeSetting(String themename) {
		
	}
}
