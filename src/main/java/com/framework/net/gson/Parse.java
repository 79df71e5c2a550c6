/*
 * A concrete GsonParseImpl that can be instantiated directly and adds nothing to the parsing.
 */
package com.framework.net.gson;

public class Parse<T> extends GsonParseImpl<T> {

    public Parse(Class<T> classBean) {
        super(classBean);
    }
}
