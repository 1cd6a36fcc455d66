package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.service.IModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.m_account.AccountModule;
import com.evsaria.android.module.usercenter.UserCenterModule;
import com.evsaria.android.m_message.MessageModule;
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
        // g4 (the same call as g1's): the message rows' images load through Fresco.
        Fresco.initialize(this);
        registerModules();
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
                new AccountModule(), // g4
                new UserCenterModule(), // g4 (g5's module: login and follow need the user center)
                new MessageModule(), // g4
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
    }
}
