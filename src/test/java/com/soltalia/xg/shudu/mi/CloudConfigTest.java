/*
 * Runs App.init() against a local stub config server and asserts whether the ad SDK started, seen
 * as an "init " entry in LsSdkMgr.calls. It also checks JsonParseUtils and the Constants rules for
 * the test build's channel. Loaded config lives in a static field of Constants, so tearDown clears
 * it after each test.
 */
package com.soltalia.xg.shudu.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.cloudctl.JsonParseUtils;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigObj;
import com.sun.net.httpserver.HttpServer;
import com.syyu.lc.lsg.LsSdkMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @After
    public void tearDown() {
        // The static config outlives a test, so it is reset here to keep one test's config from
        // leaking into the next.
        Constants.netWorkConfigObj = null;
    }

    /** Runs App.init() against the config server at url and tells whether the ad SDK started. */
    private boolean adSdkStarted(String url) throws InterruptedException {
        // CloudMgr reads configUrl when its fetch thread runs, so it must be set before init().
        CloudMgr.configUrl = url;
        LsSdkMgr.calls.clear();
        App.getInstance().init();
        // The config answer is posted to the main looper, which Robolectric only runs when idled.
        // Each 10 ms pause is therefore followed by idle(), until loading completes or about five
        // seconds pass.
        for (int i = 0; i < 500 && !App.getInstance().isLoadingComplete; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(App.getInstance().isLoadingComplete);
        return LsSdkMgr.calls.stream().anyMatch(c -> c.startsWith("init "));
    }

    private boolean adSdkStartedWithConfig(String config) throws Exception {
        // The URL is built from the port the server reports, so it matches whatever port was
        // bound.
        HttpServer server = StubServer.start(0, config.getBytes(), new ArrayList<>());
        try {
            return adSdkStarted("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void init_startsAdSdkOnlyWhenCloudOpensIt() throws Exception {
        // isopen 1 starts the SDK and makes isOpenAd true; isopen 0 leaves the SDK unstarted and
        // isOpenAd false.
        assertTrue(adSdkStartedWithConfig("{\"isopen\":1}"));
        assertTrue(Constants.isOpenAd());
        assertFalse(adSdkStartedWithConfig("{\"isopen\":0}"));
        assertFalse(Constants.isOpenAd());
    }

    @Test
    public void init_failedRequest_stillStartsAdSdkOnNonAbChannel() throws Exception {
        // Nothing listens on port 1, so the fetch fails quickly. The SDK still starts, while
        // isControlLoadSucc reports that no config loaded.
        assertTrue(adSdkStarted("http://127.0.0.1:1/config"));
        assertFalse(Constants.isControlLoadSucc());
    }

    @Test
    public void parse_readsEveryFlag_andRejectsNonJson() {
        NetWorkConfigObj obj = JsonParseUtils.parse("{\"isopen\":1,\"abPage\":1,\"isShowLock\":1,\"isShowAutoAd\":1,\"e\":1,\"apps\":[{},{}]}");
        assertEquals(1, obj.isopen);
        assertEquals(1, obj.abPage);
        assertEquals(1, obj.isShowLock);
        assertEquals(1, obj.isShowAutoAd);
        assertEquals(1, obj.e);
        assertEquals(2, obj.apps.size());
        // An object without apps leaves apps null. Non-JSON such as an HTML error page parses to
        // null instead of throwing.
        assertNull(JsonParseUtils.parse("{}").apps);
        assertNull(JsonParseUtils.parse("<html>502</html>"));
    }

    @Test
    public void constants_rulesOnChannelAndConfig() {
        App app = App.getInstance();
        // Channel xm: privacy, anti icon, tip, controlled, pop-up; no AB page.
        assertTrue(Constants.isShowPrivacy(app) && Constants.isShowAntiIcon(app) && Constants.isShowGameTipArr(app));
        assertTrue(Constants.isControl(app) && Constants.isOpenLsPopupRightNow(app));
        assertFalse(Constants.isAbPageChannel(app) || Constants.isAlwaysShowPrivacy(app) || Constants.isNetworkNotConnectNotInit(app));
        assertEquals("", Constants.getLoadApkIds());

        // No config loaded: ads and load-apk stay on, key action off.
        assertTrue(Constants.isShowAd(app) && Constants.isShowLoadApk(app));
        assertFalse(Constants.isEnableKeyAction());

        // isopen 0 turns ads and load-apk off, and e 1 enables key actions. An empty apps array
        // still gives null from getListNetWorkConfigSubObj.
        Constants.netWorkConfigObj = JsonParseUtils.parse("{\"isopen\":0,\"e\":1,\"apps\":[]}");
        assertFalse(Constants.isShowAd(app) || Constants.isShowLoadApk(app));
        assertTrue(Constants.isEnableKeyAction());
        assertNull(Constants.getListNetWorkConfigSubObj());

        // One app entry gives a list of size 1. With e absent it reads 0, so key actions are off
        // again.
        Constants.netWorkConfigObj = JsonParseUtils.parse("{\"isopen\":1,\"apps\":[{}]}");
        assertTrue(Constants.isShowAd(app) && Constants.isShowLoadApk(app));
        assertFalse(Constants.isEnableKeyAction());
        assertEquals(1, Constants.getListNetWorkConfigSubObj().size());
    }
}
