// Stand-in for ext.retrofit.converter.factory.custom.CustomConverterFactory, a converter library
// that no registry serves. Reads String replies as their raw text and sends String bodies as
// plain text; models that have a LoganSquare mapper (the hand-kept $$JsonObjectMapper classes) are
// read and written through LoganSquare; every other type is left to the next converter (Gson).
package ext.retrofit.converter.factory.custom;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.bluelinelabs.logansquare.LoganSquare;
import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class CustomConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final LoganSquareConverterFactory LOGAN_SQUARE = LoganSquareConverterFactory.create();

    public static CustomConverterFactory create() {
        return new CustomConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) return (Converter<ResponseBody, String>) ResponseBody::string;
        return hasMapper(type) ? LOGAN_SQUARE.responseBodyConverter(type, annotations, retrofit) : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
        return hasMapper(type)
                ? LOGAN_SQUARE.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) : null;
    }

    private static boolean hasMapper(Type type) {
        return type instanceof Class && LoganSquare.supports((Class<?>) type);
    }
}
