/*
 * Part of the service replacement (stubs/server): the papers the server holds (data/papers.tsv),
 * listed by subject (bankid) for the special-topic, big-exam, high-frequency and error-prone lists.
 */
package com.callalio.stubs.server;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Papers {
    final List<Map<String, String>> papers;

    Papers(StubServer server) throws IOException {
        papers = StubServer.readTable(Paths.get("stubs/server/data/papers.tsv"));
        server.route("/TiFen/PaperQueryForTFNew.aspx", this::page);
        server.route("/PaperQuery.aspx", this::page);
        server.route("/TiFen/SpotPaperList.aspx", p -> byClass("spot", p));
        server.route("/TF_Paper/DLKPaperList.aspx", p -> byClass("dlk", p));
        server.route("/TF_Paper/HFKDSpecialList.aspx", p -> flat("hfkd", p));
        server.route("/TF_Paper/FallibleQuesSpecialList.aspx", p -> flat("fallible", p));
    }

    private List<Map<String, String>> inList(String list, Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> paper : papers) {
            if (list.equals(paper.get("list")) && paper.get("bankid").equals(p.get("bankid"))) found.add(paper);
        }
        return found;
    }

    private static String paper(Map<String, String> paper, String... names) {
        StringBuilder json = new StringBuilder("{");
        for (String name : names) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(name).append("\":\"").append(paper.get(name)).append('"');
        }
        return json.append('}').toString();
    }

    /**
     * One page (curpage, pagesize) of the subject's papers of a type, of the province when one is
     * given, in the XML the paper lists parse.
     */
    private String page(Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        String province = p.getOrDefault("provinceid", "-1");
        for (Map<String, String> paper : papers) {
            if (paper.get("bankid").equals(p.get("bankid")) && paper.get("papertypeid").equals(p.get("papertypeid"))
                    && (province.startsWith("-") || paper.get("provinceid").equals(province))) found.add(paper);
        }
        int size = Integer.parseInt(p.getOrDefault("pagesize", "10")), page = Integer.parseInt(p.getOrDefault("curpage", "1"));
        List<Map<String, String>> shown = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"success\"><allCount>"
                + found.size() + "</allCount><curPage>" + page + "</curPage><curCount>" + shown.size() + "</curCount>");
        for (Map<String, String> paper : shown) {
            xml.append("<paper>");
            for (String name : new String[]{"paperid", "papername", "papertypeid", "provinceid", "bankid", "papertime", "schoolid"}) {
                xml.append('<').append(name).append('>').append(paper.get(name)).append("</").append(name).append('>');
            }
            xml.append("<versioncode>1</versioncode></paper>");
        }
        return xml.append("</result>").toString();
    }

    /** The subject's papers of one list, grouped by their class. */
    private String byClass(String list, Map<String, String> p) {
        Map<String, List<String>> classes = new LinkedHashMap<>();
        for (Map<String, String> paper : inList(list, p)) {
            classes.computeIfAbsent(paper.get("classname"), c -> new ArrayList<>())
                    .add(paper(paper, "paperid", "papername", "papertime"));
        }
        List<String> groups = new ArrayList<>();
        for (Map.Entry<String, List<String>> c : classes.entrySet()) {
            groups.add("{\"paperclassname\":\"" + c.getKey() + "\",\"papercount\":" + c.getValue().size()
                    + ",\"paperlist\":[" + String.join(",", c.getValue()) + "]}");
        }
        return "{\"success_response\":[" + String.join(",", groups) + "]}";
    }

    /** The subject's papers of one list. */
    private String flat(String list, Map<String, String> p) {
        List<String> found = new ArrayList<>();
        for (Map<String, String> paper : inList(list, p)) {
            found.add(paper(paper, "paperid", "papername", "papertime", "bankid", "questioncount", "papertypeid"));
        }
        return "{\"success_response\":[" + String.join(",", found) + "]}";
    }
}
