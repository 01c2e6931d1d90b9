package ads.response;

import config.Configuration;

import json.ResponseJson;

import org.json.JSONException;

import parsed.ParsedResponse;

public interface ResponseParser {
    /**
     * Parses one response under the given configuration; malformed JSON surfaces as JSONException.
     */
    ParsedResponse parseResponse(Configuration config, ResponseJson response) throws JSONException;
}
