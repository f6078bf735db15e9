package com.mellario.opensky.androidho.widgets;

import com.mellario.opensky.androidho.ShellDelegate;

/** Stand-in: the second opensky password retrieval screen (the shell's delegate; the service shows nothing of its own here). */
public class RetrieveTwoImpl extends ShellDelegate {
}
