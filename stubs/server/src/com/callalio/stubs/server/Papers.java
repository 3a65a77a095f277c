/*
 * Part of the service replacement (stubs/server): the papers the server holds (data/papers.tsv),
 * listed by subject (bankid) for the special-topic, big-exam, high-frequency and error-prone lists,
 * and the paper files the app downloads: data/paperfiles/<paperid>.xml with its images in
 * data/paperfiles/<paperid>/, packed in the app's paper file format (the XML AES-encrypted with
 * the key the app's paper reader derives, the images zipped after it); the main screen's paper
 * load and the content update's paper-version file.
 */
package com.callalio.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Papers {
    final List<Map<String, String>> papers;

    Papers(StubServer server) throws IOException {
        papers = StubServer.readTable(Paths.get("stubs/server/data/papers.tsv"));
        for (Map<String, String> paper : papers) {
            Path xml = Paths.get("stubs/server/data/paperfiles", paper.get("paperid") + ".xml");
            if (Files.exists(xml)) {
                server.files.put("/paperfiles/" + fileName(paper.get("bankid"), paper.get("paperid")), paperFile(xml));
            }
        }
        server.route("/TiFen/PaperOffineDownLoadNew.aspx", p -> download(server, p));
        // Question banks: each subject's database (built into target/server) and its question file.
        String[] tables = {"YuWen", "ShuXue", "YingYu", "WuLi", "HuaXue", "ShengWu", "ZhengZhi", "LiShi", "DiLi"};
        for (int i = 0; i < tables.length; i++) {
            Path bank = Paths.get("target/server", tables[i] + ".xy");
            if (Files.exists(bank)) {
                server.files.put("/banks/" + tables[i] + ".xy", Files.readAllBytes(bank));
                server.files.put("/banks/" + (10 + i) + ".xy", questionFile(Paths.get("stubs/server/data/banks", tables[i] + ".records")));
            }
        }
        server.route("/product/KnowledgePointCheckVer.aspx", p -> bankList(server, tables));
        server.route("/TiFen/PaperQueryForTFNew.aspx", this::page);
        server.route("/PaperQuery.aspx", this::page);
        server.route("/TiFen/SpotPaperList.aspx", p -> byClass("spot", p));
        server.route("/TF_Paper/DLKPaperList.aspx", p -> byClass("dlk", p));
        server.route("/TF_Paper/HFKDSpecialList.aspx", p -> flat("hfkd", p));
        server.route("/TF_Paper/FallibleQuesSpecialList.aspx", p -> flat("fallible", p));
        server.route("/TiFen/OnLineGetPaper.aspx", this::newPapers);
        server.route("/tifen/CheckPaperVer.aspx", p -> versions(server));
    }

    /**
     * The papers of a province and grade that are newer than the phone's newest (PaperId; "0" or
     * one the server lacks: all of them), in the JSON the main screen stores in its paper table.
     */
    private String newPapers(Map<String, String> p) {
        String since = papers.stream().filter(paper -> paper.get("paperid").equals(p.get("paperid")))
                .map(paper -> paper.get("papertime") + paper.get("paperid")).findFirst().orElse("");
        List<String> found = new ArrayList<>();
        for (Map<String, String> paper : papers) {
            if (paper.get("provinceid").equals(p.get("provinceid")) && paper.get("grade").equals(p.get("learngradeid"))
                    && (paper.get("papertime") + paper.get("paperid")).compareTo(since) > 0) {
                found.add("{\"PaperID\":\"" + paper.get("paperid") + "\",\"PaperTitle\":\"" + paper.get("papername")
                        + "\",\"PaperYear\":\"" + paper.get("papertime").substring(0, 4) + "\",\"Province\":\""
                        + paper.get("provinceid") + "\",\"BankID\":" + paper.get("bankid") + ",\"PaperType\":"
                        + paper.get("papertypeid") + ",\"VersionCode\":1,\"SchoolId\":" + paper.get("schoolid")
                        + ",\"LearnGradeId\":" + paper.get("grade") + "}");
            }
        }
        return "{\"r\":1,\"pEndTime\":\"" + java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')
                + "\",\"data\":[" + String.join(",", found) + "]}";
    }

    /**
     * Where the paper-version file is, made now from the papers whose file the server holds: a
     * byte, then for each paper 8 bytes, low byte first: its id (4), its file's size in KB (2) and
     * its version (2; every paper's is 1, as the lists give).
     */
    private String versions(StubServer server) {
        List<byte[]> held = new ArrayList<>();
        for (Map<String, String> paper : papers) {
            byte[] file = server.files.get("/paperfiles/" + fileName(paper.get("bankid"), paper.get("paperid")));
            if (file != null) held.add(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(Integer.parseInt(paper.get("paperid")))
                    .putShort((short) ((file.length + 1023) / 1024)).putShort((short) 1).array());
        }
        ByteBuffer file = ByteBuffer.allocate(1 + 8 * held.size());
        file.put((byte) 1);
        held.forEach(file::put);
        server.files.put("/paperver/PaperVer.xy", file.array());
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result response=\"success\"><url>http://download.example/paperver/PaperVer.xy</url></result>";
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

    /** Every subject's bank, with the addresses of its files where the server holds them. */
    private static String bankList(StubServer server, String[] tables) {
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < tables.length; i++) {
            byte[] db = server.files.get("/banks/" + tables[i] + ".xy"), xy = server.files.get("/banks/" + (10 + i) + ".xy");
            banks.add("{\"bankid\":" + (10 + i) + ",\"dburl\":\"http://download.example/banks/" + tables[i]
                    + ".xy\",\"xyurl\":\"http://download.example/banks/" + (10 + i) + ".xy\",\"filesize\":"
                    + (db == null ? 0 : db.length) + ",\"isupdate\":\"0\",\"xyfilesize\":" + (xy == null ? 0 : xy.length)
                    + ",\"versioncode\":1,\"updatedate\":\"2016-05-01\",\"updateversioncode\":\"0\"}"); // no update is served
        }
        return "{\"success_response\":{\"response\":\"success\",\"banklist\":{\"bank\":[" + String.join(",", banks) + "]}}}";
    }

    static String fileName(String bankId, String paperId) {
        return "TFXT_1_" + bankId + "_" + paperId + "_xml.xy";
    }

    /** Where the paper's file is, or an error when the server holds none. */
    private static String download(StubServer server, Map<String, String> p) {
        String name = fileName(p.get("bankid"), p.get("id"));
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + (server.files.containsKey("/paperfiles/" + name)
                ? "<result response=\"success\"><url>http://download.example/paperfiles/" + name + "</url></result>"
                : "<result response=\"error\"><code>404</code><msg>试卷不存在</msg></result>");
    }

    /**
     * AES under the key the app's readers derive from a text: its md5's first 16 digits upper-cased.
     * The paper and question readers' text is "seed@TFXT_1", the video player's "prefix videoid_id".
     */
    static Cipher encrypter(String text) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Accounts.md5(text).substring(0, 16).toUpperCase()
                .getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /**
     * A bank's question file: one byte, then for each record (a line of the records file; record 1
     * first) 30 bytes holding its content's offset at 4 and length at 8, four bytes each, low byte
     * first; then the contents, each AES-encrypted with the key the exam module's reader derives.
     */
    static byte[] questionFile(Path records) throws IOException {
        try {
            Cipher cipher = encrypter("YOUR_KEY_TAG@TFXT_1");
            List<byte[]> contents = new ArrayList<>();
            for (String record : Files.readAllLines(records, StandardCharsets.UTF_8)) {
                contents.add(cipher.doFinal(record.getBytes(StandardCharsets.UTF_8)));
            }
            int offset = 1 + 30 * contents.size(), size = offset;
            for (byte[] content : contents) size += content.length;
            ByteBuffer file = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < contents.size(); i++) {
                file.putInt(1 + 30 * i + 4, offset).putInt(1 + 30 * i + 8, contents.get(i).length);
                file.position(offset);
                file.put(contents.get(i));
                offset += contents.get(i).length;
            }
            return file.array();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The paper file: a 10001-byte header (bytes 0 and 1 adding up to 2: XML and images; the XML's
     * length at 8, the image zip's offset at 225 and length at 229, each four bytes, low byte
     * first), the encrypted XML, then the zip of the images.
     */
    static byte[] paperFile(Path xml) throws IOException {
        try {
            Cipher cipher = encrypter("KEY_SEED_PLACEHOLDER@TFXT_1");
            byte[] data = cipher.doFinal(Files.readAllBytes(xml));
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            Path images = xml.resolveSibling(xml.getFileName().toString().replace(".xml", ""));
            try (ZipOutputStream out = new ZipOutputStream(zip); Stream<Path> all = Files.walk(images)) {
                for (Path image : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
                    out.putNextEntry(new ZipEntry(images.relativize(image).toString()));
                    out.write(Files.readAllBytes(image));
                    out.closeEntry();
                }
            }
            ByteBuffer file = ByteBuffer.allocate(10001 + data.length + zip.size()).order(ByteOrder.LITTLE_ENDIAN);
            file.put(0, (byte) 1).put(1, (byte) 1).putInt(8, data.length)
                    .putInt(225, 10001 + data.length).putInt(229, zip.size());
            file.position(10001);
            file.put(data).put(zip.toByteArray());
            return file.array();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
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
