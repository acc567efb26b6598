/*
 * Part of the stand-in for the app's API server (see ApiServer): the live classroom's document and
 * file server. It keeps the courseware files uploaded to it in memory and converts each one the way
 * the whiteboard reads it: a PDF becomes one JPEG image per page (rendered by PDFBox), an image
 * becomes a one-page document, an audio file (.mp3, .wav, .wma) is kept as it is. Pages are served
 * at /<FileDir>/<n>.jpg, an audio file at /<FileDir>. It also keeps each user's saved courseware
 * list and the files bound to each live room.
 */
package apiserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

class DocServer {

    /** An uploaded file. FileID names its pages; FileExID is the id its status and the lists use. */
    static class Doc {
        int fileId;
        int fileExId;
        String fileName;
        String fileDir;
        String fileType;
        String hash;
        /** Page images (a document) or the file itself (audio); null when it could not be converted. */
        List<byte[]> content;
    }

    private final List<Doc> docs = new ArrayList<>();
    /** Per user id: the saved courseware, {file_id (FileExID), file_name}. */
    private final Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<>();
    /** Per live room id: FileExIDs of its courseware, in the order they were bound. */
    private final Map<String, List<Integer>> rooms = new LinkedHashMap<>();

    /**
     * Stores and converts a file. The file's content comes from a multipart part (see
     * ApiServer.parseMultipart: the part's bytes are under "<name>.content").
     */
    synchronized Doc upload(String fileName, byte[] data) {
        Doc doc = new Doc();
        doc.fileId = 7001 + docs.size();
        doc.fileExId = doc.fileId + 10000;
        doc.fileName = fileName;
        doc.hash = sha1(data);
        String lower = fileName.toLowerCase();
        String dir = "doc" + doc.fileId;
        if (lower.endsWith(".mp3") || lower.endsWith(".wav") || lower.endsWith(".wma")) {
            doc.fileType = "audio";
            doc.fileDir = dir + "/" + fileName;
            doc.content = new ArrayList<>();
            doc.content.add(data);
        } else {
            doc.fileType = "document";
            doc.fileDir = dir;
            doc.content = lower.endsWith(".pdf") ? pdfPages(data) : imagePage(data);
        }
        docs.add(doc);
        return doc;
    }

    private static List<byte[]> pdfPages(byte[] data) {
        try (PDDocument pdf = Loader.loadPDF(data)) {
            PDFRenderer renderer = new PDFRenderer(pdf);
            List<byte[]> pages = new ArrayList<>();
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                pages.add(jpeg(renderer.renderImageWithDPI(i, 72, ImageType.RGB)));
            }
            return pages;
        } catch (IOException e) {
            return null;
        }
    }

    private static List<byte[]> imagePage(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return null;
            }
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.getGraphics().drawImage(image, 0, 0, null);
            List<byte[]> pages = new ArrayList<>();
            pages.add(jpeg(rgb));
            return pages;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    synchronized Doc byExId(String fileExId) {
        for (Doc doc : docs) {
            if (String.valueOf(doc.fileExId).equals(fileExId)) {
                return doc;
            }
        }
        return null;
    }

    synchronized Doc byHash(String hash) {
        for (Doc doc : docs) {
            if (doc.hash.equalsIgnoreCase(hash)) {
                return doc;
            }
        }
        return null;
    }

    /** UploadFileReultBean / UpLoadPhotoResult: Result, FileID, FileExID, FileName, FileDir, code. */
    static Map<String, Object> uploadResult(Doc doc) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", doc.content != null);
        data.put("FileID", String.valueOf(doc.fileId));
        data.put("FileExID", String.valueOf(doc.fileExId));
        data.put("FileName", doc.fileName);
        data.put("FileDir", doc.fileDir);
        data.put("code", doc.content != null ? "0" : "文件格式无法转换");
        return data;
    }

    /** CheckFileStateResultBean: Result, FileStatus, FileID, FileDir, PageNums, FileType, FileName, code. */
    static Map<String, Object> state(Doc doc) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Result", doc != null && doc.content != null);
        if (doc == null || doc.content == null) {
            data.put("code", doc == null ? "文件不存在" : "文件格式无法转换");
            return data;
        }
        data.put("FileStatus", "converted");
        data.put("FileID", String.valueOf(doc.fileId));
        data.put("FileDir", doc.fileDir);
        data.put("PageNums", "audio".equals(doc.fileType) ? 1 : doc.content.size());
        data.put("FileType", doc.fileType);
        data.put("FileName", doc.fileName);
        data.put("code", "0");
        return data;
    }

    synchronized void save(String uid, Doc doc, String saveName) {
        List<Map<String, Object>> list = saved.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            saved.put(uid, list);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("file_id", String.valueOf(doc.fileExId));
        entry.put("file_name", saveName.isEmpty() ? doc.fileName : saveName);
        list.add(entry);
    }

    synchronized List<Map<String, Object>> savedOf(String uid) {
        List<Map<String, Object>> list = saved.get(uid);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    synchronized void bind(String liveId, Doc doc) {
        List<Integer> files = rooms.get(liveId);
        if (files == null) {
            files = new ArrayList<>();
            rooms.put(liveId, files);
        }
        if (!files.contains(doc.fileExId)) {
            files.add(doc.fileExId);
        }
    }

    /** The voucher's FileInfo of a room: [{FileID, FileName, FileDir, PageNums}] of its converted files. */
    synchronized List<Object> fileInfo(String liveId) {
        List<Object> list = new ArrayList<>();
        List<Integer> files = rooms.get(liveId);
        if (files == null) {
            return list;
        }
        for (Integer exId : files) {
            Doc doc = byExId(String.valueOf(exId));
            if (doc != null && doc.content != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("FileID", doc.fileId);
                info.put("FileName", doc.fileName);
                info.put("FileDir", doc.fileDir);
                info.put("PageNums", "audio".equals(doc.fileType) ? "1" : String.valueOf(doc.content.size()));
                list.add(info);
            }
        }
        return list;
    }

    /** The bytes served at a path: "/<FileDir>/<n>.jpg" of a document, "/<FileDir>" of an audio file. */
    synchronized byte[] file(String path) {
        for (Doc doc : docs) {
            if (doc.content == null) {
                continue;
            }
            String prefix = "/" + doc.fileDir;
            if ("audio".equals(doc.fileType)) {
                if (path.equals(prefix)) {
                    return doc.content.get(0);
                }
            } else if (path.startsWith(prefix + "/") && path.endsWith(".jpg")) {
                try {
                    int page = Integer.parseInt(path.substring(prefix.length() + 1, path.length() - 4));
                    if (page >= 1 && page <= doc.content.size()) {
                        return doc.content.get(page - 1);
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
