package com.trs.ta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TRS analytics client, which can't be had here: onEvent keeps each event in
 * {@link #events} instead of sending it.
 */
public class d_2 {
    private static final d_2 instance = new d_2();
    /** Each event as its code and extras, oldest first. */
    public final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    public static d_2 a() {
        return instance;
    }

    public void onEvent(String eventCode, Map<String, Object> extras) {
        events.add(Map.entry(eventCode, extras));
    }
}
