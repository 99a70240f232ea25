/*
 * Collects per-function timing from StopWatch samples and lists functions by mean time per call,
 * largest first. addCallEvent adds each sample's elapsed time and one call to a hash map keyed by
 * function name. Sort copies that map into a TreeMap ordered by a comparator that reads the
 * averages from the same hash map, and iterator walks that copy. The sorted map is a snapshot, so
 * Sort must run after the samples are added. clear empties only the live map. getInstance creates
 * one shared instance the first time it is called.
 */
package com.samsung.android.sdk.pen.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Profiler util class for S Pen internal function.
 * Used for sorting function execution time.
 *
 */
public class Profiler {

    /**
     * Inner class for accumulation of time of each specific function.
     */
    static class Accumulation {
        private long    callNumber ;
        private long    accumaltedRunningTime ;

        public Accumulation() {
            callNumber = 0 ;
            accumaltedRunningTime = 0 ;
        }

        public void add(long ellapsedTime) {
            callNumber++ ;
            accumaltedRunningTime += ellapsedTime ;
        }

        public long getAccumulatedRunningTime() { return accumaltedRunningTime; }
        public long getCallNumber() { return  callNumber; }
    }

    public void addCallEvent(StopWatch sw) {
        String key = sw.getFunctionName() ;
        // The first sample for a name creates its Accumulation and then adds to it. As a result,
        // every stored entry has callNumber of at least 1, which the comparator divides by.
        Accumulation ec = profilingMap.get(key) ;
        if (null == ec) {
            ec = new Accumulation() ;
            profilingMap.put(key, ec) ;
        }
        ec.add(sw.getEllapsedTime()) ;
    }

    private final Map<String, Accumulation> profilingMap;
    private final TreeMap<String, Accumulation> sortedProfilingMap;

    // singleton
    private static Profiler   singleton = null ;

    public static Profiler getInstance() {
        if (null == singleton) {
            singleton = new Profiler() ;
        }
        return singleton ;
    }

    public void clear() {
        profilingMap.clear();
    }

    Profiler() {
        profilingMap = new HashMap<String, Accumulation>();

        ValueComparator bvc =  new ValueComparator(profilingMap);
        // The comparator looks up values in the live hash map, so it can only rank keys that are
        // present there. Sort copies exactly those keys.
        sortedProfilingMap = new TreeMap<String, Accumulation>(bvc);
    }

    public void Sort() {
        sortedProfilingMap.clear();
        sortedProfilingMap.putAll(profilingMap);
    }

    public Iterator< Map.Entry<String, Accumulation> > iterator() {
        return sortedProfilingMap.entrySet().iterator() ;
    }

    class ValueComparator implements Comparator<String> {

        Map<String, Accumulation> base;
        public ValueComparator(Map<String, Accumulation> base) {
            this.base = base;
        }

        // Note: this comparator imposes orderings that are inconsistent with equals.
        @Override
        public int compare(String a, String b) {
            // Means use long division: 10 ms over 3 calls and 9 ms over 3 calls both give 3 and
            // count as equal. A tie returns -1, so how equal averages are ordered depends on the
            // order in which keys are inserted.
            if ((base.get(a).accumaltedRunningTime/base.get(a).callNumber) >=
                (base.get(b).accumaltedRunningTime/base.get(b).callNumber)) {
                return -1;
            } else {
                return 1;
            } // returning 0 would merge keys
        }
    }
}
