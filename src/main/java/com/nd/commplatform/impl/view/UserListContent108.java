package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 108: the platform's web page of that id. */
public class UserListContent108 extends WebContent {
    public UserListContent108(Context context) {
        super(context, 108);
    }
}
