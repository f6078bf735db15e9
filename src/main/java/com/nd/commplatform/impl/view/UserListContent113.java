package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 113: the platform's web page of that id. */
public class UserListContent113 extends WebContent {
    public UserListContent113(Context context) {
        super(context, 113);
    }
}
