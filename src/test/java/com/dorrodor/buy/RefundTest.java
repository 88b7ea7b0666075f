/*
 * Follows refund and return requests from the order list through the apply and waybill screens,
 * checking the server's order row after each step. tapButton is the shared step: it opens a tab,
 * waits for that tab's single order to show the expected status, taps a row button, confirms any
 * dialog and returns the activity that tap started, or null. The tests apply for and withdraw a
 * refund until a third application is refused, and make a return with a reason, a photo and a
 * waybill. They also check that picking a proof slot again still sends exactly two images for two
 * slots.
 */
package com.dorrodor.buy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.R;
import com.dorrodor.TestServer;
import com.dorrodor.stubserver.BuyRoutes;
import com.dorrodor.ui.activity.order.UpdataExpressActivity;
import com.dorrodor.ui.activity.order.UserRefundApplyActivity;
import com.dorrodor.ui.activity.user.UserAllTryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Refunds and returns from the order list: the application, its withdrawal, the limit of two, the return waybill. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    /** Shows a tab of my orders and taps a button of its only row (in the given state), confirming where it asks; returns what it started. */
    static Intent tapButton(UserAllTryActivity a, int tab, String state, int button) throws Exception {
        // Selecting the first tab before the wanted one makes the wanted tab selected again and
        // its list loaded afresh.
        TestServer.tap(a.findViewById(R.id.layout_indent_tab_1));
        TestServer.tap(a.findViewById(tab));
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(a) == 1
                && state.equals(((TextView) MyOrdersTest.row(a, 0).findViewById(R.id.text_order_status)).getText().toString()), 20000));
        TestServer.tap(MyOrdersTest.shownRow(a, 0).findViewById(button));
        // Not every button asks for confirmation. The latest dialog is confirmed only while it is
        // showing, so an older, already dismissed dialog is passed over.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_del));
        }
        Intent[] started = new Intent[1];
        // The wait's result is ignored: a tap that starts nothing, such as a refused application,
        // returns null after 1 s.
        TestServer.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null, 1000);
        return started[0];
    }

    /**
     * Taps the screen's submit control and fails the test unless the screen finishes within 10 s.
     */
    static void submit(Activity a, int id) throws Exception {
        TestServer.tap(a.findViewById(id));
        assertTrue(TestServer.waitFor(a::isFinishing, 10000));
    }

    /**
     * One paid order of goods 6 is applied for, withdrawn, applied for and withdrawn again. A
     * third try is then refused both from the list and on a directly opened apply screen.
     */
    @Test
    public void refundIsAskedWithdrawnAndRefusedAfterTwoApplications() throws Exception {
        String token = TestServer.logIn("refunder", "pw").getString("token");
        JSONObject order = Buy.order(token, "6", null, 1);
        Buy.modify(token, order.getString("id"), "2");
        UserAllTryActivity a = Robolectric.buildActivity(UserAllTryActivity.class).setup().get();

        Intent apply = tapButton(a, R.id.layout_indent_tab_3, "待发货", R.id.layout_order_button1); // 申请退款
        assertEquals(UserRefundApplyActivity.class.getName(), apply.getComponent().getClassName());
        // refundTimes counts earlier applications, 0 now and 1 on the second. isRefundGoods is
        // false here and true for the return in the next test.
        assertEquals(0, apply.getIntExtra("refundTimes", -1));
        assertFalse(apply.getBooleanExtra("isRefundGoods", true));
        submit(Robolectric.buildActivity(UserRefundApplyActivity.class, apply).setup().get(), R.id.text_refund_submit);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        JSONObject asked = Buy.row("orders", order.getString("id"));
        assertEquals("10", asked.getString("status"));
        // With the reason spinner left as it is, the stored reason is "1". In the return test,
        // position 6 stores "7", one more than the position.
        assertEquals("1", asked.getString("refundReason1"));

        tapButton(a, R.id.layout_indent_tab_6, "退款申请中", R.id.layout_order_button1); // 取消申请
        assertTrue(TestServer.waitFor(() -> ShadowToast.showedToast("取消申请成功"), 10000));
        assertEquals("2", Buy.row("orders", order.getString("id")).getString("status"));

        Intent second = tapButton(a, R.id.layout_indent_tab_3, "待发货", R.id.layout_order_button1);
        assertEquals(1, second.getIntExtra("refundTimes", -1));
        submit(Robolectric.buildActivity(UserRefundApplyActivity.class, second).setup().get(), R.id.text_refund_submit);
        // refundCount "2" counts both applications, including the one that was withdrawn.
        assertEquals("2", Buy.row("orders", order.getString("id")).getString("refundCount"));
        tapButton(a, R.id.layout_indent_tab_6, "退款申请中", R.id.layout_order_button1);
        // The status is waited on instead of the toast, because the withdrawal toast has the same
        // text as the first one and has already been shown.
        assertTrue(TestServer.waitFor(() -> "2".equals(Buy.row("orders", order.getString("id")).getString("status")), 10000));

        // Cleared so that the toast checked next can only come from this tap.
        ShadowToast.reset();
        // Null means the tap started no apply screen.
        assertNull(tapButton(a, R.id.layout_indent_tab_3, "待发货", R.id.layout_order_button1));
        assertEquals("您的申请已经超过规定次数，不能再申请", ShadowToast.getTextOfLatestToast());
        // Opened directly with refundTimes 2, the apply screen itself refuses on submit, and the
        // order stays at "2".
        UserRefundApplyActivity third = Robolectric.buildActivity(UserRefundApplyActivity.class,
                new Intent().putExtra("usOrderId", order.getString("id")).putExtra("refundTimes", 2)).setup().get();
        TestServer.tap(third.findViewById(R.id.text_refund_submit));
        assertEquals("您的申请已经超过规定次数，不能再申请", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Buy.row("orders", order.getString("id")).getString("status"));
    }

    @Test
    public void returnWithAReasonAndPhotoThenTheReturnWaybillIsSent() throws Exception {
        String token = TestServer.logIn("returner", "pw").getString("token");
        JSONObject order = RatingTest.received(token, "6");
        UserAllTryActivity a = Robolectric.buildActivity(UserAllTryActivity.class).setup().get();

        // On a received order, button3 starts the return application with isRefundGoods true.
        Intent apply = tapButton(a, R.id.layout_indent_tab_5, "交易成功", R.id.layout_order_button3); // 申请退货
        assertTrue(apply.getBooleanExtra("isRefundGoods", false));
        UserRefundApplyActivity r = Robolectric.buildActivity(UserRefundApplyActivity.class, apply).setup().get();
        ((Spinner) r.findViewById(R.id.spinner_refund_reason)).setSelection(6); // 其他: an explanation is required
        // A plain 200 ms pause: the condition is never true, so waitFor simply runs out.
        TestServer.waitFor(() -> false, 200);
        ((EditText) r.findViewById(R.id.edit_refund_instruction)).setText("太小");
        TestServer.tap(r.findViewById(R.id.text_refund_submit));
        // "太小" is shorter than the five-character minimum that the toast names, so submit is
        // refused.
        assertEquals("标 * 的选项必填哟，请填写退款说明（最少五个字）", ShadowToast.getTextOfLatestToast());
        TestServer.tap(r.findViewById(R.id.image_proof_1));
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_gallery));
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(RatingTest.picture())));
        // After one pick, the proof counter reads 1 of 4.
        assertEquals("上传凭证(1/4)", ((TextView) r.findViewById(R.id.text_refund_proof)).getText().toString());
        // Waits up to 5 s for the pick to be written as proofImage1.jpg in the refund folder; the
        // result is not asserted.
        TestServer.waitFor(() -> new java.io.File(com.dorrodor.config.GlobalParams.getRefundPath(), "proofImage1.jpg").exists(), 5000);
        ((EditText) r.findViewById(R.id.edit_refund_instruction)).setText("尺码太小，穿不上");
        submit(r, R.id.text_refund_submit);
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());
        JSONObject asked = Buy.row("orders", order.getString("id"));
        // A return request stores status "6", reason "7", the explanation text and a non-empty
        // image list.
        assertEquals("6", asked.getString("status"));
        assertEquals("7", asked.getString("refundReason1"));
        assertEquals("尺码太小，穿不上", asked.getString("returnReason"));
        assertFalse(asked.getString("returnImages").isEmpty());

        // The return is accepted on the server object. The order then shows the accepted status,
        // and its first button opens the waybill screen.
        BuyRoutes.accept(TestServer.get(), order.getString("id"));
        Intent waybill = tapButton(a, R.id.layout_indent_tab_6, "同意退货", R.id.layout_order_button1); // 上传凭证
        assertEquals(UpdataExpressActivity.class.getName(), waybill.getComponent().getClassName());
        UpdataExpressActivity u = Robolectric.buildActivity(UpdataExpressActivity.class, waybill).setup().get();
        TestServer.tap(u.findViewById(R.id.text_express_submit));
        // Submitting without a carrier is refused first.
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        TestServer.tap(u.findViewById(R.id.layout_express_name));
        // The carrier list sits inside the dialog's view tree, so findList searches the decor
        // view. The list fills from the server with 3 entries, and row 1 is picked.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        TestServer.tapRow(list, 1);
        ((EditText) u.findViewById(R.id.text_express_code)).setText("YT900");
        submit(u, R.id.text_express_submit);
        assertEquals("上传凭证成功", ShadowToast.getTextOfLatestToast());
        // Status "8" after the waybill. The list row's status text joins the state, row 1's
        // carrier name and the waybill number.
        assertEquals("8", Buy.row("orders", order.getString("id")).getString("status"));
        TestServer.tap(a.findViewById(R.id.layout_indent_tab_1));
        TestServer.tap(a.findViewById(R.id.layout_indent_tab_6));
        assertTrue(TestServer.waitFor(() -> MyOrdersTest.rows(a) == 1 && "退货中 圆通速递 YT900"
                .equals(((TextView) MyOrdersTest.row(a, 0).findViewById(R.id.text_order_status)).getText().toString()), 10000));
    }

    /** Taps a proof slot and picks the test picture from the gallery for it. */
    static void pickProof(Activity a, int slot, String file) throws Exception {
        TestServer.tap(a.findViewById(slot));
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_gallery));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(RatingTest.picture())));
        // Waits up to 5 s for the caller's file name in the refund folder, without failing if it
        // never appears.
        TestServer.waitFor(() -> new java.io.File(com.dorrodor.config.GlobalParams.getRefundPath(), file).exists(), 5000);
    }

    /**
     * Slot 1, then slot 2, then slot 1 again: three picks over two slots must send exactly two
     * images, both with the return and with the waybill.
     */
    @Test
    public void everyPickedProofIsSentWhenAnEarlierOneIsPickedAgain() throws Exception {
        String token = TestServer.logIn("reproofer", "pw").getString("token");
        JSONObject order = RatingTest.received(token, "6");
        // The apply screen is opened directly with the extras the list would pass, without going
        // through the list.
        UserRefundApplyActivity r = Robolectric.buildActivity(UserRefundApplyActivity.class, new Intent()
                .putExtra("usOrderId", order.getString("id")).putExtra("refundTimes", 0).putExtra("isRefundGoods", true)).setup().get();
        pickProof(r, R.id.image_proof_1, "proofImage1.jpg");
        pickProof(r, R.id.image_proof_2, "proofImage2.jpg");
        pickProof(r, R.id.image_proof_1, "proofImage1.jpg"); // the first photo picked again
        submit(r, R.id.text_refund_submit);
        assertEquals("6", Buy.row("orders", order.getString("id")).getString("status"));
        // returnImages is a list separated by ";", and it must hold two entries.
        assertEquals(2, Buy.row("orders", order.getString("id")).getString("returnImages").split(";").length);

        BuyRoutes.accept(TestServer.get(), order.getString("id"));
        UpdataExpressActivity u = Robolectric.buildActivity(UpdataExpressActivity.class,
                new Intent().putExtra("usOrderId", order.getString("id"))).setup().get();
        pickProof(u, R.id.image_proof_1, "proofImage1.jpg");
        pickProof(u, R.id.image_proof_2, "proofImage2.jpg");
        pickProof(u, R.id.image_proof_1, "proofImage1.jpg");
        TestServer.tap(u.findViewById(R.id.layout_express_name));
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        TestServer.tapRow(list, 1);
        ((EditText) u.findViewById(R.id.text_express_code)).setText("YT901");
        submit(u, R.id.text_express_submit);
        assertEquals("8", Buy.row("orders", order.getString("id")).getString("status"));
        assertEquals(2, Buy.row("orders", order.getString("id")).getString("returnExpressImages").split(";").length);
    }

    /**
     * Depth-first search of a view tree that checks the view itself first and returns the first
     * ListView found, or null if there is none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
