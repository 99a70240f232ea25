package com.samsung.android.sdk.scs.ai.text.entity;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stands for the phone's AI service client that finds entities (links) in a text. No AI service
 * runs on this phone: no entity is found.
 */
public class BasicEntityExtractor {

    public enum EntityType {
        URL
    }

    public List<BasicEntity> extract(String text, String language, String country, Set<EntityType> types) {
        return Collections.emptyList();
    }
}
