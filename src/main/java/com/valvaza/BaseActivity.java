package com.valvaza;

import android.app.Activity;

/**
 * Common parent of the plain screens.
 */
public class BaseActivity extends Activity {

}
