package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 106: the platform's web page of that id. */
public class UserListContent106 extends WebContent {
    public UserListContent106(Context context) {
        super(context, 106);
    }
}
