/*
 * Drives the older apply, pick-up and report screens, starting them either from their callers or
 * from hand-built intents, and checks what the stub server stored. user() signs in and writes a
 * default address into the "UserDefaultAddr" preferences that these screens read. oldApply()
 * builds the extras the apply screens expect. fill() types their four form fields. application()
 * reads the user's stored application back. button() finds a button by its label, for screens
 * whose button has no id lookup here. host() attaches a bare fragment to an empty
 * FragmentActivity, so fragments no screen starts can still run.
 */
package com.dorrodor.tryout;

import static com.dorrodor.tryout.TryListTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.beans.mypersonagetrylist.innerImages;
import com.dorrodor.stubserver.TryState;
import com.dorrodor.stubserver.ZbbServer;
import com.dorrodor.ui.activity.ActivityTryParticulars;
import com.dorrodor.ui.activity.ColorChangeActivity2;
import com.dorrodor.ui.activity.GoodsTryApplyActivity;
import com.dorrodor.ui.activity.SaoActivityTryParticulars;
import com.dorrodor.ui.activity.UserReportActivity;
import com.dorrodor.ui.activity.home.Shop8DistributionActivity;
import com.dorrodor.ui.fragment.MytryFragment;
import com.dorrodor.ui.fragment.tryy.UserReportFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older try screens, started as their callers start them (or with the extras they read, where nothing starts them). */
@RunWith(RobolectricTestRunner.class)
public class TryOldScreensTest {

    /** A signed-in user whose default address the address manager stored. */
    static JSONObject user(String name) {
        JSONObject u = TestServer.logIn(name, "pw");
        // commit() writes synchronously, so a screen built right after this reads the name, phone,
        // details and address just set.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE).edit()
                .putString("name", "钱七").putString("cellPhone", "13500000000").putString("details", "山东省 济南市")
                .putString("address", "长街3号").commit();
        // Each test case signs in under its own name, so the rows it reads back belong to it
        // alone.
        return u;
    }

    /**
     * Returns the first stored application of that user. get() throws if the user has none.
     */
    static JSONObject application(ZbbServer s, JSONObject user) {
        return TryState.table(s, "tryApplications").stream().filter(r -> user.getString("id").equals(r.getString("usUserId"))).findFirst().get();
    }

    /**
     * pickUpData is a comma-separated list of two points. fromSao selects the apply screen's other
     * path.
     */
    static Intent oldApply(Class<?> screen, boolean fromSao) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("aid", "10001").putExtra("meGoodsId", "1")
                .putExtra("meMerchantId", "1").putExtra("question", "平时穿什么尺码？").putExtra("pickUpData", "一号取货点,二号取货点")
                .putExtra("fromSao", fromSao);
    }

    /**
     * Fills answer, reason, contact name and phone. Passing an empty answer is how the validation
     * case is reached.
     */
    static void fill(android.app.Activity a, String answer) {
        ((EditText) a.findViewById(R.id.editanswer)).setText(answer);
        ((EditText) a.findViewById(R.id.editreason)).setText("想试试");
        ((EditText) a.findViewById(R.id.text_conn_name)).setText("钱七");
        ((EditText) a.findViewById(R.id.text_conn_phone)).setText("13500000000");
    }

    /**
     * Three users go through three apply paths: a plain apply, the fromSao path on the same
     * screen, and SaoActivityTryParticulars with its empty-field check.
     */
    @Test
    public void oldApplyScreensShowTheDefaultAddressAndSendTheirApplications() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject first = user("tryOldApply");
        ActivityTryParticulars a = Robolectric.buildActivity(ActivityTryParticulars.class, oldApply(ActivityTryParticulars.class, false)).setup().get();
        // Only the stored "address" value is shown, without "details".
        assertEquals("长街3号", TestServer.text(a, R.id.adress));
        assertEquals("平时穿什么尺码？", TestServer.text(a, R.id.text_question));
        fill(a, "M");
        TestServer.tap(a.findViewById(R.id.submit));
        assertTrue(TestServer.toast("商品申请试用成功"));
        assertEquals("M", application(s, first).getString("answer"));
        // The first entry of pickUpData, "一号取货点", is the one sent as the pick-up address.
        assertEquals("一号取货点", application(s, first).getString("pickUpAddr"));
        assertEquals("长街3号", application(s, first).getString("singleAddress")); // the default address shown

        JSONObject second = user("tryOldSao");
        a = Robolectric.buildActivity(ActivityTryParticulars.class, oldApply(ActivityTryParticulars.class, true)).setup().get();
        ((EditText) a.findViewById(R.id.text_conn_phone)).setText("13500000000");
        TestServer.tap(a.findViewById(R.id.submit));
        // The next screen starts only after the server replies, so the test waits for any started
        // intent before looking for Shop8DistributionActivity.
        assertTrue(TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        assertEquals("13500000000", started(Shop8DistributionActivity.class).getStringExtra("phoneNum"));
        // The fromSao submit is stored with tryType "1".
        assertEquals("1", application(s, second).getString("tryType"));

        JSONObject third = user("tryOldSaoScreen");
        SaoActivityTryParticulars sao = Robolectric.buildActivity(SaoActivityTryParticulars.class, oldApply(SaoActivityTryParticulars.class, false)).setup().get();
        assertEquals("钱七", TestServer.text(sao, R.id.name));
        // An empty answer with the reason still filled is enough to trigger the validation toast.
        fill(sao, "");
        TestServer.tap(sao.findViewById(R.id.submit));
        assertTrue(TestServer.toast("问题答案或者申请理由不能为空！"));
        fill(sao, "L");
        TestServer.tap(sao.findViewById(R.id.submit));
        assertTrue(TestServer.toast("商品申请试用成功"));
        assertEquals("L", application(s, third).getString("answer"));
        // This screen also stores only the "address" value as singleAddress.
        assertEquals("长街3号", application(s, third).getString("singleAddress"));
    }

    /**
     * GoodsTryApplyActivity reads the try-out from "meGoodsTryId" alone. A second apply by the
     * same user is refused, and the colour screen's OK button passes aid and question on to the
     * older apply screen.
     */
    @Test
    public void goodsTryApplySendsTheTryOutItReadsAndColourChoiceOpensTheOldApplyScreen() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = user("tryOldGoodsApply");
        GoodsTryApplyActivity g = Robolectric.buildActivity(GoodsTryApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsTryApplyActivity.class).putExtra("meGoodsTryId", "10001")).setup().get();
        // The phone shown comes from the stored default address's cellPhone.
        assertEquals("13500000000", TestServer.text(g, R.id.text_phonecontent));
        ((EditText) g.findViewById(R.id.edit_reason)).setText("想试试");
        TestServer.tap(button((ViewGroup) g.getWindow().getDecorView(), "提交申请"));
        assertTrue(TestServer.toast("申请成功，请到用户中心查看审核状态"));
        JSONObject a = application(s, user);
        assertEquals("10001", a.getString("meGoodsTryId"));
        // This screen sends details and address run together: "山东省 济南市" and "长街3号" become
        // "山东省济南市长街3号", with the space dropped.
        assertEquals("山东省济南市长街3号", a.getString("singleAddress"));
        // applied already: the refusal is said
        GoodsTryApplyActivity again = Robolectric.buildActivity(GoodsTryApplyActivity.class, g.getIntent()).setup().get();
        ((EditText) again.findViewById(R.id.edit_reason)).setText("想试试");
        TestServer.tap(button((ViewGroup) again.getWindow().getDecorView(), "提交申请"));
        assertTrue(TestServer.toast("申请失败哦！"));

        ColorChangeActivity2 c = Robolectric.buildActivity(ColorChangeActivity2.class, new Intent(RuntimeEnvironment.getApplication(), ColorChangeActivity2.class)
                .putExtra("meGoodsId", "1").putExtra("question", "平时穿什么尺码？").putExtra("price", "0.0").putExtra("aid", "10001")).setup().get();
        // The OK button starts ActivityTryParticulars, passing on the aid and question this screen
        // was given.
        TestServer.tap(c.findViewById(R.id.btn_ok_cchange));
        Intent apply = started(ActivityTryParticulars.class);
        assertEquals("10001", apply.getStringExtra("aid"));
        assertEquals("平时穿什么尺码？", TestServer.text(Robolectric.buildActivity(ActivityTryParticulars.class, apply).setup().get(), R.id.text_question));
    }

    /**
     * Walks the view tree depth-first in child order and returns the first Button whose text
     * equals the label, using contentEquals because getText is a CharSequence. Returns null when
     * nothing matches.
     */
    static Button button(ViewGroup g, String label) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
            Button b = v instanceof ViewGroup ? button((ViewGroup) v, label) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // android.R.id.content is the activity's root content frame, so the fragment fills the
        // window.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // Advances the main looper by 100 ms, which runs the commit and the fragment's setup
        // posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /**
     * A report row is put straight into the stub server's table, then listed by UserReportFragment
     * and opened. MytryFragment is given two pictures through its arguments.
     */
    @Test
    public void oldReportListAndPictureFragmentRunWithWhatTheyAreGiven() throws Exception {
        ZbbServer s = TestServer.get();
        JSONObject user = user("tryOldReports");
        // Passing true makes this fastjson object keep keys in insertion order.
        JSONObject r = new JSONObject(true);
        r.put("id", "10001");
        r.put("usUserId", user.getString("id"));
        r.put("content", "颜色正");
        // Nested images and try-out are written in the shape the report list reads.
        r.put("innerImages", new JSONArray().fluentAdd(new JSONObject().fluentPut("fileUrl", "upload/goods/1-a.png")));
        r.put("innerMeGoodsTry", new JSONObject().fluentPut("id", 10001).fluentPut("name", "试用 纯棉衬衫"));
        // Added to the table directly, without any app call, so the list can only have found it
        // through its own server request.
        TryState.table(s, "tryReports").add(r);
        UserReportFragment list = new UserReportFragment();
        host(list);
        ListView rows = (ListView) list.getView().findViewById(R.id.list_user_alltrying);
        assertTrue(TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10000));
        TestServer.tapRow(rows, 0);
        UserReportActivity read = Robolectric.buildActivity(UserReportActivity.class, started(UserReportActivity.class)).setup().get();
        assertEquals("颜色正", TestServer.text(read, R.id.text_content));

        // Two pictures are passed under "argument" as a Serializable ArrayList, the key
        // MytryFragment is given here.
        ArrayList<innerImages> pictures = new ArrayList<>();
        for (String path : new String[] {"upload/goods/1-a.png", "upload/goods/1-b.png"}) {
            innerImages p = new innerImages();
            p.setFileUrl(path);
            pictures.add(p);
        }
        MytryFragment banner = new MytryFragment();
        Bundle args = new Bundle();
        args.putSerializable("argument", pictures);
        banner.setArguments(args);
        host(banner);
        assertEquals(2, ((ViewGroup) banner.getView().findViewById(R.id.layout_dots)).getChildCount()); // one dot a picture
        assertEquals(1, ((ViewPager) banner.getView().findViewById(R.id.viewpager_main)).getCurrentItem()); // the first picture
    }
}
