/* Stand-in for the outside update-check SDK, written from the app's calls alone. */
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
    void PostUpdateChoiceResponse(JSONObject response);
}
