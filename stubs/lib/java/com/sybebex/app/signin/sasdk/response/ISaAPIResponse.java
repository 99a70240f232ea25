/*
 * Stand-in for the account sign-in SDK's internal step callback (sign-in service, not rebuilt here).
 */
package com.sybebex.app.signin.sasdk.response;

import android.os.Bundle;

public interface ISaAPIResponse {
    void handleCheckDomainResponse(Bundle bundle);

    void handleGetEntryPointOfIdmResponse(Bundle bundle);

    void handleResponse(Bundle bundle);
}
