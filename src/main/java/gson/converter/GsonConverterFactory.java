package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import l.f0;
import l.h0;

import o.h_2;
import o.u;

/**
 * Converter, который использует Gson для
 * сериализации от Java в JSON и десериализации
 * от JSON в Java
 */
public final class GsonConverterFactory extends h_2.a {

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Rejects a null gson with NullPointerException here, so a missing instance fails when the
     * factory is built rather than on the first conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    /**
     * Builds a Gson adapter for the declared type on each call. Requests and responses share one
     * gson, so its settings apply to both directions alike.
     */
    @Override
    public h_2<?, f0> c(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            u retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public h_2<h0, ?> d(
            Type type,
            Annotation[] annotations,
            u retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
