// Part of the CM game SDK stand-in (the SDK is not served): the base of its beans whose fields are not known. Each keeps
// the JSON that the server sent as it came; Gson reads and writes it through the adapter here.
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class RawJsonBean {

    private JsonElement json = JsonNull.INSTANCE;

    /** 读入和写出原样的 JSON */
    public static class Adapter implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T bean) {
                    gson.toJson(((RawJsonBean) bean).json, out);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    try {
                        RawJsonBean bean = type.getRawType().asSubclass(RawJsonBean.class).getDeclaredConstructor().newInstance();
                        bean.json = JsonParser.parseReader(in);
                        return (T) bean;
                    } catch (ReflectiveOperationException e) {
                        throw new IOException(e);
                    }
                }
            };
        }
    }
}
