package json;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads the whole body as text, in the charset that its Content-Type names (UTF-8 by default).
 */
public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        try (ResponseBody body = value) {
            return body.string();
        }
    }
}
