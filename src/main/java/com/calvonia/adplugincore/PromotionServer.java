/*
 * Builds promotion-server URLs from the promotion_server string resource, then copies their bytes
 * into a UTF-8 string or a file. read and download both route through copy, which closes both
 * streams when it finishes or fails.
 */
package com.calvonia.adplugincore;

import android.content.Context;

import com.calvonia.adplugin.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** The promotion server, at the address the string resource promotion_server sets. */
class PromotionServer {

    static URL url(Context context, String path) throws IOException {
        // A relative path such as pushad/tag.json resolves against the base URL by the usual URL
        // rules, so a base without a trailing slash loses its last segment.
        return new URL(new URL(context.getString(R.string.promotion_server)), path);
    }

    static String read(URL url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(url.openStream(), out);
        return out.toString("UTF-8");
    }

    static File download(URL url, File file) throws IOException {
        copy(url.openStream(), new FileOutputStream(file));
        return file;
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
    }
}
