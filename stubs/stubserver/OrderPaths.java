package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the server stand-in (see StubServer): orders, shipping, refunds, return addresses,
 * invoices, the buyer's chat ids and the paid check of a lead. All answer in the gateway envelope.
 *
 * Data: "orders" (the order records as the order detail reads them: orderId, status (100 to pay,
 * 200 to ship, 400 confirmed, 500 shipped, 600/800 received, 700 cancelled, 900 closed),
 * statusText, createTime and payTime (ms), paymentAmount and freightAmount (fen), refundId,
 * refundStatus, expressInfo {name, phone, mobile, province, city, area, address},
 * orderDetailInfos [the skus: skuId, productId, productName, skuDesc, skuImage, sellPrice,
 * actualPrice (the unit price shown, fen), buyNum, paymentAmount, refundId, refundStatus],
 * packages [{packageId, expressName, trackingNumber, data: JSON text of [{time, context}]}],
 * encryPassportId, ...), "refunds" (refundId, orderId, refundStatus 100 asked, 200 return agreed,
 * 201 refused, 212 goods sent back, 300 refund agreed, 301 refund refused, 600 refunded, ...;
 * refundType 1 money only, 2 goods and money; applyTime, autoAgreeApplyTime (the deadline the
 * refund page counts down to), expressInfo {expressName, trackingNumber} of goods sent back),
 * "returnAddresses" (name, phone, address: JSON text {city: [..], info}, choose),
 * "rejectReasons" (texts), "expressCompanies" (carrier names),
 * "invoices" (invoiceId, invoiceForm, invoiceUrl: a path of this server, where the invoice's PDF is
 * served, made from its record), "buyers" (passportId, toId, toName, toPic),
 * "paidLeads" (inquiryId, ...: a lead in it counts as paid).
 * A time field of an order or refund (a name ending in "Time") may be given as text relative to
 * the server's start, "-3d" or "+2h" (days or hours before or after); the stand-in keeps it in ms.
 *
 * The list answer is in the shape of the list's model (OrderListModel): its payTime is an int of
 * seconds, where the detail reads ms. A refund's detail gives its goods as orderRefundDetail, JSON
 * text of the order's skus under that refund (RefundGoodsModel: pictures, actualPrice, ...).
 * /appapi/common/fileupload keeps a refund proof picture (multipart "file") in "uploads" and
 * answers its URL ({url}, UploadImgModel), where this server serves it.
 *
 * Lists page by p/s and filter by the status tab (the tags of order/list/constants/Order), the
 * creation time range and the search fields; counts are given per tab. Shipping stores the
 * packages and moves the order from 200 to 500; the refund steps move the refund (and on a
 * refund, its order) to their next state.
 */
public class OrderPaths implements Paths {
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        long start = System.currentTimeMillis();
        for (String list : new String[]{"orders", "refunds"}) {
            for (JsonObject item : store.where(list, item -> true)) {
                relativeTimes(item, start);
            }
        }
        server.gateway("/appapi/order/list", this::orderList);
        server.gateway("/appapi/order/count", this::orderCount);
        server.gateway("/appapi/order/detail", call -> {
            JsonObject answer = new JsonObject();
            JsonArray infos = new JsonArray();
            infos.add(order(call.required("id")));
            answer.add("orderInfos", infos);
            return answer;
        });
        server.gateway("/appapi/order/logistics_detail", call -> {
            JsonObject answer = new JsonObject();
            answer.add("list", packages(order(call.required("id"))));
            return answer;
        });
        server.gateway("/appapi/order/selelctexpress", call -> store.list("expressCompanies"));
        server.gateway("/appapi/order/logistics_delivered", this::ship);
        server.gateway("/appapi/order/refund_detail", this::refundDetail);
        server.gateway("/appapi/order/refund_agree", this::refundAgree);
        server.gateway("/appapi/order/refund_confirm", this::refundConfirm);
        server.gateway("/appapi/order/refund_refuse", this::refundRefuse);
        server.gateway("/appapi/address/select", call -> store.list("returnAddresses"));
        // RefundUpLoadRequest: the proof picture is kept and served at its own path
        server.gateway("/appapi/common/fileupload", call -> {
            call.user();
            Call.Upload file = call.file("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(ApiError.BAD_PARAM, "请选择图片");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("fileName", file.fileName);
            upload.addProperty("type", call.param("type"));
            store.insert("uploads", "id", upload);
            String path = "/files/upload-" + Store.text(upload, "id") + "-" + file.fileName;
            upload.addProperty("path", path);
            String contentType = file.contentType == null ? "image/jpeg" : file.contentType;
            server.raw(path, get -> {
                get.reply(200, contentType, file.bytes);
                return null;
            });
            JsonObject answer = new JsonObject();
            answer.addProperty("url", call.fullUrl(path));
            return answer;
        });
        server.gateway("/appapi/order/invoice_detail", call -> {
            JsonObject invoice = store.find("invoices", "invoiceId", call.required("invoiceId"));
            if (invoice == null) {
                throw new ApiError(ApiError.BAD_PARAM, "发票不存在");
            }
            // the stored invoiceUrl is a path of this server; the app gets it as a full URL
            return call.fullUrl(invoice.deepCopy(), "invoiceUrl");
        });
        // each electronic invoice's file, a one-page PDF made from its record
        for (JsonElement element : store.list("invoices")) {
            JsonObject invoice = element.getAsJsonObject();
            String url = Store.text(invoice, "invoiceUrl");
            if (url != null && url.startsWith("/")) {
                server.raw(url, call -> {
                    call.reply(200, "application/pdf", invoicePdf(invoice));
                    return null;
                });
            }
        }
        server.gateway("/appapi/im/getimparams", call -> {
            JsonObject buyer = store.find("buyers", "passportId", call.required("passportId"));
            if (buyer == null) {
                throw new ApiError(ApiError.BAD_PARAM, "买家不存在");
            }
            JsonObject seller = call.user();
            JsonObject answer = Store.pick(buyer, "toId", "toName", "toPic");
            answer.add("fromId", seller.get(seller.has("accId") ? "accId" : "subAcctId"));
            answer.addProperty("fromName", Store.text(seller, seller.has("loginName") ? "loginName" : "subAcctName"));
            return answer;
        });
        // A lead counts as paid once it is in "paidLeads"; before that the answer has no data.
        server.gateway("/tob2bworkapp/niche/queryPayed",
                call -> store.find("paidLeads", "inquiryId", call.required("inquiryId")));
    }

    /** The order states of each list tag (Order's tag and states); "50" is every order with a refund. */
    private static boolean inTab(JsonObject order, String tag) {
        int status = order.has("status") ? order.get("status").getAsInt() : 0;
        switch (tag == null ? "0" : tag) {
            case "10":
                return status == 100;
            case "20":
                return status == 200;
            case "30":
                return status == 500;
            case "40":
                return status == 600 || status == 800;
            case "50":
                return order.has("refundStatus") && order.get("refundStatus").getAsInt() > 0;
            case "60":
                return status == 700 || status == 900;
            case "1000":
                return status == 400;
            default:
                return true;
        }
    }

    private List<JsonObject> filtered(Call call) {
        long start = parseLong(call.param("startCreateTime"));
        long end = parseLong(call.param("endCreateTime"));
        String orderId = call.param("orderId");
        String productName = call.param("productName");
        String receiver = call.param("receiver");
        String receiverMobile = call.param("receiverMobile");
        List<JsonObject> found = store.where("orders", order -> {
            long created = parseLong(Store.text(order, "createTime"));
            JsonObject express = order.has("expressInfo") ? order.getAsJsonObject("expressInfo") : null;
            return (start <= 0 || created >= start) && (end <= 0 || created <= end)
                    && (empty(orderId) || orderId.equals(Store.text(order, "orderId")))
                    && (empty(productName) || hasProduct(order, productName))
                    && (empty(receiver) || contains(Store.text(express, "name"), receiver))
                    && (empty(receiverMobile) || contains(Store.text(express, "mobile"), receiverMobile)
                    || contains(Store.text(express, "phone"), receiverMobile));
        });
        found.sort(Comparator.comparingLong((JsonObject order) -> parseLong(Store.text(order, "createTime"))).reversed());
        return found;
    }

    private Object orderList(Call call) {
        String tag = call.param("status");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : filtered(call)) {
            if (inTab(order, tag)) {
                // the list's model reads payTime as an int of seconds
                JsonObject listed = order.deepCopy();
                if (order.has("payTime")) {
                    listed.addProperty("payTime", order.get("payTime").getAsLong() / 1000);
                }
                orders.add(listed);
            }
        }
        int size = call.intParam("s", 10);
        int page = Math.max(1, call.intParam("p", 1));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNum", page);
        pageInfo.addProperty("totalPage", size <= 0 ? 1 : (orders.size() + size - 1) / size);
        pageInfo.addProperty("totalCount", orders.size());
        JsonObject answer = new JsonObject();
        answer.add("orderInfos", Store.page(orders, page, size));
        answer.add("pageInfo", pageInfo);
        return answer;
    }

    private Object orderCount(Call call) {
        List<JsonObject> orders = filtered(call);
        JsonObject counts = new JsonObject();
        for (String tag : new String[]{"0", "10", "20", "30", "40", "50", "60"}) {
            int count = 0;
            for (JsonObject order : orders) {
                if (inTab(order, tag)) {
                    count++;
                }
            }
            counts.addProperty(tag, count);
        }
        return counts;
    }

    private JsonObject order(String orderId) throws ApiError {
        JsonObject order = store.find("orders", "orderId", orderId);
        if (order == null) {
            throw new ApiError(ApiError.BAD_PARAM, "订单不存在");
        }
        return order;
    }

    private static JsonArray packages(JsonObject order) {
        if (!order.has("packages")) {
            order.add("packages", new JsonArray());
        }
        return order.getAsJsonArray("packages");
    }

    /** Only an order waiting for shipping can be shipped; every package needs a carrier and a number. */
    private Object ship(Call call) throws ApiError {
        call.user();
        JsonObject order = order(call.required("orderId"));
        if (order.get("status").getAsInt() != 200) {
            throw new ApiError(ApiError.BAD_PARAM, "订单不是待发货状态");
        }
        JsonElement infos = call.jsonParam("expressPackageInfo");
        if (infos == null || !infos.isJsonArray() || infos.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数 expressPackageInfo");
        }
        JsonArray packages = packages(order);
        for (JsonElement element : infos.getAsJsonArray()) {
            JsonObject info = element.getAsJsonObject();
            if (empty(Store.text(info, "expressName")) || empty(Store.text(info, "trackingNumber"))) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写快递公司和运单号");
            }
        }
        for (JsonElement element : infos.getAsJsonArray()) {
            JsonObject info = element.getAsJsonObject();
            JsonObject pack = Store.pick(info, "expressName", "trackingNumber");
            pack.addProperty("packageId", packages.size() + 1);
            pack.addProperty("data", "[]");
            packages.add(pack);
        }
        order.addProperty("status", 500);
        order.addProperty("statusText", "已发货");
        return null;
    }

    private JsonObject refund(Call call) throws ApiError {
        JsonObject refund = store.find("refunds", "refundId", call.required("refundId"));
        if (refund == null || !call.required("orderId").equals(Store.text(refund, "orderId"))) {
            throw new ApiError(ApiError.BAD_PARAM, "售后单不存在");
        }
        return refund;
    }

    private Object refundDetail(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        JsonObject refund = refund(call).deepCopy();
        JsonArray goods = new JsonArray();
        for (JsonElement element : array(order(Store.text(refund, "orderId")), "orderDetailInfos")) {
            JsonObject sku = element.getAsJsonObject();
            if (Store.text(refund, "refundId").equals(Store.text(sku, "refundId"))) {
                JsonObject item = Store.pick(sku, "skuId", "productId", "productName", "skuDesc", "sellPrice",
                        "actualPrice", "buyNum", "paymentAmount", "freightAmount", "packageDesc");
                if (sku.has("skuImage")) {
                    item.add("pictures", sku.get("skuImage"));
                }
                goods.add(item);
            }
        }
        refund.addProperty("orderRefundDetail", goods.toString());
        JsonArray infos = new JsonArray();
        infos.add(refund);
        answer.add("orderRefundInfos", infos);
        answer.add("rejectReasonMap", store.list("rejectReasons"));
        return answer;
    }

    private static int refundStatus(JsonObject refund) {
        return refund.has("refundStatus") ? refund.get("refundStatus").getAsInt() : 0;
    }

    private void setRefundStatus(JsonObject refund, int status, String text) throws ApiError {
        refund.addProperty("refundStatus", status);
        refund.addProperty("refundStatusText", text);
        JsonObject order = order(Store.text(refund, "orderId"));
        order.addProperty("refundStatus", status);
        for (JsonElement sku : array(order, "orderDetailInfos")) {
            if (Store.text(refund, "refundId").equals(Store.text(sku.getAsJsonObject(), "refundId"))) {
                sku.getAsJsonObject().addProperty("refundStatus", status);
            }
        }
    }

    private static JsonArray array(JsonObject order, String field) {
        return order.has(field) ? order.getAsJsonArray(field) : new JsonArray();
    }

    /** Turns "-3d" / "+2h" in the record's time fields into ms from the start. */
    private static void relativeTimes(JsonObject item, long start) {
        for (String field : new ArrayList<>(item.keySet())) {
            String value = Store.text(item, field);
            if (field.endsWith("Time") && value != null && value.matches("[+-]\\d+[dh]")) {
                long unit = value.endsWith("d") ? 86400000L : 3600000L;
                item.addProperty(field, start + Long.parseLong(value.substring(0, value.length() - 1)) * unit);
            }
        }
    }

    /** Agreeing to a return: the buyer's request must be open; the return address is stored. */
    private Object refundAgree(Call call) throws ApiError {
        call.user();
        JsonObject refund = refund(call);
        if (refundStatus(refund) != 100) {
            throw new ApiError(ApiError.BAD_PARAM, "售后状态已变化");
        }
        JsonObject express = refund.has("expressInfo") ? refund.getAsJsonObject("expressInfo") : new JsonObject();
        express.addProperty("refundName", call.required("refundName"));
        express.addProperty("refundPhone", call.required("refundPhone"));
        express.addProperty("refundAddress", call.required("refundAddress"));
        refund.add("expressInfo", express);
        setRefundStatus(refund, 200, "已同意售后");
        return null;
    }

    /** Confirming the refund: from an open request or goods sent back; the order closes. */
    private Object refundConfirm(Call call) throws ApiError {
        call.user();
        JsonObject refund = refund(call);
        int status = refundStatus(refund);
        if (status != 100 && status != 212) {
            throw new ApiError(ApiError.BAD_PARAM, "售后状态已变化");
        }
        setRefundStatus(refund, 600, "退款成功");
        JsonObject order = order(Store.text(refund, "orderId"));
        order.addProperty("status", 900);
        order.addProperty("statusText", "交易关闭");
        return null;
    }

    /** Refusing: an open request is refused as after-sales, goods sent back as a refund. */
    private Object refundRefuse(Call call) throws ApiError {
        call.user();
        JsonObject refund = refund(call);
        int status = refundStatus(refund);
        if (status != 100 && status != 212) {
            throw new ApiError(ApiError.BAD_PARAM, "售后状态已变化");
        }
        refund.addProperty("rejectReason", call.required("rejectReason"));
        refund.addProperty("rejectExplain", call.param("rejectExplain", ""));
        JsonElement proof = call.jsonParam("rejectProof");
        refund.add("rejectProof", proof != null && proof.isJsonArray() ? proof : new JsonArray());
        if (status == 100) {
            setRefundStatus(refund, 201, "已拒绝售后");
        } else {
            setRefundStatus(refund, 301, "已拒绝退款");
        }
        return null;
    }

    /** A one-page PDF that names the invoice (id and amount), with its byte offsets in the xref table. */
    private static byte[] invoicePdf(JsonObject invoice) {
        String text = "Invoice " + Store.text(invoice, "invoiceId")
                + (invoice.has("amount") ? " amount " + Store.text(invoice, "amount") : "");
        String content = "BT /F1 18 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static boolean hasProduct(JsonObject order, String name) {
        if (!order.has("orderDetailInfos")) {
            return false;
        }
        for (JsonElement element : order.getAsJsonArray("orderDetailInfos")) {
            JsonObject sku = element.getAsJsonObject();
            if (contains(Store.text(sku, "productName"), name) || name.equals(Store.text(sku, "productId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
