// Stand-in for the call-kit plugin's call data (no registry serves the plugin): its fields, id and Bundle.
package com.hiennv.flutter_callkit_incoming;

import android.os.Bundle;

import java.util.Map;

public final class Data {
    private final Map<?, ?> fields;

    public Data(Map<?, ?> fields) {
        this.fields = fields;
    }

    public String getId() {
        Object id = fields.get("id");
        return id == null ? "" : id.toString();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            if (field.getValue() != null) {
                bundle.putString(String.valueOf(field.getKey()), field.getValue().toString());
            }
        }
        return bundle;
    }
}
