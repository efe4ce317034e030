/*
 * Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library), written from this app's callers: the
 * listener told how the download of a remote PDF went (on the main thread).
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
