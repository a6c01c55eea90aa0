package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the server stand-in (see StubServer): the data that the hybrid pages have fetched ahead
 * (BNJSRequest, for the page action user.prefetch). Data: "landingPage" (the settings object
 * that /aff/getLandingPage hands out whole), "learningConfigs" (records key, value: the config
 * that /learningCenter/config/get answers for its key) and the shared "courses" (records id,
 * kind course/topic, ...), paged by /learningCenter/course/queryByPage.
 * The hybrid engine's component platform: "components" (records id, version, pages [{name, file}],
 * files {path: text}); its config answer (in the engine's {errno, errmsg, data} form) offers each
 * component with the address of its package, a zip made from the record: config.json (id, version,
 * pages) and the files; its "images" {name: base64 PNG} are served at /static/<id>/<name>.
 */
public class HybridPaths implements Paths {
    @Override
    public void register(StubServer server) {
        Store store = server.store();
        // CompConfigServiceImpl: the online config with the components offered
        server.raw("/component/packages/address", call -> {
            JsonArray comps = new JsonArray();
            for (JsonObject component : store.where("components", item -> true)) {
                JsonObject comp = Store.pick(component, "id", "version", "down");
                comp.addProperty("url", server.baseUrl() + "/component/package?id=" + Store.text(component, "id")
                        + "&version=" + Store.text(component, "version"));
                comps.add(comp);
            }
            JsonObject data = new JsonObject();
            data.add("comps", comps);
            JsonObject answer = new JsonObject();
            answer.addProperty("errno", 0);
            answer.addProperty("errmsg", "");
            answer.add("data", data);
            call.replyJson(answer);
            return null;
        });
        // Downloader: the package of a component at the version offered
        server.raw("/component/package", call -> {
            JsonObject component = store.find("components", "id", call.required("id"));
            if (component == null || !call.required("version").equals(Store.text(component, "version"))) {
                throw new ApiError(404, "no such package");
            }
            call.reply(200, "application/zip", zip(component));
            return null;
        });
        // A component page's images (ResourceParser: an http .png), answered as a CDN does, kept a day
        for (JsonObject component : store.where("components", item -> item.has("images"))) {
            for (Map.Entry<String, JsonElement> image : component.getAsJsonObject("images").entrySet()) {
                server.raw("/static/" + Store.text(component, "id") + "/" + image.getKey(), call -> {
                    call.replyHeader("Expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusDays(1)));
                    call.reply(200, "image/png", Base64.getDecoder().decode(image.getValue().getAsString()));
                    return null;
                });
            }
        }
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

    private static byte[] zip(JsonObject component) throws IOException {
        JsonObject config = Store.pick(component, "id", "version", "pages");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (component.has("files")) {
                for (Map.Entry<String, JsonElement> file : component.getAsJsonObject("files").entrySet()) {
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }
}
