/*
 * Holds a mall's id, names, logos and its list of policies, read from a parsed JSON map. Policies
 * come from the policies array, and any element that is not a map is skipped. Cart and Checkout
 * both key their mall lookups by the id read here.
 */
package com.ixronex.liangyihui.b.a.cart;

import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Mall implements Serializable{

    /**
     * Key used by Cart.malls and Checkout.mallsById, so it must match the mall ids carried on
     * entries and groups.
     */
    public int id;
    public String name;
    public String logo;
    public String title;
    public String subTitle;
    public String countryLogo;

    public List<Policy> policies = new ArrayList<>();

    public Mall(Map map){
        id = JsonReader.getInt(map,"id");
        name = (String)map.get("name");
        logo = (String)map.get("logo");
        title = (String)map.get("title");
        subTitle = (String)map.get("sub_title");
        countryLogo = (String)map.get("country_logo");

        Object mall_policies = map.get("policies");
        if(mall_policies != null && mall_policies instanceof JSONArray){
            for(Object el : (JSONArray)mall_policies){
                if(el instanceof Map){
                    policies.add(new Policy((Map)el));
                }
            }
        }
    }

    /**
     * One title and content pair from the policies array; either field is null when its key is
     * absent.
     */
    public static class Policy implements Serializable{
        public String title;
        public String content;

        public Policy(Map map){
            title = (String)map.get("title");
            content = (String)map.get("content");
        }
    }
}
