// Stand-in for OkGo 2.x (not served by any registry): POST request; form-encoded params, or multipart
// when files are added; upload progress goes to upProgress.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private static final class FilePart {
        final File file;
        final String fileName;

        FilePart(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }
    }

    private final LinkedHashMap<String, List<FilePart>> fileParams = new LinkedHashMap<String, List<FilePart>>();

    public PostRequest(String url) {
        super(url);
    }

    /** Adds a file, sent as multipart under its own name. */
    public PostRequest params(String key, File file) {
        return params(key, file, file == null ? null : file.getName());
    }

    /** Adds a file, sent as multipart with the given file name. */
    public PostRequest params(String key, File file, String fileName) {
        if (key != null && file != null) {
            List<FilePart> parts = new ArrayList<FilePart>();
            parts.add(new FilePart(file, fileName == null ? file.getName() : fileName));
            fileParams.put(key, parts);
        }
        return this;
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        RequestBody body;
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
                for (String v : e.getValue()) {
                    form.add(e.getKey(), v);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
                for (String v : e.getValue()) {
                    multi.addFormDataPart(e.getKey(), v);
                }
            }
            for (Map.Entry<String, List<FilePart>> e : fileParams.entrySet()) {
                for (FilePart p : e.getValue()) {
                    // The part's content type is guessed from the file's own name, not from the
                    // fileName given to params; OkGo guesses it from that fileName.
                    multi.addFormDataPart(e.getKey(), p.fileName,
                            RequestBody.create(guessType(p.file.getName()), p.file));
                }
            }
            body = multi.build();
        }
        return new Request.Builder().url(url).tag(tag).post(progressBody(body, callback)).build();
    }

    private static MediaType guessType(String name) {
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromName(name);
        } catch (RuntimeException ignored) {
        }
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }
}
