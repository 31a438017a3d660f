/*
 * Checks that GetProductUrl, given a link, reports through its AsyncResponse callback a URL
 * prefixed with MainInterface.reffer. A link whose code maps to a product page yields that page. A
 * link that is unknown, or whose final URL carries no target, yields the Russian AliExpress home
 * page instead.
 */
package com.galtevo.android.businesslayer.network.asynctask;

import com.galtevo.android.Host;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetProductUrlTest {

    /**
     * Runs the task on one link and returns the first URL the callback hands back. The result is
     * collected in a list because the anonymous callback can only write into an effectively final
     * local.
     */
    private static String resolve(String link) throws Exception {
        final List<String> output = new ArrayList<>();
        new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String url) {
                output.add(url);
            }
        }).execute(link);
        // Host.waitFor gets the condition that output is non-empty, so get(0) below reads the
        // callback's value and not an empty list.
        Host.waitFor(() -> !output.isEmpty());
        return output.get(0);
    }

    @Test
    public void aFinalUrlWithoutTheTargetOrAFailedLinkFallsBackToTheHomePage() throws Exception {
        String home = MainInterface.reffer + "http://ru.aliexpress.com/ru_home.htm";
        assertEquals(home, resolve(Host.standIn().getAddress() + "/click?sub=app"));
        assertEquals(home, resolve(Host.standIn().getAddress() + "/ali.pub/unknown"));
        // The code j203 is expected to resolve to the product page 1005002203 on aliexpress.ru,
        // with the same reffer prefix as the home page.
        assertEquals(MainInterface.reffer + "https://aliexpress.ru/item/1005002203.html",
                resolve(Host.standIn().getAddress() + "/ali.pub/j203"));
    }
}
