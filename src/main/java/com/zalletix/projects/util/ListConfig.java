/*
 * Fixed page size of 10 items for paged lists, read through getPageSize.
 */
package com.zalletix.projects.util;

/**
 * Description: 列表分页配置
 * Encoding: UTF-8
 */
public class ListConfig {
    private static final int PAGE_SIZE = 10;

    public static int getPageSize() {
        return PAGE_SIZE;
    }
}
