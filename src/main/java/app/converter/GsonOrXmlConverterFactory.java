/*
 * Supplies converters in two modes chosen by kind: 0 uses an ed.a_2 XML serializer, and any other
 * value uses Gson. Each method casts converterConfig according to kind, so a config of the wrong
 * type fails with ClassCastException on the first converter request.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import app.navigation.ActionHandler;
import app.shared.TaggedHolder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.i_2;
import retrofit2.j;
import retrofit2.r0_2;

public final class GsonOrXmlConverterFactory extends i_2 {

    public final int kind;
    public final Object converterConfig;

    public GsonOrXmlConverterFactory(Object config, int kind) {
        super();
        this.kind = kind;
        this.converterConfig = config;
    }

    @Override
    public final j a(Type type) {
        switch (kind) {
            case 0:
                return new XmlRequestBodyConverter((ed.a_2) this.converterConfig);
            default:
                Gson gson = (Gson) this.converterConfig;
                // The Gson adapter is resolved for the full generic type, so parameterized types
                // keep their type arguments.
                TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                return new gj.a_2(gson, adapter);
        }
    }

    @Override
    public final j b(Type type, Annotation[] annotations, r0_2 retrofit) {
        switch (kind) {
            case 0:
                ActionHandler handler;
                // In XML mode only plain Class types get a handler; parameterized and other Type
                // forms make this method return null.
                if (!(type instanceof Class)) {
                    handler = null;
                } else {
                    Class rawType = (Class) type;
                    handler = new ActionHandler(2, (ed.a_2) this.converterConfig, rawType);
                }
                return handler;
            default:
                Gson gson = (Gson) this.converterConfig;
                TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
                return new TaggedHolder(2, gson, adapter);
        }
    }
}
