package com.valvaza;

import android.app.TabActivity;

/**
 * Common parent of the tab container.
 */
public class BaseTabActivity extends TabActivity {

}
