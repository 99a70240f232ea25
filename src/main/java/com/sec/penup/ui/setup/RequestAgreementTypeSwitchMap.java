/*
 * Builds a static table that maps RequestAgreementType ordinals to case numbers: LATEST 1,
 * REQUIRED 2, INSERT 3 and UPDATE 4. A switch over that enum can then branch on these small ints.
 */
package com.sec.penup.ui.setup;

public abstract class RequestAgreementTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$ui$setup$OnboardingAgreementFragment$RequestAgreementType;

    static {
        // The array has one slot per constant. Any slot not written below keeps the value 0.
        int[] map = new int[OnboardingAgreementFragment.RequestAgreementType.values().length];
        // Each NoSuchFieldError is caught on its own, so the table still builds if a constant is
        // absent at run time. That constant's slot stays 0.
        try {
            map[OnboardingAgreementFragment.RequestAgreementType.LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[OnboardingAgreementFragment.RequestAgreementType.REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[OnboardingAgreementFragment.RequestAgreementType.INSERT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[OnboardingAgreementFragment.RequestAgreementType.UPDATE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sec$penup$ui$setup$OnboardingAgreementFragment$RequestAgreementType = map;
    }
}
