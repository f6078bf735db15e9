package com.mellario.opensky.androidho.widgets;

import com.mellario.opensky.androidho.ShellDelegate;

/** Stand-in: the opensky dialog screen (the shell's delegate; the service shows nothing of its own here). */
public class DialogActivityImpl extends ShellDelegate {
}
