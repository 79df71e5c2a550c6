/*
 * Returns a new default Gson on every create() call, never shared.
 */
package unnamed;

import com.google.gson.Gson;

public class GsonHelper {

	public Gson create() {
		return new Gson();
	}
}
