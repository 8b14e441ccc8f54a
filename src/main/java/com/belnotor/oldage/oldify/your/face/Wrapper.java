package com.belnotor.oldage.oldify.your.face;

import android.app.Activity;

/**
 * Base class of the app's screens.
 */
public class Wrapper extends Activity {
}
