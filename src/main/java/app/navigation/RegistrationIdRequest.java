/*
 * Holds a registration id and turns it into a JSON request body with a single registrationId
 * field.
 */
package app.navigation;

import requestbody.JsonBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

import org.json.JSONException;

public final class RegistrationIdRequest implements RequestBodyProvider {

    public final String registrationId;

    public RegistrationIdRequest(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * Each call builds a new JsonBody, so bodies from separate calls share no state; a
     * JSONException from put propagates to the caller.
     */
    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        JsonBody value = new JsonBody();
        value.json.put("registrationId", registrationId);
        return value;
    }
}
