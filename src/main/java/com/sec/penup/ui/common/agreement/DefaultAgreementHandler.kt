package com.sec.penup.ui.common.agreement

/**
 * The agreement entries of the regions without a handler of their own; [kind] picks it: 0 GL
 * (every country not listed elsewhere), 1 TR, 2 VN. See RegionAgreementHandler for the entries.
 */
class DefaultAgreementHandler(kind: Int) : AgreementEntries {
    private val region: RegionAgreementHandler.Region = when (kind) {
        1 -> RegionAgreementHandler.Region.TR
        2 -> RegionAgreementHandler.Region.VN
        else -> RegionAgreementHandler.Region.GL
    }

    override fun getTitle(): String = region.termsKey

    override fun getUrl(): String = region.privacyPolicyKey

    override fun getDescription(): String = region.code

    override fun getPosition(): Int = 10 + region.offset

    override fun getCount(): Int = 20 + region.offset

    override fun getResId(): Int = 0
}
