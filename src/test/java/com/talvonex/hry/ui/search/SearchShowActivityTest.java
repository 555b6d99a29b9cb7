/*
 * Tests SearchShowActivity: how the keyword, type and is_finish extras pick the tab and what the
 * search box does, and the authorize popup of PddAuthorizePopUtil for a shop that needs an account
 * binding. open builds the screen from those extras and waits until the tab pager has an adapter,
 * which is set only after the server answers. Binding state lives in StandInServer.pddBound, which
 * tearDown resets, and whether a token is stored in preferences decides between the login screen
 * and the binding page.
 */
package com.talvonex.hry.ui.search;

import static com.talvonex.hry.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvonex.hry.Host;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.LoginActivity;
import com.talvonex.hry.ui.WebActivity;
import com.talvonex.hry.utils.PddAuthorizePopUtil;
import com.talvonex.hry.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchShowActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    @After
    public void tearDown() {
        StandInServer.pddBound = false;
    }

    private static SearchShowActivity open(String keyword, String type, String isFinish) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShowActivity.class)
                .putExtra("keyword", keyword).putExtra("type", type).putExtra("is_finish", isFinish);
        SearchShowActivity activity = Robolectric.buildActivity(SearchShowActivity.class, intent).setup().get();
        Host.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.vp_class)).getAdapter() != null);
        return activity;
    }

    private static int page(SearchShowActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_class)).getCurrentItem();
    }

    @Test
    public void searchEntryOpensResultsThatListTheCategoryGoods() throws Exception {
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_keyword)).setText("T恤");
        input.findViewById(R.id.tv_search_btn).performClick();
        SearchShowActivity activity = Host.next(input, SearchShowActivity.class);
        // Coming from the search entry the intent carries is_finish 1, and with it the search box
        // finishes the results screen instead of opening a new entry.
        assertEquals("1", activity.getIntent().getStringExtra("is_finish"));
        Host.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.vp_class)).getAdapter() != null);
        assertEquals("T恤", text(activity, R.id.tv_search_word));
        assertEquals(0, page(activity));
        Host.layout(activity);
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        // The goods list fills after its own request, so layout runs again once its one item
        // arrives.
        Host.idleUntil(() -> goods.getAdapter().getItemCount() == 1);
        Host.layout(activity);
        assertEquals("纯棉T恤", text(activity, R.id.tv_goods_name));
        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void typeOrIsCheckPicksTheTabAndSearchBoxOpensEntryWithoutIsFinish() throws Exception {
        // A blank keyword shows as empty, type buy_jd selects tab 1, and with no is_finish the
        // search box opens SearchInputActivity.
        SearchShowActivity activity = open("  ", "buy_jd", null);
        assertEquals(1, page(activity));
        assertEquals("", text(activity, R.id.tv_search_word));
        activity.findViewById(R.id.rl_search).performClick();
        Host.next(activity, SearchInputActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void unboundPinduoduoPopupSendsToLoginThenAppOrWeb() throws Exception {
        SearchShowActivity activity = open("T恤", "buy_pinduoduo", "1");
        // This type selects tab 2; the popup appears once the binding check answers.
        assertEquals(2, page(activity));
        Host.idleUntil(() -> activity.findViewById(R.id.tv_bind) != null);
        assertEquals("授权拼多多", text(activity, R.id.tv_title));
        // Without a token, bind leads to the login screen, and close dismisses the popup.
        activity.findViewById(R.id.tv_bind).performClick();
        Host.next(activity, LoginActivity.class);
        activity.findViewById(R.id.iv_close).performClick();
        assertNull(activity.findViewById(R.id.tv_bind));

        // With a token stored, asking again and tapping bind opens a WebActivity loading the
        // server's pdd/bind page.
        SPUtils.setPrefString(activity, "token", "t1");
        new PddAuthorizePopUtil(activity).GetAuthorizeMessage();
        Host.idleUntil(() -> activity.findViewById(R.id.tv_bind) != null);
        activity.findViewById(R.id.tv_bind).performClick();
        WebActivity web = Host.next(activity, WebActivity.class);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(StandInServer.start(0) + "pdd/bind", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void installedPinduoduoOpensTheAppAndBoundAsksNoMore() throws Exception {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "t1");
        android.content.pm.PackageInfo pdd = new android.content.pm.PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        // With this package installed, bind starts that app instead of a page; setShare gives the
        // popup its share title.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pdd);
        SearchShowActivity activity = open("T恤", null, "1");
        PddAuthorizePopUtil share = new PddAuthorizePopUtil(activity);
        share.setShare(true);
        share.GetAuthorizeMessage();
        Host.idleUntil(() -> activity.findViewById(R.id.tv_bind) != null);
        assertEquals("分享前请先授权拼多多", text(activity, R.id.tv_title));
        activity.findViewById(R.id.tv_bind).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xunmeng.pinduoduo", app.getPackage());

        // Requesting pdd/bind directly binds the account on the server, so a fresh screen stores
        // pdd_authorize_pop as 1 and shows no popup.
        new URL(StandInServer.start(0) + "pdd/bind").openStream().close();
        SearchShowActivity bound = open("T恤", "buy_pinduoduo", "1");
        Host.idleUntil(() -> "1".equals(SPUtils.getPrefString(bound, "pdd_authorize_pop", "")));
        assertNull(bound.findViewById(R.id.tv_bind));
    }
}
