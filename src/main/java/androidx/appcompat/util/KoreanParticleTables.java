package androidx.appcompat.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The tables of the Korean particle naturalizer (used by
 * CommonUtils.naturalizeText2). A text that writes a particle in both forms, such as "(이)가",
 * gets the one form that fits the syllable before it.
 */
public final class KoreanParticleTables {

    /**
     * Particle keys as written in the texts, each with its form after a final consonant and its
     * form without one.
     */
    public final HashMap<String, Pair<String, String>> particleForms = new HashMap<>();

    /**
     * Characters other than Hangul syllables, as they are read out: whether the reading ends in a
     * final consonant, and whether that final is rieul (which takes the short form of "(으)로").
     */
    public final HashMap<Character, Pair<Boolean, Boolean>> characterReadings = new HashMap<>();

    private static final String[][] PARTICLES = {
            {"(\uc740)\ub294", "\uc740", "\ub294"},       // (은)는
            {"\uc740(\ub294)", "\uc740", "\ub294"},       // 은(는)
            {"(\uc774)\uac00", "\uc774", "\uac00"},       // (이)가
            {"\uc774(\uac00)", "\uc774", "\uac00"},       // 이(가)
            {"(\uc744)\ub97c", "\uc744", "\ub97c"},       // (을)를
            {"\uc744(\ub97c)", "\uc744", "\ub97c"},       // 을(를)
            {"(\uacfc)\uc640", "\uacfc", "\uc640"},       // (과)와
            {"\uacfc(\uc640)", "\uacfc", "\uc640"},       // 과(와)
            {"(\uc73c)\ub85c", "\uc73c\ub85c", "\ub85c"}, // (으)로
            {"(\uc774)\ub77c", "\uc774\ub77c", "\ub77c"}, // (이)라
            {"(\uc774)\ub098", "\uc774\ub098", "\ub098"}, // (이)나
            {"(\uc544)\uc57c", "\uc544", "\uc57c"},       // (아)야
    };

    /** Matches a text that holds any of the particle keys. */
    public static final Pattern PARTICLE_PATTERN;

    static {
        StringBuilder keys = new StringBuilder();
        for (String[] particle : PARTICLES) {
            if (keys.length() > 0) {
                keys.append('|');
            }
            keys.append(Pattern.quote(particle[0]));
        }
        PARTICLE_PATTERN = Pattern.compile(".*(" + keys + ").*", Pattern.DOTALL);
    }

    public KoreanParticleTables() {
        for (String[] particle : PARTICLES) {
            particleForms.put(particle[0], new Pair<>(particle[1], particle[2]));
        }
        // Digits as read in Korean: 영 일 이 삼 사 오 육 칠 팔 구. 일, 칠 and 팔 end in rieul.
        String digitFinal = "1101001110";
        String digitRieul = "0100000110";
        for (int i = 0; i < 10; i++) {
            characterReadings.put((char) ('0' + i), new Pair<>(digitFinal.charAt(i) == '1', digitRieul.charAt(i) == '1'));
        }
        // Latin letters as read out: 엘 엠 엔 알 end in a final consonant, 엘 and 알 in rieul.
        for (char letter = 'a'; letter <= 'z'; letter++) {
            boolean hasFinal = letter == 'l' || letter == 'm' || letter == 'n' || letter == 'r';
            boolean rieul = letter == 'l' || letter == 'r';
            characterReadings.put(letter, new Pair<>(hasFinal, rieul));
            characterReadings.put(Character.toUpperCase(letter), new Pair<>(hasFinal, rieul));
        }
    }
}
