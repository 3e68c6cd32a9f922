/*
 * Holds an HTTP status code and body text, treats 200, 201 and 204 as success, and turns all three
 * values into a JSONObject. Each JSON key is produced by passing a string through
 * StringCipherNested.decrypt and then StringCipher.decrypt.
 */
package com.dorbefen.locationmanager.http;

import com.dorbefen.locationmanager.logger.TSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    public int status;
    public String responseText = "";

    public HttpResponse(int status, String responseText) {
        this.status = status;
        // A null body keeps the empty-string default, so the constructor never stores null.
        if (responseText != null) this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }

    public int getStatus() {
        return status;
    }

    public Boolean isSuccess() {
        // Other 2xx codes such as 202 count as failure here.
        return ((status == 200) || (status == 201) || (status == 204));
    }

    public JSONObject toJson() {
        JSONObject response = new JSONObject();
        try {
            response.put(StringCipher.decrypt(StringCipherNested.decrypt("")), status);
            response.put(StringCipher.decrypt(StringCipherNested.decrypt("")), responseText);
            response.put(StringCipher.decrypt(StringCipherNested.decrypt("")), isSuccess());
        } catch (JSONException e) {
            TSLog.logger.error(TSLog.error(e.getMessage()));
            e.printStackTrace();
        }
		return response;
	}
}
