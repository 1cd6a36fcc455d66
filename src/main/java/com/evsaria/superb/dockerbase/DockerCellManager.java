package com.evsaria.superb.dockerbase;

import com.evsaria.android.mi.feed.repo.bean.cell.AbsFeedCell;
import com.evsaria.superb.dockerbase.cell.DockerCellLocator;

import java.util.HashMap;
import java.util.Map;

/** The docker areas of the app (a list kind, e.g. "detail_comment_area"), each placing cells in its list. */
public class DockerCellManager {
    private static final Map<String, Locator> LOCATORS = new HashMap<>();

    /** Places cells in one area's list. */
    public static class Locator {
        private final int viewType;

        Locator(int viewType) {
            this.viewType = viewType;
        }

        /** The area's view type. */
        public int getViewType() {
            return viewType;
        }

        public <T extends AbsFeedCell> DockerCellLocator<T> locate(T cell) {
            return cell == null ? null : new DockerCellLocator<>(cell, viewType);
        }
    }

    public static synchronized Locator getLocator(String area) {
        Locator locator = LOCATORS.get(area);
        if (locator == null) {
            locator = new Locator(LOCATORS.size() + 1);
            LOCATORS.put(area, locator);
        }
        return locator;
    }
}
