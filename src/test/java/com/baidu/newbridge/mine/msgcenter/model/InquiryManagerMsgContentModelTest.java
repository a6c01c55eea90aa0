/*
 * Checks how the enquiry content model, parsed by Gson from server-style JSON, formats the total
 * price and bought count. A price of 2.5 with a count of 4 shows "¥ 10.0" followed by the
 * currency. A count that is not a number, a missing price, and a zero count each give blank or "-"
 * text instead.
 */
package com.baidu.newbridge.mine.msgcenter.model;

import static org.junit.Assert.assertEquals;

import com.baidu.commonkit.httprequester.internal.GsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quantity and total-price rules an enquiry's detail shows, read from the content JSON the
 * server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryManagerMsgContentModelTest {

    /**
     * Parses through the same Gson helper the app's HTTP layer uses, so field names must match the
     * server's keys.
     */
    private static InquiryManagerMsgContentModel content(String json) {
        return GsonHelper.fromJson(json, InquiryManagerMsgContentModel.class);
    }

    @Test
    public void totalIsFirstPriceTimesFirstCountAndUnusableNumbersShowNothing() {
        String products = "\"products\":[{\"productName\":\"螺丝\",\"productNum\":\"4\",\"productUnit\":\"个\"}]";
        // With no priceCurrency the currency falls back to 元: 2.5 × 4 = 10.0, printed with one
        // decimal.
        assertEquals("¥ 10.0元", content("{" + products
                + ",\"refererProduct\":{\"priceList\":[{\"price\":\"2.5\"}]}}").getPriceString());
        assertEquals("¥ 10.0美元", content("{" + products
                + ",\"refererProduct\":{\"priceList\":[{\"price\":\"2.5\",\"priceCurrency\":\"美元\"}]}}").getPriceString());
        // A count that does not parse gives an empty string, not "-".
        assertEquals("", content("{\"products\":[{\"productNum\":\"abc\"}]"
                + ",\"refererProduct\":{\"priceList\":[{\"price\":\"2.5\"}]}}").getPriceString());
        // Without a refererProduct there is no price to multiply, so "-" is shown.
        assertEquals("-", content("{" + products + "}").getPriceString());

        assertEquals("4个", content("{" + products + "}").getBuyCountString());
        // A zero count shows nothing, not "0个".
        assertEquals("", content("{\"products\":[{\"productNum\":\"0\",\"productUnit\":\"个\"}]}").getBuyCountString());
    }
}
