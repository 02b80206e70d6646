/*
 * Stand-in for the uni-app host's PandoraEntry: the host app's launcher activity, which opens the app's pages.
 */
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
