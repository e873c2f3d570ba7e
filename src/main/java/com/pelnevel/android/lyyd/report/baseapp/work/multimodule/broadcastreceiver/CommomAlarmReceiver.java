/*
 * Gives concrete alarm receivers shared helpers: posting a notification that opens a given intent,
 * building explicit or launcher intents, and checking the network and whether the module is
 * enabled. showNotification wraps the intent in a PendingIntent keyed by the notification id. It
 * then picks the platform builder below API 16 and NotificationCompat from API 16 up. The class
 * stays abstract because it leaves BroadcastReceiver's onReceive to subclasses.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.broadcastreceiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.util.LifeManagerUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;

/**
 * 描述：通用闹钟广播接收类
 */
public abstract class CommomAlarmReceiver extends BroadcastReceiver {

	/**
	 * 显示通知消息
	 */
	@SuppressWarnings("all")
	protected void showNotification(Context context, Intent intent, String title,
			String content, String tickerText, int notificationId) {
		// The request code is the notification id, so each notification keeps its own pending
		// intent. With FLAG_UPDATE_CURRENT, reusing an id overwrites that intent's extras, matching
		// the replaced notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context.getApplicationContext(), notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// API 16 is Jelly Bean. Only releases older than that take the legacy path.
		if (Build.VERSION.SDK_INT < 16) {
			System.out.println("走v14版本");
			showLegacyNotification(context, pendingIntent, title, content,
					tickerText, notificationId);
		} else {
			System.out.println("走v15版本");
			showCompatNotification(context, pendingIntent, title, content,
					tickerText, notificationId);
		}
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("all")
    private void showLegacyNotification(Context context,
    		PendingIntent pendingIntent, String title, String content,
    		String tickerText, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.icon_share);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(tickerText);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // Notification.Builder.build() arrived in API 16, and this path runs only below 16, so
        // getNotification() is the call available there.
        Notification notification = builder.getNotification();
        notificationManager.notify(notificationId, notification);
    }

    private void showCompatNotification(Context context,
    		PendingIntent pendingIntent, String title, String content,
    		String tickerText, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setSmallIcon(R.mipmap.icon_share);
        builder.setContentTitle(title);
        builder.setTicker(tickerText);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        // Not ongoing lets the user swipe it away, and auto-cancel removes it once tapped.
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // Posting with an id already shown replaces that notification rather than adding a second
        // one.
        notificationManager.notify(notificationId, builder.build());
    }

	/**
	 * 判断网络是否可用
	 */
	protected boolean isNetworkAvailable(Context context) {
		// This only delegates to NetworkUtil, so subclasses share one network check.
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * 创建一个显式的intent
	 */
    public Intent createExplicitIntent(Context context, Class<?> cls) {
        Intent resultIntent = new Intent();
        resultIntent.setClass(context, cls);
        // A receiver's context is not an Activity, and starting an activity from such a context
        // needs FLAG_ACTIVITY_NEW_TASK.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return resultIntent;
    }

    /**
     * 创建一个默认的intent
     */
    public Intent createLauncherIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the app has no launcher activity. The
        // following lines therefore need one to exist.
        Intent resultIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return resultIntent;
    }
    
    /**
     * 判断模块是否启用
     */
    protected final boolean isModuleEnabled() {
    	// The ternary returns exactly the value of the call.
    	return LifeManagerUtil.isModuleEnabled() ? true : false;
    }
}
