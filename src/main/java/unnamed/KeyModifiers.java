/*
 * Static helpers that forward key meta-state checks to KeyEvent's methods unchanged.
 */
package unnamed;

import android.view.KeyEvent;

class KeyModifiers {
	public static boolean hasNoModifiers(int mstate) {
		return KeyEvent.metaStateHasNoModifiers(mstate);
	}
	
	public static boolean hasModifiers(int mstate, int modiferSet) {
		return KeyEvent.metaStateHasModifiers(mstate, modiferSet);
	}
}
