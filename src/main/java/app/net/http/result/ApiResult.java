package app.net.http.result;

import app.net.error.ErrorInfo;

/**
 * The result of an auth API call as the login screens read it (code, message, data).
 */
public class ApiResult extends ErrorInfo {
}
