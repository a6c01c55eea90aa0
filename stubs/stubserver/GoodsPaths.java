package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the server stand-in (see StubServer): the material centre's paths (MaterialRequest).
 * Data: "materials" (records id, fileName, fileType 1 folder / 2 picture / 3 video, parentId
 * ("0" is the root), url, thumbUrl, fileExt, fileSize, width, height, duration, fileMd5,
 * auditStatus, uploadTime, updateTime, isRecycle). A file sent to /appapi/material/upload is kept
 * in memory and served back at /appapi/material/file?id=...; a large file is announced with
 * /appapi/material/createv2 and recorded with /appapi/material/uploadv2. The goods editor
 * (InspectRequest.checkAndUploadFile) uses create and upload the same way and reads the stored
 * record as "item".
 * Recommended goods (RecommendRequest): "goods" (records goodsId, name, price, canonicalImage,
 * status e.g. "online", categoryId, qaCount, sortValue: its place among the recommended goods, 0
 * for none) and "recommendSettings" (size: how many may be recommended).
 * Goods Q&amp;A (QARequest): "qaTemplates" (records id, question, answer) and "goodsQa" (records
 * id, goodsId, question, answer, sort); one goods item holds at most 10.
 * Goods check-up and editor (InspectRequest): the "goods" records also hold the editor's fields
 * (name, categoryId, canonicalImage, meta, unit, ...) and score plus scoreReason (the problem
 * types they have, as {id}); "inspectReasons" (records id, name, desc: the problem types),
 * "categories" (records cateId, name, level, fatherId, metaList, units, danger (1 when it needs a
 * licence), dangerTip; answers name the id "cate_id" as the app reads it), "freightTemplates" (records id, name, ...), "locations" (search_province
 * {id: name}, search_city {provinceId: {id: name}}) and "titleRules" (maxLength, bannedWords).
 */
public class GoodsPaths implements Paths {
    private static final String MATERIALS = "materials";
    private static final String GOODS = "goods";
    private static final String TEMPLATES = "qaTemplates";
    private static final String GOODS_QA = "goodsQa";
    private static final int MAX_GOODS_QA = 10;

    /** Uploaded file bytes by material id. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Upload tickets handed out by create, with the file they announce. */
    private final Map<String, JsonObject> tickets = new HashMap<>();

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        server.gateway("/appapi/material/list", call -> {
            boolean trash = "1".equals(call.param("isTrash"));
            String type = call.param("fileType", null);
            String parent = call.param("parentId", null);
            String query = call.param("q", null);
            String audit = call.param("auditStatus", null);
            List<JsonObject> found = store.where(MATERIALS, item -> isRecycled(item) == trash
                    && (type == null || type.equals(Store.text(item, "fileType")))
                    && (parent == null || parent.equals(Store.text(item, "parentId")))
                    && (audit == null || audit.equals(Store.text(item, "auditStatus")))
                    && (query == null || String.valueOf(Store.text(item, "fileName")).contains(query)));
            int page = call.intParam("p", 1);
            int size = call.intParam("s", 60);
            JsonObject answer = new JsonObject();
            answer.add("list", Store.page(found, page, size));
            answer.addProperty("total", found.size());
            answer.addProperty("page", page);
            answer.addProperty("size", size);
            return answer;
        });
        server.gateway("/appapi/material/totalsize", call -> {
            long occupy = 0;
            for (JsonObject item : store.where(MATERIALS, item -> true)) {
                try {
                    occupy += Long.parseLong(String.valueOf(Store.text(item, "fileSize")));
                } catch (NumberFormatException e) {
                    // a folder or a record without size takes no room
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("occupy", String.valueOf(occupy));
            answer.addProperty("total", Store.text(store.object("materialSettings"), "total") == null
                    ? String.valueOf(1024L * 1024 * 1024) : Store.text(store.object("materialSettings"), "total"));
            return answer;
        });
        // UploadSmallParam: a folder is made at once; a file gets a ticket (mode 0) unless a file
        // with the same MD5 is already stored (mode 1)
        server.gateway("/appapi/material/create", call -> {
            JsonObject request = fileFields(call.param("fileName"), call.param("fileType"), call.param("parentId", "0"),
                    call.param("fileMd5"), call.param("fileSize"), call.param("width"), call.param("height"), call.param("duration"));
            JsonObject answer = new JsonObject();
            if ("1".equals(Store.text(request, "fileType"))) {
                request.addProperty("fileName", call.required("fileName"));
                add(store, request);
                answer.addProperty("mode", 0);
                return answer;
            }
            if (known(store, Store.text(request, "fileMd5"))) {
                answer.addProperty("mode", 1);
                answer.add("item", store.find(MATERIALS, "fileMd5", Store.text(request, "fileMd5")).deepCopy());
                return answer;
            }
            String ticket = UUID.randomUUID().toString();
            tickets.put(ticket, request);
            answer.addProperty("mode", 0);
            answer.addProperty("ticket", ticket);
            return answer;
        });
        // UploadSmallFileParam through OkHttpUpload: "data" (the param as JSON, with uploadTicket) and "file"
        server.gateway("/appapi/material/upload", call -> {
            String data = call.required("data");
            JsonObject param = JsonParser.parseString(data).getAsJsonObject();
            JsonObject announced = tickets.remove(Store.text(param, "uploadTicket"));
            if (announced == null) {
                throw new ApiError(ApiError.BAD_PARAM, "上传凭证无效");
            }
            Call.Upload upload = call.file("file");
            if (upload == null) {
                throw new ApiError(ApiError.BAD_PARAM, "缺少参数 file");
            }
            JsonObject item = add(store, announced);
            item.addProperty("fileSize", String.valueOf(upload.bytes.length));
            files.put(Store.text(item, "id"), upload.bytes);
            served(call, item);
            JsonObject answer = new JsonObject();
            answer.addProperty("mode", 0);
            answer.add("item", item.deepCopy());
            return answer;
        });
        // UploadBigParam: the object key a large file goes to (mode 0), or mode 1 for a known MD5
        server.gateway("/appapi/material/createv2", call -> {
            JsonObject answer = new JsonObject();
            if (known(store, call.param("fileMd5"))) {
                answer.addProperty("mode", 1);
                return answer;
            }
            answer.addProperty("mode", 0);
            answer.addProperty("object", UUID.randomUUID() + "/" + call.required("fileName"));
            JsonObject sts = new JsonObject();
            sts.addProperty("bucket", "material");
            sts.addProperty("resource", "upload");
            sts.addProperty("endpoint", call.baseUrl());
            sts.addProperty("accessKeyID", "stub");
            sts.addProperty("secretAccessKey", "stub");
            sts.addProperty("sessionToken", UUID.randomUUID().toString());
            answer.add("sts", sts);
            return answer;
        });
        // UploadBigChunkParam: records the large file once it is in object storage
        server.gateway("/appapi/material/uploadv2", call -> {
            JsonObject item = fileFields(call.required("fileName"), call.param("fileType"), call.param("parentId", "0"),
                    call.param("fileMd5"), call.param("fileSize"), call.param("width"), call.param("height"), call.param("duration"));
            item.addProperty("object", call.required("object"));
            served(call, add(store, item));
            return null;
        });
        server.gateway("/appapi/material/update", call -> {
            JsonObject item = existing(store, call.required("id"));
            item.addProperty("fileName", call.required("fileName"));
            item.addProperty("updateTime", System.currentTimeMillis());
            return null;
        });
        server.gateway("/appapi/material/move", call -> {
            String parent = call.required("newParentId");
            for (String id : ids(call)) {
                JsonObject item = existing(store, id);
                item.addProperty("parentId", parent);
                item.addProperty("updateTime", System.currentTimeMillis());
            }
            return null;
        });
        // DeleteParam: isTrash "0" (the material pages) moves to the recycle bin, "1" (the bin's
        // 彻底删除) removes for good (folder contents too)
        server.gateway("/appapi/material/delete", call -> {
            boolean fromTrash = "1".equals(call.param("isTrash"));
            for (String id : ids(call)) {
                if (!fromTrash) {
                    existing(store, id).addProperty("isRecycle", true);
                } else {
                    store.remove(MATERIALS, "parentId", id);
                    store.remove(MATERIALS, "id", id);
                    files.remove(id);
                }
            }
            return null;
        });
        server.gateway("/appapi/material/recover", call -> {
            for (String id : ids(call)) {
                existing(store, id).addProperty("isRecycle", false);
            }
            return null;
        });
        registerHotGoods(server, store);
        registerQa(server, store);
        registerInspect(server, store);
        server.raw("/appapi/material/file", call -> {
            byte[] bytes = files.get(call.param("id"));
            if (bytes == null) {
                throw new ApiError(404, "no file");
            }
            JsonObject item = store.find(MATERIALS, "id", call.param("id"));
            String ext = item == null ? null : Store.text(item, "fileExt");
            call.reply(200, "mp4".equalsIgnoreCase(ext) ? "video/mp4" : "image/" + (ext == null ? "jpeg" : ext.toLowerCase()), bytes);
            return null;
        });
    }

    private void registerHotGoods(StubServer server, Store store) {
        // RecommendListParam: the recommended goods in their order, as a bare list
        server.gateway("/appapi/goods/getRecommList", call -> {
            List<JsonObject> found = store.where(GOODS, item -> sortValue(item) > 0);
            found.sort((a, b) -> Integer.compare(sortValue(a), sortValue(b)));
            JsonArray answer = Store.page(found, 1, 0).deepCopy();
            // RecommendItemModel reads the goods id as "goods_id"
            answer.forEach(item -> item.getAsJsonObject().add("goods_id", item.getAsJsonObject().get("goodsId")));
            return answer;
        });
        server.gateway("/appapi/goods/getRecommcond", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("size", maxRecommend(store));
            return answer;
        });
        // ListParam: goods of one status (type), by name (q) and category, paged
        server.gateway("/appapi/goods/getList", call -> {
            String type = call.param("type", null);
            String query = call.param("q", null);
            String category = call.param("categoryId", null);
            List<JsonObject> found = store.where(GOODS, item -> (type == null || type.equals(Store.text(item, "status")))
                    && (query == null || String.valueOf(Store.text(item, "name")).contains(query))
                    && (category == null || category.equals(Store.text(item, "categoryId"))));
            int page = call.intParam("p", 1);
            int size = call.intParam("s", 10);
            JsonObject answer = new JsonObject();
            answer.add("list", Store.page(found, page, size));
            answer.addProperty("total", found.size());
            answer.addProperty("page", page);
            answer.addProperty("size", size);
            return answer;
        });
        // EditListParam: the whole recommended list, in order; goods left out are no longer recommended
        server.gateway("/appapi/goods/modifyRecomm", call -> {
            List<String> ids = list(call, "ids");
            if (ids.size() > maxRecommend(store)) {
                throw new ApiError(ApiError.BAD_PARAM, "最多可推荐" + maxRecommend(store) + "件商品");
            }
            for (String id : ids) {
                goods(store, id);
            }
            for (JsonObject item : store.where(GOODS, item -> true)) {
                int index = ids.indexOf(goodsId(item));
                item.addProperty("sortValue", index + 1);
                if (index >= 0) {
                    item.addProperty("userOperateTime", System.currentTimeMillis());
                }
            }
            return null;
        });
    }

    private void registerQa(StubServer server, Store store) {
        server.gateway("/appapi/goods/qa_getMouldQaList", call -> qaList(store.where(TEMPLATES, item -> true)));
        server.gateway("/appapi/goods/qa_addCommonQa", call -> {
            store.insert(TEMPLATES, "id", qa(call.required("question"), call.required("answer")));
            return null;
        });
        server.gateway("/appapi/goods/qa_editCommonQa", call -> {
            JsonObject item = existing(store, TEMPLATES, call.required("id"));
            item.addProperty("question", call.required("question"));
            item.addProperty("answer", call.required("answer"));
            return null;
        });
        // QADeleteParam: isMould 1 deletes a template, else one Q&A of goodsId
        server.gateway("/appapi/goods/qa_delQa", call -> {
            String id = call.required("id");
            if ("1".equals(call.param("isMould"))) {
                existing(store, TEMPLATES, id);
                store.remove(TEMPLATES, "id", id);
            } else {
                String goodsId = call.required("goodsId");
                if (store.where(GOODS_QA, item -> id.equals(Store.text(item, "id"))
                        && goodsId.equals(Store.text(item, "goodsId"))).isEmpty()) {
                    throw new ApiError(ApiError.BAD_PARAM, "问答不存在 " + id);
                }
                store.remove(GOODS_QA, "id", id);
                countQa(store, goodsId);
            }
            return null;
        });
        server.gateway("/appapi/goods/qa_getGoodsQaList", call -> qaList(goodsQa(store, call.required("goodsId"))));
        // SetGoodsQAParam: the templates qaIdList ("5,7,9") become Q&A of the goods item
        server.gateway("/appapi/goods/qa_setGoodsQa", call -> {
            String goodsId = call.required("goodsId");
            List<String> ids = list(call, "qaIdList");
            List<JsonObject> templates = new ArrayList<>();
            for (String id : ids) {
                templates.add(existing(store, TEMPLATES, id));
            }
            roomFor(store, goodsId, templates.size());
            for (JsonObject template : templates) {
                addGoodsQa(store, goodsId, Store.text(template, "question"), Store.text(template, "answer"));
            }
            return null;
        });
        // QASortParam: the goods item's Q&A in the order of qaIdList
        server.gateway("/appapi/goods/qa_goodsQaSort", call -> {
            String goodsId = call.required("goodsId");
            List<String> ids = list(call, "qaIdList");
            for (JsonObject item : goodsQa(store, goodsId)) {
                int index = ids.indexOf(Store.text(item, "id"));
                item.addProperty("sort", index < 0 ? ids.size() + 1 : index + 1);
            }
            return null;
        });
        server.gateway("/appapi/goods/qa_addGoodsQa", call -> {
            String goodsId = call.required("goodsId");
            roomFor(store, goodsId, 1);
            addGoodsQa(store, goodsId, call.required("question"), call.required("answer"));
            if ("1".equals(call.param("isAddToMould"))) {
                store.insert(TEMPLATES, "id", qa(call.required("question"), call.required("answer")));
            }
            return null;
        });
        server.gateway("/appapi/goods/qa_editGoodsQa", call -> {
            JsonObject item = existing(store, GOODS_QA, call.required("id"));
            item.addProperty("question", call.required("question"));
            item.addProperty("answer", call.required("answer"));
            if ("1".equals(call.param("isAddToMould"))) {
                store.insert(TEMPLATES, "id", qa(call.required("question"), call.required("answer")));
            }
            return null;
        });
    }

    private void registerInspect(StubServer server, Store store) {
        // InspectResultParam: the score and, per problem type, how many goods have it
        server.gateway("/appapi/goods/checkup_summary", call -> {
            List<JsonObject> goods = store.where(GOODS, item -> true);
            JsonObject answer = new JsonObject();
            JsonArray questions = new JsonArray();
            JsonArray perfect = new JsonArray();
            for (JsonObject reason : store.where("inspectReasons", item -> true)) {
                int sum = withReason(store, Store.text(reason, "id")).size();
                JsonObject entry = Store.pick(reason, "id", "name", "desc");
                if (sum > 0) {
                    entry.addProperty("goodsSum", sum);
                    questions.add(entry);
                } else {
                    perfect.add(entry);
                }
            }
            int scoreSum = 0;
            int problemGoods = 0;
            int published = 0;
            int quality = 0;
            for (JsonObject item : goods) {
                scoreSum += number(item, "score");
                boolean problem = item.has("scoreReason") && item.getAsJsonArray("scoreReason").size() > 0;
                if (problem) {
                    problemGoods++;
                }
                if ("online".equals(Store.text(item, "status"))) {
                    published++;
                    if (!problem) {
                        quality++;
                    }
                }
            }
            // InspectHeadCard shows goodsSum as the quality goods (published, without problems) and
            // goodsSum*100/goodsPublished as the quality rate; the Prev pair is the check-up before
            JsonObject last = store.object("inspectLast");
            answer.addProperty("goodsSum", quality);
            answer.addProperty("goodsPublished", published);
            answer.addProperty("goodsSumPrev", last.has("goodsSum") ? last.get("goodsSum").getAsInt() : quality);
            answer.addProperty("goodsPublishedPrev", last.has("goodsPublished") ? last.get("goodsPublished").getAsInt() : published);
            last.addProperty("goodsSum", quality);
            last.addProperty("goodsPublished", published);
            answer.addProperty("questionSum", problemGoods);
            answer.addProperty("score", String.valueOf(goods.isEmpty() ? 0 : scoreSum / goods.size()));
            answer.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            answer.add("questionList", questions);
            answer.add("perfectList", perfect);
            return answer;
        });
        // InspectListParam: one page of the goods with problem type reasonId
        server.gateway("/appapi/goods/checkup_list", call -> {
            String reasonId = call.required("reasonId");
            List<JsonObject> found = withReason(store, reasonId);
            int page = call.intParam("p", 1);
            int size = call.intParam("s", 10);
            JsonObject answer = new JsonObject();
            // each item with its category path, which the licence check (/appapi/license/danger) is asked about
            JsonArray list = new JsonArray();
            for (JsonElement item : Store.page(found, page, size)) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                copy.add("categories", categoryPath(store, Store.text(copy, "categoryId")));
                list.add(copy);
            }
            answer.add("list", list);
            answer.addProperty("total", found.size());
            answer.addProperty("page", page);
            answer.addProperty("size", size);
            answer.addProperty("desc", Store.text(existing(store, "inspectReasons", reasonId), "desc"));
            return answer;
        });
        // DangerParam: whether any of the categories needs a licence
        server.gateway("/appapi/license/danger", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("isDangerousChemical", 0);
            for (String cateId : list(call, "cateIds")) {
                JsonObject category = store.find("categories", "cateId", cateId);
                if (category != null && number(category, "danger") == 1) {
                    answer.addProperty("isDangerousChemical", 1);
                    answer.addProperty("tip", Store.text(category, "dangerTip"));
                }
            }
            return answer;
        });
        // GoodsEditParam: the goods item as the editor shows it, with its category path
        server.gateway("/appapi/goods/getdetail", call -> {
            JsonObject item = goods(store, call.required("id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", goodsId(item));
            answer.add("item", item.deepCopy());
            answer.add("categories", categoryPath(store, Store.text(item, "categoryId")));
            return answer;
        });
        // UnitParam: the units of the category, else of the data's "default" category
        server.gateway("/appapi/goods/getUnit", call -> {
            JsonObject category = store.find("categories", "cateId", call.param("cateId"));
            if (category == null || !category.has("units")) {
                category = store.find("categories", "cateId", "default");
            }
            return category == null || !category.has("units") ? new JsonArray() : category.get("units");
        });
        server.gateway("/appapi/goods/getMetaList", call -> {
            JsonObject category = store.find("categories", "cateId", call.required("cateId"));
            JsonObject answer = new JsonObject();
            answer.add("metaList", category == null || !category.has("metaList") ? new JsonArray() : category.get("metaList"));
            return answer;
        });
        // CategorySuggestParam: the leaf categories whose name is in the goods name or holds the query
        server.gateway("/appapi/goods/queryCategoryList", call -> {
            String query = call.param("query", "");
            List<JsonObject> found = store.where("categories", item -> {
                String name = Store.text(item, "name");
                return name != null && !query.isEmpty() && (query.contains(name) || name.contains(query))
                        && store.where("categories", child -> Store.text(item, "cateId").equals(Store.text(child, "fatherId"))).isEmpty();
            });
            return categories(found);
        });
        // CategoryListParam: the children of fatherId ("0" or none: the top level)
        server.gateway("/appapi/goods/getcategorylist", call -> {
            String father = call.param("fatherId", "0");
            return categories(store.where("categories", item -> father.equals(String.valueOf(Store.text(item, "fatherId") == null ? "0" : Store.text(item, "fatherId")))));
        });
        // TitleCheckParam: the title must be present, short enough and free of banned words
        server.gateway("/appapi/goods/quality_title", call -> {
            String name = call.param("name", "");
            JsonObject rules = store.object("titleRules");
            int max = rules.has("maxLength") ? number(rules, "maxLength") : 60;
            if (name.trim().isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写商品标题");
            }
            if (name.length() > max) {
                throw new ApiError(ApiError.BAD_PARAM, "商品标题不能超过" + max + "个字");
            }
            if (rules.has("bannedWords")) {
                for (JsonElement word : rules.getAsJsonArray("bannedWords")) {
                    if (name.contains(word.getAsString())) {
                        throw new ApiError(ApiError.BAD_PARAM, "商品标题含有违规词：" + word.getAsString());
                    }
                }
            }
            return new JsonObject();
        });
        server.gateway("/appapi/settings/fare", call -> {
            JsonObject answer = new JsonObject();
            answer.add("list", Store.page(store.where("freightTemplates", item -> true), 1, 0));
            return answer;
        });
        server.gateway("/s/getLocAjax", call -> store.object("locations"));
        // GoodsSubmitParam: the product's fields replace the stored goods item's; the next
        // getdetail shows them
        server.gateway("/appapi/goods/editone", call -> {
            JsonObject item = goods(store, call.required("id"));
            JsonElement product = call.jsonParam("product");
            if (product == null || !product.isJsonObject()) {
                String text = call.required("product");
                product = JsonParser.parseString(text);
            }
            for (Map.Entry<String, JsonElement> field : product.getAsJsonObject().entrySet()) {
                if (!"id".equals(field.getKey()) && !"goodsId".equals(field.getKey())) {
                    item.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            item.addProperty("isEdit", 1);
            return null;
        });
    }

    private static List<JsonObject> withReason(Store store, String reasonId) {
        return store.where(GOODS, item -> {
            if (!item.has("scoreReason") || !item.get("scoreReason").isJsonArray()) {
                return false;
            }
            for (JsonElement reason : item.getAsJsonArray("scoreReason")) {
                if (reason.isJsonObject() && reasonId.equals(Store.text(reason.getAsJsonObject(), "id"))) {
                    return true;
                }
            }
            return false;
        });
    }

    private static JsonObject categories(List<JsonObject> found) {
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject item : found) {
            list.add(wireCategory(item, "level"));
        }
        answer.add("categories", list);
        answer.addProperty("total", list.size());
        return answer;
    }

    /** A category as the app reads it: its id under "cate_id", with its name and the fields named. */
    private static JsonObject wireCategory(JsonObject category, String... fields) {
        JsonObject wire = Store.pick(category, fields);
        wire.addProperty("cate_id", Store.text(category, "cateId"));
        wire.addProperty("name", Store.text(category, "name"));
        return wire;
    }

    /** The category and its parents, from the top level down. */
    private static JsonArray categoryPath(Store store, String cateId) {
        List<JsonObject> path = new ArrayList<>();
        JsonObject category = store.find("categories", "cateId", cateId);
        while (category != null && path.size() < 10) {
            path.add(0, wireCategory(category));
            category = store.find("categories", "cateId", Store.text(category, "fatherId"));
        }
        return Store.page(path, 1, 0);
    }

    private static JsonObject qa(String question, String answer) {
        JsonObject item = new JsonObject();
        item.addProperty("question", question);
        item.addProperty("answer", answer);
        return item;
    }

    private static JsonObject qaList(List<JsonObject> items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("total", items.size());
        answer.add("list", Store.page(items, 1, 0));
        return answer;
    }

    /** The goods item's Q&amp;A in their order. */
    private static List<JsonObject> goodsQa(Store store, String goodsId) {
        List<JsonObject> found = store.where(GOODS_QA, item -> goodsId.equals(Store.text(item, "goodsId")));
        found.sort((a, b) -> Integer.compare(number(a, "sort"), number(b, "sort")));
        return found;
    }

    private static void roomFor(Store store, String goodsId, int adding) throws ApiError {
        if (goodsQa(store, goodsId).size() + adding > MAX_GOODS_QA) {
            throw new ApiError(ApiError.BAD_PARAM, "每个商品最多配置" + MAX_GOODS_QA + "条问答");
        }
    }

    private static void addGoodsQa(Store store, String goodsId, String question, String answer) {
        JsonObject item = qa(question, answer);
        item.addProperty("goodsId", goodsId);
        item.addProperty("sort", goodsQa(store, goodsId).size() + 1);
        store.insert(GOODS_QA, "id", item);
        countQa(store, goodsId);
    }

    /** Keeps the qaCount of the goods item (as the recommended list shows it) in step. */
    private static void countQa(Store store, String goodsId) {
        JsonObject goods = findGoods(store, goodsId);
        if (goods != null) {
            goods.addProperty("qaCount", goodsQa(store, goodsId).size());
        }
    }

    private static int maxRecommend(Store store) {
        return number(store.object("recommendSettings"), "size");
    }

    private static int sortValue(JsonObject item) {
        return number(item, "sortValue");
    }

    private static int number(JsonObject item, String field) {
        try {
            return Integer.parseInt(String.valueOf(Store.text(item, field)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String goodsId(JsonObject item) {
        return Store.text(item, item.has("goodsId") ? "goodsId" : "id");
    }

    private static JsonObject findGoods(Store store, String id) {
        List<JsonObject> found = store.where(GOODS, item -> id != null && (id.equals(Store.text(item, "goodsId"))
                || id.equals(Store.text(item, "id"))));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject goods(Store store, String id) throws ApiError {
        JsonObject item = findGoods(store, id);
        if (item == null) {
            throw new ApiError(ApiError.BAD_PARAM, "商品不存在 " + id);
        }
        return item;
    }

    private static JsonObject existing(Store store, String list, String id) throws ApiError {
        JsonObject item = store.find(list, "id", id);
        if (item == null) {
            throw new ApiError(ApiError.BAD_PARAM, "记录不存在 " + id);
        }
        return item;
    }

    private static boolean isRecycled(JsonObject item) {
        return "true".equals(Store.text(item, "isRecycle"));
    }

    private static boolean known(Store store, String md5) {
        return md5 != null && !md5.isEmpty() && store.find(MATERIALS, "fileMd5", md5) != null;
    }

    private static JsonObject fileFields(String fileName, String fileType, String parentId, String md5, String size,
                                         String width, String height, String duration) {
        JsonObject item = new JsonObject();
        String[][] fields = {{"fileName", fileName}, {"fileType", fileType}, {"parentId", parentId}, {"fileMd5", md5},
                {"fileSize", size}, {"width", width}, {"height", height}, {"duration", duration}};
        for (String[] field : fields) {
            if (field[1] != null) {
                item.addProperty(field[0], field[1]);
            }
        }
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            item.addProperty("fileExt", fileName.substring(fileName.lastIndexOf('.') + 1));
        }
        return item;
    }

    private static JsonObject add(Store store, JsonObject item) {
        long now = System.currentTimeMillis();
        item.addProperty("uploadTime", now);
        item.addProperty("updateTime", now);
        item.addProperty("auditStatus", 1);
        item.addProperty("isRecycle", false);
        return store.insert(MATERIALS, "id", item);
    }

    /** Points the record's url and thumbUrl at the file this server serves back. */
    private static void served(Call call, JsonObject item) {
        String url = call.baseUrl() + "/appapi/material/file?id=" + Store.text(item, "id");
        item.addProperty("url", url);
        item.addProperty("downloadUrl", url);
        item.addProperty("thumbUrl", url);
    }

    private static JsonObject existing(Store store, String id) throws ApiError {
        JsonObject item = store.find(MATERIALS, "id", id);
        if (item == null) {
            throw new ApiError(ApiError.BAD_PARAM, "素材不存在 " + id);
        }
        return item;
    }

    private static List<String> ids(Call call) throws ApiError {
        return list(call, "ids");
    }

    /** A list of ids sent as a JSON list or as comma-separated text ("5,7,9"). */
    private static List<String> list(Call call, String name) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (String id : call.required(name).replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
