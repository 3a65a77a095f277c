/*
 * Part of the service replacement (stubs/server): the question results (behaviours) the app
 * uploads after a paper is scored, kept per machine.
 */
package com.callalio.stubs.server;

import java.util.List;
import java.util.Map;

public class Records {
    /** Uploaded results by machine number, each "questionId$result$time". */
    public final Map<String, List<String>> behaviors = new java.util.concurrent.ConcurrentHashMap<>();

    Records(StubServer server) {
        server.records = this;
        server.route("/TiFen/QuesUserBehaviorAdd.aspx", this::addBehaviors);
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
