package com.framework.net;

/** GET: query string; POST: form; FILE: multipart. */
public enum TaskType {
	GET, POST, FILE
}
