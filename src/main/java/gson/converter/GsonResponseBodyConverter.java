/*
 * Reads a response body into a T using the Gson adapter, and requires the body to hold exactly one
 * JSON value. The body is closed whether parsing succeeds or fails.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // charStream decodes with the charset from the body's Content-Type, or UTF-8 if none is
        // given.
        Reader reader = value.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            // Rejects trailing content. For a body like {"a":1} {"b":2}, peek sees BEGIN_OBJECT
            // after the first value and the call throws instead of silently dropping the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // In finally so the body and its connection are released even when read or the
            // trailing check throws.
            value.close();
        }
    }
}
