/*
 * Part of the service replacement (stubs/server): the question results (behaviours) the app
 * uploads after a paper is scored, kept per machine; the videos of a knowledge point, from
 * data/videos.tsv.
 */
package com.callalio.stubs.server;

import java.util.List;
import java.util.Map;

public class Records {
    /** Uploaded results by machine number, each "questionId$result$time". */
    public final Map<String, List<String>> behaviors = new java.util.concurrent.ConcurrentHashMap<>();

    private final List<Map<String, String>> videos;

    Records(StubServer server) throws java.io.IOException {
        server.records = this;
        videos = StubServer.readTable(java.nio.file.Paths.get("stubs/server/data/videos.tsv"));
        server.route("/TiFen/QuesUserBehaviorAdd.aspx", this::addBehaviors);
        server.route("/TiFen/KnowledgePointVideoUrl.aspx", this::videoUrls);
    }

    /** The parts of a knowledge point's video (videoid): their count, total length and each part's id, length and url. */
    private String videoUrls(Map<String, String> p) {
        StringBuilder parts = new StringBuilder();
        int count = 0, length = 0;
        for (Map<String, String> video : videos) {
            if (!video.get("videoid").equals(p.get("videoid"))) continue;
            if (count++ > 0) parts.append(',');
            length += Integer.parseInt(video.get("wl"));
            parts.append("{\"id\":").append(video.get("id")).append(",\"wl\":").append(video.get("wl"))
                    .append(",\"url\":\"").append(video.get("url")).append("\"}");
        }
        return "{\"success_response\":{\"count\":" + count + ",\"whenlong\":" + length + ",\"childvideo\":[" + parts + "]}}";
    }

    /** Stores the comma-separated results of behaviorstr; an empty one is refused. */
    private String addBehaviors(Map<String, String> p) {
        String behaviorstr = p.getOrDefault("behaviorstr", "");
        if (behaviorstr.isEmpty()) return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"error\"><code>400</code></result>";
        behaviors.computeIfAbsent(p.getOrDefault("machineNumber", ""), k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .addAll(java.util.Arrays.asList(behaviorstr.split(",")));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"success\"><success>T</success></result>";
    }
}
