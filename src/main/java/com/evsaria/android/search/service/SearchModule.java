/*
 * Supplies a creator that pairs SearchService with a newly constructed SearchServiceImpl, appended
 * to the module's list field; a PatchProxy check in front can return a patched list in place of
 * this path.
 */
package com.evsaria.android.search.service;

import com.bytedance.ies.sm.service.IModule;
import com.bytedance.ies.sm.service.creator.ICreator;
import com.bytedance.ies.sm.service.creator.ServiceCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evsaria.android.i_search.SearchService;

import java.util.ArrayList;
import java.util.List;

public class SearchModule implements IModule {
    private List<ICreator<?>> mSearchService = new ArrayList<>();

    @Override
    public List<ICreator<?>> getServiceCreators() {
        // isSupport and accessDispatch take matching arguments: empty parameter and type arrays,
        // since the method has no parameters, and List as its return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], List.class);
        } else {
            mSearchService.add(new ServiceCreator(new SearchServiceImpl(), SearchService.class));

            return mSearchService;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
