/*
 * Drives the service through an EqualizerProxy wrapped around the binder that onBind returns, so
 * that every call crosses the binder as it would from another process. The test checks that each
 * setter reaches the service and that each getter reads the same value back. Band levels cross the
 * proxy in different units: a remote level of 4 is stored as 400 in the service's band levels and
 * reads back as 4.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import app.soft.inc.equalizer.AppTestBase;
import app.soft.inc.equalizer.EQService;

import org.junit.Test;

public class RemoteServiceTest extends AppTestBase
{
    @Test
    public void callsThroughTheProxyRoundTripToTheService() throws Exception
    {
        // Another process sees only the binder, so it talks through the proxy.
        IEqualizerService remote = new EqualizerProxy(service.onBind(new Intent()));
        remote.setBandLevel(1, 4);
        assertEquals(400, EQService.getBandLevels(service)[1]);
        assertEquals(4, remote.getBandLevel(1));
        remote.setBassBoostStrength(300);
        assertEquals(300, remote.getBassBoostStrength());
        remote.setVirtualizerStrength(200);
        assertEquals(200, remote.getVirtualizerStrength());
        remote.setEnabled(false);
        assertFalse(remote.isActive());
        // The band count and names from the proxy must equal the service's own values exactly.
        assertEquals(EQService.getBandCount(service), remote.getBandCount());
        assertArrayEquals(EQService.getBandNames(service), remote.getBandNames());
    }
}
