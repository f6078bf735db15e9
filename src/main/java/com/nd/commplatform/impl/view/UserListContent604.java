package com.nd.commplatform.impl.view;

import android.content.Context;

import unnamed.WebContent;

/** The platform's user list page 604: the platform's web page of that id. */
public class UserListContent604 extends WebContent {
    public UserListContent604(Context context) {
        super(context, 604);
    }
}
