/*
 * An empty AlgorithmParameterSpec. Loading the class calls AppUtils.getSecurityCategoryName with 5
 * and 6 and discards both results.
 */
package crypto.params;

import java.security.spec.AlgorithmParameterSpec;

import app.util2.AppUtils;

public final class CurveParamSpec implements AlgorithmParameterSpec {
    static {
        AppUtils.getSecurityCategoryName(5);
        AppUtils.getSecurityCategoryName(6);
    }

    public CurveParamSpec() {
    }
}
