/*
 * Builds the home screen model from a response map: an optional popup and a list of typed modules
 * under home_datas. Each module's type picks what it fills: 1 tabs, 2 banners, 3 the product grid,
 * 4 the icon panel, 5 the icon group, and 6 adds a section. Types 1 to 5 each fill a single field,
 * so a later module of the same type replaces the earlier one, while sections keep every type 6
 * module in order. ProductGrid.toRows and the footer added to each section shape items into the
 * units the screen lays out.
 */
package com.ixronex.liangyihui.b.a.home;

import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.model.JumpTarget;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页列表
 */
public class HomeResponse implements Serializable{

    /**
     * Null when home_datas had no module of type 1; the same holds for banners, grid, iconPanel,
     * iconGroup and popup for their own keys.
     */
    public Tabs tabs;
    public Banners banners;
    /**
     * One Section per type 6 module, in array order.
     */
    public List<Section> sections = new ArrayList<>();
    public ProductGrid grid;
    public IconPanel iconPanel;
    public IconGroup iconGroup;
    public Popup popup;

    public HomeResponse(Map root){
        Object raw = root.get("popup");
        if(raw != null && raw instanceof Map){
            popup = new Popup((Map) raw);
        }

        // Modules that are not maps are skipped, as are types outside 1 to 6, which match no case.
        raw = root.get("home_datas");
        if(raw != null && raw instanceof JSONArray){
            for(Object el : (JSONArray)raw){
                if(el instanceof Map){
                    Map map = (Map)el;
                    System.out.println("pare>>>>>>>>>>>>>>>>>>map = "+map);
                    int type = JsonReader.getInt(map,"type");
                    System.out.println("pare>>>>>>>>>>>>>>>>>>type = "+type);
                    switch (type){
                        case 1:
                            System.out.println("pare>>>>>>>>>>>>>>>>>>1");
                            tabs = new Tabs(map);
                            break;
                        case 2:
                            System.out.println("pare>>>>>>>>>>>>>>>>>>2");
                            banners = new Banners(map);
                            break;
                        case 3:
                            System.out.println("pare>>>>>>>>>>>>>>>>>>3");
                            grid = new ProductGrid(map);
                            break;
                        case 4:
                            System.out.println("pare>>>>>>>>>>>>>>>>>>4");
                            iconPanel = new IconPanel(map);
                            break;
                        case 5:
                            System.out.println("pare>>>>>>>>>>>>>>>>>>5");
                            iconGroup = new IconGroup(map);
                            break;
                        case 6:
                            sections.add(new Section(map));
                            break;
                    }

                }
            }
        }
    }

    /**
     * Tab entries read from the module's contents array; elements that are not maps are skipped.
     */
    public static class Tabs implements Serializable{

        public List<Tab> tabs = new ArrayList<>();


        public Tabs(Map map) {
            Object raw = map.get("contents");
            if (raw != null && raw instanceof JSONArray) {
                for (Object el : (JSONArray) raw) {
                    if (el instanceof Map) {
                        tabs.add(new Tab((Map) el));
                    }
                }
            }
        }

        public static class Tab implements Serializable{
            public String tag;
            public String image;
            public JumpTarget action;

            /**
             * action stays null when the action value is absent or not a map.
             */
            public Tab(Map map) {
                tag = (String)map.get("tag");
                image = (String)map.get("image");

                Object raw = map.get("action");
                if(raw != null && raw instanceof Map){
                    action = new JumpTarget((Map)raw);
                }
            }
        }
    }

    /**
     * Banner entries read from the module's contents array; elements that are not maps are
     * skipped.
     */
    public static class Banners implements Serializable{

        public List<Banner> banners = new ArrayList<>();


        public Banners(Map map) {
            Object raw = map.get("contents");
            if (raw != null && raw instanceof JSONArray) {
                for (Object el : (JSONArray) raw) {
                    if (el instanceof Map) {
                        banners.add(new Banner((Map) el));
                    }
                }
            }
        }
        public static class Banner implements Serializable{
            public String title;
            public String image;
            public JumpTarget action;

            public Banner(Map map) {
                title = (String)map.get("title");
                image = (String)map.get("image");

                Object raw = map.get("action");
                if(raw != null && raw instanceof Map){
                    action = new JumpTarget((Map)raw);
                }
            }
        }
    }

    public static class ProductGrid implements Serializable{

        public String title;
        public String icon;
        public List<Product> items = new ArrayList<>();

        /**
         * Splits items into rows of three, starting a new row whenever k is a multiple of three.
         * Seven items give rows of 3, 3 and 1; an empty list gives no rows. The rows hold the same
         * Product objects as items.
         */
        public List<List<Product>> toRows(){
            List<List<Product>> rows = new ArrayList<>();
            List<Product> row = null;
            int k = 0;
            for(Product p : items){
                if(k % 3 == 0){
                    row = new ArrayList<>();
                    rows.add(row);
                }
                row.add(p);
                k++;
            }
            return rows;
        }

        public ProductGrid(Map map) {
            title = (String)map.get("title");
            icon = (String)map.get("icon");

            Object raw = map.get("contents");
            if(raw != null && raw instanceof JSONArray){
                for(Object el : (JSONArray)raw){
                    if(el instanceof Map)items.add(new Product((Map)el));
                }
            }
        }


    }

    /**
     * An album with its products; when at least one product is parsed, an AlbumFooter for that
     * album is appended as the last item.
     */
    public static class Section implements Serializable{

        public Album album;
        public List<Product> items = new ArrayList<>();

        public Section(Map map) {
            Object raw = map.get("album");
            if(raw != null && raw instanceof Map){
                album = new Album((Map)raw);
            }

            raw = map.get("items");
            if(raw != null && raw instanceof JSONArray){
                for(Object el : (JSONArray)raw){
                    if(el instanceof Map)items.add(new Product((Map)el));
                }
            }

            // The footer goes in the same list as the products, so code reading items must check
            // for AlbumFooter; album may be null if the module had no album map.
            if(items.size() > 0){
                items.add(new AlbumFooter(album));
            }
        }

    }

    /**
     * Albums read from the contents array, with a title and icon; parsed the same way as
     * IconGroup.
     */
    public static class IconPanel implements Serializable{
        public String title;
        public String icon;
        public List<Album> items = new ArrayList<>();

        public IconPanel(Map map) {
            title = (String)map.get("title");
            icon = (String)map.get("icon");

            Object raw = map.get("contents");
            if(raw != null && raw instanceof JSONArray){
                for(Object el : (JSONArray)raw){
                    if(el instanceof Map)items.add(new Album((Map)el));
                }
            }
        }
    }

    /**
     * Same shape and parsing as IconPanel, kept as a separate type for type 5 modules.
     */
    public static class IconGroup implements Serializable{
        public String title;
        public String icon;
        public List<Album> items = new ArrayList<>();

        public IconGroup(Map map) {
            title = (String)map.get("title");
            icon = (String)map.get("icon");

            Object raw = map.get("contents");
            if(raw != null && raw instanceof JSONArray){
                for(Object el : (JSONArray)raw){
                    if(el instanceof Map)items.add(new Album((Map)el));
                }
            }
        }
    }

    /**
     * One album with tag, images, optional action and optional time limit; used in sections and in
     * both icon types.
     */
    public static class Album implements Serializable{
        public String tag;
        public String tagBg;
        public String title;
        public String subTitle;
        public String image;
        public JumpTarget action;
        public TimeLimit timeLimit;

        public Album(Map map) {
            tag = (String)map.get("tag");
            tagBg = (String)map.get("tag_bg");
            title = (String)map.get("title");
            subTitle = (String)map.get("sub_title");
            image = (String)map.get("image");

            Object raw = map.get("action");
            if(raw != null && raw instanceof Map)action = new JumpTarget((Map)raw);

            raw = map.get("time_limit");
            if(raw != null && raw instanceof Map)timeLimit = new TimeLimit((Map)raw);
        }

        /**
         * begin and end values read from the time_limit map, with no check that one precedes the
         * other.
         */
        public static class TimeLimit implements Serializable{

            public long begin;
            public long end;

            public TimeLimit(Map map) {
                begin = JsonReader.getLong(map,"begin");
                end = JsonReader.getLong(map,"end");
            }
        }
    }

    /**
     * One product with image, name, price and optional action; also the base type for AlbumFooter
     * and Popup.
     */
    public static class Product implements Serializable{
        public String image;
        public String name;
        public long price;
        public JumpTarget action;

        /**
         * Used by the subclasses, which leave every Product field unset.
         */
        public Product(){}
        public Product(Map map){
            name = (String)map.get("name");
            price = JsonReader.getLong(map,"price");
            image = (String)map.get("image");

            Object raw = map.get("action");
            if(raw != null && raw instanceof Map)action = new JumpTarget((Map)raw);
        }

    }

    /**
     * Marks the end of a section's product list; its own Product fields stay unset and it carries
     * only the album.
     */
    public static class AlbumFooter extends Product{

        public Album album;

        public AlbumFooter(Album album) {
            this.album = album;
        }
    }

    /**
     * Reads url and puts the action map into action2; the inherited action, name, image and price
     * stay unset.
     */
    public static class Popup extends Product{

        public String url;
        public JumpTarget action2;

        public Popup(Map map){
            url = (String)map.get("url");
            Object raw = map.get("action");
            if(raw != null && raw instanceof Map)action2 = new JumpTarget((Map)raw);
        }
    }
}
