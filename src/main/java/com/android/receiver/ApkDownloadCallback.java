package com.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lock.screen.crystal.apple.R;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback extends AjaxCallBack{

	private final Context context;
	ApkDownloadCallback(Context cont){
		super();
		context=cont;
	}
	public void installApk(File file){
		AppUpdater.SetAppUpdateCurrentVersionCode("777", file.getPath());
	    Intent intent = new Intent(Intent.ACTION_VIEW);  
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");  
	    context.startActivity(intent);
	    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.downloading), System.currentTimeMillis());        
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,0);        
		notification.setLatestEventInfo(context,context.getString(R.string.download_ok), context.getString(R.string.download_ok_message),pendingIntent);        
		notificationManager.notify(R.string.app_name, notification);
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String msg) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		notificationManager.cancel(R.string.app_name);
		AppUpdater.isDownloading = false;	
	}
	@Override
	public void onLoading(long count, long current) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.downloading), System.currentTimeMillis());        
		notification.flags=Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(context, context.getString(R.string.downloading), (100*current/count)+"%", null);        
		notificationManager.notify(R.string.app_name, notification);
	}
	@Override
	public void onSuccess(Object t) {
		installApk((File)t);
	} 


	@Override
	public void onStart() {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.downloading), System.currentTimeMillis());        
		notification.flags=Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(context, context.getString(R.string.downloading), "", null);        
		notificationManager.notify(R.string.app_name, notification);
	}
}
