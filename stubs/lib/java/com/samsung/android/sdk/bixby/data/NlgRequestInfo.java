/*
 * Stands for: the voice assistant SDK's spoken-answer request: a request id with screen and
 * result parameters. Called members only.
 */
package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NlgRequestInfo {
    public final String requestId;
    public final List<String[]> screenParams = new ArrayList<>();
    public final Map<String, String> resultParams = new LinkedHashMap<>();

    public NlgRequestInfo(String requestId) {
        this.requestId = requestId;
    }

    public NlgRequestInfo addScreenParam(String name, String attribute, String value) {
        screenParams.add(new String[]{name, attribute, value});
        return this;
    }

    public NlgRequestInfo addResultParam(String name, String value) {
        resultParams.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return "NlgRequestInfo{" + requestId + ", screen=" + screenParams.size() + ", result=" + resultParams + "}";
    }
}
