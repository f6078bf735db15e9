package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 109: the platform's web page of that id. */
public class UserListContent109 extends WebContent {
    public UserListContent109(Context context) {
        super(context, 109);
    }
}
