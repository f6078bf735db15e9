package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 105: the platform's web page of that id. */
public class UserListContent105 extends WebContent {
    public UserListContent105(Context context) {
        super(context, 105);
    }
}
