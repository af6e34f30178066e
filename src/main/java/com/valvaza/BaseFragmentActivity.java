package com.valvaza;

import android.support.v4.app.FragmentActivity;

/**
 * Common parent of the screens whose pages are fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
