package com.trs.ta.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRS analytics extras builder (see com.trs.ta.d_2): builds a plain map.
 */
public class TRSExtrasBuilder {
    private final Map<String, Object> extras = new HashMap<>();

    private TRSExtrasBuilder put(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public TRSExtrasBuilder outerUrl(String url) {
        return put("outer_url", url);
    }

    public TRSExtrasBuilder objectName(String name) {
        return put("object_name", name);
    }

    public TRSExtrasBuilder objectID(String id) {
        return put("object_id", id);
    }

    public TRSExtrasBuilder selfObjectID(String id) {
        return put("self_object_id", id);
    }

    public TRSExtrasBuilder pageType(String type) {
        return put("page_type", type);
    }

    public Map<String, Object> build() {
        return extras;
    }
}
