package app.login.api;

import app.net.error.ErrorInfo;

/**
 * A failed account API call (code and message).
 */
public class ApiError extends ErrorInfo {
}
