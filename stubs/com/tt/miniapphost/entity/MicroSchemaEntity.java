package com.tt.miniapphost.entity;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mini-app host's schema entity: a mini-app schema
 * ({@code scheme://host?app_id=..&scene=..&bdp_log={json}&other=..}) parsed into its app id, scene,
 * bdp_log fields and the remaining custom fields, and written back by {@link #toSchema()}.
 */
public class MicroSchemaEntity {
    private String prefix;
    private String appId;
    private String scene;
    private Map<String, Object> bdpLog;
    private Map<String, Object> customFields = new LinkedHashMap<>();

    public static MicroSchemaEntity parseFromSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return null;
        }
        Uri uri = Uri.parse(schema);
        if (uri.getScheme() == null || uri.isOpaque()) {
            return null;
        }
        MicroSchemaEntity entity = new MicroSchemaEntity();
        entity.prefix = uri.buildUpon().clearQuery().build().toString();
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if ("app_id".equals(key)) {
                entity.appId = value;
            } else if ("scene".equals(key)) {
                entity.scene = value;
            } else if ("bdp_log".equals(key)) {
                entity.bdpLog = toMap(value);
            } else {
                entity.customFields.put(key, value);
            }
        }
        return entity;
    }

    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, obj.get(key));
            }
        } catch (Exception ignored) {
            // a bdp_log that is not JSON is dropped
        }
        return map;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, Object> fields) {
        customFields = fields == null ? new LinkedHashMap<String, Object>() : fields;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setBdpLog(Map<String, Object> bdpLog) {
        this.bdpLog = bdpLog;
    }

    public String toSchema() {
        Uri.Builder builder = Uri.parse(prefix).buildUpon();
        if (appId != null) {
            builder.appendQueryParameter("app_id", appId);
        }
        if (scene != null) {
            builder.appendQueryParameter("scene", scene);
        }
        for (Map.Entry<String, Object> e : customFields.entrySet()) {
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        if (bdpLog != null) {
            builder.appendQueryParameter("bdp_log", new JSONObject(bdpLog).toString());
        }
        return builder.build().toString();
    }
}
