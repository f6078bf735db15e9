package com.mellario.opensky.androidho.widgets;

import com.mellario.opensky.androidho.ShellDelegate;

/** Stand-in: the opensky forced password change screen (the shell's delegate; the service shows nothing of its own here). */
public class ForcePwdActivityImpl extends ShellDelegate {
}
