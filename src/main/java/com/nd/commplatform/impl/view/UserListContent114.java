package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 114: the platform's web page of that id. */
public class UserListContent114 extends WebContent {
    public UserListContent114(Context context) {
        super(context, 114);
    }
}
