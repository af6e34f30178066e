/*
 * Abstract base for the notification types, holding state they share statically: the extras key
 * names, the target ids each subclass sets or clears before posting, and one NotificationDialog
 * managed by static show and dismiss helpers.
 */
package com.valvaza.notification;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.valvaza.NotificationDialog;

public abstract class Notification implements NotificationInterface {

	private static final String TAG = "Notification";
	protected static int notificationCount = 0;

	protected static final String NAME = "name";
	protected static final String TITLE = "title";
	protected static final String MESSAGE = "message";
	protected static final String CONFERENCE = "conference_id";

	/**
	 * These are written when a notification is posted, not when it is tapped, so any later
	 * notification overwrites them.
	 */
	public static String sRestaurantId = null;
	public static String sCuisineId = null;
	public static String sDishId = null;
	public static Boolean sIsNotification = false;
	
	public static NotificationDialog alertDialog ;
	public static void showProgressDialog(Context  context, FragmentManager fm) {
		
		alertDialog = new NotificationDialog();
		alertDialog.show(fm, "FragmentDialog");
        
    }
 
    public static void dismissProgressDialog() {
       
		// Dismissing before any show does nothing, because alertDialog starts null.
		if (alertDialog != null){
			alertDialog.dismissDialog();
		}
         
    }
	
}
