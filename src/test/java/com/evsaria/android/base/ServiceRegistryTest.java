/*
 * Checks that the accuse module registered at start is the single instance returned on every
 * lookup path, and that an interface nobody registered gives null.
 */
package com.evsaria.android.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.ies.sm.ServiceManager;
import com.bytedance.ies.sm.d;
import com.evsaria.android.i_accuse.AccuseService;
import com.evsaria.android.i_accuse.IAccuseService;
import com.evsaria.android.m_accuse.AccuseServiceImpl;
import com.evsaria.android.shell.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void moduleRegisteredAtStartAnswersEveryLookupByTheInterfaceItsCallersAsk() {
        IAccuseService service = com.bytedance.news.common.service.manager.ServiceManager.getService(IAccuseService.class);
        // The result must be AccuseServiceImpl's singleton and must match the results of the
        // imported ServiceManager, d.a and ServiceLocator calls below, whether asked by
        // IAccuseService or AccuseService.
        assertSame(AccuseServiceImpl.getInstance(), service);
        assertSame(service, ServiceManager.getService(AccuseService.class));
        assertSame(service, d.a(IAccuseService.class));
        assertSame(service, ServiceLocator.getInstance().getService(IAccuseService.class));
    }

    @Test
    public void lookupOfAnUnregisteredInterfaceGivesNull() {
        // An interface without a registration must give null rather than an exception.
        assertNull(ServiceManager.getService(Runnable.class));
    }
}
