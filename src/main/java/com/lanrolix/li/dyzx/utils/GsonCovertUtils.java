package com.lanrolix.li.dyzx.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Every method goes through one shared Gson, so a change to its configuration affects every
 * caller.
 */
public class GsonCovertUtils {

    /**
     * 如果有一些特殊需求：
     * 1、自定义解析策略
     * 2、使用@Since @Until进行版本的控制
     * 3、注册TypeAdapter、InstanceCreator、TypeAdapterFactory、JsonSerializer、JsonDeserializer
     * 4、设置Mode
     * 5、等等
     * 就要import com.google.gson.GsonBuilder; 重新进行配置
     */
    private static class GsonHolder {
        /**
         * The holder class is loaded on first use, so the Gson is built lazily and only once. A
         * Gson instance can be shared across threads.
         */
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * A null json string yields null, not an exception. Use the Type overload for generic targets,
     * because a Class loses its type arguments.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Pass a TypeToken type such as List<Foo> so the element types survive deserialization.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    /**
     * The caller keeps ownership of the reader and closes it.
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }


    /**
     * This method deserializes the Json read from the specified reader into an object of the
     * specified class. It is not suitable to use if the specified class is a generic type since it
     * will not have the generic type information because of the Type Erasure feature of Java.
     * Therefore, this method should not be used if the desired type is a generic type. Note that
     * this method works fine if the any of the fields of the specified object are generics, just the
     * object itself should not be a generic type. For the cases when the object is of generic type,
     * invoke {@link #fromJson(JsonReader, Type)}.
     *
     * @param <T>     the type of the desired object
     * @param reader  the reader producing the Json from which the object is to be deserialized
     * @param classOfT the class of T
     * @return an object of type T from the json. Returns {@code null} if {@code reader} is at EOF.
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(Reader reader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, classOfT);
    }

    /**
     * This method deserializes the Json read from the specified reader into an object of the
     * specified type. This method is useful if the specified object is a generic type. For non-generic
     * objects, use {@link #fromJson(Reader, Class)} instead.
     *
     * <p>If you have the Json in a String form instead of a {@link java.io.Reader}, use {@link
     * #fromJson(String, Type)} instead.
     *
     * @param <T>     the type of the desired object
     * @param reader  the reader whose Json content is being deserialized
     * @param typeOfT The specific genericized type of src. You can obtain this type by using the
     *                {@link com.google.gson.reflect.TypeToken} class. For example, to get the type for {@code
     *                Collection<Foo>}, you should use:
     *                <pre>Type typeOfT = new TypeToken&lt;Collection&lt;Foo&gt;&gt;(){}.getType();</pre>
     * @return an object of type T from the json. Returns {@code null} if {@code reader} is at EOF.
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    public static <T> T fromJson(Reader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static String toJson(Object src) {
        // A null src gives the string "null". Null fields are left out, because the default Gson
        // is used.
        return create().toJson(src);
    }

    /**
     * Needed when src is generic, so that elements are written by their declared type.
     */
    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

}
