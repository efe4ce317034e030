/*
 * Stand-in for PdfViewPager (es.voghdev.pdfviewpager.library), written from this app's callers: a
 * PagerAdapter showing each page of a PDF as an image rendered by the platform's PdfRenderer. A bare
 * file name is looked up in the cache directory, where RemotePDFViewPager stores downloads. Where
 * the renderer can't open the file (as under Robolectric, which has no PDF renderer), the pages are
 * not rendered: the adapter counts the document's page objects in the file itself and shows one plain
 * placeholder page per page, with its number.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private PdfRenderer renderer;
    /** Pages counted in the file, for the placeholders shown where the renderer can't open it. */
    private int placeholderPages;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = new File(pdfPath);
        if (!file.isAbsolute()) file = new File(context.getCacheDir(), pdfPath);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Throwable e) {
            renderer = null;
            placeholderPages = countPages(file);
        }
    }

    /** The number of page objects ("/Type /Page", not "/Pages") in the file, 0 if it can't be read. */
    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            int n = 0;
            while (m.find()) n++;
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? placeholderPages : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (renderer == null) {
            TextView page = new TextView(context);
            page.setBackgroundColor(Color.LTGRAY);
            page.setTextColor(Color.DKGRAY);
            page.setTextSize(48);
            page.setGravity(Gravity.CENTER);
            page.setText(String.valueOf(position + 1));
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        } catch (Throwable e) {
            // The page stays blank where the renderer fails.
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
