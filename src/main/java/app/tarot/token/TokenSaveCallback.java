/*
 * Handles the reply of the token exchange request and stores the returned token under the "token"
 * key in TarotPrefs.
 */
package app.tarot.token;

import app.http.callback.JsonCallback;
import app.http.model.ApiResponse;

import app.cache.util.TarotPrefs;

import oms.mmc.fortunetelling.measuringtools.liba_core.bean.TokenModel;

/**
 * 保存 token
 */
public final class TokenSaveCallback extends JsonCallback<TokenModel> {
    @Override
    public void onSuccess(ApiResponse<TokenModel> response) {
        // A null response, body or data leaves any stored token unchanged.
        if (response == null)
            return;

        TokenModel model = response.body;
        if (model == null)
            return;

        TokenModel.DataBean result = model.getData();
        if (result != null) {
            TarotPrefs.putString("token", result .getToken());
        }
    }
}
