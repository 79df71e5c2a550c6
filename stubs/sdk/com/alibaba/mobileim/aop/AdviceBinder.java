/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/** Keeps which advice class customizes each pointcut. */
public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
        ADVICES.put(pointcut, advice);
    }
}
