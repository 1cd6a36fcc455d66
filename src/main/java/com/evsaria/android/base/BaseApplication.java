package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.service.IModule;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.superb.i_ad.interfaces.IExcitingService;
import com.evsaria.android.superb.m_ad.initializer.ExcitingInitializer;
import com.evsaria.android.utils.ContextSupplier;

/**
 * The app's own start: keeps the application for the code that needs a context, hands the route
 * table to the router and registers every module with the one service registry.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextSupplier.setApplication(this);
        AppRoutes.register();
        registerModules();
        ExcitingInitializer.getInst().init(); // g7
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
        ServiceManager.registerService(IExcitingService.class, ExcitingInitializer.getInst()); // g7
    }
}
