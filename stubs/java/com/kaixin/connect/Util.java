// Stand-in for the Kaixin Connect SDK class com.kaixin.connect.Util (not available here).
package com.kaixin.connect;

import com.kaixin.connect.exception.KaixinError;

import org.json.JSONObject;

public class Util {

    /**
     * The error of a JSON reply ({"error_code":..,"error":".."}), or null when it has none.
     */
    public static KaixinError parseRequestError(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error")) {
                return new KaixinError(json.optInt("error_code"), json.optString("error"));
            }
            return null;
        } catch (Exception e) {
            return new KaixinError(-1, "bad response");
        }
    }
}
