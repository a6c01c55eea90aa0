package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in (see StubServer): shop profile, name card and phone (ShopInfoApi,
 * NameCardInfoRequest, the icon upload).
 *
 * Data, one record per main account (accId; a sub-account reads its main account's):
 * "shops" (the fields of ShopMainInfoModel: shopName, logo, contactName, phoneNumber, email,
 * qqNumber, wechatNumber, majorProduct, businessScope, externalAddress, addressV2, ...),
 * "majorInfo" (currentMajor {list, status 0 = passed 1 = in review 2 = rejected, tip, errorMsg},
 * reviewInfo [same]), "nameCards" (the fields of NameCardModel: avatar, contactName, jobTitle,
 * phoneNumber, wechatNumber, email, enterpriseName, externalAddress, majorBusiness, ...; and
 * canModifyPhone, 1 when the phone may be changed). Sent SMS codes go to "smsOutbox" (mobile,
 * code); uploads to "icons" (id, fileName, contentType, base64), served at /aff/icon?id=.
 */
public class ShopPaths implements Paths {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Shop fields the edit pages send under another name than the overview reads. */
    private static final Map<String, String> SHOP_KEYS = Map.of("name", "shopName");

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store();
        // the shop's home page on this server goes as its full URL
        server.gateway("/aff/getShopInfo", call -> {
            JsonObject shop = record("shops", call).deepCopy();
            if (shop.has("homePage")) {
                call.fullPage(shop.getAsJsonObject("homePage"));
            }
            return shop;
        });
        // ShopSubInfoCustomParam: one field per call, named as the edit page names it
        server.gateway("/aff/updateShopInfo", call -> {
            JsonObject shop = record("shops", call);
            for (Map.Entry<String, JsonElement> field : fields(call).entrySet()) {
                String key = SHOP_KEYS.getOrDefault(field.getKey(), field.getKey());
                setField(shop, key, field.getValue());
            }
            return null;
        });
        // ShopMainProductModel reads the two parts under snake_case names
        server.gateway("/aff/getMajorInfo", call -> {
            JsonObject major = record("majorInfo", call);
            JsonObject answer = new JsonObject();
            if (major.has("currentMajor")) {
                answer.add("current_major", major.get("currentMajor").deepCopy());
            }
            if (major.has("reviewInfo")) {
                answer.add("review_info", major.get("reviewInfo").deepCopy());
            }
            return answer;
        });
        // ShopMainProductEditParam: the new main products go to review; the form value "words"
        // is the param as JSON text, {"words": [...]}
        server.gateway("/aff/commitMajorInfo", call -> {
            JsonObject major = record("majorInfo", call);
            JsonElement words = null;
            try {
                JsonElement param = JsonParser.parseString(call.param("words", "{}"));
                words = param.isJsonObject() ? param.getAsJsonObject().get("words") : null;
            } catch (JsonSyntaxException e) {
                words = null;
            }
            if (words == null || !words.isJsonArray() || words.getAsJsonArray().size() == 0) {
                throw new ApiError(ApiError.BAD_PARAM, "主营产品不能为空");
            }
            JsonObject current = major.has("currentMajor") ? major.getAsJsonObject("currentMajor") : new JsonObject();
            if (current.has("status") && current.get("status").getAsInt() == 1) {
                throw new ApiError(ApiError.BAD_PARAM, "主营产品审核中，不能修改");
            }
            current.addProperty("status", 1);
            major.add("currentMajor", current);
            JsonObject review = new JsonObject();
            review.add("list", words.deepCopy());
            review.addProperty("status", 1);
            JsonArray reviews = major.has("reviewInfo") ? major.getAsJsonArray("reviewInfo") : new JsonArray();
            JsonArray updated = new JsonArray();
            updated.add(review);
            updated.addAll(reviews);
            major.add("reviewInfo", updated);
            return null;
        });
        server.gateway("/aff/getCardInfo", call -> {
            JsonObject card = record("nameCards", call).deepCopy();
            card.remove("canModifyPhone");
            return card;
        });
        // UpdateCardInfoCustomParam: one field per call
        server.gateway("/aff/updateCardInfo", call -> {
            JsonObject card = record("nameCards", call);
            for (Map.Entry<String, JsonElement> field : fields(call).entrySet()) {
                setField(card, field.getKey(), field.getValue());
            }
            return null;
        });
        server.gateway("/aff/canModifyPhoneNumber", call -> {
            JsonObject answer = new JsonObject();
            String can = Store.text(record("nameCards", call), "canModifyPhone");
            answer.addProperty("can", can == null ? 1 : Integer.parseInt(can));
            return answer;
        });
        server.gateway("/aff/sendPhoneCaptcha", call -> {
            record("nameCards", call);
            String phone = call.required("phone");
            if (!PHONE.matcher(phone).matches()) {
                throw new ApiError(ApiError.BAD_PARAM, "手机号格式不正确");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", phone);
            sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            store.list("smsOutbox").add(sms);
            return null;
        });
        server.gateway("/aff/updatePhoneNumber", call -> {
            JsonObject card = record("nameCards", call);
            String phone = call.required("phone");
            String captcha = call.required("captcha");
            JsonObject sent = null;
            for (JsonObject sms : store.where("smsOutbox", sms -> phone.equals(Store.text(sms, "mobile")))) {
                sent = sms;
            }
            if (sent == null || !captcha.equals(Store.text(sent, "code"))) {
                throw new ApiError(ApiError.BAD_PARAM, "验证码错误");
            }
            store.list("smsOutbox").remove(sent);
            card.addProperty("phoneNumber", phone);
            record("shops", call).addProperty("phoneNumber", phone);
            return null;
        });
        // ShopInfoApi.IconUploadCompressCallBack / NameCardApi: multipart field "file"; the answer is the picture's URL
        server.gateway("/aff/uploadIcon", call -> {
            call.user();
            Call.Upload file = call.file("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(ApiError.BAD_PARAM, "请选择图片");
            }
            JsonObject icon = new JsonObject();
            icon.addProperty("fileName", file.fileName);
            icon.addProperty("contentType", file.contentType == null ? "image/jpeg" : file.contentType);
            icon.addProperty("base64", Base64.getEncoder().encodeToString(file.bytes));
            store.insert("icons", "id", icon);
            return call.baseUrl() + "/aff/icon?id=" + Store.text(icon, "id");
        });
        server.raw("/aff/icon", call -> {
            JsonObject icon = store.find("icons", "id", call.required("id"));
            if (icon == null) {
                throw new ApiError(404, "no icon");
            }
            call.reply(200, Store.text(icon, "contentType"), Base64.getDecoder().decode(Store.text(icon, "base64")));
            return null;
        });
    }

    /** The record of the signed-in main account in this list; made empty on first use. */
    private JsonObject record(String list, Call call) throws ApiError {
        JsonObject user = call.user();
        String accId = Store.text(user, "mainAcctId") != null ? Store.text(user, "mainAcctId") : Store.text(user, "accId");
        JsonObject found = store.find(list, "accId", accId);
        if (found == null) {
            found = new JsonObject();
            found.addProperty("accId", accId);
            store.list(list).add(found);
        }
        return found;
    }

    /** The fields a custom param sends: its JSON body, or its form values. */
    private static JsonObject fields(Call call) throws ApiError {
        JsonObject fields = call.json().deepCopy();
        if (fields.size() == 0) {
            for (String key : new String[]{"name", "logo", "contactName", "phoneNumber", "email", "qqNumber",
                    "wechatNumber", "majorProduct", "businessScope", "introduction", "addressV2", "avatar",
                    "jobTitle", "enterpriseName", "externalAddress", "majorBusiness"}) {
                if (call.param(key) != null) {
                    fields.addProperty(key, call.param(key));
                }
            }
        }
        if (fields.size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数");
        }
        return fields;
    }

    /** Sets one field, with the checks the server makes on it; an address comes as JSON text. */
    private static void setField(JsonObject record, String key, JsonElement value) throws ApiError {
        if (key.equals("accId")) {
            throw new ApiError(ApiError.BAD_PARAM, "不能修改 " + key);
        }
        String text = value.isJsonPrimitive() ? value.getAsString().trim() : null;
        if ("addressV2".equals(key)) {
            JsonElement address = value;
            try {
                address = text != null ? JsonParser.parseString(text) : value;
            } catch (JsonSyntaxException e) {
                address = null;
            }
            if (address == null || !address.isJsonObject() || Store.text(address.getAsJsonObject(), "addr") == null) {
                throw new ApiError(ApiError.BAD_PARAM, "地址不能为空");
            }
            // whether the seller may still change the address is the server's to say, not the client's
            JsonObject stored = record.has(key) && record.get(key).isJsonObject() ? record.getAsJsonObject(key) : null;
            address.getAsJsonObject().addProperty("editable", stored == null || !stored.has("editable") || stored.get("editable").getAsBoolean());
            record.add(key, address);
            record.addProperty("externalAddress", Store.text(address.getAsJsonObject(), "addr"));
            return;
        }
        if (("shopName".equals(key) || "contactName".equals(key)) && (text == null || text.isEmpty())) {
            throw new ApiError(ApiError.BAD_PARAM, "内容不能为空");
        }
        if ("email".equals(key) && text != null && !text.isEmpty() && !EMAIL.matcher(text).matches()) {
            throw new ApiError(ApiError.BAD_PARAM, "邮箱格式不正确");
        }
        record.add(key, value.deepCopy());
    }
}
