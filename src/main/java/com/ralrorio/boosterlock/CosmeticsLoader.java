package com.ralrorio.boosterlock;

import com.ralrorio.core.cosmetics.backend.CosmeticsSync;
import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.r220.OwnedListApplier;
import com.ralrorio.strings.StringTable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.net.http.HttpResponse;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fetches the cosmetics data for a player and pushes the owned list into
 * Cosmetics.setOwned + CosmeticAccess.applyOwnerList.
 */
public final class CosmeticsLoader {
    private CosmeticsLoader() {}

    public static void loadByName(String name) {
        if (name == null || name.isBlank()) return;
        fetchCosmetics(name.replace(StringTable.decode(""), ""));
    }

    public static void fetchCosmetics(String uuidStr) {
        if (uuidStr == null || uuidStr.isBlank()) return;
        CosmeticAccess.setLocalUuid(uuidStr);
        try {
            // The request method on CosmeticsSync is not public, so it is called reflectively.
            Method fetchMethod = CosmeticsSync.class.getDeclaredMethod(StringTable.decode(""), String.class);
            fetchMethod.setAccessible(true);
            @SuppressWarnings("unchecked")
            HttpResponse<String> response = (HttpResponse<String>) fetchMethod.invoke(null, "" + uuidStr);

            if (response == null || response.statusCode() / 100 != 2 || response.body() == null) return;
            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
            applyJson(json);
        } catch (Throwable t) {
            Logging.LOGGER.debug(StringTable.decode(""), t);
        }
    }

    public static void applyJson(JsonObject json) {
        if (json == null) return;
        try {
            Set<String> ownerList = null;
            if (json.has(StringTable.decode("")) && json.get(StringTable.decode("")).isJsonArray()) {
                ownerList = new LinkedHashSet<>();
                for (JsonElement e : json.getAsJsonArray(StringTable.decode(""))) {
                    if (e != null && e.isJsonPrimitive()) ownerList.add(e.getAsString());
                }
                Cosmetics.setOwned(ownerList);
                CosmeticAccess.applyOwnerList(ownerList);
            }

            String value = json.has(StringTable.decode("")) && json.get(StringTable.decode("")).isJsonPrimitive()
                    ? json.get(StringTable.decode("")).getAsString() : "";
            if (ownerList != null || !value.isBlank()) OwnedListApplier.apply(ownerList, value);
        } catch (Throwable t) {
            Logging.LOGGER.debug(StringTable.decode(""), t);
        }
    }
}
