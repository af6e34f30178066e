package com.valvaza.notification;

import android.content.Context;
import android.content.Intent;

/**
 * One implementation per push type. Each posts a system notification built from the intent's
 * extras.
 */
public interface NotificationInterface {

	/**
	 * Generate the notification
	 * @param context application context
	 * @param intent notification data
	 */
	public void generateNotification(Context context, Intent intent);
	
}
