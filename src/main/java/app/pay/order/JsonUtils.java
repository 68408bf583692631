/*
 * Holds one shared Gson instance and thin parse helpers for the pay order code. The instance is
 * built with lenient deserializers for the four boxed number types, so a bad numeric field yields
 * -1 instead of failing the whole parse. The fromJson helpers turn syntax errors into a null
 * result.
 */
package app.pay.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Built once and shared; ResponseParser also parses through it directly, so the -1 fallback
     * applies there too.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // For example, a field holding the string "abc" makes getAsInt throw, so the
                    // Integer becomes -1; the Long, Float and Double adapters below follow the
                    // same pattern.
                    try {
                        return json.getAsInt();
                    } catch (Exception e) {
                    }
                    return -1;
                }
            })
            .registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        return json.getAsLong();
                    } catch (Exception e) {
                    }
                    return -1L;
                }
            })
            .registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        return json.getAsFloat();
                    } catch (Exception e) {
                    }
                    return -1.f;
                }
            })
            .registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    try {
                        return json.getAsDouble();
                    } catch (Exception e) {
                    }
                    return -1d;
                }
            })
            .create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Only JsonSyntaxException is caught: the trace is printed and null is returned, so callers
     * must treat null as a parse failure. Other Gson exceptions still propagate.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same contract as the Class overload, for generic targets such as the List type captured by
     * ProductListType.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, (Type) typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
