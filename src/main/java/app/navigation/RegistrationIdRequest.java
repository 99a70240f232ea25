package app.navigation;

import ma.JsonRequestValue;
import ma.RequestBody2;
import ma.RequestValueForm;

import org.json.JSONException;

public final class RegistrationIdRequest implements RequestBody2 {

    public final String registrationId;

    public RegistrationIdRequest(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public RequestValueForm toRequestValueForm() throws JSONException {
        JsonRequestValue value = new JsonRequestValue();
        value.json.put("registrationId", registrationId);
        return value;
    }
}
