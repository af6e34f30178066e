/*
 * Tracks the current screen in a shared static page id and handles the back action for the
 * ordering steps. gotoBackStepPage moves from step 3 to step 2 or from step 2 to step 1, and does
 * nothing on any other page.
 */
package com.valvaza.client;

import com.valvaza.MainWindows;
import com.valvaza.OrderCart;

public class ReturnButtonFlowController {

	/**
	 * Starts at 0, which matches no page constant, so back does nothing until setCurrentStep is
	 * called.
	 */
	public static int CURRENT_PAGE = 0;
	
	public static final int PAGE_HOME_FIRST = 11;
	public static final int PAGE_PROMOTION = 12;
	public static final int PAGE_PASTORDER = 13;
	public static final int PAGE_CALLCENTER = 41;
	public static final int PAGE_CUISINEMENU =  31;
	public static final int PAGE_RESTAURANTBYCUISINE = 32;
	public static final int PAGE_RESTAURANTMENU = 33;
	public static final int PAGE_DISHORDERING = 34;
	public static final int PAGE_TOP50 = 35;
	
	public static final int PAGE_ORDERSTEP1 = 21;
	public static final int PAGE_ORDERSTEP2 = 22;
	public static final int PAGE_ORDERSTEP3 = 23;
	public static final int PAGE_ABOUT_US = 51;
	public static final int PAGE_DELIVERYZONE = 52;
	
	public static void setCurrentStep(int page_id) {
		ReturnButtonFlowController.CURRENT_PAGE = page_id;
	}
	
	
	public static void gotoBackStepPage(){
		switch (CURRENT_PAGE){
		case PAGE_ORDERSTEP2:
			// Switches to tab 1 and opens the previous order step, then records that step, so a
			// second back from step 3 continues to step 1.
			MainWindows.openTaragetTab(1);
			OrderCart.openOrderStep(1);
			CURRENT_PAGE = PAGE_ORDERSTEP1;
			break;
		case PAGE_ORDERSTEP3:
			MainWindows.openTaragetTab(1);
			OrderCart.openOrderStep(2);
			CURRENT_PAGE = PAGE_ORDERSTEP2;
			break;
		default:
			break;
		}
		
	}
	
}
