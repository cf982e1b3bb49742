package com.calvonia.appwall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The apps the wall promotes: the first is its cover, the rest fill its grid. */
public class AppWallData implements Serializable {
    private final List<Item> items = new ArrayList<Item>();

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private final String imageUrl;
        private final String packageName;

        public Item(String imageUrl, String packageName) {
            this.imageUrl = imageUrl;
            this.packageName = packageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
