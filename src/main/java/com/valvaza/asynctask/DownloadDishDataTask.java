/*
 * Shows a spinner while it constructs DishData for the first dish id on a background thread, then
 * closes the spinner. The static sender value is shared by every instance.
 */
package com.valvaza.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.valvaza.server.DishData;

public class DownloadDishDataTask extends AsyncTask<Integer, Void, Void> {

	DishData data;
        private Context context;
        ProgressDialog progress;
        
        /**
         * Static, so one setting applies to all instances; it starts at 0, the same as
         * SENDER_ODERING.
         */
        public static int sender = 0;
        public static int SENDER_ODERING = 0;
        public static int SENDER_EDITING = 1;
        
        public void setContext(Context c) {
                context = c;
        }
        
	@Override
    protected void onPreExecute() {
        
       
        // The context must be set before execute, since the dialog is created here.
        progress = new ProgressDialog(context);
        progress.setMessage("Please wait ...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
}
	
	@Override
	protected Void doInBackground(Integer... dish_id)
	{
		// Only the first id passed to execute is used.
		data = new DishData(dish_id[0]);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void no_use)
	{
        if(sender != SENDER_ODERING)
        {
        }
        
        // Checking isShowing avoids dismissing a dialog that is already closed.
        if(progress.isShowing()) {
                progress.dismiss();
        }
	}

}
