package app.device;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Callback for requests whose reply is ignored; failures fall to StringCallback's own handling.
 */
public class BaseCallback extends StringCallback {
    /** The answer is not used. */
    @Override
    public void onSuccess(Response<String> response) {
    }
}
