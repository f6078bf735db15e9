/*
 * An empty Activity subclass that adds no behavior beyond Activity's own.
 */
package com.galnenia.auth;

import android.app.Activity;

public class Authenticate extends Activity{
}
