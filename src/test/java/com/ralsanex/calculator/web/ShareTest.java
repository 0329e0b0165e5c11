/*
 * Drives two share flows under Robolectric and checks what reaches WeChat through the static
 * IWXAPI.sent list. One flow starts from a web page's dropdown menu and the other from a house
 * detail screen. Each flow clears IWXAPI.sent just before tapping the WeChat button and then polls
 * with TestSupport.await until a request lands, so only the request from that tap is read. The
 * web-page flow reuses WebViewActivityTest's open and latestPopup helpers to open the page and to
 * find the popup shown last.
 */
package com.ralsanex.calculator.web;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.view.WebViewActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Web page dropdown → share popup → WeChat friend: the page's title and link (+ljmf_source) reach WeChat with a thumbnail. */
    @Test
    public void weChatFriendGetsPageTitleAndLink() {
        WebViewActivity page = WebViewActivityTest.open("https://m.housing.example/news?id=1", true);
        page.findViewById(R.id.iv_more).performClick();
        ListView rows = WebViewActivityTest.latestPopup().getContentView().findViewById(R.id.lv_dropdown);
        // Position 1 is the dropdown's second row. Clicking it shows the share popup, which the
        // next line picks up as the latest popup.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        PopupWindow shareList = WebViewActivityTest.latestPopup();
        // The list is static, so it is cleared here; otherwise a request left from an earlier test
        // could end the wait below.
        IWXAPI.sent.clear();
        shareList.getContentView().findViewById(R.id.share_weixin).performClick();
        TestSupport.await(() -> !IWXAPI.sent.isEmpty());

        SendMessageToWX.Req req = IWXAPI.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("资讯", req.message.title);
        // The expected link is the page URL with the three ljmf_ tracking parameters appended to
        // its existing query using &.
        assertEquals("https://m.housing.example/news?id=1&ljmf_source=jsq_android&ljmf_ln=ljmf_h5&ljmf_s=yd_kdlj",
                req.message.mediaObject.webpageUrl);
        assertNotNull(req.message.thumb);
    }

    /** House detail → share → WeChat friend: the house's link, with its picture from the server as the thumbnail. */
    @Test
    public void houseSharedToWeChatWithItsPicture() {
        TestSupport.server();
        // The default city code is the bj path segment of the shared link checked below.
        LejuApplication.defaultCityCode = "bj";
        NewHouseDetailInfoActivity house = Robolectric.buildActivity(NewHouseDetailInfoActivity.class, new Intent().putExtra("hid", "1001")).setup().get();
        // Waits for the house name to appear, so the share button is tapped only after the detail
        // data has loaded.
        TestSupport.await(() -> "望京花园".contentEquals(((TextView) house.findViewById(R.id.house_name)).getText()));
        house.findViewById(R.id.share_button).performClick();
        IWXAPI.sent.clear();
        WebViewActivityTest.latestPopup().getContentView().findViewById(R.id.share_weixin).performClick();
        TestSupport.await(() -> !IWXAPI.sent.isEmpty());
        // This link carries only ljmf_source=android_share, added with ?, unlike the three
        // parameters on the web page link.
        assertEquals("https://m.housing.example/touch/bj/1001.html?ljmf_source=android_share", IWXAPI.sent.get(0).message.mediaObject.webpageUrl);
        assertEquals(122, IWXAPI.sent.get(0).message.thumb.getWidth()); // fetched at 122x122, not the bundled one
    }
}
