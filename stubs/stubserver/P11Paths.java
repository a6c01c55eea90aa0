package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the server stand-in (see StubServer): the data that the hybrid pages have fetched ahead
 * (BNJSRequest, for the page action user.prefetch). Data: "landingPage" (the settings object
 * that /aff/getLandingPage hands out whole), "learningConfigs" (records key, value: the config
 * that /learningCenter/config/get answers for its key) and the shared "courses" (records id,
 * kind course/topic, ...), paged by /learningCenter/course/queryByPage.
 */
public class P11Paths implements Paths {
    @Override
    public void register(StubServer server) {
        Store store = server.store();
        // GetLandingPageParams: no fields
        server.gateway("/aff/getLandingPage", call -> store.object("landingPage"));
        // StudyBannerConfig {key}
        server.gateway("/learningCenter/config/get", call -> {
            JsonObject config = store.find("learningConfigs", "key", call.required("key"));
            if (config == null) {
                throw new ApiError(ApiError.BAD_PARAM, "no such config");
            }
            JsonElement value = config.get("value");
            return value == null ? new JsonObject() : value;
        });
        // StudyCourseListParam {param: {pageNo, pageSize}}: the courses, topics left out
        server.gateway("/learningCenter/course/queryByPage", call -> {
            List<JsonObject> courses = store.where("courses", item -> !"topic".equals(Store.text(item, "kind")));
            int pageNo = call.intParam("pageNo", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("total", courses.size());
            answer.addProperty("pageNo", pageNo);
            answer.add("list", Store.page(courses, pageNo, call.intParam("pageSize", 10)));
            return answer;
        });
    }
}
