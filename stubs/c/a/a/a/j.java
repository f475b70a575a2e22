// Stand-in for the Play Billing library's SkuDetails (shrunk name c.a.a.a.j): one product of the
// store's list, as JSON.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {

    public final JSONObject b;

    public j(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** Description. */
    public String a() {
        return b.optString("description");
    }
}
