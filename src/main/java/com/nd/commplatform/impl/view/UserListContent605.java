package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 605: the platform's web page of that id. */
public class UserListContent605 extends WebContent {
    public UserListContent605(Context context) {
        super(context, 605);
    }
}
