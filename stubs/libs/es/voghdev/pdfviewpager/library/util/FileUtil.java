/*
 * Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library), written from this app's callers: the
 * name a downloaded file gets, the last segment of its URL.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
