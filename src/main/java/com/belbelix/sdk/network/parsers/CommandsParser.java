/*
 * Turns the ad server's JSON array into a list of mediation commands, one per recognised element,
 * in the server's order. Each element's type field selects a client, server or show command.
 * Unknown or missing types are logged and dropped, so the result may be shorter than the array or
 * empty. toMap and toList turn optional nested JSON into non-null Java collections.
 */
package com.belbelix.sdk.network.parsers;

import android.support.annotation.NonNull;

import com.belbelix.sdk.base.GetClientAdCommand;
import com.belbelix.sdk.base.GetServerAdCommand;
import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the ad server's answer: a JSON array of commands, in the order to try them.
 */
public final class CommandsParser {

    private CommandsParser() {
    }

    @NonNull
    public static List<MediationCommand> parse(@NonNull String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<MediationCommand> commands = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject command = array.getJSONObject(i);
            // optString yields an empty string for a missing type, which falls to the unknown
            // branch instead of throwing.
            String type = command.optString("type");
            if (type.equals("client")) {
                // Only network is mandatory here: getString throws JSONException when it is
                // absent, which fails the whole parse. Missing settings become an empty map.
                commands.add(new GetClientAdCommand(command.getString("network"), toMap(command.optJSONObject("settings"))));
            } else if (type.equals("server")) {
                // The null fallbacks keep absent fields null, so a request made from this command
                // omits the matching query parameters.
                commands.add(new GetServerAdCommand(command.optString("request_data", null), command.optString("mediation_token", null)));
            } else if (type.equals("show")) {
                commands.add(new ShowAdCommand(command.optString("html", null), new Callbacks(
                        toList(command.optJSONArray("click_urls")), toList(command.optJSONArray("impression_urls")))));
            } else {
                Logger.warn("Unknown command type: " + type);
            }
        }
        return commands;
    }

    @NonNull
    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is flattened to its string form; for example, the number 5 becomes
                // "5".
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    @NonNull
    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
