/*
 * Screen that shows one dish from String extras stored under the DishItem keys, and offers Close
 * or Order. Order opens DishOrdering with the dish id as an int and the close flag set, using
 * request code 1. When that screen comes back with RESULT_OK, this one finishes as well, so the
 * user ends up behind both screens.
 */
package com.valvaza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaza.util.Render;
import com.cyveria.widgets.DishItem;

public class DishActivity  extends BaseActivity implements View.OnClickListener{
	
	private Button close,order;
	private String dishId;

	protected void onStart() {super.onStart();	}
	protected void onStop() {super.onStop();}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every value is read as a String, so dishId must hold a decimal integer for the Order
		// click to parse it.
		Bundle bun = getIntent().getExtras();
		
		String res = bun.getString(DishItem.DishRes_KEY);
		String name = bun.getString(DishItem.DishName_KEY);
		String p = bun.getString(DishItem.DishPrice_KEY);
		String url = bun.getString(DishItem.DishPhotoUrl_KEY);
		String d = bun.getString(DishItem.DishDes_KEY);
		dishId = bun.getString(DishItem.DishId_KEY);
		
		setContentView(R.layout.dish_activity);
		
		TextView resName = (TextView)findViewById(R.id.res_name);
		resName.setText(res);
		
		TextView dishName = (TextView)findViewById(R.id.dis_name);
		dishName.setText(name);
		
		TextView price = (TextView)findViewById(R.id.dish_price);
		price.setText(p);
		
		TextView des = (TextView)findViewById(R.id.dish_des);
		des.setText(d);
		
		ImageView pic = (ImageView)findViewById(R.id.dish_img);
		new Render(url,pic);
		
		close = (Button)findViewById(R.id.dish_close);
		close.setOnClickListener(this);
		
		order = (Button)findViewById(R.id.btn_order);
		order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// Any click that is not Close comes from the Order button, the only other view given this
		// listener.
		if(v == close){
			finish();
		}
		else{
			Intent intent = new Intent(this, DishOrdering.class);
			intent.putExtra(DishOrdering.DISH_ORDER, Integer.valueOf(dishId) );
			intent.putExtra("close", true );
			startActivityForResult(intent,1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		Log.d("FBP", "close "+requestCode+" "+resultCode);
		// DishOrdering returns RESULT_OK only after adding the dish while its close flag is set.
		// Any other result code goes to the base class.
		if(resultCode == RESULT_OK){
			 switch(requestCode){
			 case 1:
				 finish();
			 }
		}
		else{
			super.onActivityResult(requestCode, resultCode, data);	
		}
	}


}
