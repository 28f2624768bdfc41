/*
 * Plugs Gson into Retrofit so that request bodies are written as JSON and response bodies are read
 * from JSON, all through one shared Gson instance. For each body type Retrofit asks about, the
 * factory gets that type's TypeAdapter from Gson. It pairs the adapter with the same Gson in a
 * GsonRequestBodyConverter or a GsonResponseBodyConverter. Annotations are ignored and both
 * methods always return a converter. Instances come only from create, which rejects a null Gson.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter, который использует Gson для
 * сериализации от Java в JSON и десериализации
 * от JSON в Java
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Shared by every converter this factory returns: it supplies the type adapters and builds the
     * JsonWriter and JsonReader, so its settings apply to both directions.
     */
    private final Gson gson;

    /**
     * Private, so every instance goes through create and its null check.
     */
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        // Fails at setup with the message "gson == null" instead of later, on the first request.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // TypeToken keeps generic arguments, so a List<User> parameter gets an adapter for a list
        // of users rather than one for a raw List.
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        // Never returns null, so in Retrofit's first-match factory lookup this factory claims
        // every request body type that reaches it.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        TypeToken<?> typeToken = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
