package com.evsaria.android.base;

import android.app.Application;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.service.IModule;
import com.evsaria.android.base.network.NetworkInitializer;
import com.evsaria.android.base.network.NetworkResponseListener;
import com.evsaria.android.base.settings.SettingKeysInitializer;
import com.evsaria.android.base.share.ShareIconProvider;
import com.evsaria.android.i_sharecontroller.config.ShareResourceProvider;
import com.evsaria.android.base.network.NetworkToastListener;
import com.evsaria.android.m_accuse.AccuseModule;
import com.evsaria.android.shell.network.InterceptorRegistry;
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
        SettingKeysInitializer.initSettings(this); // g2
        AppRoutes.register();
        registerModules();
        // g2: the network setup, the response listener and the offline toast.
        NetworkInitializer.INSTANCE.initNetwork(this);
        InterceptorRegistry.addResponseListener(NetworkResponseListener.INSTANCE);
        NetworkToastListener.INSTANCE.register();
        ServiceManager.registerService(ShareResourceProvider.class, new ShareIconProvider());
    }

    private void registerModules() {
        IModule[] modules = {
                new AccuseModule(),
        };
        for (IModule module : modules) {
            ServiceManager.registerModule(module);
        }
    }
}
