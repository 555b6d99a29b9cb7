/*
 * Checks that application start configures Umeng with the app key stored in preferences under
 * "UmengAppkey", or with UrlConstant's push key when none is stored, and that automatic activity
 * page collection is on. Each appStart clears Umeng's init flags before calling onCreate, so a
 * second start in the same JVM initializes Umeng again rather than keeping the first key.
 */
package com.talvonex.hry.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talvonex.hry.UrlConstant;
import com.talvonex.hry.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitUtilTest {
    /** Umeng inits once a JVM: each start here begins as a fresh process would. */
    private static String appStart(Application app) throws Exception {
        // preInitComplete is not reachable directly, so reflection opens it; the null target works
        // because the field is static.
        Field preInitComplete = UMConfigure.class.getDeclaredField("preInitComplete");
        preInitComplete.setAccessible(true);
        preInitComplete.set(null, false);
        UMConfigure.isInit = false;
        app.onCreate();
        return UMConfigure.sAppkey;
    }

    @Test
    public void appStartInitsUmengWithStoredKeyElseBuiltInKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(UrlConstant.getUmPushAppKey(), appStart(app));
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        // The stored key wins over the built-in one on the next start.
        SPUtils.setPrefString(app, "UmengAppkey", "6a5fd296b36cb6683eb44676");
        assertEquals("6a5fd296b36cb6683eb44676", appStart(app));
    }
}
