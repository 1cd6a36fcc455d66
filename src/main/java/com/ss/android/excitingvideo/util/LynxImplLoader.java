/*
 * Creates implementations of the ad Lynx API interfaces from fixed class names through reflection,
 * so this class holds no compile-time reference to those classes. Each getter passes its class
 * name to newInstance and casts the result. When a class is absent or cannot be built, the failure
 * is logged and the getter returns null.
 */
package com.ss.android.excitingvideo.util;

import android.text.TextUtils;

import com.ss.android.ad.lynx.api.IAdLynxGlobalListener;
import com.ss.android.ad.lynx.api.ILynxEnv;
import com.ss.android.ad.lynx.api.ILynxViewCreator;
import com.ss.android.ad.lynx.api.IMonitorReporter;
import com.ss.android.ad.lynx.api.ITemplateCreator;

public class LynxImplLoader {

    /**
     * The class needs an accessible no-argument constructor. Class.newInstance also passes on
     * exceptions thrown by that constructor, and the Throwable branch logs them.
     */
    private static Object newInstance(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> objClass = Class.forName(className);
            if (objClass != null) {
                return objClass.newInstance();
            }
        } catch (ClassNotFoundException e) {
            ExcitingLogger.errorWithThrowable("class not found", e);
        } catch (IllegalAccessException e) {
            ExcitingLogger.errorWithThrowable("illegal access", e);
        } catch (InstantiationException e) {
            ExcitingLogger.errorWithThrowable("instantiation", e);
        } catch (Throwable e) {
            ExcitingLogger.errorWithThrowable("throwable", e);
        }
        return null;
    }

    // 以下方法都应该用反射获取对象
    public static ILynxViewCreator getLynxViewCreator() {
        // Each call builds a new instance, with nothing cached. A class that exists but does not
        // implement the interface makes this cast throw ClassCastException, outside newInstance's
        // catch.
        return (ILynxViewCreator) newInstance("com.ss.android.ad.lynx.apiimpl.LynxViewCreatorImpl");
    }

    public static IMonitorReporter getMonitorReporter() {
        return (IMonitorReporter) newInstance("com.ss.android.ad.lynx.apiimpl.MonitorReporterImpl");
    }

    public static ITemplateCreator getTemplateCreator() {
        return (ITemplateCreator) newInstance("com.ss.android.ad.lynx.apiimpl.TemplateCreatorImpl");
    }

    public static IAdLynxGlobalListener getAdLynxGlobalListener() {
        return (IAdLynxGlobalListener) newInstance("com.ss.android.ad.lynx.apiimpl.AdLynxGlobalImpl");
    }

    public static ILynxEnv getLynxEnv() {
        return (ILynxEnv) newInstance("com.ss.android.ad.lynx.apiimpl.LynxEnvImpl");
    }
}
