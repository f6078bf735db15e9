package com.mellario.opensky.androidho.widgets;

import com.mellario.opensky.androidho.ShellDelegate;

/** Stand-in: the opensky password change screen (the shell's delegate; the service shows nothing of its own here). */
public class ModPwdAcitvityImpl extends ShellDelegate {
}
