package com.sec.penup.ui.common.agreement

/**
 * The agreement entries of one region: the preference keys its terms (title) and privacy policy
 * (url) links are stored under, its country code (description), and the request ids its latest
 * (position) and per-user (count) agreement requests are sent with, 10 and 20 above its offset.
 * [kind] picks the region: 0 KR, 1 US, 2 EU, 3 BR.
 */
class RegionAgreementHandler(kind: Int, @Suppress("UNUSED_PARAMETER") flags: Byte) : AgreementEntries {
    private val region: Region = when (kind) {
        0 -> Region.KR
        1 -> Region.US
        2 -> Region.EU
        else -> Region.BR
    }

    override fun getTitle(): String = region.termsKey

    override fun getUrl(): String = region.privacyPolicyKey

    override fun getDescription(): String = region.code

    override fun getPosition(): Int = 10 + region.offset

    override fun getCount(): Int = 20 + region.offset

    /** No text resource of its own; the agreement texts come from the server. */
    override fun getResId(): Int = 0

    /**
     * The regions the agreement screens know, with the keys their links are saved under; the
     * offset is the region's number in SettingsServiceActivity.saveAgreementUrls (1 EU, 2 KR, 3 GL ...).
     */
    enum class Region(val code: String, val termsKey: String, val privacyPolicyKey: String, val offset: Int) {
        GL("GL", "key_agreement_gl_tc_url", "key_agreement_gl_pp_url", 3),
        EU("EU", "key_agreement_eu_tc_url", "key_agreement_eu_pp_url", 1),
        KR("KR", "key_agreement_kr_tc_url", "key_agreement_kr_pp_url", 2),
        BR("BR", "key_agreement_br_tc_url", "key_agreement_br_pp_url", 4),
        TR("TR", "key_agreement_tr_tc_url", "key_agreement_tr_pp_url", 5),
        US("US", "key_agreement_usa_tc_url", "key_agreement_usa_pp_url", 6),
        VN("VN", "key_agreement_vn_tc_url", "key_agreement_vn_pp_url", 7),
    }
}
