package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search server: the POIs of the data file pois.txt next to this class
 * (one a line: keyword, name, latitude, longitude[, bus line], tab-separated), read from the class path.
 */
public final class StandInData {
    public static final class Entry {
        public String keyword;
        public String line;
        public PoiItem poi;
    }

    private static List<Entry> entries;

    public static synchronized List<Entry> entries() {
        if (entries == null) {
            entries = new ArrayList<Entry>();
            InputStream in = StandInData.class.getResourceAsStream("pois.txt");
            if (in == null) {
                return entries;
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                for (String s; (s = reader.readLine()) != null; ) {
                    String[] f = s.split("\t");
                    if (f.length < 4) {
                        continue;
                    }
                    Entry e = new Entry();
                    e.keyword = f[0];
                    e.poi = new PoiItem(f[1], new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])));
                    e.line = f.length > 4 ? f[4] : null;
                    entries.add(e);
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }
}
