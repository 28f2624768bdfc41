package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import l.a0;
import l.f0;

import m.f_2;

import o.h_2;

final class GsonRequestBodyConverter<T> implements h_2<T, f0>{
    private static final a0 JSON_MEDIA_TYPE = a0.d("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0 a(T value) throws IOException {
        f_2 buffer = new f_2();
        // Encodes as UTF-8 to match the charset declared in JSON_MEDIA_TYPE.
        Writer writer = new OutputStreamWriter(buffer.A0(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Reading buffer
        // before this could miss bytes still held by the encoder.
        jsonWriter.close();
        return f0.c(JSON_MEDIA_TYPE, buffer.D0());
    }
}
