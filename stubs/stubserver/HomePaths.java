package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): the Home tab, the growth plan and the learning
 * tab (HomeRequest, SailRequest, StudyCenterRequest). Every path needs a signed-in account.
 *
 * Data: "serviceGroups" (areaCnName, areaEnName, areaId, isShow, serverList: appServerCnName,
 * appServerEnName, imgUrl, subImgUrl, path, type, isShow), "serviceUnread" (appServerEnName ->
 * unread count), "dailyStats" (records date "yyyy-MM-dd", enName, title, cnt, type), "shop"
 * (isFreeShop, hasBlock, isNew, hasDaily), "notices" (bar records: type, content, icon, path),
 * "banners", "inquiry" (records name, count), "operations" (enName, name, explainText,
 * operateName, groupEnName, groupCnName, icon, done, jump), "reportEntry" (isShowEntry,
 * entryTips, path: a page on this server), "sailTasks" (id, level, group, enName, indexName,
 * explainText, force 1 = needed for the next level, rule: type stay/click, path, count
 * seconds), "sailRights" (level, icon, title, subTitle, mark), "member" (isProdMember, ...),
 * "courses" (id, kind "course" or "topic"). Task reports are kept in "taskEvents", tasks done
 * per account in "sailDone" (accId, id); the level the task list last gave each account in
 * "sailLevels" (accId, level), whence its "up": 1 when the level reached is above it.
 */
public class HomePaths implements Paths {
    private static final int TOP_LEVEL = 7;

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        server.gateway("/aff/queryConfigServer", call -> {
            call.user();
            JsonArray groups = new JsonArray();
            for (JsonObject group : store.where("serviceGroups", item -> shown(item))) {
                JsonObject copy = group.deepCopy();
                JsonArray items = new JsonArray();
                if (group.has("serverList")) {
                    for (JsonElement item : group.getAsJsonArray("serverList")) {
                        if (shown(item.getAsJsonObject())) {
                            // a web page's path on this server is sent as its full URL
                            items.add(call.fullPage(item.getAsJsonObject().deepCopy()));
                        }
                    }
                }
                copy.add("serverList", items);
                groups.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("config", groups);
            return answer;
        });
        server.gateway("/appServer/queryUnReadCountByServerEnName", call -> {
            call.user();
            JsonObject unread = store.object("serviceUnread");
            JsonArray counts = new JsonArray();
            for (String name : names(call, "reqParam")) {
                JsonObject count = new JsonObject();
                count.addProperty("serverEnName", name);
                // the system notices' names count their unread notices, as the message tab's row does
                Integer notices = ChatPaths.unreadNoticesNamed(store, name);
                count.addProperty("unReadCount", notices != null ? notices
                        : unread.has(name) ? unread.get(name).getAsInt() : 0);
                counts.add(count);
            }
            JsonObject answer = new JsonObject();
            answer.add("serverUnreadCounts", counts);
            return answer;
        });
        // the latest day of "dailyStats" against the day before it
        server.gateway("/aff/getDashboard", call -> {
            call.user();
            String latest = null;
            String previous = null;
            for (JsonObject stat : store.where("dailyStats", item -> item.has("date"))) {
                String date = Store.text(stat, "date");
                if (latest == null || date.compareTo(latest) > 0) {
                    latest = date;
                }
            }
            for (JsonObject stat : store.where("dailyStats", item -> item.has("date"))) {
                String date = Store.text(stat, "date");
                if (latest != null && date.compareTo(latest) < 0 && (previous == null || date.compareTo(previous) > 0)) {
                    previous = date;
                }
            }
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonObject stat : store.where("dailyStats", item -> true)) {
                String date = Store.text(stat, "date");
                String name = Store.text(stat, "enName");
                if (date == null || name == null) {
                    continue;
                }
                if (date.equals(latest)) {
                    JsonObject item = items.computeIfAbsent(name, key -> new JsonObject());
                    item.addProperty("enName", name);
                    item.addProperty("title", Store.text(stat, "title"));
                    item.addProperty("type", stat.has("type") ? stat.get("type").getAsInt() : 0);
                    item.addProperty("cnt", Store.text(stat, "cnt"));
                } else if (date.equals(previous)) {
                    items.computeIfAbsent(name, key -> new JsonObject()).addProperty("prevCnt", Store.text(stat, "cnt"));
                }
            }
            JsonArray dashboard = new JsonArray();
            for (JsonObject item : items.values()) {
                if (item.has("cnt")) {
                    dashboard.add(item);
                }
            }
            JsonObject shop = store.object("shop");
            JsonObject answer = new JsonObject();
            answer.add("dashboard", dashboard);
            answer.addProperty("date", latest);
            answer.addProperty("hasBlock", shop.has("hasBlock") ? shop.get("hasBlock").getAsInt() : 0);
            answer.addProperty("hasDaily", shop.has("hasDaily") ? shop.get("hasDaily").getAsInt() : 0);
            answer.addProperty("isNew", shop.has("isNew") ? shop.get("isNew").getAsInt() : 0);
            JsonArray bar = new JsonArray();
            for (JsonObject notice : store.where("notices", item -> true)) {
                bar.add(call.fullPage(notice.deepCopy()));
            }
            answer.add("bar", bar);
            answer.add("banner", store.list("banners"));
            answer.add("inquiry", store.list("inquiry"));
            if (shop.has("info")) {
                answer.add("shop", shop.get("info"));
            }
            return answer;
        });
        // OperationListParam: size 0 = all groups; OperationParam (the home card): the first size
        // to-do items, not grouped, with the date of this check
        server.gateway("/aff/getShopOperationStatus", call -> {
            call.user();
            int size = call.intParam("size", 0);
            List<JsonObject> todo = store.where("operations", item -> !done(item));
            List<JsonObject> done = store.where("operations", HomePaths::done);
            JsonObject answer = new JsonObject();
            answer.addProperty("todoCount", todo.size());
            if (size > 0) {
                JsonArray items = new JsonArray();
                for (JsonObject item : todo.subList(0, Math.min(size, todo.size()))) {
                    items.add(operation(call, item));
                }
                answer.add("todoList", items);
                answer.addProperty("countDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                return answer;
            }
            answer.add("todoList", groups(call, todo));
            answer.add("doneList", groups(call, done));
            return answer;
        });
        // FreeShopModel reads the flag as is_free_shop
        server.gateway("/aff/isFreeShop", call -> {
            call.user();
            JsonObject answer = new JsonObject();
            JsonObject shop = store.object("shop");
            answer.addProperty("is_free_shop", shop.has("isFreeShop") ? shop.get("isFreeShop").getAsInt() : 0);
            return answer;
        });
        // each call counts as one showing of the entry
        server.gateway("/appapi/daily/getReportEntry", call -> {
            call.user();
            JsonObject entry = store.object("reportEntry");
            int shown = entry.has("showCount") ? entry.get("showCount").getAsInt() : 0;
            entry.addProperty("showCount", shown + 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("isShowEntry", entry.has("isShowEntry") ? entry.get("isShowEntry").getAsInt() : 0);
            answer.addProperty("showCount", shown + 1);
            answer.addProperty("entryTips", Store.text(entry, "entryTips"));
            String path = Store.text(entry, "path");
            if (path != null) {
                answer.addProperty("url", call.baseUrl() + path);
            }
            return answer;
        });

        server.gateway("/appapi/sellers/growth_gettasklist", call -> sail(store, accId(call.user())));
        // the rules of the tasks the account has not done yet
        server.gateway("/appapi/sellers/growth_gettaskrule", call -> {
            String accId = accId(call.user());
            JsonArray rules = new JsonArray();
            for (JsonObject task : store.where("sailTasks", item -> item.has("rule"))) {
                if (!isDone(store, accId, Store.text(task, "id"))) {
                    rules.add(Store.pick(task, "id", "rule", "tags"));
                }
            }
            return rules;
        });
        // TaskSendParam: a stay task is done once its time reaches rule.count seconds, a click
        // task at once; "close" takes a task back (the notification task, when notifications are off)
        server.gateway("/appapi/common/eventpost", call -> {
            String accId = accId(call.user());
            String id = call.required("id");
            String action = call.required("action");
            JsonObject event = new JsonObject();
            event.addProperty("accId", accId);
            event.addProperty("id", id);
            event.addProperty("action", action);
            event.addProperty("time", call.param("time"));
            store.list("taskEvents").add(event);
            if ("close".equals(action)) {
                store.where("sailDone", item -> accId.equals(Store.text(item, "accId")) && id.equals(Store.text(item, "id")))
                        .forEach(item -> store.list("sailDone").remove(item));
                return null;
            }
            JsonObject task = store.find("sailTasks", "id", id);
            if (task == null) {
                throw new ApiError(ApiError.BAD_PARAM, "任务不存在");
            }
            JsonObject rule = task.has("rule") ? task.getAsJsonObject("rule") : new JsonObject();
            if ("stay".equals(Store.text(rule, "type"))) {
                long needed = rule.has("count") ? rule.get("count").getAsLong() * 1000L : 0L;
                long time = Long.parseLong(call.param("time", "0"));
                if (time < needed) {
                    return null;
                }
            }
            if (!isDone(store, accId, id)) {
                JsonObject doneTask = new JsonObject();
                doneTask.addProperty("accId", accId);
                doneTask.addProperty("id", id);
                store.list("sailDone").add(doneTask);
            }
            return null;
        });
        server.gateway("/appapi/auth/member", call -> {
            String accId = accId(call.user());
            JsonObject member = store.object("member").deepCopy();
            member.addProperty("lv", level(store, accId));
            member.addProperty("timestamp", System.currentTimeMillis());
            return member;
        });

        server.gateway("/learningCenter/course/queryMaxId", call -> {
            call.user();
            long course = 0;
            long topic = 0;
            for (JsonObject item : store.where("courses", item -> item.has("id"))) {
                long id = item.get("id").getAsLong();
                if ("topic".equals(Store.text(item, "kind"))) {
                    topic = Math.max(topic, id);
                } else {
                    course = Math.max(course, id);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("maxCourseId", course);
            answer.addProperty("maxSpecialTopicId", topic);
            return answer;
        });
    }

    private static boolean shown(JsonObject item) {
        return !item.has("isShow") || item.get("isShow").getAsInt() == 1;
    }

    private static boolean done(JsonObject item) {
        return item.has("done") && item.get("done").getAsBoolean();
    }

    /** A list sent as a JSON array, a JSON text or comma-separated text. */
    private static List<String> names(Call call, String name) {
        List<String> names = new ArrayList<>();
        JsonElement value = call.jsonParam(name);
        if (value == null) {
            String text = call.param(name);
            if (text == null || text.isEmpty()) {
                return names;
            }
            if (text.startsWith("[")) {
                value = JsonParser.parseString(text);
            } else {
                for (String part : text.split(",")) {
                    names.add(part.trim());
                }
                return names;
            }
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                names.add(item.getAsString());
            }
        } else {
            names.add(value.getAsString());
        }
        return names;
    }

    /** Operation items grouped by their group, in the order the groups first appear. */
    private static JsonArray groups(Call call, List<JsonObject> items) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject item : items) {
            String key = Store.text(item, "groupEnName");
            JsonObject group = groups.computeIfAbsent(key, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("enName", k);
                g.addProperty("cnName", Store.text(item, "groupCnName"));
                g.addProperty("icon", Store.text(item, "icon"));
                g.add("list", new JsonArray());
                return g;
            });
            group.getAsJsonArray("list").add(operation(call, item));
        }
        JsonArray answer = new JsonArray();
        groups.values().forEach(answer::add);
        return answer;
    }

    /** An operation item as the app reads it, its jump (a web page on this server) as its full URL. */
    private static JsonObject operation(Call call, JsonObject item) {
        JsonObject answer = Store.pick(item, "enName", "enTaskType", "cnTaskType", "name", "explainText", "operateName", "jump");
        if (answer.has("jump")) {
            call.fullPage(answer.getAsJsonObject("jump"));
        }
        return answer;
    }

    private static String accId(JsonObject account) {
        String main = Store.text(account, "mainAcctId");
        return main != null ? main : Store.text(account, "accId");
    }

    private static boolean isDone(Store store, String accId, String id) {
        return !store.where("sailDone", item -> accId.equals(Store.text(item, "accId")) && id.equals(Store.text(item, "id"))).isEmpty();
    }

    private static int taskLevel(JsonObject task) {
        return task.has("level") ? task.get("level").getAsInt() : 1;
    }

    private static boolean required(JsonObject task) {
        return task.has("force") && task.get("force").getAsInt() == 1;
    }

    /** The highest level whose needed tasks, and those of every level below, are all done. */
    private static int level(Store store, String accId) {
        int level = 0;
        while (level < TOP_LEVEL) {
            int next = level + 1;
            List<JsonObject> needed = store.where("sailTasks", task -> taskLevel(task) == next && required(task));
            if (needed.isEmpty() || !needed.stream().allMatch(task -> isDone(store, accId, Store.text(task, "id")))) {
                break;
            }
            level = next;
        }
        return level;
    }

    private static JsonObject sail(Store store, String accId) {
        int level = level(store, accId);
        int target = Math.min(level + 1, TOP_LEVEL);
        Map<String, JsonArray> todo = new LinkedHashMap<>();
        Map<String, JsonArray> done = new LinkedHashMap<>();
        int todoCount = 0;
        int doneCount = 0;
        int nextLevelTaskCount = 0;
        for (JsonObject task : store.where("sailTasks", task -> taskLevel(task) <= target)) {
            boolean isDone = isDone(store, accId, Store.text(task, "id"));
            JsonObject view = Store.pick(task, "id", "enName", "icon", "indexName", "explainText", "tags",
                    "action", "force", "operateName");
            String group = Store.text(task, "group");
            (isDone ? done : todo).computeIfAbsent(group == null ? "" : group, k -> new JsonArray()).add(view);
            if (isDone) {
                doneCount++;
            } else {
                todoCount++;
                if (taskLevel(task) == target && required(task) && level < TOP_LEVEL) {
                    nextLevelTaskCount++;
                }
            }
        }
        JsonArray rights = new JsonArray();
        for (JsonObject right : store.where("sailRights", item -> !item.has("level") || item.get("level").getAsInt() <= Math.max(level, 1))) {
            rights.add(Store.pick(right, "icon", "mark", "title", "subTitle", "action"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("level", level);
        answer.addProperty("todoCount", todoCount);
        answer.addProperty("doneCount", doneCount);
        answer.addProperty("nextLevelTaskCount", nextLevelTaskCount);
        answer.addProperty("isNew", doneCount == 0 ? 1 : 0);
        answer.addProperty("up", level > reportedLevel(store, accId, level) ? 1 : 0);
        answer.add("rights", rights);
        answer.add("todoList", taskLists(todo));
        answer.add("doneList", taskLists(done));
        JsonObject member = store.object("member");
        answer.addProperty("isProdMember", member.has("isProdMember") && member.get("isProdMember").getAsBoolean());
        return answer;
    }

    /** The level the task list last gave the account (none yet: 0), which becomes the given one. */
    private static int reportedLevel(Store store, String accId, int level) {
        JsonObject reported = store.find("sailLevels", "accId", accId);
        if (reported == null) {
            reported = new JsonObject();
            reported.addProperty("accId", accId);
            reported.addProperty("level", 0);
            store.list("sailLevels").add(reported);
        }
        int last = reported.get("level").getAsInt();
        reported.addProperty("level", level);
        return last;
    }

    private static JsonArray taskLists(Map<String, JsonArray> groups) {
        JsonArray lists = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : groups.entrySet()) {
            JsonObject list = new JsonObject();
            list.addProperty("name", entry.getKey());
            list.add("list", entry.getValue());
            lists.add(list);
        }
        return lists;
    }
}
