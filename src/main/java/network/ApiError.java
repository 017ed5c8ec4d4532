package network;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import java.io.Serializable;

/**
 * Error of a failed request: internal code (1002 no network, 1004 unknown, 1005 no data, 1006
 * unreachable, 1007 unauthorised, 1008 not found ...), HTTP status, title, message and body.
 */
public class ApiError implements Serializable {

    public int code;
    public String errorId;
    public String title;
    public String message;
    public String description;
    public Integer httpStatus;
    public String responseBody;
    public boolean isForceLogoutFailed;

    public ApiError() {
    }

    public ApiError(int code) {
        this.code = code;
    }

    public ApiError(int code, String title, String message) {
        this.code = code;
        this.title = title;
        this.message = message;
    }

    private static String string(int res) {
        return App.instance.getString(res);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean hasCode() {
        return code != 0;
    }

    public boolean isCodeSet() {
        return code != 0;
    }

    public void setDefaultCode() {
        code = 1004;
    }

    public int getErrorCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    /** The server's own error id (e.g. "INVALID_LOGIN"). */
    public void setErrorCode(String errorId) {
        this.errorId = errorId;
    }

    public boolean hasError() {
        return code != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorTitle() {
        return title;
    }

    public String getHeadline() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int res) {
        this.title = string(res);
    }

    public void setTitleRes(int res) {
        this.title = string(res);
    }

    public boolean hasTitle() {
        return title != null && title.length() > 0;
    }

    /** The message, else the description (GS answers set only the description, the login dialogs read the message). */
    public String getMessage() {
        return message != null ? message : description;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getSubTitle() {
        return message != null ? message : description;
    }

    public String getSubtitle() {
        return getSubTitle();
    }

    public String getBody() {
        return getSubTitle();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int res) {
        this.message = string(res);
    }

    public void setMessageRes(int res) {
        this.message = string(res);
    }

    public boolean hasMessage() {
        return message != null && message.length() > 0;
    }

    public boolean isMessageSet() {
        return hasMessage();
    }

    public void setDefaultMessage() {
        message = string(code == 1002 ? R.string.default_no_networks_error_message : R.string.default_unknown_error_message);
    }

    public String getDescription() {
        return description != null ? description : message;
    }

    public String getErrorDescription() {
        return getDescription();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription(int res) {
        this.description = string(res);
    }

    public boolean hasDescription() {
        return description != null && description.length() > 0;
    }

    /** Sets the title for the code (no network or unknown) when the server gave none. */
    public void applyDefaultTitle() {
        if (!hasTitle()) {
            title = string(code == 1002 ? R.string.default_error_title_no_networks : R.string.default_error_title_unknown);
        }
    }

    /**
     * Sets the description for the code (no network or unknown) when the server gave none, nor a
     * message (which getDescription shows then).
     */
    public void applyDefaultDescription() {
        if (!hasDescription() && !hasMessage()) {
            description = string(code == 1002 ? R.string.default_error_description_no_networks : R.string.default_error_description_unknown);
        }
        if (!hasMessage()) {
            message = description;
        }
    }

    /** Completes the error: unknown code and default texts where still unset. */
    public void commit() {
        if (code == 0) {
            setDefaultCode();
        }
        applyDefaultTitle();
        applyDefaultDescription();
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getErrorBody() {
        return responseBody;
    }

    public String getApiResponse() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /** HTTP status and response body, for the error details shown to developers. */
    public String getErrorDetail() {
        return (httpStatus != null ? httpStatus + " " : "") + (responseBody != null ? responseBody : "");
    }

    public String getDeveloperMessage() {
        return getErrorDetail();
    }

    /** True for failures worth retrying: no network or server unreachable. */
    public boolean isRetryable() {
        return code == 1002 || code == 1006;
    }

    /** True unless the user is no longer authorised. */
    public boolean isRecoverable() {
        return code != 1007;
    }

    @Override
    public String toString() {
        return "ApiError{" + code + ", " + title + ", " + getSubTitle() + "}";
    }
}
