package com.framework.net;

/** UN_READ_CACHE: always ask the server. */
public enum TaskCacheType {
	UN_READ_CACHE
}
