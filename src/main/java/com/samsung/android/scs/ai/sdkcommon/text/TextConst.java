/*
 * Collects named constants: keys for named entries, entity, date-time unit and phrase type names,
 * method names, a content URI and integer version levels. There is no logic; every member is a
 * static final String or int with a constant initializer. Java therefore inlines each value into
 * the code that reads it, and a changed value only reaches that code once it is recompiled.
 * Prefixes group the constants, and the SINCE_ numbers range from 2 to 12.
 */
package com.samsung.android.scs.ai.sdkcommon.text;

/**
 * Only static constants; no instance is needed to use them.
 */
public final class TextConst {
    public static final String DATE_TIME_UNIT_AMPM = "AMPM";
    public static final String DATE_TIME_UNIT_DATE = "DATE";
    public static final String DATE_TIME_UNIT_TIME = "TIME";
    /**
     * Each value equals the constant name without its ENTITY_TYPE_ prefix, e.g. ENTITY_TYPE_URL is
     * URL.
     */
    public static final String ENTITY_TYPE_BANK_ACCOUNT = "BANK_ACCOUNT";
    public static final String ENTITY_TYPE_DATE_TIME = "DATE_TIME";
    public static final String ENTITY_TYPE_DATE_TIME_NUMERAL = "DATE_TIME_NUMERAL";
    public static final String ENTITY_TYPE_EMAIL_ADDRESS = "EMAIL_ADDRESS";
    public static final String ENTITY_TYPE_MAP_ADDRESS = "MAP_ADDRESS";
    public static final String ENTITY_TYPE_MAP_ADDRESS_POI = "MAP_ADDRESS_POI";
    public static final String ENTITY_TYPE_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String ENTITY_TYPE_URL = "URL";
    public static final String ENTITY_TYPE_VERIFICATION_CODE = "VERIFICATION_CODE";
    public static final String KEY_BANK_ACCOUNT_NUMBER_LIST = "bankAccountNumberList";
    public static final String KEY_BANK_NAME_LIST = "bankNameList";
    public static final String KEY_BANK_TRANSFER_AMOUNT_LIST = "bankTransferAmountList";
    public static final String KEY_DETECTED_LANGUAGE_TEXT = "detectedLanguageText";
    /**
     * The stored key is categoryIdList, though the constant ends in ARRAY; matching goes by the
     * value, not the name.
     */
    public static final String KEY_DOCUMENT_CATEGORY_ID_ARRAY = "categoryIdList";
    public static final String KEY_DOCUMENT_CATEGORY_NAME_LIST = "categoryNameList";
    public static final String KEY_DOCUMENT_CATEGORY_SCORE_ARRAY = "categoryScoreArray";
    public static final String KEY_DOCUMENT_SIMILARITY_ARRAY = "similarityArray";
    public static final String KEY_DOCUMENT_SIMILARITY_SCORE_ARRAY = "similarityScoreArray";
    public static final String KEY_END_DATE_LIST = "endDateList";
    /**
     * The key is spelled endtIndexList; a lookup under any other spelling, such as endIndexList,
     * finds no entry.
     */
    public static final String KEY_END_INDEX_LIST = "endtIndexList";
    /**
     * Same string as KEY_PARAM_ENTITY_TYPE_LIST, so in one key-value container the two constants
     * address one entry and a put under either replaces the other; no other pair of KEY_ values is
     * equal.
     */
    public static final String KEY_ENTITY_TYPE_LIST = "entityTypeList";
    public static final String KEY_PARAM_ACTION_TYPE = "actionType";
    public static final String KEY_PARAM_BASE_TIME = "baseTime";
    public static final String KEY_PARAM_COUNTRY = "country";
    public static final String KEY_PARAM_ENTITY_TYPE_LIST = "entityTypeList";
    public static final String KEY_PARAM_EXTRA_INFO = "extraInfo";
    public static final String KEY_PARAM_KEEP_SYLLABLE = "keepSyllable";
    public static final String KEY_PARAM_LANGUAGE = "language";
    public static final String KEY_PARAM_REQUEST_TYPE = "requestType";
    public static final String KEY_PARAM_SOURCE_STRING = "sourceString";
    public static final String KEY_PARAM_STRING = "string";
    public static final String KEY_PARAM_TARGET_STRING_LIST = "targetStringList";
    public static final String KEY_PARAM_TOP_K = "topK";
    public static final String KEY_PARAM_USER_TAGS = "userTags";
    public static final String KEY_PHRASE_SCORE_ARRAY = "phraseScoreArray";
    public static final String KEY_PHRASE_TEXT_LIST = "phraseTextList";
    public static final String KEY_POI_MAPPABLE_ARRAY = "poiMappableArray";
    public static final String KEY_REPEAT_INFO_LIST = "repeatInfoList";
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_SENTENCE_POSITION_LIST = "sentencePositionList";
    public static final String KEY_SENTENCE_RAW_TEXT_LIST = "sentenceRawTextList";
    public static final String KEY_START_DATE_LIST = "startDateList";
    public static final String KEY_START_INDEX_LIST = "startIndexList";
    public static final String KEY_TEXT_LIST = "textList";
    public static final String KEY_TEXT_SUPPORTED_BOOLEAN = "textSupportedBoolean";
    public static final String KEY_TOKEN_LEMMA_LIST = "tokenLemmaList";
    public static final String KEY_TOKEN_MP_TAGS_LIST = "tokenMpTagsList";
    public static final String KEY_TOKEN_POSITION_LIST = "tokenPositionList";
    public static final String KEY_TOKEN_POS_TAG_LIST = "tokenPosTagList";
    public static final String KEY_TOKEN_RAW_TEXT_LIST = "tokenRawTextList";
    public static final String KEY_TOKEN_STEM_LIST = "tokenStemList";
    public static final String KEY_UNRESOLVED_END_DATE_TIME_UNIT_LIST = "unresolvedEndDateTimeUnitList";
    public static final String KEY_UNRESOLVED_START_DATE_TIME_UNIT_LIST = "unresolvedStartDateTimeUnitList";
    public static final String KEY_WORD_POSITION_LIST = "wordPositionList";
    public static final String KEY_WORD_RAW_TEXT_LIST = "wordRawTextList";
    /**
     * Method names are the camelCase values, and some differ from the constant names, e.g.
     * METHOD_GET_ENTITY is getBasicEntity and METHOD_GET_BNLP is getBasicNlp, so the value is what
     * must match.
     */
    public static final String METHOD_DETECT_LANGUAGE = "detectLanguage";
    public static final String METHOD_GET_BNLP = "getBasicNlp";
    public static final String METHOD_GET_BNLP_SUPPORTED = "getBasicNlpSupported";
    public static final String METHOD_GET_BNLP_TOKEN = "getBasicNlpToken";
    public static final String METHOD_GET_CATEGORY_CLASSIFY = "getCategoryClassify";
    public static final String METHOD_GET_CATEGORY_INFO = "getCategoryInfo";
    public static final String METHOD_GET_CATEGORY_SIMILARITY = "getCategorySimilarity";
    public static final String METHOD_GET_CATEGORY_SUPPORTED = "getCategorySupported";
    public static final String METHOD_GET_ENTITY = "getBasicEntity";
    public static final String METHOD_GET_ENTITY_SUPPORTED = "getEntitySupported";
    public static final String METHOD_GET_KEY_PHRASE = "getKeyPhrase";
    public static final String METHOD_GET_KEY_PHRASE_SUPPORTED = "getKeyPhraseSupported";
    /**
     * The constant SINCE_METHOD_GET_KEY_PHRASE_EVENT_TITLE, whose name repeats this type, holds
     * 11.
     */
    public static final String PHRASE_TYPE_EVENT_TITLE = "EVENT_TITLE";
    /**
     * SINCE_ values repeat: five are 9, three are 8, three are 5 and two are 2, so one number can
     * stand for several names.
     */
    public static final int SINCE_METHOD_DETECT_LANGUAGE = 9;
    public static final int SINCE_METHOD_GET_BNLP = 2;
    public static final int SINCE_METHOD_GET_BNLP_SUPPORTED = 9;
    public static final int SINCE_METHOD_GET_BNLP_TOKEN = 12;
    public static final int SINCE_METHOD_GET_CATEGORY_CLASSIFY = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_INFO = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_SIMILARITY = 5;
    public static final int SINCE_METHOD_GET_CATEGORY_SUPPORTED = 8;
    public static final int SINCE_METHOD_GET_ENTITY = 2;
    /**
     * Some SINCE_ names, like this one, add an entity or phrase type to a METHOD_ suffix and have
     * no METHOD_ constant of their own.
     */
    public static final int SINCE_METHOD_GET_ENTITY_BANK = 9;
    public static final int SINCE_METHOD_GET_ENTITY_DATETIME_NUMERAL = 9;
    public static final int SINCE_METHOD_GET_ENTITY_PHONE_NUMBER = 9;
    public static final int SINCE_METHOD_GET_ENTITY_POI = 10;
    public static final int SINCE_METHOD_GET_ENTITY_SUPPORTED = 8;
    public static final int SINCE_METHOD_GET_KEY_PHRASE = 3;
    public static final int SINCE_METHOD_GET_KEY_PHRASE_EVENT_TITLE = 11;
    public static final int SINCE_METHOD_GET_KEY_PHRASE_SUPPORTED = 8;
    /**
     * Held as a plain String with the content scheme, not as a Uri object.
     */
    public static final String URI_STRING = "content://com.samsung.android.scs.ai.text";
    /**
     * Equals 12, the highest SINCE_ value, held by SINCE_METHOD_GET_BNLP_TOKEN.
     */
    public static final int VERSION = 12;
}
