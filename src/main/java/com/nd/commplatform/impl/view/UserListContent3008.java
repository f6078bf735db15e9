package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 3008: the platform's web page of that id. */
public class UserListContent3008 extends WebContent {
    public UserListContent3008(Context context) {
        super(context, 3008);
    }
}
