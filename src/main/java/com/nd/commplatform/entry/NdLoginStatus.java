package com.nd.commplatform.entry;

/** How the user is logged in to the platform. */
public enum NdLoginStatus {
    NotLogin, GuestLogin, AccountLogin
}
