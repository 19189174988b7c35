/*
 * Stand-in for the support library's AppCompatActivity, whose lifecycle dependencies no registry
 * serves: the screens use only android.app.Activity's own members.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty, unlike the library: no getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}
