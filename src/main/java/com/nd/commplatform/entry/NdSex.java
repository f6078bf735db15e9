package com.nd.commplatform.entry;

/** A user's sex as the platform keeps it; NULL when not given. */
public enum NdSex {
	NULL, Male, Female
}
