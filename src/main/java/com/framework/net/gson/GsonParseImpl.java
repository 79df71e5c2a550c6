/*
 * Parses a JSON string into an instance of the class given at construction, using a new
 * JsonConverter for each call.
 */
package com.framework.net.gson;

import unnamed.JsonConverter;

public abstract class GsonParseImpl<T> implements GsonParse<T> {
  private Class<T> classBean;

  public GsonParseImpl(Class<T> classBean) {
    this.classBean = classBean;
  }

  public T onParse(String json) throws Exception {
    JsonConverter converter = new JsonConverter();
    return converter.fromJson(json, classBean);
  }
}
