/*
 * Lets a screen move to a step by index with a Bundle, or by type.
 */
package com.easy.wed2b.activity.itf;

import android.os.Bundle;

public interface OnStepViewListener{
    public void onStepView(int currentIndex,Bundle bundle);
    public void onStepView(int type);

}
