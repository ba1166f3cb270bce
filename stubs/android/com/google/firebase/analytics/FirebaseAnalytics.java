// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): events are kept in memory, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instancia = new FirebaseAnalytics();
    private static final int MAX_EVENTOS = 50;
    public static final List<Pair<String, Bundle>> ultimosEventos = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instancia;
    }

    /**
     * Keeps a copy of the last 50 events in memory, dropping the oldest, instead of sending them.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (ultimosEventos) {
            if (ultimosEventos.size() == MAX_EVENTOS) ultimosEventos.remove(0);
            ultimosEventos.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public static class Event {
        public static final String SEARCH = "search";
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String ITEM_ID = "item_id";
    }
}
