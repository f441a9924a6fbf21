/*
 * Plain data holder for a two-level classification: a list of groups, each holding named items
 * that carry an icon URL and a sub-icon URL.
 */
package com.zalletix.projects.model;

import java.util.List;

/**
 * Description: 分类模型：分组 → 子分类
 * Encoding: UTF-8
 */
public class ClassifyModel {
    public List<Group> groups;

    public static class Group {
        public List<Item> items;
    }

    public static class Item {
        public String name;
        public String iconUrl;
        public String subIconUrl;
    }
}
