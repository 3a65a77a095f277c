/*
 * Part of the service replacement (stubs/server): areas and schools, from data/areas.tsv and
 * data/schools.tsv; a user's school is stored on the server's user.
 */
package com.callalio.stubs.server;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class Schools {
    private final StubServer server;
    private final List<Map<String, String>> areas;
    private final List<Map<String, String>> schools;

    Schools(StubServer server) throws IOException {
        this.server = server;
        areas = StubServer.readTable(Paths.get("stubs/server/data/areas.tsv"));
        schools = StubServer.readTable(Paths.get("stubs/server/data/schools.tsv"));
        server.route("/User/GetAreaSchoolList.aspx", this::schoolList);
        server.route("/User/SubmitUserInfoForGKBB.aspx", this::submitSchool);
        server.route("/User/GetAreaList.aspx", this::areaList);
    }

    private static String list(String name, List<Map<String, String>> rows, String extra) {
        StringBuilder json = new StringBuilder("{\"success_response\":{" + extra + "\"" + name + "\":[");
        for (Map<String, String> row : rows) {
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"id\":").append(row.get("id")).append(",\"name\":\"").append(row.get("name")).append("\"}");
        }
        return json.append("]}}").toString();
    }

    /** issearch 0 lists a county's schools; 1 those whose name holds the keywords. */
    private String schoolList(Map<String, String> p) {
        List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> school : schools) {
            boolean match = "1".equals(p.get("issearch"))
                    ? school.get("name").contains(p.getOrDefault("keywords", "\u0000"))
                    : school.get("countyid").equals(p.get("countyid"));
            if (match) found.add(school);
        }
        return list("Schools", found, "\"Total\":" + found.size() + ",");
    }

    /** The areas of a type under the area higherAreaId (0 for provinces). */
    private String areaList(Map<String, String> p) {
        List<Map<String, String>> found = new java.util.ArrayList<>();
        for (Map<String, String> area : areas) {
            if (area.get("type").equals(p.get("type")) && area.get("superid").equals(p.get("higherareaid"))) found.add(area);
        }
        return list("Areas", found, "");
    }

    private String submitSchool(Map<String, String> p) {
        Map<String, String> user = null;
        for (Map<String, String> u : server.users) if (u.get("userid").equals(p.get("userid"))) user = u;
        Map<String, String> school = null;
        for (Map<String, String> s : schools) if (s.get("id").equals(p.get("schoolid"))) school = s;
        if (user == null || school == null) return "{\"success_response\":{\"success\":false}}";
        user.put("schoolid", school.get("id"));
        user.put("schoolname", school.get("name"));
        return "{\"success_response\":{\"success\":true}}";
    }
}
