package callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The answer to an asynchronous request, on the main thread: every reply goes to onResponse (a
 * 2xx with its converted body, any other with its error body), a failure to send or to convert
 * goes to onError.
 */
public interface ResponseCallback<T> {
    void onResponse(@NonNull Response<ResponseBody> response, @Nullable T successBody, @Nullable ResponseBody errorBody);

    void onError(@NonNull Throwable t);
}
