/*
 * Converts an object into a RequestBody, possibly failing with JSONException.
 */
package requestbody;

import org.json.JSONException;

public interface RequestBodyProvider {
    RequestBody toRequestValueForm() throws JSONException;
}
