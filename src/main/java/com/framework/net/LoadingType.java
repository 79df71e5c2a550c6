package com.framework.net;

/** SHOW: a progress dialog while the request runs (Activity contexts only); UNSHOW: nothing. */
public enum LoadingType {
	SHOW, UNSHOW
}
