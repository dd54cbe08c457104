/*
 * Builds a three-level region picker from a JSON array of nested maps and answers lookups for it.
 * The constructor walks each top-level map, records its keys as first-level names and stores, per
 * name, a list of maps from second-level name to third-level list. getSecondLevel and
 * getThirdLevel then read that structure by name, and each list they return starts with the
 * placeholder entry.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RegionTree {

    private ArrayList<String> firstLevel = new ArrayList<>();
    /**
     * Maps each first-level name to its second-level maps in array order; each inner map goes from
     * a second-level name to its third-level list.
     */
    private Map<String, ArrayList<Map<String, ArrayList<String>>>> regionMap = new HashMap<>();

    // 每一级列表的首项都是“请选择”占位
    public RegionTree(JSONArray regions) {

        firstLevel.add("请选择");

        // Elements that are not maps are skipped, but inside a map every value must be an array: a
        // non-array throws ClassCastException and a null value throws NullPointerException in the
        // loop.
        for (Object obj : regions) {
            if (obj instanceof Map) {
                Map rOneMap = (Map) obj;
                Set<String> oneKeys = rOneMap.keySet();
                // A first-level name repeated across maps is added to firstLevel twice, and its
                // later list replaces the earlier one in regionMap.
                for (String key : oneKeys) {
                    firstLevel.add(key);

                    ArrayList<Map<String, ArrayList<String>>> twoLevel = new ArrayList<>();
                    JSONArray twoArray = (JSONArray) rOneMap.get(key);
                    for (Object twoObj : twoArray) {

                        Map<String, ArrayList<String>> rTwoMap = new HashMap<>();
                        Map rTwoObjMap = (Map) twoObj;

                        Set<String> twoKeys = rTwoObjMap.keySet();
                        for (String twoKey : twoKeys) {

                            ArrayList<String> thirdLevel = new ArrayList<>();
                            thirdLevel.add("请选择");
                            // The list is stored before it is filled; both refer to the same
                            // object, so the names added below land in the map.
                            rTwoMap.put(twoKey, thirdLevel);

                            JSONArray thirdArray = (JSONArray) rTwoObjMap.get(twoKey);
                            for (Object thirdObj : thirdArray) {
                                thirdLevel.add((String) thirdObj);
                            }
                        }
                        twoLevel.add(rTwoMap);
                    }
                    regionMap.put(key, twoLevel);
                }
            }
        }

    }

    /**
     * Returns the internal list, so changes made by the caller alter the tree.
     */
    public ArrayList<String> getFirstLevel() {
        return this.firstLevel;
    }

    /**
     * first must be a stored first-level name; the placeholder or an unknown name makes get return
     * null and the loop throw NullPointerException. Example: for
     * [{"A":[{"B":["C"]},{"E":["F"]}]}], getSecondLevel("A") gives the placeholder, B, E.
     */
    public ArrayList<String> getSecondLevel(String first) {
        ArrayList<Map<String, ArrayList<String>>> twoLevelArray = regionMap.get(first);
        ArrayList<String> secondArray = new ArrayList<>();
        secondArray.add("请选择");
        for (Map<String, ArrayList<String>> two : twoLevelArray) {
            Set<String> texts = two.keySet();
            for (String text : texts) {
                secondArray.add(text);
            }
        }
        return secondArray;
    }

    /**
     * Returns the stored list itself, placeholder included, from the first second-level map
     * holding second, or a new empty list when none does; an unknown first throws
     * NullPointerException as in getSecondLevel.
     */
    public ArrayList<String> getThirdLevel(String first, String second) {
        ArrayList<Map<String, ArrayList<String>>> twoLevelArray = regionMap.get(first);
        for (Map<String, ArrayList<String>> two : twoLevelArray) {
            if (two.containsKey(second)) {
                return two.get(second);
            }
        }
        return new ArrayList<>();
    }

}
