/*
 * Holds a barrage config response: a status code and a data block that ConfigManager.setApiConfig
 * reads to set support and switch state, the interval, CDN domains, the input hint, and the color
 * and position lists.
 */
package com.cyvenor.newbee.danmu.entity;

import java.util.List;

public class BarrageApiConfigEntity {
    public int status;
    public Data data;

    public static class Data {
        public int interval;
        public boolean switcher;
        public boolean render;
        public int content_show;
        public String default_content;
        public List<String> hide_tabs;
        public List<TextColor> color_list;
        public List<Pos> pos_list;
        /**
         * A comma-separated string; ConfigManager splits it on commas and drops empty pieces.
         */
        public String cdn_list;
        public String cdn_version;

        public static class ThemeImg {
        }

        public static class Role {
        }

        public static class Theme {
        }

        public static class Pos {
            public int id;
        }
    }
}
